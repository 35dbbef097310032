/*
 * Builds the SmlList tree that ProfileReader reads back: one Profile section per profile plus the
 * settings-level entries, and inside each profile its own entries and one Mod section per mod.
 * serialize prints the tree as indented text starting at level 0. Optional profile entries are
 * written only when they hold a value or are true, and the reader's defaults cover the rest. Name,
 * MaxMemory, and each mod's File and Active are written every time.
 */
package magic.launcher.model;

import java.awt.Dimension;
import java.io.File;

import magic.launcher.LauncherUtils;
import magic.launcher.sml.SmlList;

/**
 * Contains routines to turn launcher settings and profiles into settings nodes.
 */

public final class ProfileWriter {
	public final String serialize(final LauncherSettings launcherSettings) {
		final SmlList settingsNode = toSettingsNode(launcherSettings);
		return settingsNode.formatIndented(0);
	}
	
	public final SmlList toSettingsNode(final LauncherSettings settings) {
		final SmlList settingsNode = new SmlList();
		final GameProfile[] profiles = settings.getProfiles();
		
		for (int i = 0; i < profiles.length; i++) {
			final GameProfile profile = profiles[i];
			final SmlList profileNode = toProfileNode(profile);
			// Every profile uses the same key, giving repeated Profile sections that ProfileReader
			// gathers with getSections("Profile").
			settingsNode.putSection("Profile", profileNode);
		}
		
		// The index is written as it stands, counted over all the profiles written above.
		settingsNode.putInt("ActiveProfileIndex", settings.getActiveProfileIndex());
		
		settingsNode.putString("LastModDir", settings.getLastModDir());
		
		settingsNode.putBoolean("LoadNews", settings.isLoadNews());
		
		return settingsNode;
	}
	
	public final SmlList toProfileNode(final GameProfile profile) {
		final SmlList profileNode = new SmlList();
		profileNode.putString("Name", profile.getName());
		
		final File defaultMinecraftJar = LauncherUtils.getDefaultMinecraftJar().getAbsoluteFile();
		final String minecraftJar = profile.getMinecraftJar().getAbsolutePath();
		
		if (!LauncherUtils.objectsEqual(minecraftJar, defaultMinecraftJar)) {
			profileNode.putString("MinecraftJar", profile.getMinecraftJar().getAbsolutePath());
		}

		// An absent ShowLog reads back as false, so a false value needs no entry.
		if (profile.isShowConsole()) profileNode.putBoolean("ShowLog", profile.isShowConsole());

        if (profile.getJavaPath() != null) profileNode.putString("JavaPath", profile.getJavaPath());

        if (profile.getJavaParameters() != null) profileNode.putString("JavaParameters", profile.getJavaParameters());

        profileNode.putInt("MaxMemory", profile.getMaxMemory());

        if (profile.getBaseDir() != null) profileNode.putString("BaseDir", profile.getBaseDir());

		if (profile.getWindowSize() != null) profileNode.putString("WindowSize", formatDimension(profile.getWindowSize()));

        if (profile.isWindowMaximized()) profileNode.putBoolean("WindowMaximized", profile.isWindowMaximized());

		if (profile.isWindowFullscreen()) profileNode.putBoolean("WindowFullscreen", profile.isWindowFullscreen());

		final Mod[] mods = profile.getMods();
		final SmlList modsNode = toModsNode(mods);
		// The Mod sections are built in their own node and then merged into the profile node with
		// addAll.
		profileNode.addAll(modsNode);

		if (profile.getInactiveExternalMods() != null) 
			profileNode.putStrings("InactiveExternalMods", profile.getInactiveExternalMods());

		return profileNode;
	}

	private static String formatDimension(final Dimension dimension) {
		if (dimension == null) {
			return null;
		}
		// A window 854 wide and 480 high becomes "854x480", the form parseDimension reads.
		return dimension.width + "x" + dimension.height;
	}

	private SmlList toModsNode(final Mod[] mods) {
		final SmlList modsNode = new SmlList();

		for (int i = 0; i < mods.length; i++) {
			final Mod mod = mods[i];
			final SmlList modNode = toModNode(mod);
			modsNode.putSection("Mod", modNode);
		}
		
		return modsNode;
	}

	private static SmlList toModNode(final Mod mod) {
		final SmlList modNode = new SmlList();

		modNode.putString("File", mod.getFile().getAbsolutePath());

		// Active is written even when it is true, unlike the profile's boolean flags.
		modNode.putBoolean("Active", mod.isActive());

		if (mod.getRootPath() != null) {
			modNode.putString("RootPath", mod.getRootPath());
		}

		// An empty DisabledClasses array is handled like null, and the entry is left out.
		if ((mod.getDisabledClasses() != null) && (mod.getDisabledClasses().length > 0)) {
			modNode.putStrings("DisabledClasses", mod.getDisabledClasses());
		}

		return modNode;
	}
}
