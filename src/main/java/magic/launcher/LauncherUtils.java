package magic.launcher;

import java.awt.Component;
import java.awt.Desktop;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Array;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.StringTokenizer;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import java.util.zip.ZipFile;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import magic.launcher.model.GameProfile;
import magic.launcher.model.Mod;
import magic.launcher.model.ProfileReader;

/**
 * Static helpers shared by the launcher window, its dialogs and the game process.
 */
public final class LauncherUtils {

    private static final String VERSION = "1.0";

    /** The shared log window, created by Bootstrap or on the first getLogDialog call. */
    private static LogDialog logDialog = null;

    private LauncherUtils() {
    }

    /**
     * println(String) is the only call LogStream passes on to its watchers.
     */
    public static void log(String s) {
        System.out.println(s);
    }

    public static String getVersion() {
        return VERSION;
    }

    /**
     * Each character of delims separates tokens; empty tokens are dropped.
     */
    public static String[] split(String s, String delims) {
        if (s == null) {
            return new String[0];
        }
        StringTokenizer st = new StringTokenizer(s, delims);
        String[] tokens = new String[st.countTokens()];
        for (int i = 0; i < tokens.length; i++) {
            tokens[i] = st.nextToken();
        }
        return tokens;
    }

    /**
     * Centers c over parent, or over the screen when parent is null or not showing.
     */
    public static void centerWindow(Component c, Component parent) {
        Dimension size = c.getSize();
        int x;
        int y;
        if (parent != null && parent.isShowing()) {
            Point p = parent.getLocationOnScreen();
            Dimension ps = parent.getSize();
            x = p.x + (ps.width - size.width) / 2;
            y = p.y + (ps.height - size.height) / 2;
        } else {
            Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
            x = (screen.width - size.width) / 2;
            y = (screen.height - size.height) / 2;
        }
        c.setLocation(x, y);
    }

    public static OperatingSystem getOperatingSystem() {
        String os = System.getProperty("os.name", "").toLowerCase();
        if (os.contains("win")) {
            return OperatingSystem.WINDOWS;
        }
        if (os.contains("mac")) {
            return OperatingSystem.MACOS;
        }
        if (os.contains("solaris") || os.contains("sunos")) {
            return OperatingSystem.SOLARIS;
        }
        if (os.contains("linux") || os.contains("unix")) {
            return OperatingSystem.LINUX;
        }
        return OperatingSystem.UNKNOWN;
    }

    /**
     * The game folder's path under user.home, by the rule of SetupDialog.chooseMinecraftDir.
     */
    private static String getGameFolderName() {
        switch (getOperatingSystem()) {
            case LINUX:
            case SOLARIS:
            case WINDOWS:
                return ".minecraft";
            case MACOS:
                return "Library/Application Support/minecraft";
            default:
                return "minecraft";
        }
    }

    public static File getWorkingDirectory() {
        return new File(System.getProperty("user.home", "."), getGameFolderName());
    }

    public static File getDefaultMinecraftJar() {
        return new File(getWorkingDirectory(), "bin/minecraft.jar");
    }

    /**
     * The running JVM's java launcher.
     */
    public static String getDefaultJavaPath() {
        String exe = getOperatingSystem() == OperatingSystem.WINDOWS ? "java.exe" : "java";
        return new File(new File(System.getProperty("java.home"), "bin"), exe).getAbsolutePath();
    }

