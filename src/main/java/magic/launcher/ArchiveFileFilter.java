/*
 * Lets a Swing file chooser show directories together with any .zip or .jar file, matching the
 * extension regardless of case.
 */
package magic.launcher;

import java.io.File;

import javax.swing.filechooser.FileFilter;

final class ArchiveFileFilter extends FileFilter
{
	private SetupDialog owner;


	ArchiveFileFilter(SetupDialog owner) {
		super();
	}

	@Override
	public final boolean accept(File file) {
		// Non-files such as directories are accepted so the user can still browse into them.
		if (!file.isFile())
			return true;
		if (file.getName().toLowerCase().endsWith(".zip"))
			return true;
		if (file.getName().toLowerCase().endsWith(".jar"))
			return true;
		return false;
	}

	@Override
	public final String getDescription() {
		return "*.zip, *.jar";
	}
}
