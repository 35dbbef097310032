package magic.launcher.feed;

/**
 * Represents the image of an RSS-XML feed or item.
 * 
 */
public final class FeedImage {

  private String title = null;
  private String url = null;
  private String link = null;
  
  public final void setTitle(String title) {
    this.title = title;
  }
  
  
  public final String getUrl() {
    return url;
  }
  
  public final void setUrl(String url) {
    this.url = url;
  }
  
  
  public final void setLink(String link) {
    this.link = link;
  }
  
  
  /**
   * The image title is what RSS gives as the image's alternate text.
   */
  public final String getAlt() {
    return title;
  }
    
}
