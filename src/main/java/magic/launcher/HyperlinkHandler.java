/*
 * Listens for hyperlink events and passes the link's URL to LauncherUtils.openUrl when the link is
 * clicked.
 */
package magic.launcher;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * Opens the URL of an activated hyperlink.
 */

final class HyperlinkHandler implements HyperlinkListener {
    public final void hyperlinkUpdate(final HyperlinkEvent event) {
        // Entered and exited events also reach this listener; only ACTIVATED opens anything.
        if (event.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
            try {
                LauncherUtils.openUrl(event.getURL().toString());
            }
            catch (final Exception e) {
                // A failed open is only printed, so no exception escapes back to the code that
                // fired the event.
                e.printStackTrace();
            }
        }
    }

    HyperlinkHandler(final MagicLauncher frame) {
    }

    private MagicLauncher launcher;
}
