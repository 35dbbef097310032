/*
 * Reads a field or method table: a u2 count followed by that many entries, each with access flags,
 * a name index, a descriptor index and attributes. Each entry becomes a ClassMember.
 */
package magic.classfile;

import java.io.DataInput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class MemberListReader
{
  public static Collection readMembers(DataInput input, 
    AccessFlags flags, 
    AttributeReader attributeReader, 
    ConstantPool constantPool)
    throws IOException
  {
    int memberCount = input.readUnsignedShort();
    List members = new ArrayList(memberCount);
    for (int i = 0; i < memberCount; i++) {
      int accessFlags = input.readUnsignedShort();

      ConstantPoolEntry nameInfo = constantPool.getEntry(input.readUnsignedShort());
      // The name and descriptor indexes are resolved straight to their UTF-8 text, and a bad index
      // throws from getEntry.
      String name = nameInfo.getValue();

      ConstantPoolEntry descriptorInfo = constantPool.getEntry(input.readUnsignedShort());
      String descriptor = descriptorInfo.getValue();

      // the member's attributes are read and skipped
      attributeReader.readAttributes(input, constantPool);

      // The constructor takes the descriptor before the name.
      members.add(new ClassMember(accessFlags, descriptor, name));
    }
    return members;
  }
}
