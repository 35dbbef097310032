/*
 * Turns one profile into the older section-based text by building one ConfigSection per setting
 * and printing them through ConfigFile.toString. Each section holds a single line, except Mods,
 * which holds one line per mod.
 */
package magic.launcher.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts a profile into the legacy section-based configuration text.
 */

public final class LegacyProfileWriter {
	private static String toConfigString(final GameProfile profile) {
		final List sections = new ArrayList();
		
		final Mod[] mods = profile.getMods();
		final String[] modStrings = new String[mods.length];
		
		for (int i = 0; i < mods.length; i++) {
			final Mod mod = mods[i];
			String modString = mod.getFile().getAbsolutePath();
			
			if (!mod.isActive()) {
				// The ! prefix is the marker LegacyProfileLoader strips to read the mod back as
				// inactive.
				modString = "!" + modString;
			}
			
			modStrings[i] = modString;
		}
		
		sections.add(new ConfigSection("MinecraftJar", profile.getMinecraftJar().getAbsolutePath()));
		
		sections.add(new ConfigSection("Mods", modStrings));
		
		// Values are written as plain text such as "true" or "512", which ConfigFile.getBoolean
		// and getInt read back.
		sections.add(new ConfigSection("ShowConsole", "" + profile.isShowConsole()));
		
		sections.add(new ConfigSection("MaxMemory", "" + profile.getMaxMemory()));
		
		final ConfigSection[] sectionArray = (ConfigSection[]) sections.toArray(new ConfigSection[sections.size()]);
		final ConfigFile configFile = new ConfigFile(sectionArray);
		
		return configFile.toString();
	}
}
