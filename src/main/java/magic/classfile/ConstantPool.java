/*
 * Wraps the constant-pool entries of a parsed class and answers index-checked lookups, class-name
 * resolution and prefix searches over UTF-8 entries. It also carries a separate helper that parses
 * an XML feed with SAX into a Feed.
 */
package magic.classfile;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import magic.launcher.feed.Feed;
import magic.launcher.feed.FeedHandler;

public class ConstantPool
{
  private ConstantPoolEntry[] entries;

  public ConstantPool(ConstantPoolEntry[] entries)
  {
    this.entries = entries;
  }

  /**
   * Any index outside the array throws IllegalStateException with the index in the message,
   * instead of failing on the array access.
   */
  public final ConstantPoolEntry getEntry(int index) {
    if ((index < 0) || (index >= this.entries.length)) {
      throw new IllegalStateException("Illegal constant pool index : " + index);
    }

    return this.entries[index];
  }

  public final String getClassName(int index)
  {
    if ((index < 0) || (index >= this.entries.length)) {
      throw new IllegalStateException("Illegal constant pool index : " + index);
    }

    ConstantPoolEntry entry = getEntry(index);
    // An empty slot gives an empty name instead of failing.
    if (entry == null) { return ""; }

    // A class entry points to a UTF-8 entry holding the slash-separated name, which is then
    // converted to dotted form.
    return toDottedName(getEntry(
      entry.getNameIndex()).getValue());
  }

  private static String toDottedName(String binaryName)
  {
    // For example, "java/lang/String" becomes "java.lang.String".
    return binaryName.replace('/', '.');
  }

  private boolean containsEntry(String utf8Value)
  {
    if (utf8Value == null) { return false; }

    for (int i = 0; i < this.entries.length; i++) {
      ConstantPoolEntry entry = this.entries[i];
      if ((entry == null) || 
        (!entry.isUtf8()) || 
        (!utf8Value.equals(entry.getValue())))
        continue;
      return true;
    }

    return false;
  }

  private ConstantPoolEntry[] getEntries() {
    return this.entries;
  }

  /**
   * Scans the UTF-8 entries and returns true at the first whose value starts with the argument,
   * e.g. the prefix "java/awt" matches "java/awt/Frame"; null entries and null values are skipped.
   */
  public final boolean hasEntryWithPrefix(String utf8Value) {
    if (utf8Value == null) { return false; }

    for (int i = 0; i < this.entries.length; i++) {
      ConstantPoolEntry entry = this.entries[i];
      if ((entry == null) || 
        (!entry.isUtf8())) {
        continue;
      }
      String value = entry.getValue();
      if ((value == null) || (!value.startsWith(utf8Value)))
        continue;
      return true;
    }

    return false;
  }

  public ConstantPool()
  {
  }

  public static Feed parseXml(String xml) throws IOException, ParserConfigurationException, SAXException
  {
    SAXParserFactory factory = SAXParserFactory.newInstance();
    // external entities are not resolved
    factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

    SAXParser parser = factory.newSAXParser();
    FeedHandler handler = new FeedHandler();
    // The text itself is the document; SAXParser.parse(String, handler) would fetch it as a URI.
    parser.parse(new InputSource(new StringReader(xml)), handler);
    // The handler builds the feed during the parse callbacks, so the feed is read only after parse
    // returns.
    return handler.getFeed();
  }
}
