/*
 * Entry point that turns a command line into a game launch. The last two arguments go to the
 * game's main method, and the rest are options. Those options configure a window watcher and the
 * log dialog, build a class loader from the -lcp paths, and name mod archives to rename aside
 * before start. After the game class loads, a log listener is attached to the standard streams,
 * inactive mods are renamed, a shutdown hook is installed and the game's main is invoked. The
 * static modsDisabled flag links disableInactiveMods to restoreDisabledMods. Any Throwable ends in
 * the log dialog being shown.
 */
package magic.launcher;

import java.awt.Dimension;
import java.awt.Point;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

public class Launcher {

	/**
	 * Set once disableInactiveMods gets past its empty-list check; restoreDisabledMods does
	 * nothing while it is false and clears it before renaming back.
	 */
	private static boolean modsDisabled = false;

	/**
	 * @param args launcher parameters followed by user and session id
	 */
	public static void main(String[] args) {
		try {
			
			Bootstrap.initialize();

			// At least one option is required besides user and session id, so two arguments print
			// the usage line and stop.
			if (args.length < 3) {
				LauncherUtils.log("Usage: Launcher [params] user sessionId");
				return;
			}
			LauncherUtils.log("*** MagicMinecraftLauncher " + LauncherUtils.getVersion() + " ***");

			// Example: ["-lcp=a.jar;b.jar", "-showLog", "bob", "42"] gives params
			// ["-lcp=a.jar;b.jar", "-showLog"] and mineArgs ["bob", "42"].
			String[] params = new String[args.length - 2];
			for (int i = 0; i < params.length; i++) {
				params[i] = args[i];
			}
			String[] mineArgs = new String[]{args[(args.length - 2)], args[(args.length - 1)]};

			String launcherClasspath = null;
			boolean showLog = false;
			Dimension windowSize = null;
			boolean windowMaximized = false;
			boolean windowFullscreen = false;
			String[] inactiveExtMods = null;
			// Each parameter is tested against every option independently; unknown ones are
			// ignored, and for a repeated value option the last occurrence wins.
			for (int i = 0; i < params.length; i++) {
				String p = params[i];
				if (p.startsWith("-lcp=")) {
					launcherClasspath = p.substring("-lcp=".length());
				}
				if (p.equals("-showLog")) {
					showLog = true;
				}
				if (p.startsWith("-windowSize=")) {
					windowSize = LauncherUtils.parseDimension(p.substring("-windowSize=".length()));
				}
				if (p.equals("-windowMaximized")) {
					windowMaximized = true;
				}
				if (p.equals("-windowFullscreen")) {
					windowFullscreen = true;
				}
				if (p.startsWith("-inactiveExtMods=")) {
					inactiveExtMods = LauncherUtils.split(p.substring("-inactiveExtMods=".length()),
							";");
				}
			}
			// The watcher is started before the classpath check, so it is already running even if
			// the launch stops below.
			MinecraftWindowWatcher watcher = new MinecraftWindowWatcher();
			watcher.setSize(windowSize);
			watcher.setMaximized(windowMaximized);
			watcher.setFullscreen(windowFullscreen);
			watcher.start();

			LogDialog logDialog = LauncherUtils.getLogDialog();
			if (showLog) {
				logDialog.setSize(860, 500);
				LauncherUtils.centerWindow(logDialog, null);
				Point loc = logDialog.getLocation();
				// Moves the centered dialog 15 pixels up.
				loc.y -= 15;
				logDialog.setLocation(loc);
				logDialog.setVisible(true);
			}

			// Only a missing -lcp option stops here; by then the log dialog is already visible
			// when -showLog was given, so the message can be read.
			if (launcherClasspath == null) {
				LauncherUtils.log("Invalid launcher classpath: " + launcherClasspath);
				return;
			}
			String[] classpath = LauncherUtils.split(launcherClasspath, ";");
			File[] files = new File[classpath.length];
			URL[] urls = new URL[classpath.length];
			// files and urls are parallel arrays with the same index per entry; the URLs feed the
			// class loader and the File objects go to the LogWatcher.
			for (int i = 0; i < urls.length; i++) {
				files[i] = new File(classpath[i]);
				urls[i] = new File(classpath[i]).toURI().toURL();
			}

			PatchedClassLoader cl = new PatchedClassLoader(urls);
			// A missing class throws ClassNotFoundException, which the outer catch turns into the
			// log dialog.
			Class<?> mc = cl.loadClass("net.minecraft.client.Minecraft");
			// Requires a public main(String[]); otherwise NoSuchMethodException reaches the outer
			// catch.
			Method start = mc.getMethod("main", new Class[]{String[].class});

			mc.getProtectionDomain().getCodeSource().getLocation().toURI();

			attachLauncherStreams(cl, files);

			// Mods are renamed only after the game class has loaded, and the shutdown hook is
			// added before the game runs.
			disableInactiveMods(inactiveExtMods);
			installShutdownHook();

			// The String[] is wrapped in an Object[] so invoke passes it as the single argument of
			// main instead of spreading it as varargs; exceptions from the game arrive wrapped in
			// InvocationTargetException.
			start.invoke(null, new Object[]{mineArgs});
		} catch (Throwable e) {
			// Covers every failure above, including those thrown by the game's main, by printing
			// the trace and showing the log dialog centered.
			LogDialog logDialog = LauncherUtils.getLogDialog();
			e.printStackTrace();
			LauncherUtils.centerWindow(logDialog, null);
			logDialog.setVisible(true);
		}
	}

