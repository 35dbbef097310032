package magic.launcher;

import static magic.launcher.Gui.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import com.sun.net.httpserver.HttpServer;

/**
 * The options dialog, the log window and the error dialog as MagicLauncher.main reaches them, on
 * the stand-in server (jobs 8, 9, 10).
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
        System.setProperty("user.home", home.toString());
    }

    @AfterEach
    void closeWindows() throws Exception {
        disposeWindows();
        try (Stream<Path> files = Files.walk(home)) {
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
        new JarOutputStream(new FileOutputStream(jar), manifest).close();
        OptionsDialog options = openOptions();

        String location = new File(home.toFile(), ".minecraft").getAbsolutePath();
        assertEquals("1.2.5", text(find(options, JTextComponent.class, "FieldVersion")));
        assertEquals(location, text(find(options, JTextComponent.class, "FieldLocation")));
        assertEquals(LauncherUtils.getVersion(), text(find(options, JTextComponent.class, "FieldLauncherVersion")));
        waitFor(() -> "1.0".equals(options.getFieldLatestLauncherVersion().getText()));
        assertFalse(onEdt(() -> options.getButtonForceUpdate().isEnabled() || options.getButtonDowngrade().isEnabled()));

        int opened = opened().size();
        click(options.getButtonBrowse());
        waitFor(() -> opened().lastIndexOf(location) >= opened);
        click(options.getButtonCheckLauncherUpdate());
        waitFor(() -> opened().lastIndexOf("http://launcher.example/download/launcher.jar") >= opened);

        click(find(options, AbstractButton.class, "CheckBoxNews"));
        click(options.getButtonOk());
        waitFor(() -> !options.isDisplayable());
        String cfg = new String(Files.readAllBytes(home.resolve(".minecraft/magic/MagicLauncher.cfg")), "ASCII");
        assertTrue(cfg.matches("(?s).*LoadNews\\W+false.*"), cfg);
    }

    @Test
    void logWindowShowsOutputCopiesClearsAndCloses() throws Exception {
        OptionsDialog options = openOptions();
        click(options.getButtonShowLog());
        LogDialog log = LauncherUtils.getLogDialog();
        waitFor(log::isShowing);
        System.out.println("printed to out");
        System.err.println("printed to err");
        JTextArea area = log.getTextArea();
        assertTrue(text(area).contains("printed to out\n") && text(area).contains("printed to err\n"));

        click(log.copyButton());
        waitFor(() -> text(area).equals(Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor))
                && text(area).contains("printed to out"));
        click(log.clearButton());
        waitFor(() -> text(area).isEmpty());
        click(log.closeButton());
        waitFor(() -> !log.isShowing() && window.isShowing());
    }

    @Test
    void handledExceptionShowsItsStackTrace() throws Exception {
        // A settings file that can not be read: the launcher reports the error as it starts.
        Files.createDirectories(home.resolve(".minecraft/magic/MagicLauncher.cfg"));
        Thread main = new Thread(() -> MagicLauncher.main(new String[0]));
        main.start();
        ExceptionDialog error = waitForWindow(ExceptionDialog.class);
        String trace = text(find(error, JTextArea.class, "TextArea"));
        assertTrue(trace.startsWith("java.io.") && trace.contains("at magic.launcher.MagicLauncher."), trace);
        click(error.getOkButton());
        main.join(20000);
        window = waitForWindow(MagicLauncher.class);
        assertFalse(error.isDisplayable());
    }

    // ---- helpers

    private OptionsDialog openOptions() throws Exception {
        Frame[] before = Frame.getFrames();
        MagicLauncher.main(new String[0]);
        window = (MagicLauncher) Arrays.stream(Frame.getFrames())
                .filter(f -> f instanceof MagicLauncher && !Arrays.asList(before).contains(f)).findFirst().get();
        waitFor(window::isShowing);
        click(window.getOptionsButton());
        return waitForWindow(OptionsDialog.class);
    }

    /** What the opener stand-in (stubs/bin/xdg-open) was asked to open so far. */
    private static List<String> opened() throws Exception {
        String name = System.getenv("XDG_OPEN_LOG");
        Path log = Paths.get(name != null ? name : "/tmp/xdg-open.log");
        return Files.exists(log) ? Files.readAllLines(log) : List.of();
    }

    private static String text(JTextComponent c) throws Exception {
        return onEdt(c::getText);
    }
}
