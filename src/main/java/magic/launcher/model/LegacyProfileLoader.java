/*
 * Reads the older "[Section]" settings text and builds LauncherSettings holding one profile named
 * Default, active at index 0. The jar, mods, console flag and memory come from the sections of
 * those names, and LastDir supplies the last mod directory.
 */
package magic.launcher.model;

import java.io.BufferedReader;
import java.io.CharArrayReader;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import magic.launcher.LauncherUtils;

/**
 * Handles the logic of loading profile settings
 */

public final class LegacyProfileLoader {
    public static LauncherSettings parse(final String string) throws IOException {
        final BufferedReader reader = new BufferedReader(new CharArrayReader(string.toCharArray()));

        ConfigSection section = null;
        final List sections = new ArrayList();

        // Follows the same rules as ConfigFile.parse: lines are trimmed, blank and # lines are
        // skipped, and value lines before the first header are dropped.
        while (true) {
            String line = reader.readLine();

            if (line == null) {
                break;
            }

            line = line.trim();

            if (line.length() <= 0 || line.startsWith("#")) {
                continue;
            }

            if (line.startsWith("[") && line.endsWith("]")) {
                final String name = line.substring(1, line.length() - 1);
                section = new ConfigSection(name);
                sections.add(section);
            } else if (section != null) {
                section.addLine(line);
            }
        }

        final ConfigSection[] sectionarray =
                (ConfigSection[]) sections.toArray(new ConfigSection[sections.size()]);
        final ConfigFile configfile = new ConfigFile(sectionarray);

        String minecraftjar = configfile.getValue("MinecraftJar");
        if (minecraftjar == null) {
            // Without a MinecraftJar section, the jar is bin/minecraft.jar under the launcher's
            // working directory.
            minecraftjar = new File(LauncherUtils.getWorkingDirectory(), "bin/minecraft.jar").getAbsolutePath();
        }

        final String[] modStrings = configfile.getValues("Mods");
        final Mod[] mods = new Mod[modStrings.length];

        for (int i = 0; i < mods.length; i++) {
            String modString = modStrings[i];
            boolean active = true;

            // A leading ! marks a disabled mod, so "!/mods/a.zip" becomes the file /mods/a.zip
            // with active set to false.
            if (modString.startsWith("!")) {
                active = false;
                modString = modString.substring(1);
            }

            final File modFile = new File(modString);
            final Mod mod = new Mod(modFile, active);
            mods[i] = mod;
        }

        final GameProfile profile = new GameProfile();
        profile.setName("Default");
        profile.setMinecraftJar(new File(minecraftjar));
        profile.setMods(mods);
        profile.setShowConsole(configfile.getBoolean("ShowConsole", false));
        // When the MaxMemory section is missing, ConfigFile.getInt gives 0 here rather than the
        // 512 a new GameProfile starts with.
        profile.setMaxMemory(configfile.getInt("MaxMemory", 0));

        final LauncherSettings launcherSettings = new LauncherSettings(
                new GameProfile[]{profile}, 0);
        launcherSettings.setLastModDir(configfile.getValue("LastDir"));
        return launcherSettings;
    }
}
