/*
 * Mutable holder for one launch profile: the game jar, its mods, the console flag, memory, Java
 * executable and parameters, base directory and window state. Its only logic is copy, which writes
 * the profile with ProfileWriter and parses it back with ProfileReader. The copy therefore holds
 * freshly built Mod objects and keeps only the fields those two classes handle.
 */
package magic.launcher.model;

import java.awt.Dimension;
import java.io.File;

import magic.launcher.sml.SmlList;

/**
 * Represents a single game profile as entered in the launcher.
 */

public class GameProfile {
	public final String getName() {
		return name;
	}
	
	public final void setName(final String v) {
		name = v;
	}
	
	public final File getMinecraftJar() {
		return minecraftJar;
	}
	
	public final void setMinecraftJar(final File v) {
		minecraftJar = v;
	}
	
	public final Mod[] getMods() {
		return mods;
	}
	
	public final Mod[] getActiveMods() {
		// Mod.getActiveMods does the filtering, and getMods still returns every mod including the
		// inactive ones.
		return Mod.getActiveMods(mods);
	}
	
	public final void setMods(final Mod[] v) {
		mods = v;
	}
	
	public final boolean isShowConsole() {
		return showConsole;
	}
	
	public final void setShowConsole(final boolean v) {
		showConsole = v;
	}
	
	public final int getMaxMemory() {
		return maxMemory;
	}
	
	public final void setMaxMemory(final int v) {
		maxMemory = v;
	}
	
	public final String getJavaPath() { return javaPath; }

	public final void setJavaPath(final String v) { javaPath = v; }

	public final String getJavaParameters() { return javaParameters; }

	public final void setJavaParameters(final String v) { javaParameters = v; }

	public final String getBaseDir() { return baseDir; }

	public final void setBaseDir(final String v) { baseDir = v; }

	public final Dimension getWindowSize() { return windowSize; }

	public final void setWindowSize(final Dimension v) { windowSize = v; }

	public final boolean isWindowMaximized() { return windowMaximized; }

	public final void setWindowMaximized(final boolean v) { windowMaximized = v; }

	public final void setWindowFullscreen(final boolean windowFullscreen) {
		this.windowFullscreen = windowFullscreen;
	}

	public final boolean isWindowFullscreen() {
		return windowFullscreen;
	}
	
	public final String[] getInactiveExternalMods() { return inactiveExternalMods; }

	public final void setInactiveExternalMods(final String[] v) { inactiveExternalMods = v; }
	
	public final GameProfile copy() {
		// parseProfile yields null when the node has no Name or MinecraftJar entry, and copy then
		// returns that null.
		final SmlList node = new ProfileWriter().toProfileNode(this);
		return new ProfileReader().parseProfile(node);
	}
	
    /**
     * Every field not given keeps its initial value, so maxMemory is 512.
     */
    public GameProfile(final String name, final File minecraftJar, final Mod[] mods, final boolean showConsole) {
        this.name = name;
        this.minecraftJar = minecraftJar;
        this.mods = mods;
        this.showConsole = showConsole;
    }
 
    
    /**
     * Every field keeps its initial value: maxMemory 512, every reference null, every flag false.
     */
    public GameProfile() {
    }

    /**
     * Only name, jar and mods are set. Every other field keeps its initial value.
     */
    public GameProfile(final String name, final File minecraftJar, final Mod[] mods, final boolean showLog, final int maxMemory) {
        this.name = name;
        this.minecraftJar = minecraftJar;
        this.mods = mods;
    }

	private String name = null;
	private File minecraftJar = null;
	private Mod[] mods = null;
	/**
	 * Stored as plain strings under InactiveExternalMods, and the writer leaves the entry out when
	 * this is null.
	 */
	private String[] inactiveExternalMods = null;
	/**
	 * Persisted under the key ShowLog and written only when true.
	 */
	private boolean showConsole = false;
	private String javaPath = null;
	private String javaParameters = null;
	/**
	 * ProfileReader uses the same 512 when the MaxMemory entry is absent.
	 */
	private int maxMemory = 512;
	private String baseDir = null;
	/**
	 * Null means no size is stored; otherwise the writer saves it in the form WIDTHxHEIGHT, such
	 * as 854x480.
	 */
	private Dimension windowSize = null;
	private boolean windowMaximized = false;
	private boolean windowFullscreen = false;
}
