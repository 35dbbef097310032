/*
 * Holds one feed entry's title, description, link, date and optional image. FeedHandler sets the
 * link either from an href attribute or from a link element's non-empty text.
 */
package magic.launcher.feed;

/**
 * Represents an entry item in an RSS-XML feed.
 * 
 */
public final class FeedItem {

  private String title = null;
  private String description = null;
  private String link = null;
  private String pubDate = null;
  /**
   * Set only when an image element closes inside this entry; otherwise it stays null.
   */
  private FeedImage image = null;
  
  public final String getTitle() {
    return title;
  }
  
  public final void setTitle(String title) {
    this.title = title;
  }
  
  
  public final void setImage(FeedImage image) {
    this.image = image;
  }
  
  
  public final String getDescription() {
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
  
  
  public final FeedImage getImage() {
    return image;
  }
  
  
  public final void setPubDate(String pubDate) {
    this.pubDate = pubDate;
  }
  
  public final String getPubDate() {
    return pubDate;
  }
    
}
