/*
 * Reads the first four class-file fields in order; minor comes before major in the file, but the
 * ClassHeader constructor takes major first.
 */
package magic.classfile;

import java.io.DataInput;
import java.io.IOException;

public final class HeaderReader
{
  public static ClassHeader readHeader(DataInput input) throws IOException {
    int magic = input.readInt();
    int minor = input.readUnsignedShort();
    int major = input.readUnsignedShort();
    int poolCount = input.readUnsignedShort();
    return new ClassHeader(magic, major, minor, poolCount);
  }
}
