package magic.classfile;

public final class AccessFlags {
	public final boolean isAbstractOrInterface(int accessFlags0)
	{
		// An interface counts as abstract even when bit 0x400 is clear.
		return ((accessFlags0 & 0x400) != 0) || isInterface(accessFlags0);
	}

	public static boolean isInterface(int accessFlags0)
	{
		return ((accessFlags0 & 0x200) != 0);
	}
	
	public static boolean isPublic(int accessFlags)
	{
		return ((accessFlags & 0x1) != 0);
	}
}
