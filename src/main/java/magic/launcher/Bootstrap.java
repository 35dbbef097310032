package magic.launcher;

import java.io.PrintStream;

import javax.swing.JTextArea;

/**
 * Prepares a launcher JVM: the theme, the shared log window, and System.out and System.err routed
 * into that window as LogStreams.
 */
public final class Bootstrap {

    private static boolean initialized = false;

    private Bootstrap() {
    }

    /**
     * Runs once per JVM, before any component exists. The log window comes first in each tee, so
     * it keeps working when the console pipe breaks.
     */
    public static synchronized void initialize() {
        if (initialized) {
            return;
        }
        initialized = true;
        Theme.applyTheme();
        JTextArea area = LauncherUtils.getLogDialog().getTextArea();
        PrintStream out = System.out;
        PrintStream err = System.err;
        System.setOut(new LogStream(new TeeOutputStream(new TextComponentOutputStream(area), out)));
        System.setErr(new LogStream(new TeeOutputStream(new TextComponentOutputStream(area), err)));
    }
}
