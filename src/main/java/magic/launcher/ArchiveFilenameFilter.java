/*
 * Accepts only plain files whose name ends in .zip or .jar, ignoring case, for listing archives
 * inside a directory.
 */
package magic.launcher;

import java.io.File;
import java.io.FilenameFilter;

final class ArchiveFilenameFilter implements FilenameFilter
{
	private SetupDialog owner;


	ArchiveFilenameFilter(SetupDialog owner) {
		super();
	}

	public final boolean accept(File dir, String name) {
		File file = new File(dir, name);
		// Unlike the chooser filter, directories are rejected here.
		if (!file.isFile())
			return false;
		if (name.toLowerCase().endsWith(".zip"))
			return true;
		if (name.toLowerCase().endsWith(".jar"))
			return true;
		return false;
	}
}
