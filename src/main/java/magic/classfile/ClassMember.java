/*
 * Holds one class member as access flags, descriptor and name; isMethod tells a method from a
 * field by the leading parenthesis of its descriptor, and isPublic passes the flags to
 * AccessFlags.
 */
package magic.classfile;

public final class ClassMember
{
  private int accessFlags;
  private String descriptor;
  private String name;

  /**
   * The descriptor comes before the name.
   */
  public ClassMember(int accessFlags, String descriptor, String name)
  {
    this.accessFlags = accessFlags;
    this.descriptor = descriptor;
    this.name = name;
  }

  public final boolean isPublic() {
    return AccessFlags.isPublic(this.accessFlags);
  }

  public final String getName() {
    return this.name;
  }

  public final String getDescriptor() {
    return this.descriptor;
  }

  /**
   * A method's descriptor starts with its parameter list, "(".
   */
  public final boolean isMethod() {
    return this.descriptor.startsWith("(");
  }

  public final String toString() {
    // Name, one space, then descriptor, e.g. "main ([Ljava/lang/String;)V".
    return this.name + " " + this.descriptor;
  }
}