	private static void installShutdownHook() {
		// The thread runs a LauncherTask when the JVM shuts down.
		Runtime.getRuntime().addShutdownHook(new Thread(new LauncherTask()));
	}

	private static void placeholderHook() {
	}

	private static void attachLauncherStreams(PatchedClassLoader pcl, File[] files) {
		// One LogWatcher is shared by both streams; each stream that is a LogStream gets it as a
		// listener, and otherwise a note is printed to standard output.
		LogWatcher lw = new LogWatcher(pcl, files);
		if (System.out instanceof LogStream) {
			((LogStream) System.out).addListener(lw);
		} else {
			System.out.println("*** Not a LauncherPrintStream ***");
		}
		if (System.err instanceof LogStream) {
			((LogStream) System.err).addListener(lw);
		} else {
			System.out.println("*** Not a LauncherPrintStream ***");
		}
	}

	private static void registerModLoaderMods(ClassLoader cl, File[] files) {
		try {
			// ModLoader is looked up by name through the given loader; if it is absent, the
			// ClassNotFoundException branch only logs that.
			Class<?> ml = cl.loadClass("ModLoader");
			Method m = ml.getDeclaredMethod("readFromClassPath", new Class[]{File.class});
			// getDeclaredMethod can return a non-public method, so access is forced before
			// invoking.
			m.setAccessible(true);
			LauncherUtils.log("Register ModLoader mods");
			// Files are handed over from last to first.
			for (int i = files.length - 1; i >= 0; i--) {
				File file = files[i];
				try {
					m.invoke(null, new Object[]{file});
				} catch (InvocationTargetException e) {
					if (e.getCause() != null) {
						e.getCause().printStackTrace();
					} else {
						e.printStackTrace();
					}
				}
			}
		} catch (ClassNotFoundException e) {
			LauncherUtils.log("ModLoader not available");
		} catch (Exception e) {
			// Any other reflection failure stops registration for all remaining files.
			e.printStackTrace();
		}
	}

	/** Registers the ModLoader mods found in the given files; used by other launcher classes */
	static void registerModLoaderModsFrom(ClassLoader cl, File[] files) {
		// Package-level entry that delegates to the private registration method.
		registerModLoaderMods(cl, files);
	}

	private static void disableInactiveMods(String[] extMods) {
		// Renames back anything left from an earlier call in this JVM before a new set is renamed.
		restoreDisabledMods();

		LauncherUtils.log("Disable inactive mods");
		// A null or empty list leaves the flag false and renames nothing.
		if (extMods == null || extMods.length <= 0) {
			return;
		}
		// Set before the folder is listed, so a later restore runs even when the mods folder is
		// missing.
		modsDisabled = true;
		List<String> extModList = Arrays.asList(extMods);
		File modsDir = new File(LauncherUtils.getWorkingDirectory(), "mods");
		// listFiles returns null when the folder does not exist or is not a directory.
		File[] files = modsDir.listFiles();
		if (files == null) {
			return;
		}
		for (int i = 0; i < files.length; i++) {
			File file = files[i];
			if (!file.isDirectory()) {
				String fileName = file.getName();
				// The match is on the exact, case-sensitive file name and requires a .zip or .jar
				// ending; for example "foo.jar" in the list becomes "foo.jarX", while a listed
				// "foo.txt" is left alone.
				if (extModList.contains(fileName)
						&& (fileName.endsWith(".zip") || fileName.endsWith(".jar"))) {
					String newFileName = fileName + "X";
					File newFile = new File(file.getParentFile(), newFileName);
					// renameTo reports failure by returning false; the file is logged and the loop
					// continues.
					boolean done = file.renameTo(newFile);
					if (done) {
						LauncherUtils.log("Disabled: " + fileName);
					} else {
						LauncherUtils.log("Can not disable: " + fileName);
					}
				}
			}
		}
	}

	static void restoreDisabledMods() {
		if (!modsDisabled) {
			return;
		}
		// Cleared before any renaming, so a second call returns at once.
		modsDisabled = false;

		LauncherUtils.log("Restoring disabled mods");
		File modsDir = new File(LauncherUtils.getWorkingDirectory(), "mods");
		File[] files = modsDir.listFiles();
		if (files == null) {
			return;
		}
		for (int i = 0; i < files.length; i++) {
			File file = files[i];
			if (!file.isDirectory()) {
				String fileName = file.getName();
				// Every .zipX or .jarX file in the folder is renamed back, not only those renamed
				// by this run.
				if (fileName.endsWith(".zipX") || fileName.endsWith(".jarX")) {
					// Drops the trailing X: "foo.jarX" becomes "foo.jar".
					String origName = fileName.substring(0, fileName.length() - 1);
					File origFile = new File(file.getParentFile(), origName);
					boolean done = file.renameTo(origFile);
					if (!done) {
						LauncherUtils.log("Can not rename: " + file.getName() + " to: "
								+ origFile.getName() + " in: " + file.getParent());
					}
				}
			}
		}
	}
}
