/*
 * Holds one parsed class as the reader assembles it: header, class info, fields, methods and
 * constant pool. Name and flag queries are passed on to the class info. Member lists come back as
 * fresh copies. Dependencies are the supertypes that lie outside this class's package.
 */
package magic.classfile;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class ClassFile
{
  private ClassHeader header;
  private ClassInfo info;
  private Collection fields;
  private Collection methods;
  private ConstantPool constantPool;
  private long stamp = 0L;

  public ClassFile(ClassHeader header, ClassInfo info, Collection fields, Collection methods, ConstantPool constantPool)
  {
    this.header = header;
    this.info = info;
    this.fields = fields;
    this.methods = methods;
    this.constantPool = constantPool;
  }

  private boolean hasValidMagic() {
    // readInt yields a signed int, and the literal 0xCAFEBABE is also a negative int, so the bits
    // compare exactly.
    return (0xCAFEBABE == this.header.getMagic().intValue());
  }

  private String getVersionString() {
    // Major comes first, then minor, so major 52 and minor 0 give "52.0".
    return this.header.getMajorVersion() + "." + this.header.getMinorVersion();
  }

  public final String getSimpleName() {
    return this.info.getSimpleName();
  }

  public final String getName() {
    return this.info.getName();
  }

  public final String getSuperName() {
    return this.info.getSuperName();
  }

  private String getPackageName() {
    return this.info.getPackageName();
  }

  private boolean isAbstract() {
    return this.info.isAbstract();
  }

  private boolean isInterface() {
    return this.info.isInterface();
  }

  private boolean isPublic() {
    return this.info.isPublic();
  }

  public final List getFields()
  {
    // Copies into a new list so callers can change the result without touching the stored
    // collection; getMethods does the same.
    List list = new ArrayList();
    for (ClassMember field : (Collection<ClassMember>) this.fields) {
      list.add(field);
    }
    return list;
  }

  public final List getMethods()
  {
    List list = new ArrayList();

    for (ClassMember method : (Collection<ClassMember>) this.methods) {
      list.add(method);
    }
    return list;
  }

  private List getDependencies()
  {
    List list = new ArrayList();

    List alllist = new ArrayList();
    // Super and interface names are collected first and then filtered by package; e.g. a.B
    // extending a.C and implementing java.io.Serializable yields only java.io.Serializable.
    alllist.add(this.info.getSuperName());
    alllist.addAll(this.info.getInterfaces());

    for (Iterator iterator = alllist.iterator(); iterator.hasNext(); ) { 
    	Object fullClassName = iterator.next();
      String packageName = packageOf((String)fullClassName);
      if (!packageName.equals(this.info.getPackageName())) {
        list.add(fullClassName);
      }
    }

    return list;
  }

  private static String packageOf(String fullClassName)
  {
    // Returns the text before the last dot, or an empty string for a name with no dot.
    int indexOfDot = fullClassName.lastIndexOf(".");
    if (indexOfDot < 0) {
      return "";
    }
    return fullClassName.substring(0, indexOfDot);
  }

  public final ConstantPool getConstantPool()
  {
    return this.constantPool;
  }

  private long getStamp() {
    return this.stamp;
  }

  private void setStamp(long stamp)
  {
    this.stamp = stamp;
  }
}
