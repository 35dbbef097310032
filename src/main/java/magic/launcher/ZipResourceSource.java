/*
 * Reads class files from a single zip archive, opening it on first use and keeping it open until
 * close. Parsed classes are cached per entry name, and a null value marks a name that was already
 * tried so it is not read again. openZip checks the file before returning the cached handle. A
 * failed open sets a flag, and from then on every call returns null without trying again.
 */
package magic.launcher;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import magic.classfile.ClassFile;
import magic.classfile.ClassFileReader;

public final class ZipResourceSource {

	private File file = null;

	/** Set when the zip file could not be opened */
	private boolean failed = false;

	private ZipFile zipFile = null;

	/** Parsed classes by entry name; a null value marks an entry already tried */
	private Map cache = new HashMap();

	public ZipResourceSource(File file) {
		super();

		this.file = file;
	}

	public final ClassFile loadEntry(String name) throws IOException {
		// A hit returns the cached parse at once; a null value with the key present means an
		// earlier attempt found nothing.
		ClassFile cf = (ClassFile) this.cache.get(name);
		if (cf != null) {
			return cf;
		}
		if (this.cache.containsKey(name)) {
			return null;
		}
		// The placeholder is stored before any reading, so a missing zip or entry, a null parse or
		// an IOException from readClass all make later calls for this name return null.
		this.cache.put(name, null);
		ZipFile zip = openZip();
		if (zip == null) {
			return null;
		}
		ZipEntry ze = zip.getEntry(name);
		if (ze == null) {
			return null;
		}
		InputStream in = zip.getInputStream(ze);
		if (in == null) {
			return null;
		}
		try {
			ClassFileReader cfReader = new ClassFileReader();
			ClassFile classFile = cfReader.readClass(in);
			if (classFile == null) {
				return null;
			}
			this.cache.put(name, classFile);
			return classFile;
		} finally {
			// The entry stream is closed even when parsing throws.
			in.close();
		}
	}

	private ZipFile openZip() {
		// These file checks run on every call, before the cached handle is returned, so they still
		// apply after the zip is open.
		if (!this.file.exists()) {
			return null;
		}
		if (!this.file.isFile()) {
			return null;
		}
		if (!this.file.canRead()) {
			return null;
		}
		if (this.failed) {
			return null;
		}
		if (this.zipFile != null) {
			return this.zipFile;
		}
		try {
			this.zipFile = new ZipFile(this.file);
			return this.zipFile;
		} catch (IOException e) {
			e.printStackTrace();
			// The flag is never cleared, not even by close, so this source stays unusable.
			this.failed = true;
		}
		return null;
	}

	public final void close() {
		try {
			if (this.zipFile == null) {
				return;
			}
			this.zipFile.close();
			// Clearing the field lets the next openZip call reopen the archive.
			this.zipFile = null;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public final Enumeration entries() {
		ZipFile zf = openZip();
		if (zf == null) {
			// Callers get null instead of an empty enumeration when the zip cannot be opened.
			return null;
		}
		return zf.entries();
	}

	public final ZipEntry getEntry(String entryName) {
		ZipFile zf = openZip();
		if (zf == null) {
			return null;
		}
		return zf.getEntry(entryName);
	}

	public final boolean hasEntry(String entryName) {
		ZipEntry ze = getEntry(entryName);
		if (ze != null) {
			return true;
		}
		return false;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public final String toString() {
		return this.file.toString();
	}
}
