/*
 * Turns launch-config text into LauncherSettings holding one profile named "Default". The text is
 * split into bracketed sections, each with the lines under it. The sections are then looked up by
 * title to fill in the jar path, mods, console flag, memory limit and last mod directory, with
 * defaults where a section is absent.
 */
package magic.classfile;

import java.io.BufferedReader;
import java.io.CharArrayReader;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import magic.launcher.LauncherUtils;
import magic.launcher.model.ConfigFile;
import magic.launcher.model.ConfigSection;
import magic.launcher.model.GameProfile;
import magic.launcher.model.LauncherSettings;
import magic.launcher.model.Mod;

public class LaunchConfigParser {
	private String name;
	private byte[] data;

	public LaunchConfigParser(String name, byte[] data) {
		this.name = name;
		this.data = data;
	}

	private String getName() {
		return this.name;
	}

	private byte[] getData() {
		return this.data;
	}

	public LaunchConfigParser() {
	}

	public static LauncherSettings parse(String content) throws IOException {
		CharArrayReader charArrayReader = new CharArrayReader(
				content.toCharArray());
		BufferedReader bufferedReader = new BufferedReader(charArrayReader);
		List<ConfigSection> sections = new ArrayList();
		String line;
		ConfigSection currentSection = null;
		while ((line = bufferedReader.readLine()) != null) {
			// Lines are trimmed first, so indented comments and headers are still recognized;
			// blank lines and lines starting with "#" are dropped.
			line = line.trim();
			if (line.length() <= 0) {
				continue;
			}
			if (line.startsWith("#")) {
				continue;
			}
			if ((line.startsWith("["))
					&& (line.endsWith("]"))) {
				// "[Mods]" gives the title "Mods"; content lines that come before any header have
				// no section and are discarded.
				String title = line.substring(1, line.length() - 1);

				currentSection = new ConfigSection(title);
				sections.add(currentSection);
			} else if (currentSection != null) {
				currentSection.addLine(line);
			}
		}
		ConfigSection[] sectionArray = (ConfigSection[]) sections
				.toArray(new ConfigSection[sections.size()]);

		ConfigFile file = new ConfigFile(sectionArray);

		String minecraftJarPath = file.getValue("MinecraftJar");
		if (minecraftJarPath == null) {
			// When there is no MinecraftJar section, the path falls back to bin/minecraft.jar
			// under the launcher working directory.
			minecraftJarPath = new File(
					LauncherUtils.getWorkingDirectory(),
					"bin/minecraft.jar")
					.getAbsolutePath();
		}
		String[] modPaths = file.getValues("Mods");
		Mod[] mods = new Mod[modPaths.length];
		for (int i = 0; i < mods.length; i++) {
			String path = modPaths[i];
			boolean active = true;
			// A leading "!" marks an inactive mod, e.g. "!a.zip" becomes the file a.zip with
			// active set to false.
			if (path.startsWith("!")) {
				active = false;
				path = path.substring(1);
			}
			mods[i] = new Mod(new File(path), active);
		}
		GameProfile profile = new GameProfile();
		profile.setName("Default");
		profile.setMinecraftJar(new File(minecraftJarPath));
		profile.setMods(mods);

		String showConsoleValue = file.getValue("ShowConsole");
		// A missing value means false; otherwise any casing of "true" turns the console on, and
		// every other value turns it off.
		profile.setShowConsole(showConsoleValue == null ? false
				: showConsoleValue.toLowerCase().equals("true"));

		String maxMemoryValue = file.getValue("MaxMemory");
		// A missing MaxMemory section stores 0; otherwise the text is handed to
		// LauncherUtils.parseInt with 0 as the second argument.
		profile.setMaxMemory(maxMemoryValue == null ? 0 : LauncherUtils
				.parseInt(maxMemoryValue, 0));

		LauncherSettings settings = new LauncherSettings(
				new GameProfile[] { profile }, 0);

		settings.setLastModDir(file.getValue("LastDir"));
		return settings;
	}
}
