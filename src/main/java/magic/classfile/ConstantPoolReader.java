package magic.classfile;

import java.io.DataInputStream;
import java.io.IOException;

public final class ConstantPoolReader
{
  /**
   * Reads entries 1 to count - 1 into an array indexed by pool index. Slot 0 stays null, and so
   * does the slot after each long or double, which take two.
   */
  public final ConstantPool readConstantPool(DataInputStream input, ClassHeader header) throws IOException
  {
    int count = header.getConstantPoolCount();
    ConstantPoolEntry[] entries = new ConstantPoolEntry[count];
    for (int i = 1; i < count; i++) {
      int tag = input.readUnsignedByte();
      String value = null;
      int nameIndex = 0;
      switch (tag) {
        case 1: // Utf8
          value = input.readUTF();
          break;
        case 7: // Class
          nameIndex = input.readUnsignedShort();
          break;
        case 3: // Integer
        case 4: // Float
          input.readInt();
          break;
        case 5: // Long
        case 6: // Double
          input.readLong();
          break;
        case 8: // String
        case 16: // MethodType
        case 19: // Module
        case 20: // Package
          input.readUnsignedShort();
          break;
        case 9: // Fieldref
        case 10: // Methodref
        case 11: // InterfaceMethodref
        case 12: // NameAndType
        case 17: // Dynamic
        case 18: // InvokeDynamic
          input.readInt();
          break;
        case 15: // MethodHandle
          input.readUnsignedByte();
          input.readUnsignedShort();
          break;
        default:
          throw new IOException("Unknown constant pool tag " + tag + " at index " + i);
      }
      entries[i] = new ConstantPoolEntry(tag, value, nameIndex);
      if ((tag == 5) || (tag == 6)) {
        i++;
      }
    }
    return new ConstantPool(entries);
  }
}