    /**
     * Loads image/... from the class path. A missing image gives a blank 1x1 image, never null.
     */
    public static Image loadImage(String path, Component c) {
        String name = path.startsWith("/") ? path : "/" + path;
        try {
            URL url = LauncherUtils.class.getResource(name);
            if (url != null) {
                Image image = ImageIO.read(url);
                if (image != null) {
                    return image;
                }
            }
            log("Image not found: " + path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
    }

    private static Window windowFor(Component c) {
        if (c == null || c instanceof Window) {
            return (Window) c;
        }
        return SwingUtilities.getWindowAncestor(c);
    }

    /**
     * Prints the stack trace, then shows it in an ExceptionDialog over the caller's window.
     */
    public static void handleException(Throwable t, Component parent) {
        t.printStackTrace();
        Window w = windowFor(parent);
        ExceptionDialog dialog;
        if (w instanceof Dialog) {
            dialog = new ExceptionDialog((Dialog) w, t);
        } else {
            dialog = new ExceptionDialog(w instanceof Frame ? (Frame) w : null, t);
        }
        centerWindow(dialog, parent);
        dialog.setVisible(true);
    }

    public static void showMessage(Component parent, String message) {
        Window w = windowFor(parent);
        if (w instanceof Dialog) {
            MessageDialog.showMessage((Dialog) w, message);
        } else {
            MessageDialog.showMessage(w instanceof Frame ? (Frame) w : null, message);
        }
    }

    /**
     * The one shared log window.
     */
    public static synchronized LogDialog getLogDialog() {
        if (logDialog == null) {
            logDialog = new LogDialog();
        }
        return logDialog;
    }

    /**
     * Shows the log window over the caller.
     */
    public static void showDetails(Component parent) {
        LogDialog dialog = getLogDialog();
        centerWindow(dialog, parent);
        dialog.setVisible(true);
    }

    /**
     * Returns a new array of the argument's own component type with element appended.
     */
    public static Object[] appendToArray(Object[] array, Object element) {
        Object[] result = (Object[]) Array.newInstance(array.getClass().getComponentType(), array.length + 1);
        System.arraycopy(array, 0, result, 0, array.length);
        result[array.length] = element;
        return result;
    }

    public static void openUrl(String url) {
        try {
            if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
                try {
                    Desktop.getDesktop().browse(new URI(url));
                    return;
                } catch (IOException e) {
                    // A desktop that lists the action but has no handler for it: xdg-open below.
                }
            }
            new ProcessBuilder("xdg-open", url).start();
        } catch (Exception e) {
            throw new RuntimeException("Can not open " + url, e);
        }
    }

    public static void openLocation(File f) {
        try {
            if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.OPEN)) {
                try {
                    Desktop.getDesktop().open(f);
                    return;
                } catch (IOException e) {
                    // A desktop that lists the action but has no handler for it: xdg-open below.
                }
            }
            new ProcessBuilder("xdg-open", f.getAbsolutePath()).start();
        } catch (Exception e) {
            throw new RuntimeException("Can not open " + f, e);
        }
    }

    /**
     * Null-safe equals; objects of different types are not converted.
     */
    public static boolean objectsEqual(Object a, Object b) {
        if (a == null) {
            return b == null;
        }
        return a.equals(b);
    }

    /**
     * Runs the same version check as the launcher window's start.
     */
    public static void updateLauncher(Component parent) {
        Window w = windowFor(parent);
        while (w != null && !(w instanceof JFrame)) {
            w = w.getOwner();
        }
        JFrame frame = (JFrame) w;
        MagicLauncher launcher = frame instanceof MagicLauncher ? (MagicLauncher) frame : null;
        new VersionChecker(new UpdateCheckListener(launcher, frame)).start();
    }

    /**
     * Starts the game process for the profile. Returns false after a message when the profile's
     * jar does not exist.
     */
    public static boolean launchGame(GameProfile profile, String user, String session) throws Exception {
        File jar = profile.getMinecraftJar();
        if (jar == null || !jar.exists()) {
            showMessage(null, "File not found: " + jar);
            return false;
        }
        List<String> cmd = new ArrayList<String>();
        cmd.add(profile.getJavaPath() != null ? profile.getJavaPath() : getDefaultJavaPath());
        if (profile.getMaxMemory() > 0) {
            cmd.add("-Xmx" + profile.getMaxMemory() + "m");
        }
        String[] params = split(profile.getJavaParameters(), " \t");
        for (int i = 0; i < params.length; i++) {
            cmd.add(params[i]);
        }
        cmd.add("--add-exports");
        cmd.add("java.base/jdk.internal.loader=ALL-UNNAMED");
        cmd.add("--add-opens");
        cmd.add("java.base/java.net=ALL-UNNAMED");
        // The game process finds its folder as <user.home>/<game folder name>, so user.home is the
        // folder that holds the base folder.
        String home = System.getProperty("user.home");
        if (profile.getBaseDir() != null) {
            File dir = new File(profile.getBaseDir()).getAbsoluteFile();
            for (int i = split(getGameFolderName(), "/").length; i > 0 && dir != null; i--) {
                dir = dir.getParentFile();
            }
            if (dir != null) {
                home = dir.getPath();
            }
        }
        cmd.add("-Duser.home=" + home);
        cmd.add("-cp");
        cmd.add(new File(LauncherUtils.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath());
        cmd.add("magic.launcher.Launcher");
        StringBuilder lcp = new StringBuilder("-lcp=");
        Mod[] mods = profile.getActiveMods();
        // Last row first: a later mod's classes win, as in the setup dialog's check, and
        // Launcher hands them to ModLoader in row order.
        for (int i = mods.length - 1; i >= 0; i--) {
            lcp.append(mods[i].getFile().getAbsolutePath()).append(';');
        }
        lcp.append(jar.getAbsolutePath());
        cmd.add(lcp.toString());
        if (profile.isShowConsole()) {
            cmd.add("-showLog");
        }
        Dimension size = profile.getWindowSize();
        if (size != null) {
            cmd.add("-windowSize=" + size.width + "x" + size.height);
        }
        if (profile.isWindowMaximized()) {
            cmd.add("-windowMaximized");
        }
        if (profile.isWindowFullscreen()) {
            cmd.add("-windowFullscreen");
        }
        String[] inactive = profile.getInactiveExternalMods();
        if (inactive != null && inactive.length > 0) {
            cmd.add("-inactiveExtMods=" + String.join(";", inactive));
        }
        cmd.add(user);
        cmd.add(session);
        log("Launching: " + String.join(" ", cmd));
        // The launcher exits right after this, so the game writes to the launcher's own console
        // rather than to a pipe that nobody reads.
        ProcessBuilder pb = new ProcessBuilder(cmd);
        pb.inheritIO();
        pb.start();
        return true;
    }

    /**
     * Posts the form and returns the body with its line ends turned into '\r'.
     */
    public static String postRequest(String url, String form) throws IOException {
        HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
        byte[] data = form.getBytes("UTF-8");
        con.setRequestMethod("POST");
        con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        con.setRequestProperty("Content-Length", Integer.toString(data.length));
        con.setDoOutput(true);
        OutputStream out = con.getOutputStream();
        try {
            out.write(data);
        } finally {
            out.close();
        }
        String body = new String(readAll(con.getInputStream()), "UTF-8");
        return body.replace("\r\n", "\r").replace('\n', '\r');
    }

    public static String readFile(File f, String charsetName) throws IOException {
        return new String(Files.readAllBytes(f.toPath()), charsetName);
    }

    /**
     * Reads the stream to its end and closes it.
     */
    public static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /**
     * "not found" for a missing file; text starting with "(" when the manifest declares no
     * Implementation-Version; text containing "modified" when the jar is signed but not every
     * entry carries a signature any more; else the declared Implementation-Version.
     */
    public static String readJarVersion(File f) {
        if (f == null || !f.isFile()) {
            return "not found";
        }
        JarFile jar = null;
        try {
            jar = new JarFile(f, true);
            Manifest manifest = jar.getManifest();
            String version = manifest == null ? null
                    : manifest.getMainAttributes().getValue("Implementation-Version");
            boolean signed = false;
            boolean unsigned = false;
            byte[] buf = new byte[8192];
            for (Enumeration<JarEntry> en = jar.entries(); en.hasMoreElements();) {
                JarEntry entry = en.nextElement();
                String name = entry.getName().toUpperCase();
                if (entry.isDirectory() || name.startsWith("META-INF/")) {
                    continue;
                }
                InputStream in = jar.getInputStream(entry);
                try {
                    // Signers are known only once the entry has been read to its end.
                    while (in.read(buf) != -1) {
                    }
                } catch (SecurityException e) {
                    signed = true;
                    unsigned = true;
                    continue;
                } finally {
                    in.close();
                }
                if (entry.getCodeSigners() != null) {
                    signed = true;
                } else {
                    unsigned = true;
                }
            }
            boolean modified = signed && unsigned;
            if (version == null) {
                return modified ? "(no version, modified)" : "(no version)";
            }
            return modified ? version + " (modified)" : version;
        } catch (Exception e) {
            return "(" + e + ")";
        } finally {
            closeQuietly(jar);
        }
    }

    public static int parseInt(String s, int defaultValue) {
        if (s == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static boolean parseBoolean(String s, boolean defaultValue) {
        if (s == null) {
            return defaultValue;
        }
        String v = s.trim();
        if (v.equalsIgnoreCase("true")) {
            return true;
        }
        if (v.equalsIgnoreCase("false")) {
            return false;
        }
        return defaultValue;
    }

    /**
     * "WxH" as ProfileWriter writes it, by the settings reader's rule; anything else gives null.
     */
    public static Dimension parseDimension(String s) {
        return ProfileReader.parseDimension(s);
    }

    /**
     * Dotted numbers compared part by part; a missing part counts as 0 and null sorts lowest.
     */
    public static int compareVersions(String a, String b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        String[] pa = split(a.trim(), ".");
        String[] pb = split(b.trim(), ".");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            String x = i < pa.length ? pa[i] : "0";
            String y = i < pb.length ? pb[i] : "0";
            int c;
            try {
                c = Long.compare(Long.parseLong(x), Long.parseLong(y));
            } catch (NumberFormatException e) {
                c = x.compareTo(y);
            }
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    public static String getStackTraceText(Throwable t) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        t.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }

    /**
     * Requests the focus later, on the event thread.
     */
    public static void focusField(Component c) {
        SwingUtilities.invokeLater(new FocusRequester(c));
    }

    /**
     * Leading zeros up to width; longer numbers are not cut.
     */
    public static String padNumber(int value, int width) {
        StringBuilder sb = new StringBuilder(Integer.toString(value));
        while (sb.length() < width) {
            sb.insert(0, '0');
        }
        return sb.toString();
    }

    public static String replace(String s, String find, String repl) {
        return s == null ? null : s.replace(find, repl);
    }

    public static Object stringValue(String s) {
        return s;
    }

    /**
     * The same object, so java.sql.Date, Time and Timestamp keep their class.
     */
    public static Object dateValue(java.util.Date d) {
        return d;
    }

    /**
     * The elements joined with ", ", without brackets.
     */
    public static String arrayToString(Object[] a) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < a.length; i++) {
            if (i > 0) {
                sb.append(", ");
            }
            sb.append(String.valueOf(a[i]));
        }
        return sb.toString();
    }

    public static void closeQuietly(ZipFile z) {
        if (z == null) {
            return;
        }
        try {
            z.close();
        } catch (IOException e) {
        }
    }

    /**
     * Removes trailing characters that occur in chars.
     */
    public static String trimTrailing(String s, String chars) {
        if (s == null) {
            return null;
        }
        int end = s.length();
        while (end > 0 && chars.indexOf(s.charAt(end - 1)) >= 0) {
            end--;
        }
        return s.substring(0, end);
    }
}
