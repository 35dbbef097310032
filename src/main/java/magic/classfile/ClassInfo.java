/*
 * Stores a class's name, superclass, interface names and access flags, and derives the simple name
 * and the package by splitting on the last dot. It also renders a GameProfile as launch-config
 * text, with one section each for the Minecraft jar, the mods, the console flag and the memory
 * limit.
 */
package magic.classfile;

import java.util.ArrayList;
import java.util.List;

import magic.launcher.model.ConfigFile;
import magic.launcher.model.ConfigSection;
import magic.launcher.model.GameProfile;
import magic.launcher.model.Mod;

public class ClassInfo {
	private boolean isAbstract;
	private boolean isInterface;
	private String name;
	private String superName;
	private List interfaces;
	private boolean isPublic;

	public ClassInfo(String name, String superName, List interfaces,
			boolean isAbstract, boolean isInterface, boolean isPublic) {
		this.name = name;
		this.superName = superName;
		this.interfaces = interfaces;
		this.isAbstract = isAbstract;
		this.isInterface = isInterface;
		this.isPublic = isPublic;
	}

	public final boolean isAbstract() {
		return this.isAbstract;
	}

	public final boolean isInterface() {
		return this.isInterface;
	}

	public final boolean isPublic() {
		return this.isPublic;
	}

	public final String getName() {
		return this.name;
	}

	public final String getSimpleName() {
		return simpleNameOf(this.name);
	}

	public final String getPackageName() {
		return packageOf(this.name);
	}

	public final String getSuperName() {
		return this.superName;
	}

	private String getSimpleSuperName() {
		return simpleNameOf(this.superName);
	}

	private String getSuperPackageName() {
		return packageOf(this.superName);
	}

	public final List getInterfaces() {
		return this.interfaces;
	}

	/**
	 * Returns the text before the last dot: "a.b.C" gives "a.b", and a name without a dot gives an
	 * empty package.
	 */
	private static String packageOf(String fullClassName) {
		int dotIndex = fullClassName.lastIndexOf(".");
		if (dotIndex < 0) {
			return "";
		}
		return fullClassName.substring(0, dotIndex);
	}

	private static String simpleNameOf(String fullClassName) {
		// Returns the text after the last dot: "a.b.C" gives "C"; with no dot, lastIndexOf returns
		// -1, so the whole name is kept.
		return fullClassName.substring(fullClassName.lastIndexOf(".") + 1,
				fullClassName.length());
	}

	public ClassInfo() {
	}

	private static String toLaunchConfig(GameProfile profile) {
		List<ConfigSection> sections = new ArrayList();
		Mod[] mods = profile.getMods();
		String[] modPaths = new String[mods.length];
		for (int i = 0; i < mods.length; i++) {
			Mod mod = mods[i];
			String path = mod.getFile().getAbsolutePath();
			if (!mod.isActive()) {
				// Inactive mods are written with a leading "!", which LaunchConfigParser.parse
				// strips to restore the inactive state.
				path = "!" + path;
			}
			modPaths[i] = path;
		}
		sections.add(new ConfigSection("MinecraftJar", profile
				.getMinecraftJar().getAbsolutePath()));
		sections.add(new ConfigSection("Mods", modPaths));
		// The boolean and the memory number become text by string concatenation, e.g. true becomes
		// "true", which the parser compares case-insensitively.
		sections.add(new ConfigSection("ShowConsole", profile.isShowConsole()
				+ ""));
		sections.add(new ConfigSection("MaxMemory", profile.getMaxMemory() + ""));
		ConfigSection[] sectionArray = (ConfigSection[]) sections
				.toArray(new ConfigSection[sections.size()]);
		ConfigFile file = new ConfigFile(sectionArray);
		return file.toString();
	}
}
