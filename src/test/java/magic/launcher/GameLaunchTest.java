/*
 * Runs the launcher and the game process in child JVMs and checks what they print and which
 * arguments the game process got. launcher starts Driver against a local HTTP server from
 * StandIns, reading the settings writeProfiles stored, and the tests poll its output file with
 * await; probe runs Launcher.main directly through Probe and returns its output once it ends. Each
 * child started here goes through java, which records it in started and points user.home at the
 * temporary home, so stopProcesses can end both the recorded JVMs and any process whose arguments
 * mention that folder.
 */
package magic.launcher;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.awt.EventQueue;
import java.awt.Frame;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;

import magic.launcher.model.GameProfile;
import magic.launcher.model.LauncherSettings;
import magic.launcher.model.Mod;
import magic.launcher.model.ProfileWriter;

/**
 * Login and Play offline end in launchGame, which starts the game process on the stand-in game
 * (target/stubs, built by the build); the game process itself runs here as Launcher.main in a child
 * JVM. Every JVM started here, and every game process the launcher leaves behind, ends after each
 * test.
 */
class GameLaunchTest {

    /**
     * Made absolute because the profiles store these paths and the tests compare the game's -lcp
     * argument with them as strings.
     */
    static final Path STUBS = Paths.get("target", "stubs").toAbsolutePath();
    static final String JAR = STUBS.resolve("minecraft.jar").toString();
    static final String MODLOADER = STUBS.resolve("mods/modloader.zip").toString();
    static final String GOOD = STUBS.resolve("mods/good-mod.zip").toString();
    static final String PLAIN = STUBS.resolve("mods/plain.zip").toString();

    @TempDir
    Path home;

    /**
     * Every process java starts, for stopProcesses to end.
     */
    final List<Process> started = new ArrayList<>();

    HttpServer server;

    @AfterEach
    void stopProcesses() throws Exception {
        if (server != null) {
            server.stop(0);
        }
        List<ProcessHandle> all = new ArrayList<>();
        for (Process p : started) {
            all.add(p.toHandle());
        }
        // the game processes that a launcher started and left running
        String mark = home.toString();
        // Game processes are not recorded in started, so they are found by the temporary home path
        // in any of their arguments; a process whose arguments the platform does not report is
        // skipped.
        ProcessHandle.allProcesses().filter(ph -> ph.info().arguments()
                .map(a -> Arrays.stream(a).anyMatch(s -> s.contains(mark))).orElse(false)).forEach(all::add);
        for (ProcessHandle ph : all) {
            ph.destroyForcibly();
        }
        // All are killed first and only then awaited, so every wait runs while the processes are
        // already ending; one that has not exited within ten seconds fails the cleanup with a
        // TimeoutException.
        for (ProcessHandle ph : all) {
            ph.onExit().get(10, TimeUnit.SECONDS);
        }
    }

    @Test
    void loginStartsTheActiveProfileWithTheServersSessionAndIsRememberedNextStart() throws Exception {
        // The port goes to the child as proxy and login URL, and server is kept for stopProcesses
        // to stop.
        int port = startServer();
        writeProfiles(false);
        Path out = home.resolve("launcher.txt");
        // The game's lines such as User: and Done. are later read from this launcher's own output
        // file.
        Process launcher = launcher(out, port, "login", "Player", "secret");

        String game = await(out, "Done.");
        assertTrue(game.contains("User: Player"), game);
        assertTrue(game.contains("Session: " + StandIns.lastSession()), game);
        // gameArgs throws if no game process is running, so this also checks the game is still
        // alive.
        assertTrue(gameArgs().contains("-lcp=" + JAR), "the active profile's jar");
        // Driver exits with 1 after its minute of sleep unless the launcher ends the JVM first, so
        // exit value 0 shows the launcher closed itself after starting the game.
        assertTrue(launcher.waitFor(30, TimeUnit.SECONDS));
        assertEquals(0, launcher.exitValue());

        // A second launcher run with show reads the fields back; remember was ticked, so name and
        // password must come from the saved settings.
        Path again = home.resolve("again.txt");
        launcher(again, port, "show");
        assertTrue(await(again, "DRIVER ").contains("DRIVER Player secret true"));
    }

