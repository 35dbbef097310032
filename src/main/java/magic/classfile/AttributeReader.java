package magic.classfile;

import java.io.DataInput;
import java.io.IOException;

public final class AttributeReader
{
  /**
   * Reads the attribute count, then each attribute's name index and length, and consumes exactly
   * that many bytes.
   */
  public final void readAttributes(DataInput input, ConstantPool constantPool) throws IOException
  {
    int attributeCount = input.readUnsignedShort();
    for (int i = 0; i < attributeCount; i++) {
      input.readUnsignedShort();
      int length = input.readInt();
      input.readFully(new byte[length]);
    }
  }
}
