/*
 * Lists four named platforms plus an UNKNOWN constant.
 */
package magic.launcher;

public enum OperatingSystem {
	LINUX,
	SOLARIS,
	WINDOWS,
	MACOS,
	UNKNOWN;
}
