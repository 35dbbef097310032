/*
 * Parses a class file from a stream by reading its sections strictly in file order: header,
 * constant pool, class info, then fields and methods. Each reader consumes exactly its own part,
 * so the next one starts at the right byte. The parts are then bundled into a ClassFile.
 */
package magic.classfile;

import java.io.DataInput;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;

public final class ClassFileReader
{
  private HeaderReader headerReader = new HeaderReader();
  
  private ConstantPoolReader constantPoolReader = new ConstantPoolReader();
  private MemberReader memberReader = new MemberReader();
  private MemberListReader memberListReader = new MemberListReader();
  private AttributeReader attributeReader = new AttributeReader();
  private AccessFlags flags = new AccessFlags();

  private ExtraReader extraReader = new ExtraReader();
  
  private ClassFile readFile(File file) throws IOException {
    FileInputStream in = new FileInputStream(file);
    // The stream is closed in finally, so it is released even when parsing throws.
    try {
      return readClass(in);
    } finally {
      in.close();
    }
  }
  
  public final ClassFile readClass(InputStream is) throws IOException
  {
    DataInputStream dataIn = new DataInputStream(is);

    ClassHeader header = this.headerReader.readHeader(dataIn);
    // The header is passed along with the stream because the pool count was already read as part
    // of the header.
    ConstantPool constantPool = this.constantPoolReader.readConstantPool(dataIn, header);
    ClassInfo info = this.memberReader.readClassInfo(dataIn, constantPool);

    Collection fields = MemberListReader.readMembers(dataIn, this.flags, this.attributeReader, constantPool);

    // Same call as for fields, since methods follow fields in the file with an identical layout.
    Collection methods = MemberListReader.readMembers(dataIn, this.flags, this.attributeReader, constantPool);

    return new ClassFile(header, info, fields, methods, constantPool);
  }

  private static DataInput openDataInput(File file) throws FileNotFoundException {
    FileInputStream input = new FileInputStream(file);
    return new DataInputStream(input);
  }
}
