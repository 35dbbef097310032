/*
 * Drives the launcher window through its Swing components against a local HTTP server that
 * StandIns starts once for the class and wires in through the HTTP proxy and "magic.loginUrl"
 * system properties. Each test starts the launcher, works its components on the event thread
 * through onEdt, and waits for text or visible components with waitFor. Results come from labels,
 * tabs and dialogs, or from StandIns.opened, which reads the lines of the file named by the
 * XDG_OPEN_LOG environment variable. After each test closeWindows points the properties back at
 * the shared server, because some tests redirect them, and then disposes all windows.
 */
package magic.launcher;

import static magic.launcher.Gui.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import com.sun.net.httpserver.HttpServer;

/**
 * The launcher window as MagicLauncher.main starts it, on the stand-in server (jobs 1, 3, 5, 6, 7, 11).
 */
@Timeout(value = 90, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class MagicLauncherWindowTest {

    /**
     * Shared by every test and stopped in stopServer, which also clears the properties that use()
     * set.
     */
    private static HttpServer server;

    private MagicLauncher window;

    @BeforeAll
    static void startServer() throws Exception {
        // StandIns.start passes "version.txt" as the answer for version checks, so the launcher
        // reports no newer version here.
        server = StandIns.start("version.txt");
        StandIns.use(server);
    }

    @AfterAll
    static void stopServer() {
        StandIns.stop(server);
    }

    @AfterEach
    void closeWindows() throws Exception {
        // The unreachable-server test overwrites "magic.loginUrl" and the newer-version test
        // points the proxy at a second server, so the shared server is re-applied before the next
        // test runs.
        StandIns.use(server);
        disposeWindows();
    }

    @Test
    void startShowsThemedWindowWithTabsAndLogsEnvironment() throws Exception {
        window = startLauncher();
        JTabbedPane tabs = find(window, JTabbedPane.class, "TabbedPane");
        // Eight tabs are expected, so the tooltip at index 7 belongs to the last tab.
        assertEquals(8, onEdt(tabs::getTabCount));
        assertEquals("Minecraft News", onEdt(() -> tabs.getToolTipTextAt(0)));
        assertEquals("Minecraft Wiki", onEdt(() -> tabs.getToolTipTextAt(7)));
        assertEquals("Magic Launcher " + LauncherUtils.getVersion(), text(find(window, JLabel.class, "LabelMagicLauncher")));
        assertEquals("Default", onEdt(() -> window.getConfigBox().getSelectedItem()));
        // The log dialog's text area receives the environment at startup, so one "os.name: " entry
        // is enough to show that logging ran.
        assertTrue(text(LauncherUtils.getLogDialog().getTextArea()).contains("os.name: "));
    }

    @Test
    void badLoginOffersTryAgainAndDetails() throws Exception {
        window = startLauncher();
        login("Player", "wrong");
        // Both conditions must hold in the same check, so the failure text and the Play Offline
        // button are showing at the same time.
        waitFor(() -> "Invalid username or password".equals(text(find(window, JLabel.class, "LabelLoginFailed")))
                && showing(window.getPlayOfflineButton()));
        click(window.getDetailsButton());
        waitFor(() -> LauncherUtils.getLogDialog().isShowing());
        click(window.getTryAgainButton());
        waitFor(() -> window.getUsernameField().isShowing());
    }

    @Test
    void unreachableServerShowsErrorDialogThenConnectionError() throws Exception {
        window = startLauncher();
        // Port 0 asks the OS for a free port; once try-with-resources closes the socket, the login
        // URL names a port on which nothing is listening.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("magic.loginUrl", "http://127.0.0.1:" + closed.getLocalPort() + "/login");
        }
        login("Player", "secret");
        // A connection failure first shows an ExceptionDialog, and the login label reads "Error
        // connecting to server" only after its OK is pressed.
        ExceptionDialog error = waitForWindow(ExceptionDialog.class);
        click(find(error, AbstractButton.class, "ButtonOK"));
        waitFor(() -> "Error connecting to server".equals(text(find(window, JLabel.class, "LabelLoginFailed")))
                && showing(window.getPlayOfflineButton()));
    }

    @Test
    void emptyPasswordAsksForBoth() throws Exception {
        window = startLauncher();
        // The empty password stops the login before any request, so the message comes from the
        // launcher itself.
        login("Player", "");
        MessageDialog message = waitForWindow(MessageDialog.class);
        assertEquals("Please enter username and password", text(find(message, JTextArea.class, "LabelMessage")));
        click(find(message, AbstractButton.class, "ButtonOK"));
        waitFor(() -> !message.isShowing() && window.getUsernameField().isShowing());
    }

    @Test
    void newsTabsShowFeedsErrorsAndOpenLinks() throws Exception {
        window = startLauncher();
        JTabbedPane tabs = find(window, JTabbedPane.class, "TabbedPane");
        page(tabs, 0, "Stand-in news page");
        // Tab 1 holds the RSS feed: both posts must appear, with the first post's title and body,
        // and the text must not contain "cut".
        String rss = page(tabs, 1, "Second RSS post");
        assertTrue(rss.contains("First RSS post") && rss.contains("The text of the first post."), rss);
        assertFalse(rss.contains("cut"), rss);
        page(tabs, 2, "Second Atom entry");
        // Tab 6 expects the page's load error text instead of content.
        page(tabs, 6, "Error loading page");

        // Selecting and validating tab 1 lays out its pane, so modelToView2D below returns real
        // coordinates for the link text.
        onEdt(() -> {
            tabs.setSelectedIndex(1);
            tabs.validate();
            return null;
        });
        JTextPane pane = (JTextPane) onEdt(() -> ((JScrollPane) tabs.getComponentAt(1)).getViewport().getView());
        onEdt(() -> {
            String text = pane.getDocument().getText(0, pane.getDocument().getLength());
            // Offset 2 into the title places the click inside the link text rather than on its
            // edge; with the title starting at offset 40, the position measured is 42.
            Rectangle at = pane.modelToView2D(text.indexOf("First RSS post") + 2).getBounds();
            // A single left click is sent at one pixel right of that character and at half its
            // height, on the event thread as Swing expects.
            pane.dispatchEvent(new MouseEvent(pane, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
                    at.x + 1, at.y + at.height / 2, 1, false, MouseEvent.BUTTON1));
            return null;
        });
        waitForOpened("http://news.example/rss/first-post");
    }

    @Test
    void newerVersionPromptsAndYesOpensDownload() throws Exception {
        // A second server answers with version-newer.txt; the finally block stops it, and
        // closeWindows later points the properties back at the class server.
        HttpServer newer = StandIns.start("version-newer.txt");
        try {
            StandIns.use(newer);
            window = startLauncher();
            MessageDialog prompt = waitForWindow(MessageDialog.class);
            assertTrue(text(find(prompt, JTextArea.class, "LabelMessage")).contains("available: 99.0"));
            click(find(prompt, AbstractButton.class, "ButtonYes"));
            waitForOpened("http://launcher.example/download/launcher-99.0.jar");
        } finally {
            newer.stop(0);
        }
    }

    @Test
    void needAccountOpensRegisterPage() throws Exception {
        window = startLauncher();
        // The label is clicked at (5, 5), inside its bounds, and the result is read from what
        // StandIns.opened recorded.
        JLabel account = window.getAccountLabel();
        onEdt(() -> {
            account.dispatchEvent(new MouseEvent(account, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
                    5, 5, 1, false, MouseEvent.BUTTON1));
            return null;
        });
        waitForOpened("http://www.minecraft.net/register");
    }

    // ---- helpers

    private void login(String user, String password) throws Exception {
        // Both fields are filled on the event thread before the Login button is pressed.
        onEdt(() -> {
            window.getUsernameField().setText(user);
            window.getPasswordField().setText(password);
            return null;
        });
        click(window.getLoginButton());
    }

    /** Waits until the tab shows the expected text, and returns its whole text. */
    private static String page(JTabbedPane tabs, int index, String expected) throws Exception {
        // The lambda cannot assign a local variable, so the AtomicReference carries out the text
        // of the last check, which is the one in which the expected text was found.
        AtomicReference<String> text = new AtomicReference<>();
        waitFor(() -> {
            // Every tab is taken to be a JScrollPane whose view is a text component; any other
            // component makes the casts throw.
            Component view = ((JScrollPane) tabs.getComponentAt(index)).getViewport().getView();
            JTextComponent pane = (JTextComponent) view;
            String t = pane.getDocument().getText(0, pane.getDocument().getLength());
            text.set(t);
            return t.contains(expected);
        });
        return text.get();
    }

    private static void waitForOpened(String url) throws Exception {
        // Matches a whole line of the opener log, so the URL must be exactly as the launcher
        // passed it.
        waitFor(() -> StandIns.opened().contains(url));
    }

    private static boolean showing(Component c) {
        return c.isShowing();
    }
}
