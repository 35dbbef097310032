/*
 * Ordered group of zip sources that are searched as one. load searches from the last added source
 * backward, while hasEntry and closeAll go from the first forward. addSource replaces the array
 * with the result of appending to it. An empty list makes load return null and hasEntry return
 * false.
 */
package magic.launcher;

import java.io.IOException;
import java.util.zip.ZipEntry;

import magic.classfile.ClassFile;

public final class ResourceSourceList {

	/**
	 * Starts empty rather than null, so the loops work before any source is added.
	 */
	private ZipResourceSource[] sources = new ZipResourceSource[0];

	public ResourceSourceList() {
	}
	
	private ResourceSourceList(ZipResourceSource[] r) {
		super();
		
		sources = r;
	}

	public ResourceSourceList(ZipResourceSource r) {
		this(new ZipResourceSource[] { r });
	}

	/** Loads the class from the last added source that has it */
	public final ClassFile load(String name) throws IOException {
		// Later sources shadow earlier ones: with [a.zip, b.zip] both holding X.class, the copy
		// from b.zip is returned.
		for (int i = sources.length - 1; i >= 0; i--) {
			ZipResourceSource src = sources[i];
			ClassFile cf = src.loadEntry(name);
			if (cf != null) {
				return cf;
			}
		}
		return null;
	}

	public final void addSource(ZipResourceSource res) {
		sources = ((ZipResourceSource[]) LauncherUtils.appendToArray(sources, res));
	}

	public final void closeAll() {
		for (int i = 0; i < sources.length; i++) {
			ZipResourceSource src = sources[i];
			src.close();
		}
	}

	public final boolean hasEntry(String entryName) {
		// Stops at the first source that has the entry, opening each zip it reaches along the way.
		for (int i = 0; i < sources.length; i++) {
			ZipResourceSource src = sources[i];
			ZipEntry ze = src.getEntry(entryName);
			if (ze != null) {
				return true;
			}
		}
		return false;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public final String toString() {
		return "[" + LauncherUtils.arrayToString(sources) + "]";
	}
}