    @Test
    void playOfflineStartsTheActiveProfileWithItsSettings() throws Exception {
        int port = startServer();
        writeProfiles(true);
        Path out = home.resolve("launcher.txt");
        launcher(out, port, "offline", "Bob", "wrong");

        String game = await(out, "Done.");
        assertTrue(game.contains("User: Bob"), game);
        // Offline, no server session is expected, only some integer, possibly negative.
        assertTrue(Pattern.compile("Session: -?\\d+").matcher(game).find(), game);
        List<String> args = gameArgs();
        // Max memory 256 gives -Xmx256m, and the two parameters follow it in order, split at the
        // double space without an empty entry.
        int xmx = args.indexOf("-Xmx256m");
        assertEquals(List.of("-Xmx256m", "-Dstandin.a=1", "-Dstandin.b=2"), args.subList(xmx, xmx + 3));
        // The base folder base/.minecraft makes its parent, home/base, the game's user.home.
        assertTrue(args.contains("-Duser.home=" + home.resolve("base")), args.toString());
        int main = args.indexOf("magic.launcher.Launcher");
        // Everything after the main class up to the last argument, the session: -lcp lists only
        // active mods, in reverse profile order (GOOD, then MODLOADER, then the jar), so the
        // inactive plain.zip is absent.
        assertEquals(List.of("-lcp=" + GOOD + ";" + MODLOADER + ";" + JAR, "-showLog", "-windowSize=640x400",
                "-windowMaximized", "-windowFullscreen", "-inactiveExtMods=off.zip", "Bob"),
                args.subList(main + 1, args.size() - 1));
    }

    @Test
    void gameProcessRunsTheGameWithModsWindowAndLog() throws Exception {
        // The game folder under the temporary home, which is the child's user.home.
        Path mods = Files.createDirectories(home.resolve(".minecraft/mods"));
        zip(mods.resolve("on.zip"), "mod_On.class");
        zip(mods.resolve("off.zip"), "mod_Off.class");
        // Probe runs Launcher.main with game arguments directly: classpath, log window, window
        // size, the mod to hide, user and session.
        String out = probe("-lcp=" + GOOD + ";" + MODLOADER + ";" + JAR, "-showLog", "-windowSize=640x400",
                "-inactiveExtMods=off.zip", "Bob", "42");

        // off.zip is out of the game's sight while it runs, and back afterwards
        assertTrue(out.contains("Disabled: off.zip"), out);
        assertTrue(out.contains("ModLoader: mod_On in on.zip"), out);
        // mod_On and mod_Off differ only in their zip, so the names in the output tell which zips
        // the game saw.
        assertFalse(out.contains("mod_Off"), out);
        int restored = out.indexOf("Restoring disabled mods");
        // Restoring must come after Done. and before the Probe report, so the hidden mod is back
        // before Launcher.main returns to Probe.
        assertTrue(restored > out.indexOf("Done.") && restored < out.indexOf("PROBE"), "restored at Done.: " + out);
        assertTrue(Files.exists(mods.resolve("off.zip")));
        // No file named off.zipX is left behind.
        assertFalse(Files.exists(mods.resolve("off.zipX")));
        // registered by the log watcher from -lcp, which ModLoader itself does not scan
        assertTrue(out.contains("ModLoader: mod_Good in good-mod.zip"), out);
        assertTrue(out.contains("PROBE log visible=true"), out);
        // The Probe report replaces newlines of the log text with |, so this matches user, session
        // and Done. in that order.
        assertTrue(Pattern.compile("PROBE log .*User: Bob\\|Session: 42\\|.*Done\\.").matcher(out).find(), out);
        // The size Probe measured on the frame titled Minecraft must equal -windowSize.
        assertTrue(out.contains("PROBE frame=640x400"), out);
    }

    @Test
    void gameProcessMakesTheWindowFullScreen() throws Exception {
        // The expected size is the screen as this JVM sees it, compared with the game frame the
        // child measured.
        java.awt.Dimension screen = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
        String out = probe("-lcp=" + JAR, "-windowFullscreen", "Bob", "42");
        assertTrue(out.contains("PROBE frame=" + screen.width + "x" + screen.height), out);
    }

    @Test
    void gameProcessLogsUsageAndAMissingClasspath() throws Exception {
        // Without -lcp the log shows the classpath as null and the game never starts, so no User:
        // line appears.
        String out = probe("-showLog", "Bob", "42");
        assertTrue(Pattern.compile("PROBE log visible=true .*Invalid launcher classpath: null").matcher(out).find(),
                out);
        assertFalse(out.contains("User: Bob"), out);
        // With only user and session and no options, Launcher.main prints its usage line instead.
        assertTrue(probe("Bob", "42").contains("Usage: Launcher [params] user sessionId"));
    }

