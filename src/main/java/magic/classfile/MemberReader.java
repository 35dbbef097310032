/*
 * Reads the class-info block that follows the constant pool: access flags, this class, the
 * superclass and the interface list. Each class index is resolved to a dotted name through the
 * pool.
 */
package magic.classfile;

import java.io.DataInput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class MemberReader
{
  private AccessFlags flags = new AccessFlags();

  public final ClassInfo readClassInfo(DataInput input, ConstantPool constantPool) throws IOException
  {
    int accessFlags = input.readUnsignedShort();
    // Interfaces count as abstract: e.g. flags 0x0601 set all three booleans, while 0x0021 gives
    // only public.
    boolean isAbstract = ((accessFlags & 0x400) != 0) || AccessFlags.isInterface(accessFlags);

    boolean isInterface = AccessFlags.isInterface(accessFlags);
    boolean isPublic = (accessFlags & 0x1) != 0;

    String thisClassName = constantPool.getClassName(input.readUnsignedShort());
    String superClassName = constantPool.getClassName(input.readUnsignedShort());

    int interfaceCount = input.readUnsignedShort();
    List interfaces = new ArrayList(interfaceCount);
    for (int i = 0; i < interfaceCount; i++) {
      interfaces.add(constantPool.getClassName(input.readUnsignedShort()));
    }

    return new ClassInfo(thisClassName, 
      superClassName, 
      interfaces, 
      isAbstract, 
      isInterface, 
      isPublic);
  }
}
