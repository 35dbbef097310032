/*
 * Starts MagicLauncher in this JVM against the server StandIns provides, with user.home moved to a
 * fresh temporary folder for each test, and drives its options dialog, log window and error dialog
 * through the Gui helpers. Server and original user.home are set up once for the class and
 * restored at its end, while each test's folder and windows are removed after it. Clicks go
 * through Gui.click without waiting and the outcome is polled with waitFor, and the timeout runs
 * on a separate thread so a hung test ends after 90 seconds.
 */
package magic.launcher;

import static magic.launcher.Gui.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JTextArea;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import com.sun.net.httpserver.HttpServer;

import magic.launcher.model.GameProfile;
import magic.launcher.sml.SmlException;

/**
 * The options dialog, the log window and the error dialog as MagicLauncher.main reaches them, on
 * the stand-in server (jobs 8, 9, 10; job 2's unreadable settings file).
 */
@Timeout(value = 90, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class LauncherDialogsTest {

    private static HttpServer server;
    private static String userHome;

    private Path home;
    private MagicLauncher window;

    @BeforeAll
    static void startServer() throws Exception {
        server = StandIns.start("version.txt");
        StandIns.use(server);
        // Saved so stopServer can restore it after gameFolder has changed it for every test.
        userHome = System.getProperty("user.home");
    }

    @AfterAll
    static void stopServer() {
        StandIns.stop(server);
        System.setProperty("user.home", userHome);
    }

    @BeforeEach
    void gameFolder() throws Exception {
        home = Files.createTempDirectory("dialogs-home");
        // The tests expect .minecraft under this folder, so it is set before the launcher starts.
        System.setProperty("user.home", home.toString());
    }

    @AfterEach
    void closeWindows() throws Exception {
        disposeWindows();
        try (Stream<Path> files = Files.walk(home)) {
            // Windows go first; the walk is sorted in reverse so files come before their folders,
            // which delete needs, and failed deletes are ignored.
            files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        }
    }

    @Test
    void optionsShowVersionsOpenPagesAndSaveNewsOff() throws Exception {
        File jar = new File(home.toFile(), ".minecraft/bin/minecraft.jar");
        jar.getParentFile().mkdirs();
        Manifest manifest = new Manifest();
        manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        manifest.getMainAttributes().put(Attributes.Name.IMPLEMENTATION_VERSION, "1.2.5");
        // An empty jar whose manifest gives implementation version 1.2.5, which the dialog must
        // show as the game version.
        new JarOutputStream(new FileOutputStream(jar), manifest).close();
        OptionsDialog options = openOptions();

        String location = new File(home.toFile(), ".minecraft").getAbsolutePath();
        assertEquals("1.2.5", text(find(options, JTextComponent.class, "FieldVersion")));
        assertEquals(location, text(find(options, JTextComponent.class, "FieldLocation")));
        assertEquals(LauncherUtils.getVersion(), text(find(options, JTextComponent.class, "FieldLauncherVersion")));
        // The latest launcher version is filled in later, so it is awaited; with 1.0, neither
        // force update nor downgrade is enabled.
        waitFor(() -> "1.0".equals(options.getFieldLatestLauncherVersion().getText()));
        assertFalse(onEdt(() -> options.getButtonForceUpdate().isEnabled() || options.getButtonDowngrade().isEnabled()));

        // Comparing lastIndexOf with the earlier size ignores what was opened before this point.
        int opened = StandIns.opened().size();
        click(options.getButtonBrowse());
        waitFor(() -> StandIns.opened().lastIndexOf(location) >= opened);
        click(options.getButtonCheckLauncherUpdate());
        waitFor(() -> StandIns.opened().lastIndexOf("http://launcher.example/download/launcher.jar") >= opened);

        click(find(options, AbstractButton.class, "CheckBoxNews"));
        click(options.getButtonOk());
        waitFor(() -> !options.isDisplayable());
        String cfg = new String(Files.readAllBytes(home.resolve(".minecraft/magic/MagicLauncher.cfg")), "ASCII");
        // Unticking news and pressing OK saves the settings; the pattern accepts any non-word
        // separators between LoadNews and false.
        assertTrue(cfg.matches("(?s).*LoadNews\\W+false.*"), cfg);
    }

    @Test
    void logWindowShowsOutputCopiesClearsAndCloses() throws Exception {
        OptionsDialog options = openOptions();
        click(options.getButtonShowLog());
        LogDialog log = LauncherUtils.getLogDialog();
        waitFor(log::isShowing);
        System.out.println("printed to out");
        // Printed from this thread, one line to each stream; the é checks the character reaches
        // the log unchanged.
        System.err.println("printed to err \u00e9");
        JTextArea area = log.getTextArea();
        assertTrue(text(area).contains("printed to out\n") && text(area).contains("printed to err \u00e9\n"), text(area));

        click(log.copyButton());
        // The copy lands on the system clipboard and must equal the whole log text.
        waitFor(() -> text(area).equals(Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor))
                && text(area).contains("printed to out"));
        click(log.clearButton());
        waitFor(() -> text(area).isEmpty());
        click(log.closeButton());
        // Closing the log leaves the launcher window showing.
        waitFor(() -> !log.isShowing() && window.isShowing());
    }

    @Test
    void unreadableSettingsShowTheErrorThenTheDefaults() throws Exception {
        // A settings file that can not be parsed: the launcher reports the error as it starts and
        // goes on with the default profile.
        Path cfg = Files.createDirectories(home.resolve(".minecraft/magic")).resolve("MagicLauncher.cfg");
        // The quote after minecraft.jar never closes, so the file can not be parsed.
        Files.writeString(cfg, "<Profile <Name=\"Mine\"> <MinecraftJar=\"/mc/minecraft.jar>\n");
        // main runs on its own thread so this one can answer the error dialog; it is joined after
        // OK is pressed.
        Thread main = new Thread(() -> MagicLauncher.main(new String[0]));
        main.start();
        ExceptionDialog error = waitForWindow(ExceptionDialog.class);
        String trace = text(find(error, JTextArea.class, "TextArea"));
        // The trace names SmlException and a MagicLauncher frame, showing the error was raised
        // during the launcher's start.
        assertTrue(trace.contains(SmlException.class.getName()) && trace.contains("at magic.launcher.MagicLauncher."),
                trace);
        click(error.getOkButton());
        main.join(20000);
        window = waitForWindow(MagicLauncher.class);
        assertFalse(error.isDisplayable());
        GameProfile[] profiles = window.profiles.getProfiles();
        // The fallback is a single profile named Default with the default jar and a max memory of
        // 512.
        assertEquals(1, profiles.length);
        assertEquals("Default", profiles[0].getName());
        assertEquals(LauncherUtils.getDefaultMinecraftJar(), profiles[0].getMinecraftJar());
        assertEquals(512, profiles[0].getMaxMemory());
    }

    // ---- helpers

    private OptionsDialog openOptions() throws Exception {
        window = startLauncher();
        click(window.getOptionsButton());
        return waitForWindow(OptionsDialog.class);
    }
}