    /** Runs Launcher.main in a child JVM through Probe and returns all it printed. */
    String probe(String... args) throws Exception {
        // Created inside home, so it goes away with the temporary folder.
        Path out = Files.createTempFile(home, "probe", ".txt");
        // Probe is nested, so getName gives its binary name with a $, the form the java command
        // expects.
        List<String> cmd = new ArrayList<>(List.of(GameLaunchTest.Probe.class.getName()));
        cmd.addAll(Arrays.asList(args));
        Process p = java(out, cmd);
        // A game process still running after a minute fails the test with what it printed so far;
        // stopProcesses then destroys it.
        if (!p.waitFor(60, TimeUnit.SECONDS)) {
            fail("the game process did not end:\n" + read(out));
        }
        return read(out);
    }

    Process launcher(Path out, int port, String... driverArgs) throws IOException {
        // Proxy and login URL both point at the local server, so the launcher's HTTP requests
        // reach it.
        List<String> cmd = new ArrayList<>(List.of("-Dhttp.proxyHost=127.0.0.1", "-Dhttp.proxyPort=" + port,
                "-Dmagic.loginUrl=http://127.0.0.1:" + port + "/login", GameLaunchTest.Driver.class.getName()));
        cmd.addAll(Arrays.asList(driverArgs));
        return java(out, cmd);
    }

    Process java(Path out, List<String> args) throws IOException {
        // Opens jdk.internal.loader and java.net to the classpath code, moves user.home into the
        // temporary home, and has the child resolve host names from the given hosts file.
        List<String> cmd = new ArrayList<>(List.of(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "--add-exports", "java.base/jdk.internal.loader=ALL-UNNAMED", "--add-opens",
                "java.base/java.net=ALL-UNNAMED", "-Duser.home=" + home,
                "-Djdk.net.hosts.file=" + Paths.get("stubs", "server", "hosts").toAbsolutePath(), "-cp",
                Paths.get("target", "classes").toAbsolutePath() + File.pathSeparator
                        + Paths.get("target", "test-classes").toAbsolutePath()));
        cmd.addAll(args);
        // Output and errors share one file, read while running by await or afterwards by probe.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(out.toFile()).start();
        // Recorded before returning, so stopProcesses ends it even if the test fails right after.
        started.add(p);
        return p;
    }

    int startServer() throws Exception {
        server = StandIns.start("version.txt");
        return server.getAddress().getPort();
    }

    /** Two profiles, the second one active; with all options or none. */
    void writeProfiles(boolean options) throws Exception {
        // Its jar lies in home/none, which is never created here.
        GameProfile other = new GameProfile("Default", home.resolve("none/minecraft.jar").toFile(), new Mod[0], false);
        GameProfile active = new GameProfile("Stand-in", new File(JAR), new Mod[0], false);
        if (options) {
            active.setMods(new Mod[]{new Mod(new File(MODLOADER), true), new Mod(new File(PLAIN), false),
                    new Mod(new File(GOOD), true)});
            active.setShowConsole(true);
            active.setMaxMemory(256);
            // Two spaces between the parameters; the game must still receive exactly two arguments
            // from them.
            active.setJavaParameters("-Dstandin.a=1  -Dstandin.b=2");
            active.setBaseDir(home.resolve("base/.minecraft").toString());
            active.setWindowSize(new java.awt.Dimension(640, 400));
            active.setWindowMaximized(true);
            active.setWindowFullscreen(true);
            active.setInactiveExternalMods(new String[]{"off.zip"});
        }
        LauncherSettings settings = new LauncherSettings(new GameProfile[]{other, active}, 0);
        // Built with index 0 and then set to 1, so the second profile is the one launched.
        settings.setActiveProfileIndex(1);
        Path cfg = Files.createDirectories(home.resolve(".minecraft/magic")).resolve("MagicLauncher.cfg");
        // Written as ASCII to .minecraft/magic under the child's user.home, where the launcher
        // reads its settings.
        Files.write(cfg, new ProfileWriter().serialize(settings).getBytes("ASCII"));
    }

    /** The arguments of the game process the launcher started. */
    List<String> gameArgs() {
        // startsWith rather than equals, since the game's user.home may be a folder below home,
        // such as home/base.
        String mark = "-Duser.home=" + home;
        // findFirst takes any one match, and orElseThrow fails when no game process is running.
        return ProcessHandle.allProcesses().map(ph -> ph.info().arguments().orElse(new String[0]))
                .map(Arrays::asList)
                .filter(a -> a.contains("magic.launcher.Launcher") && a.stream().anyMatch(s -> s.startsWith(mark)))
                .findFirst().orElseThrow();
    }

