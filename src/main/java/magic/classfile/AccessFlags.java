/*
 * Tests class-file access-flag bits: 0x1 is public, 0x200 is interface and 0x400 is abstract, and
 * an interface also counts as abstract.
 */
package magic.classfile;

public final class AccessFlags {
	public final boolean isAbstractOrInterface(int accessFlags)
	{
		return ((accessFlags & 0x400) != 0) || isInterface(accessFlags);
	}

	public static boolean isInterface(int accessFlags)
	{
		return ((accessFlags & 0x200) != 0);
	}
	
	public static boolean isPublic(int accessFlags)
	{
		return ((accessFlags & 0x1) != 0);
	}
}
