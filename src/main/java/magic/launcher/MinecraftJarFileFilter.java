package magic.launcher;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter for the game jar. Non-files such as directories are accepted so the user can
 * browse into them. Files pass only with a .jar ending, in any letter case.
 */
final class MinecraftJarFileFilter extends FileFilter
{
	MinecraftJarFileFilter(SetupDialog owner) {
		super();
	}

	@Override
	public final boolean accept(File file) {
		if (!file.isFile())
			return true;
		return file.getName().toLowerCase().endsWith(".jar");
	}

	@Override
	public final String getDescription() {
		return "*.jar";
	}
}
