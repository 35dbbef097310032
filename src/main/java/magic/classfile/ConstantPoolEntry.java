package magic.classfile;

public final class ConstantPoolEntry
{
  private static final int TAG_UTF8 = 1;

  private int tag;
  private String value;
  private int nameIndex;

  /**
   * The value is the text of a UTF-8 entry, null for other tags; the name index is that of a
   * class entry, 0 for other tags.
   */
  public ConstantPoolEntry(int tag, String value, int nameIndex)
  {
    this.tag = tag;
    this.value = value;
    this.nameIndex = nameIndex;
  }

  public final String getValue() {
    return this.value;
  }

  public final int getNameIndex() {
    return this.nameIndex;
  }

  public final boolean isUtf8() {
    return this.tag == TAG_UTF8;
  }
}
