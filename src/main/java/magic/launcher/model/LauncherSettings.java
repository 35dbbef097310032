/*
 * Top-level settings: the profiles, the index of the active one, the last mod directory and the
 * news flag. copy round-trips through ProfileWriter and ProfileReader in the same way as
 * GameProfile.copy, so any profile the reader rejects is missing from the copy.
 */
package magic.launcher.model;

import magic.launcher.LauncherUtils;
import magic.launcher.sml.SmlList;

/**
 * Represents the top-level object of the launcher settings. 
 */

public final class LauncherSettings {
	public final GameProfile[] getProfiles() { return profiles; }
	public final void setProfiles(final GameProfile[] v) { profiles = v; }

	public final void addProfile(final GameProfile profile) {
		profiles = (GameProfile[]) LauncherUtils.appendToArray(profiles, profile);
	}

	public final int getActiveProfileIndex() { return activeProfileIndex; }
	public final void setActiveProfileIndex(final int v) { activeProfileIndex = v; }

	public final String getLastModDir() { return lastModDir; }
	public final void setLastModDir(final String v) { lastModDir = v; }

	public final GameProfile getActiveProfile() {
		// An index outside the array, such as 3 with two profiles or -1, falls back to the first
		// profile. At least one profile must exist, or profiles[0] throws
		// ArrayIndexOutOfBoundsException.
		if ((activeProfileIndex >= 0) && (activeProfileIndex < profiles.length)) {
			return profiles[activeProfileIndex];
		}
		
		return profiles[0];
	}
	
	public final LauncherSettings copy() {
		final SmlList node = new ProfileWriter().toSettingsNode(this);
		return new ProfileReader().parseSettings(node);
	}
	
	public final boolean isLoadNews() { return loadNews; }

	public final void setLoadNews(final boolean v) { loadNews = v; }

	private GameProfile[] profiles = new GameProfile[0];
	private int activeProfileIndex = 0;
	private String lastModDir = null;
	private boolean loadNews = true;

	public LauncherSettings() {}

	public LauncherSettings(final GameProfile[] nprofiles, final int activeIndex) {
		profiles = nprofiles;
		activeProfileIndex = activeIndex;
	}
}