    /**
     * Each zip holds one empty entry with the given name.
     */
    static void zip(Path file, String entry) throws IOException {
        try (ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(file))) {
            zip.putNextEntry(new ZipEntry(entry));
        }
    }

    static String read(Path file) throws IOException {
        // A file not yet created reads as empty, so await keeps polling.
        return Files.exists(file) ? new String(Files.readAllBytes(file)) : "";
    }

    static String await(Path file, String text) throws Exception {
        // Polls every 100 ms for up to a minute and returns the whole file once it contains text.
        for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < end; Thread.sleep(100)) {
            if (read(file).contains(text)) {
                return read(file);
            }
        }
        // fail always throws; its generic return type only lets this line compile.
        return fail("no \"" + text + "\" in:\n" + read(file));
    }

    /** The game process as the launcher starts it; then reports its log window and game frame. */
    public static final class Probe {
        public static void main(String[] args) throws Exception {
            Launcher.main(args);
            // After Launcher.main returns, the last frame titled Minecraft is taken as the game
            // window, null if the game never started.
            Frame game = null;
            for (Frame f : Frame.getFrames()) {
                if ("Minecraft".equals(f.getTitle())) {
                    game = f;
                }
            }
            // Waits up to ten seconds on each MinecraftWindowWatcher thread, only when a game
            // frame exists, so the frame is measured after they end or the wait runs out.
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                if (game != null && t instanceof MinecraftWindowWatcher) {
                    t.join(10000);
                }
            }
            Frame frame = game;
            // Writes to the standard output descriptor directly, so the report bypasses whatever
            // System.out has become.
            OutputStream console = new java.io.FileOutputStream(java.io.FileDescriptor.out);
            // Read on the event thread, where Swing components belong; the log's newlines become |
            // so it stays on one report line.
            EventQueue.invokeAndWait(() -> {
                LogDialog log = LauncherUtils.getLogDialog();
                String report = "PROBE log visible=" + log.isVisible() + " "
                        + log.getTextArea().getText().replace('\n', '|') + "\n"
                        + (frame == null ? "" : "PROBE frame=" + frame.getWidth() + "x" + frame.getHeight() + "\n");
                try {
                    console.write(report.getBytes());
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            });
            // Exits explicitly, as open windows and the event thread would keep the JVM alive.
            System.exit(0);
        }
    }

    /** Starts the launcher window and logs in, plays offline, or prints what the fields show. */
    public static final class Driver {
        public static void main(String[] args) throws Exception {
            // main shows the window; it is then found among all frames of this JVM.
            MagicLauncher.main(new String[0]);
            MagicLauncher w = null;
            for (Frame f : Frame.getFrames()) {
                if (f instanceof MagicLauncher) {
                    w = (MagicLauncher) f;
                }
            }
            MagicLauncher launcher = w;
            // show prints the fields and exits with 0 without pressing anything.
            if (args[0].equals("show")) {
                EventQueue.invokeAndWait(() -> System.out.println("DRIVER " + launcher.getUsernameField().getText()
                        + " " + new String(launcher.getPasswordField().getPassword()) + " "
                        + launcher.getRememberCheckBox().isSelected()));
                System.exit(0);
            }
            EventQueue.invokeAndWait(() -> {
                launcher.getUsernameField().setText(args[1]);
                launcher.getPasswordField().setText(args[2]);
                // Remember is ticked before login so the next start can show the saved name and
                // password.
                launcher.getRememberCheckBox().setSelected(true);
                launcher.getLoginButton().doClick();
            });
            if (args[0].equals("offline")) {
                // Polls up to 300 times at 100 ms, thirty seconds, for the Play offline button,
                // and clicks it even if it never shows.
                for (int i = 0; i < 300 && !launcher.getPlayOfflineButton().isShowing(); i++) {
                    Thread.sleep(100);
                }
                EventQueue.invokeAndWait(() -> launcher.getPlayOfflineButton().doClick());
            }
            // the launcher exits by itself once the game runs
            Thread.sleep(60000);
            // Reached only if the launcher has not ended this JVM within a minute; exit value 1
            // then fails the login test's exit check.
            System.exit(1);
        }
    }
}
