/*
 * Loads a URL into a text pane on a background thread, then puts the pane into a scroll pane on
 * the Swing event thread. For http or https URLs it either lets the pane fetch the page itself or,
 * in feed mode, parses the URL as an XML feed with FeedHandler and renders the result as HTML
 * through buildPageHtml, formatAge, stripScComments and buildImageTag. After loading it waits
 * until the pane reports a positive preferred size, paints it and queues a ViewportUpdater, which
 * reads the scrollPane and textPane fields. On failure it puts an error line in the pane, logs it
 * and still queues the viewport update.
 */
package magic.launcher;

import java.awt.Dimension;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import magic.launcher.feed.Feed;
import magic.launcher.feed.FeedHandler;
import magic.launcher.feed.FeedImage;
import magic.launcher.feed.FeedItem;

public final class PageLoadThread extends Thread
{

    /**
     * Package-private so that ViewportUpdater can read it on the event thread.
     */
    JScrollPane scrollPane = null;

    /**
     * Package-private for the same reason; it is filled here and then shown through the scroll
     * pane.
     */
    JTextPane textPane = null;

    private String pageUrl = null;

    private boolean feedMode = false;

    private String filter = null;

    /**
     * RFC 822 style date such as "Mon, 05 Mar 2012 14:30:00 +0000"; the English locale lets day
     * and month names parse whatever the default locale is.
     */
    private String rfc822Pattern = "EEE, dd MMM yyyy HH:mm:ss Z";

    private SimpleDateFormat rfc822Format = new SimpleDateFormat(rfc822Pattern, Locale.ENGLISH);

    /**
     * ISO form whose trailing Z is matched only as a literal character and carries no zone.
     */
    private String isoPattern = "yyyy-MM-dd'T'HH:mm:ss'Z'";

    private SimpleDateFormat isoFormat = new SimpleDateFormat(isoPattern, Locale.ENGLISH);

