/*
 * Holds one parsed feed: its title, description, link, date, image and entries. FeedHandler fills
 * it through the setters as SAX events arrive, and appends each finished entry with addItem, so
 * entries keep document order.
 */
package magic.launcher.feed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Represents a Really Simple Syndication or Atom feed.
 * 
 */
public final class Feed {

  private String title = null;
  private String description = null;
  private String link = null;
  private String pubDate = null;
  private FeedImage image = null;
  /**
   * Starts as an empty array, not null, so getItems on a feed without entries returns zero length.
   */
  private FeedItem[] items = new FeedItem[0];
  
  public final String getTitle() {
    return title;
  }
  
  public final void setTitle(String title) {
    this.title = title;
  }
  
  
  private String getDescription() {
    return description;
  }
  
  public final void setDescription(String description) {
    this.description = description;
  }
  
  
  public final String getLink() {
    return link;
  }
  
  public final void setLink(String link) {
    this.link = link;
  }
  
  
  private String getPubDate() {
    return pubDate;
  }
  
  public final void setPubDate(String pubDate) {
    this.pubDate = pubDate;
  }
  
  
  public final FeedItem[] getItems() {
    return items;
  }
  
  private void setItems(FeedItem[] items) {
    this.items = items;
  }
  
  
  private FeedImage getImage() {
    return image;
  }
  
  public final void setImage(FeedImage image) {
    this.image = image;
  }
  
  
  /**
   * Adds a FeedItem object to the array of feed items
   */
  public final void addItem(FeedItem item) {
    // Each call copies all current items into a list, appends one, and swaps in a new array one
    // longer, so n additions copy about n squared over two references.
    List feedItems = new ArrayList(Arrays.asList(items));
    feedItems.add(item);
    items = new FeedItem[feedItems.size()];
    items = (FeedItem[])feedItems.toArray(items);
  }
  
}
