package magic.classfile;

public final class ClassHeader
{
  private int magic;
  private int majorVersion;
  private int minorVersion;
  private int constantPoolCount;

  /**
   * Major comes before minor here, the reverse of their stream order; the pool count is the
   * stored one, the number of entries plus one.
   */
  public ClassHeader(int magic, int majorVersion, int minorVersion, int constantPoolCount)
  {
    this.magic = magic;
    this.majorVersion = majorVersion;
    this.minorVersion = minorVersion;
    this.constantPoolCount = constantPoolCount;
  }

  public final Integer getMagic() {
    return Integer.valueOf(this.magic);
  }

  public final int getMajorVersion() {
    return this.majorVersion;
  }

  public final int getMinorVersion() {
    return this.minorVersion;
  }

  public final int getConstantPoolCount() {
    return this.constantPoolCount;
  }
}
