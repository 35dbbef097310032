package magic.launcher.feed;

import magic.launcher.LauncherUtils;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * A content handler for SAX2
 * 
 */
public final class FeedHandler extends DefaultHandler {
	
	/**
	 * State for a single parse. feed is created in startDocument, and item and image are non-null
	 * only while their element is open.
	 */
	private Feed feed = null;
	private FeedItem item = null;
	private FeedImage image = null;
	private StringBuffer text = null;
	
	/**
	 * Start of the document
	 */
	@Override
	public final void startDocument() {
    // Just create a new feed object
		feed = new Feed();
	}
	
	/**
	 * End of the document
	 */
	@Override
	public final void endDocument() {
	}
	
	/**
	 * Parse character data
	 */
	@Override
	public final void characters(char[] data, int start, int length) {
    // SAX makes no guarantees that element content will be contiguous,
    // so we append all characters until we reach the next start or
    // end of element.
		text.append(data, start, length);
	}
	
	/**
	 * Start of an element
	 */
	@Override
	public final void startElement(String uri, String localName, String qName, Attributes atts) {
		// Reset the string buffer
		text = new StringBuffer();
    
    // Now check if we have an item or entry, and create it.  We deal with
    // entry here as well so that we can link it to the URL properly.
		if (qName.equals("item") || qName.equals("entry")) {
			// A new item or entry replaces any item still open, and that earlier item is never
			// added to the feed.
			item = new FeedItem();
		}
    
    // Now check if we are parsing an image, and re-initialize
		if (qName.equals("image")) {
			// A nested image element restarts image parsing with a fresh object.
			image = new FeedImage();
		}
    
    // Atom entries give their URL in the href attribute of a text/html
    // link element.
		// Only links inside an item whose type attribute equals "text/html" count here. The href
		// is taken from the attribute, because Atom link elements carry no text content.
		if (item != null && qName.equals("link") && LauncherUtils.objectsEqual(
        atts.getValue("type"), "text/html")) {
			item.setLink(atts.getValue("href"));
		}
	}
	
	/**
	 * End of an element
	 */
	@Override
	public final void endElement(String uri, String localName, String qName) { 
    // We have reached the end of this element.  Set its text on the image,
    // item or feed currently being parsed.
    // text is reset at every start tag. For an element with children it holds the last child's
    // text plus any text after it, so only leaf values are meaningful.
    String value = text.toString();
    
    // Handle a closing image
		if (qName.equals("image")) {
      // Add the image to the item or feed
      if (item != null) {
        // An image closed inside an item belongs to that item, otherwise to the feed.
        item.setImage(image);
      } else {
        feed.setImage(image);
      }
      
      // Stop further image parsing
			image = null;
    }
    else
      
    // Handle a closing item/entry
    if (qName.equals("item") || qName.equals("entry")) {
      // Save the item described by the closing element
      feed.addItem(item);
      
      // Stop further item parsing
      item = null;
    }
    else
    
    // Handle a closing image sub element
    if (image != null) {
      // Process this image sub element
      applyImageField(qName, value);
    }
    else
    
    // Handle a closing item sub element
    if (item != null) {
      // Process this item sub element
      applyItemField(qName, value);
    }
    else {
      // Process this feed sub element
      applyFeedField(qName, value);
    }
	}
  
  
  /**
   * Applies the data for an item sub element to the FeedItem object
   */
  private void applyItemField(String name, String value) {
    // Title and description from later elements of the same name overwrite earlier ones.
    if  (name.equals("title")) {
      item.setTitle(value);
    }
    if  (name.equals("description")) {
      item.setDescription(value);
    }
    // Empty link text is ignored, so an empty Atom link element does not erase the href stored in
    // startElement.
    if (name.equals("link") && value != null && value.length() > 0) {
      item.setLink(value);
    }
    // Accepts both the RSS pubDate and the Atom published element.
    if (name.equals("pubDate") || name.equals("published")) {
      item.setPubDate(value);
    }
  }
  
  
  /**
   * Applies the data for an image sub element to the FeedImage object
   */
  private void applyImageField(String name, String value) {
    if (name.equals("title")) {
      image.setTitle(value);
    }
    if (name.equals("url")) {
      image.setUrl(value);
    }
    if (name.equals("link")) {
      image.setLink(value);
    }
  }
  
  
  /**
   * Applies the data for a feed element to the Feed object
   */
  private void applyFeedField(String name, String value) {
    // Any element name not listed, including the rss and channel wrappers, is ignored.
    if (name.equals("title")) {
      feed.setTitle(value);
    }
    if (name.equals("description")) {
      feed.setDescription(value);
    }
    if (name.equals("link")) {
      feed.setLink(value);
    }
    if (name.equals("pubDate")) {
      feed.setPubDate(value);
    }      
  }
  
  
  /**
   * Returns the parsed feed
   * @return  A Feed object representing the parsed RSS-XML
   */
  public final Feed getFeed() {
    // Null until startDocument has run.
    return feed;
  }
    
}
