package magic.launcher.feed;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

/**
 * Reads and parses an RSS-XML feed from a URL, and converts the data into a
 * Feed object.
 * 
 */
public final class FeedParser {

  
  /**
   * Parser method
   */
  public static Feed parse(String url) throws IOException, ParserConfigurationException, SAXException {
    // Create the SAXParserFactory object
    SAXParserFactory factory = SAXParserFactory.newInstance();
    
    // Do not resolve external entities declared by the feed
    factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
    // SAXParserFactory.setFeature throws ParserConfigurationException or a SAX exception if the
    // parser does not support the feature. Such a failure reaches the caller of parse before any
    // input is read.
    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    
    // Create the SAXParser based on the SAXParserFactory
    SAXParser parser = factory.newSAXParser();
    
    // Create FeedHandler for parsing the XML
    FeedHandler handler = new FeedHandler();
    
    // Parse the XML with parser backed by handler
    parser.parse(url, handler);
    
    // Return the parsed results
    return handler.getFeed();
  }

    
}
