/*
 * Turns settings text, or a tree that has already been parsed, into LauncherSettings and
 * GameProfile objects. parse reads the text with ConfigFormat and passes the tree to
 * parseSettings. That calls parseProfile for each Profile section, which in turn builds Mod
 * objects from the Mod sections. Missing entries get fixed defaults, and a profile or mod without
 * its required entry is dropped instead of failing the whole read. GameProfile.copy and
 * LauncherSettings.copy use these methods to rebuild what ProfileWriter wrote.
 */
package magic.launcher.model;

import java.awt.Dimension;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import magic.launcher.LauncherUtils;
import magic.launcher.sml.ConfigFormat;
import magic.launcher.sml.SmlException;
import magic.launcher.sml.SmlList;

public final class ProfileReader {
    public final LauncherSettings parse(final String string) throws SmlException {
        final SmlList settingsNode = SmlList.parseWith(string, new ConfigFormat(), null);
        return parseSettings(settingsNode);
    }

    public final LauncherSettings parseSettings(final SmlList settingsNode) {
        final LauncherSettings settings = new LauncherSettings();
        final SmlList[] profileNodes = settingsNode.getSections("Profile");

        for (int i = 0; i < profileNodes.length; i++) {
            final GameProfile profile = parseProfile(profileNodes[i]);

            // Rejected profiles leave no gap, so the index applies to the shortened list. With
            // profiles A (no Name), B and C and an index of 1, the active profile becomes C.
            if (profile != null) {
                settings.addProfile(profile);
            }
        }

        final String activeProfileString = settingsNode.getString("ActiveProfileIndex", "0");
        // 0 is both the default text and the parse fallback, and getActiveProfile separately falls
        // back to the first profile when the index is out of range.
        final int activeProfileIndex = LauncherUtils.parseInt(activeProfileString, 0);
        final String lastModDir = settingsNode.getString("LastModDir", null);
        // True is the fallback handed to LauncherUtils.parseBoolean, so news loading stays on
        // unless the entry says otherwise.
        final boolean loadNews = LauncherUtils.parseBoolean(settingsNode.getString("LoadNews", null), true);

        settings.setActiveProfileIndex(activeProfileIndex);
        settings.setLastModDir(lastModDir);
        settings.setLoadNews(loadNews);

        return settings;
    }

    public final GameProfile parseProfile(final SmlList profileNode) {
        final String name = profileNode.getString("Name", null);
        // Name and MinecraftJar are the only required entries; if either is missing the whole
        // profile is skipped.
        if (name == null) {
            return null;
        }

        final String pathToMinecraftJar = profileNode.getString("MinecraftJar", null);
        if (pathToMinecraftJar == null) {
            return null;
        }

        final SmlList[] modNodes = profileNode.getSections("Mod");
        final Mod[] mods = parseMods(modNodes);

        final String[] inactiveExternalMods =
                profileNode.getStrings("InactiveExternalMods");

        final String showLogString = profileNode.getString("ShowLog", "false");
        // Boolean.parseBoolean gives true only for "true" in any case, so "yes" or "1" read as
        // false.
        final boolean showLog = Boolean.parseBoolean(showLogString);

        final String javaPath = profileNode.getString("JavaPath", null);
        final String javaParameters = profileNode.getString("JavaParameters", null);
        final String maxMemoryString = profileNode.getString("MaxMemory", "512");
        // 512 serves both when the entry is absent and as the fallback for text that does not
        // parse.
        final int maxMemory = LauncherUtils.parseInt(maxMemoryString, 512);

        final String baseDir = profileNode.getString("BaseDir", null);

        final String sizeString = profileNode.getString("WindowSize", null);
        // A missing, malformed or non-positive size leaves windowSize null.
        final Dimension windowSize = parseDimension(sizeString);

        final String maximizedString = profileNode.getString("WindowMaximized", null);
        final boolean maximized = parseBoolean(maximizedString, false);

        final String fullScreenString = profileNode.getString("WindowFullscreen", null);
        final boolean fullScreen = parseBoolean(fullScreenString, false);

        final GameProfile profile = new GameProfile();
        profile.setName(name);
        profile.setMinecraftJar(new File(pathToMinecraftJar));
        profile.setMods(mods);
        profile.setShowConsole(showLog);
        profile.setJavaPath(javaPath);
        profile.setJavaParameters(javaParameters);
        profile.setMaxMemory(maxMemory);
        profile.setBaseDir(baseDir);
        profile.setWindowSize(windowSize);
        profile.setWindowMaximized(maximized);
        profile.setWindowFullscreen(fullScreen);
        profile.setInactiveExternalMods(inactiveExternalMods);

        return profile;
    }

    /**
     * Reads the form ProfileWriter produces, so "854x480" gives Dimension(854, 480). Text that
     * does not split into exactly two parts with "x," returns null, and so does a width or height
     * of zero or less, such as "0x480".
     */
    public static Dimension parseDimension(final String dimensionString) {
        if (dimensionString == null) {
            return null;
        }
        final String[] digits = LauncherUtils.split(dimensionString, "x,");
        if (digits.length != 2) {
            return null;
        }
        final int width = LauncherUtils.parseInt(digits[0], 0);
        final int height = LauncherUtils.parseInt(digits[1], 0);
        if ((width > 0) && (height > 0)) {
            return new Dimension(width, height);
        }
        return null;
    }

    /**
     * The text is lowercased and trimmed, so " TRUE " gives true, while null and every other text
     * give false.
     */
    private static boolean parseBoolean(String value, boolean defaultValue) {
        if (value == null) {
            return false;
        }
        value = value.toLowerCase().trim();
        if (value.toLowerCase().equals("true")) {
            return true;
        }
        if (value.toLowerCase().equals("false")) {
            return false;
        }
        return false;
    }

    private Mod[] parseMods(final SmlList[] modNodes) {
        // Mods keep their order, and any that parseMod rejects are left out rather than stored as
        // null.
        final List mods = new ArrayList();

        for (int i = 0; i < modNodes.length; i++) {
            final SmlList modNode = modNodes[i];
            final Mod mod = parseMod(modNode);
            if (mod != null) {
                mods.add(mod);
            }
        }

        return (Mod[]) mods.toArray(new Mod[mods.size()]);
    }

    private static Mod parseMod(final SmlList modNode) {
        final String modFilename = modNode.getString("File", null);

        if (modFilename == null) {
            return null;
        }

        final String activeString = modNode.getString("Active", "true");
        // Active defaults to "true", so a mod with no entry is enabled; any text other than true,
        // in any case, disables it.
        final boolean active = Boolean.parseBoolean(activeString);
        final String rootPath = modNode.getString("RootPath", null);
        final String[] disabledClasses = modNode.getStrings("DisabledClasses");

        // RootPath may stay null, and DisabledClasses takes whatever getStrings returns for a
        // missing entry.
        final Mod mod = new Mod(new File(modFilename));
        mod.setActive(active);
        mod.setRootPath(rootPath);
        mod.setDisabledClasses(disabledClasses);

        return mod;
    }
}
