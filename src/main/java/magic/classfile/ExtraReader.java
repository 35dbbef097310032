package magic.classfile;

/**
 * Stands where the class attributes after the methods would be read; ClassFileReader reads
 * nothing there.
 */
public final class ExtraReader
{
}