    public PageLoadThread(JScrollPane scrollPane, JTextPane textPane, String pageUrl, boolean feedMode, String filter)
    {
        super("UrlThread");
        this.scrollPane = scrollPane;
        this.textPane = textPane;
        this.pageUrl = pageUrl;
        this.feedMode = feedMode;
        this.filter = filter;
        // Because the Z is literal, the zone has to be set here; otherwise ISO times would be read
        // in the default zone.
        isoFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    @Override
    public final void run()
    {
        try
        {
            // Any other string is not fetched but shown as the pane's text as it stands.
            if(pageUrl.startsWith("http:") || pageUrl.startsWith("https:"))
                if(feedMode)
                {
                    SAXParserFactory factory = SAXParserFactory.newInstance();
                    // Feeds come from remote hosts; external entities stay unresolved
                    factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                    SAXParser parser = factory.newSAXParser();
                    FeedHandler handler = new FeedHandler();
                    parser.parse(pageUrl, handler);
                    Feed feed = handler.getFeed();
                    // The constructor's filter argument replaces the parsed feed title, so the
                    // heading shows that text.
                    feed.setTitle(filter);
                    String html = buildPageHtml(feed);
                    textPane.setContentType("text/html");
                    textPane.setText(html);
                } else
                {
                    textPane.setPage(pageUrl);
                }
            else
                textPane.setText(pageUrl);
            // Waiting until display will set preferred size
            Dimension d;
            // Polls once a second and stops only when width and height are both positive; an
            // InterruptedException from sleep falls into the catch below.
            for(d = textPane.getPreferredSize(); d.width <= 0 || d.height <= 0; d = textPane.getPreferredSize())
                sleep(1000);

            // Paint the text pane at its preferred size
            textPane.paintImmediately(0, 0, d.width, d.height);
            // Update scroll pane viewport by default view
            SwingUtilities.invokeLater(new ViewportUpdater(this));

        }
        catch(Exception e)
        {
            // Shows the exception class and message in the pane in place of the page.
            textPane.setText("<html><font color=AAAAFF>Error loading page: " + e.getClass().getName() + ": " + e.getMessage() + "</font></html>");
            LauncherUtils.log("Error loading: " + pageUrl + ": " + e.getMessage());
            // Still queued so that the error text becomes visible in the scroll pane.
            SwingUtilities.invokeLater(new ViewportUpdater(this));
        }
    }

    /**
     * Builds a whole HTML page: a fixed style block, then an h1 with the title (a link when the
     * feed has one), then for each item the same markup that buildItemHtml produces. A null title
     * gives an empty heading, and a null item array gives a page with no items.
     */
    private String buildPageHtml(Feed feed)
    {
        StringBuffer container = new StringBuffer();
        container.append("<html>");
        container.append("<head>");
        container.append("<style type=\"text/css\">");
        container.append("body {font-family: sans-serif; color: #e0d0d0; padding-left: 16px; background-image:url('http://www.minecraft.net/images/bg_main.png')}");
        container.append("a {color: #babaff; text-decoration: none;}");
        container.append("</style>");
        container.append("</head>");
        container.append("<body>");
        container.append("<h1>");
        String feedTitle = feed.getTitle();
        if(feedTitle != null)
        {
            String feedLink = feed.getLink();
            if(feedLink != null)
                container.append("<a href=" + feedLink + ">");
            container.append(feed.getTitle());
            if(feedLink != null)
                container.append("</a>");
        }
        container.append("</h1></br>");
        FeedItem items[] = feed.getItems();
        if(items != null)
        {
            String delim = "<br>";
            // Items appear in array order, each one's markup appended directly after the last.
            for(int i = 0; i < items.length; i++)
            {
                FeedItem item = items[i];
                StringBuffer sb = new StringBuffer();
                if(item.getImage() != null)
                    sb.append(buildImageTag(item.getImage()));
                String itemLink = item.getLink();
                if(itemLink != null)
                    sb.append("<a href=\"" + itemLink + "\">");
                String itemTitle = item.getTitle();
                if(itemTitle != null)
                {
                    sb.append("<span style=\"font-size: 16\">");
                    String pubDate = item.getPubDate();
                    String age = formatAge(pubDate);
                    // For example, title "News" published two hours ago gives "News (2h)<br>"
                    // inside the span.
                    sb.append(itemTitle + " (" + age + ")" + delim);
                    sb.append("</span>");
                }
                if(itemLink != null)
                    sb.append("</a>");
                String itemDescription = item.getDescription();
                // The description is left out when it equals the title, so the same text is not
                // shown twice.
                if(itemDescription != null && !itemDescription.equals(item.getTitle()))
                {
                    itemDescription = stripScComments(itemDescription);
                    sb.append(itemDescription + delim);
                }
                container.append(sb.toString());
            }

        }
        container.append("</body>");
        container.append("</html>");
        return container.toString();
    }

    /**
     * Builds the markup for one item: an optional image, a title with its age wrapped in the item
     * link, then the description.
     */
    private String buildItemHtml(FeedItem item)
    {
        StringBuffer sb = new StringBuffer();
        String delim = "<br>";
        if(item.getImage() != null)
            sb.append(buildImageTag(item.getImage()));
        String itemLink = item.getLink();
        if(itemLink != null)
            sb.append("<a href=\"" + itemLink + "\">");
        String itemTitle = item.getTitle();
        if(itemTitle != null)
        {
            sb.append("<span style=\"font-size: 16\">");
            String pubDate = item.getPubDate();
            String age = formatAge(pubDate);
            sb.append(itemTitle + " (" + age + ")" + delim);
            sb.append("</span>");
        }
        if(itemLink != null)
            sb.append("</a>");
        String itemDescription = item.getDescription();
        if(itemDescription != null && !itemDescription.equals(item.getTitle()))
        {
            itemDescription = stripScComments(itemDescription);
            sb.append(itemDescription + delim);
        }
        return sb.toString();
    }

    /**
     * Turns a publication date into a short age such as "2h". It tries the RFC 822 format first,
     * then the ISO one, and gives "?" if neither parses or if any other exception occurs. Example:
     * a date 7,200,000 ms ago fails the year, day and hour-less checks down to the hour test and
     * gives 7200000 / 3600000 = "2h".
     */
    private String formatAge(String pubDate)
    {
        try
        {
            Date date = parseDate(rfc822Format, pubDate);
            if(date == null)
                date = parseDate(isoFormat, pubDate);
            if(date == null)
                return "?";
            Date now = new Date();
            long dt = now.getTime() - date.getTime();
            // A date in the future is shown as "0s" rather than as a negative age.
            if(dt < 0L)
                return "0s";
            // 31,536,000,000 ms is 365 days; each branch uses integer division, so 90,000 ms gives
            // "1min".
            if(dt >= 31536000000L)
                return dt / 31536000000L + "yr";
            if(dt >= 86400000L)
                return dt / 86400000L + "d";
            if(dt >= 3600000L)
                return dt / 3600000L + "h";
            if(dt >= 60000L)
                return dt / 60000L + "min";
            if(dt >= 1000L)
                return dt / 1000L + "s";
            else
                return dt + "ms";
        }
        catch(Exception e)
        {
        }
        return "?";
    }

    /**
     * Turns a ParseException into null so the caller can try the next format; other exceptions
     * reach formatAge's catch.
     */
    private static Date parseDate(SimpleDateFormat format, String pubDate)
    {
        try
        {
            return format.parse(pubDate);
        }
        catch(ParseException pe)
        {
            return null;
        }
    }

    /**
     * If the text starts with the SC_OFF marker and contains SC_ON, keeps only what follows SC_ON
     * and adds a break. For example "<!-- SC_OFF -->intro<!-- SC_ON -->body" becomes "body<br>".
     * Otherwise the text is returned unchanged.
     */
    private static String stripScComments(String s)
    {
        String OFF = "<!-- SC_OFF -->";
        String ON = "<!-- SC_ON -->";
        if(s.startsWith(OFF))
        {
            int offset = s.indexOf(ON);
            if(offset >= 0)
                s = s.substring(offset + ON.length()) + "<br>";
        }
        return s;
    }

    /**
     * Produces "<img src=URL>" or, when an alt text is present, "<img src=URL alt=ALT>", with both
     * values inserted as given.
     */
    private static String buildImageTag(FeedImage image)
    {
        StringBuffer sb = new StringBuffer();
        sb.append("<img src=" + image.getUrl());
        if(image.getAlt() != null)
            sb.append(" alt=" + image.getAlt());
        sb.append(">");
        return sb.toString();
    }
}
