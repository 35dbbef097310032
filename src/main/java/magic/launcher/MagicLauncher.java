/*
 * Builds and runs the launcher's main window. It has a hidden top bar with minimize and close
 * buttons, a tabbed pane of news and help pages in the center, and a bottom strip whose right side
 * is a CardLayout that switches between the credentials form, a "Logging in..." message and a
 * login-failed panel. Each Swing component is created by its getter on first call and cached in a
 * field, so the getters can run in any order and later calls return the cached instance. Profiles
 * are held in the shared profiles field; they are read from magic/MagicLauncher.cfg under the
 * working directory and written back whenever the user picks a profile. Login runs on a LoginTask
 * thread, and finishLogin turns its outcome into a launch followed by System.exit, or into the
 * failed panel. Events are routed through the static on...Action methods to private wrappers that
 * pass any Throwable to LauncherUtils.handleException.
 */
package magic.launcher;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;

import magic.classfile.LaunchConfigParser;
import magic.launcher.model.GameProfile;
import magic.launcher.model.LauncherSettings;
import magic.launcher.model.Mod;
import magic.launcher.model.ProfileReader;
import magic.launcher.model.ProfileWriter;
import magic.launcher.sml.ConfigFormat;
import magic.launcher.sml.SmlList;

/**
 * Launcher main window.
 *
 */

public class MagicLauncher extends JFrame
{
    // profiles data..
    LauncherSettings profiles = null;

    // false while the combobox is being filled, so that
    // changes of the combo index then are not taken as user selection..
    boolean trackSelection = true;

    private JPanel contentPanel = null;

    /**
     * Background strip for the credentials area; initLauncher gives it a tiled image once the tree
     * exists.
     */
    private TiledPanel bottomPanel = null;

    private JPanel bottomLeftPanel = null;

    private JLabel usernameLabel = null;

    private JLabel passwordLabel = null;

    private JTextField usernameField = null;

    private JPasswordField passwordField = null;

    /**
     * Host of the three login-state cards; its CardLayout keys are the cards' component names,
     * which finishLogin and attemptLogin pass to CardLayout.show.
     */
    private JPanel bottomRightPanel = null;

    /**
     * Fixed 13-pixel spacer between the logo side and the card side of the bottom strip.
     */
    private JPanel bottomCenterPanel = null;

    private JCheckBox rememberCheckBox = null;

    private LauncherButton optionsButton = null;

    private LauncherButton setupButton = null;

    /**
     * Lists one entry per GameProfile in profile order, so its selected index doubles as the
     * active profile index.
     */
    private MappedComboBox configBox = null;

    private JLabel configLabel = null;

    private JLabel accountLabel = null;

    /**
     * One handler instance receives the events of every interactive component. It is created by
     * the field initializer, which runs before the constructor body, so it already exists when the
     * constructor registers it.
     */
    private LauncherButtonListener actionHandler = new LauncherButtonListener(this);

    private JLabel logoLabel = null;

    /**
     * Holds every news tab plus the always-added wiki tab; initLauncher picks one of them at
     * random as the first visible tab.
     */
    private JTabbedPane tabs = null;

    private TiledPanel centerPanel = null;

    /**
     * Created invisible in getTopPanel, together with the minimize and close buttons it contains.
     */
    private TiledPanel topPanel = null;

    private LauncherButton minimizeButton = null;

    private LauncherButton closeButton = null;

    private JPanel topLeftPanel = null;

    private JPanel topRightPanel = null;

    /**
     * Credentials card; it is shown first because it is the first card added to the bottom-right
     * panel.
     */
    private JPanel usernamePanel = null;

    private JLabel loggingInLabel = null;

    /**
     * Card shown by finishLogin for both kinds of failure; only the text of loginFailedLabel
     * differs.
     */
    private JPanel loginFailedPanel = null;

    private LauncherButton tryAgainButton = null;

    /**
     * Card shown while the login thread runs; it holds only the "Logging in..." label.
     */
    private JPanel loginPanel = null;

    private LauncherButton playOfflineButton = null;

    private JLabel loginFailedLabel = null;

    private JLabel titleLabel = null;

    private LauncherButton detailsButton = null;

    private LauncherButton loginButton = null;

    /**
     * Constructs Frame.
     */
    public MagicLauncher() {

        // Any Throwable thrown while the component tree is assembled is reported by
        // LauncherUtils.handleException rather than rethrown, and initLauncher below still runs,
        // so logging, profiles and the last login are loaded even when part of the UI failed to
        // build.
        super();
        try {
            setName( "MagicLauncher" );
            setSize( 860, 550 );
            // Temporary close behaviour; initLauncher replaces it with EXIT_ON_CLOSE.
            setDefaultCloseOperation( DISPOSE_ON_CLOSE );
            setResizable( true );
            setTitle( "Magic Launcher" );
            // buildContentPane pulls in the whole component tree through the lazy getters, so
            // every component the listener calls below touch already exists and sits in its panel.
            setContentPane( buildContentPane() );

            // Every source gets the same actionHandler, so that handler has to tell the sources
            // apart by itself.
            getUsernameField().addActionListener( actionHandler );
            getPasswordField().addActionListener( actionHandler );
            getOptionsButton().addActionListener( actionHandler );
            getLoginButton().addActionListener( actionHandler );
            getSetupButton().addActionListener( actionHandler );
            getConfigBox().addActionListener( actionHandler );
            // The account label is a JLabel, which fires no action events, so a mouse listener
            // stands in to catch clicks on its link text.
            getAccountLabel().addMouseListener( actionHandler );
            getTryAgainButton().addActionListener( actionHandler );
            getPlayOfflineButton().addActionListener( actionHandler );
            getDetailsButton().addActionListener( actionHandler );
            getMinimizeButton().addActionListener( actionHandler );
            getCloseButton().addActionListener( actionHandler );

        } catch ( java.lang.Throwable e ) {
            LauncherUtils.handleException( e, this );
        }
        // construct env.
        initLauncher();
    }


    public static void main( final String[] args ) {
        
        // Runs before any window is created.
        Bootstrap.initialize();

        // The constructor also runs initLauncher, so tabs, profiles and the last login are in
        // place before the frame is shown.
        MagicLauncher self = new MagicLauncher();
        // The icon is loaded through LauncherUtils with the frame as the second argument.
        self.setIconImage( LauncherUtils.loadImage( "image/ml.gif", self ) );
        // Null is passed as the reference window for centering.
        LauncherUtils.centerWindow( self, null );
        // Making the frame visible is the last step, so the first paint already shows the
        // filled-in fields and the chosen tab.
        self.setVisible( true );
    }

    /**
     * Handle error.
     *
     * @param e
     */
    private void handleError( Throwable e ) {
        LauncherUtils.handleException( e, this );
    }

    /**
     * Lazily builds the root panel with a 2-pixel horizontal gap. Tabs go in the center, the login
     * strip at the bottom and the hidden top bar at the north. On a later call the cached panel
     * comes back without being rebuilt.
     */
    private JPanel buildContentPane() {
        if ( contentPanel == null ) {
            try {
                contentPanel = new JPanel();
                contentPanel.setName( "PanelContentPane" );
                contentPanel.setLayout( new BorderLayout( 2, 0 ) );
                // Each child getter builds its own subtree on this first call.
                contentPanel.add( getCenterPanel(), BorderLayout.CENTER );
                contentPanel.add( getBottomPanel(), BorderLayout.SOUTH );
                contentPanel.add( getTopPanel(), BorderLayout.NORTH );
            } catch ( java.lang.Throwable e ) {
                LauncherUtils.handleException( e, this );
            }
        }
        return contentPanel;
    }
 
    /**
     * Builds GUI.
     */
    private void setupWindow() {
        try {
            setName( "MagicLauncher" );
            setSize( 860, 550 );
            setDefaultCloseOperation( DISPOSE_ON_CLOSE );
            setResizable( true );
            setTitle( "Magic Launcher" );
            setContentPane( buildContentPane() );

            getUsernameField().addActionListener( actionHandler );
            getPasswordField().addActionListener( actionHandler );
            getOptionsButton().addActionListener( actionHandler );
            getLoginButton().addActionListener( actionHandler );
            getSetupButton().addActionListener( actionHandler );
            getConfigBox().addActionListener( actionHandler );
            getAccountLabel().addMouseListener( actionHandler );
            getTryAgainButton().addActionListener( actionHandler );
            getPlayOfflineButton().addActionListener( actionHandler );
            getDetailsButton().addActionListener( actionHandler );
            getMinimizeButton().addActionListener( actionHandler );
            getCloseButton().addActionListener( actionHandler );

        } catch ( java.lang.Throwable e ) {
            LauncherUtils.handleException( e, this );
        }

        this.initLauncher();
    }

    /**
     * Logs environment and loads UI.
     */
    private void initLauncher() {

        final MagicLauncher root = this;
        try {
            // The version, Java runtime and OS properties are written to the log first, so that
            // every later failure in the log follows this environment record.
            LauncherUtils.log( "MagicLauncher " + LauncherUtils.getVersion() );
            LauncherUtils.log( "java.home: " + System.getProperty( "java.home" ) );
            LauncherUtils.log( "java.runtime.name: " + System.getProperty( "java.runtime.name" ) );
            LauncherUtils.log( "java.runtime.version: " + System.getProperty( "java.runtime.version" ) );
            LauncherUtils.log( "os.name: " + System.getProperty( "os.name" ) );
            LauncherUtils.log( "os.version: " + System.getProperty( "os.version" ) );
            LauncherUtils.log( "os.arch: " + System.getProperty( "os.arch" ) );
            LauncherUtils.log( "sun.arch.data.model: " + System.getProperty( "sun.arch.data.model" ) );

            // set custom UI comboboxes..
            root.getConfigBox().setUI( new LauncherComboBoxUI() );
            // Closing the frame now ends the whole JVM, which also stops the page-loading and
            // version-check threads that this method starts.
            root.setDefaultCloseOperation( JFrame.EXIT_ON_CLOSE );
            // The three tiled panels get their images only here, after buildContentPane has
            // created them.
            root.getBottomPanel().setImage( LauncherUtils.loadImage( "image/bg.gif", root ) );
            root.getTopPanel().setImage( LauncherUtils.loadImage( "image/grass.gif", root ) );
            root.getCenterPanel().setImage( LauncherUtils.loadImage( "image/dirt2.gif", root ) );

            // drag the window by its top panel..
            WindowDragger dragger = new WindowDragger();
            root.getTopPanel().addMouseListener( dragger );
            root.getTopPanel().addMouseMotionListener( dragger );

            // append the version to the title label..
            String title = root.getTitleLabel().getText();
            // At runtime the label reads "Magic Launcher" followed by a space and the version
            // string.
            title += " " + LauncherUtils.getVersion();
            root.getTitleLabel().setText( title );

            // read settings..
            root.profiles = root.loadProfiles();
            // News tabs are added only when the saved settings ask for them. Each call adds one
            // tab and starts its own loader thread, so with news on, seven feed threads start
            // here.
            if ( root.profiles.isLoadNews() ) {

                // add news feeds..
                root.addNewsFeed( "http://mcupdate.tumblr.com/", "image/ml.gif", "Minecraft News", false );
                root.addNewsFeed( "http://reddit.com/r/minecraft.rss", "image/reddit.gif", "Reddit", true );

                // Search-feed prefix; each of the next two lines appends an account name to it to
                // form a complete query address.
                String twitterUrl = "http://search.twitter.com/search.atom?q=from%3A";
                root.addNewsFeed( twitterUrl + "notch", "image/notch.gif", "Notch on Twitter", true );
                root.addNewsFeed( twitterUrl + "jeb_", "image/jeb.gif", "Jeb on Twitter", true );
                root.addNewsFeed( twitterUrl + "Dinnerbone", "image/dinnerbone.gif", "Dinnerbone on Twitter", true );
                root.addNewsFeed( "http://notch.tumblr.com/rss", "image/tumblr.gif", "The Word of Notch", true );
                root.addNewsFeed( "http://www.minecraftforum.net/rss/writ/1-news/", "image/curse.gif", "Minecraft Forums", true );
            }

            // add intro page with some info..
            StringBuffer html = new StringBuffer();
            html.append( "<html>" );
            html.append( "<head>" );
            html.append( "<style type=\"text/css\">" );
            // Dark-theme body style with light text and a background image loaded from a remote
            // address.
            html.append( "body {font-family: sans-serif; color: #e0d0d0; padding-left: 16px; background-image:url('http://www.minecraft.net/images/bg_main.png')}" );
            html.append( "a {color: #babaff; text-decoration: none;}" );
            html.append( "</style>" );
            html.append( "</head>" );
            html.append( "<body>" );

            html.append( "<h1>" );
            html.append( "<a href=\"http://www.minecraftwiki.net\">" + "Minecraft Wiki" + "</a>" );
            html.append( "</h1>" );
            // appendLink writes an anchor followed by a line break, so each entry sits on its own
            // line.
            appendLink( "About Minecraft", "http://www.minecraftwiki.net/wiki/Minecraft", html );

            // A two-column table; the first column is fixed at 200 pixels and both columns align
            // to the top.
            html.append( "<table>" );
            html.append( "<tr>" );
            // column 1
            html.append( "<td width=200 valign=top>" );
            html.append( "<h2>Gameplay</h2>" );
            appendLink( "Gameplay", "http://www.minecraftwiki.net/wiki/Gameplay", html );
            appendLink( "Tutorials", "http://www.minecraftwiki.net/wiki/Tutorials", html );
            
            html.append( "<h2>" + "Updates" + "</h2>" );
            appendLink( "Version history", "http://www.minecraftwiki.net/wiki/Version_history", html );
            
            html.append( "<h2>" + "Links" + "</h2>" );
            appendLink( "Bug tracker", "http://getsatisfaction.com/mojang", html );
            appendLink( "Facebook", "http://www.facebook.com/minecraft", html );
            appendLink( "Minecraft Museum", "http://minecraftmuseum.net/", html );
            html.append( "</td>" );
            
            // column 2
            html.append( "<td valign=top>" );
            html.append( "<h2>" + "Popular" + "</h2>" );
            appendLink( "Blocks", "http://www.minecraftwiki.net/wiki/Blocks", html );
            appendLink( "Items", "http://www.minecraftwiki.net/wiki/Items", html );
            appendLink( "Crafting Recipes", "http://www.minecraftwiki.net/wiki/Crafting", html );
            appendLink( "Smelting Recipes", "http://www.minecraftwiki.net/wiki/Smelting", html );
            appendLink( "Mobs", "http://www.minecraftwiki.net/wiki/Mobs", html );
            appendLink( "Redstone circuits", "http://www.minecraftwiki.net/wiki/Redstone_circuits", html );
            appendLink( "Texture Packs", "http://www.minecraftwiki.net/wiki/Texture_Packs", html );
            appendLink( "Modifications", "http://www.minecraftwiki.net/wiki/Mods", html );
            appendLink( "Programs and editors", "http://www.minecraftwiki.net/wiki/Programs and editors", html );
            html.append( "</td>" );
            html.append( "</tr>" );
            html.append( "</table>" );

            html.append( "</body>" );
            html.append( "</html>" );
            // The wiki tab is added whether or not news is on, so the tab pane holds at least one
            // tab before the random pick below.
            root.addNewsFeed( html.toString(), "image/wiki.gif", "Minecraft Wiki", false );

            // select random tab..
            Random random = new Random();
            // nextInt(n) returns 0 to n-1. With news on there are 7 feed tabs plus the wiki tab,
            // so n is 8 and any index from 0 to 7 may be chosen. With news off n is 1 and the wiki
            // tab is selected.
            root.getTabs().setSelectedIndex( random.nextInt( root.getTabs().getTabCount() ) );

            LauncherUtils.focusField( root.getUsernameField() );

            // start the background checker thread..
            UpdateCheckListener listener = new UpdateCheckListener( root, root );
            VersionChecker checker = new VersionChecker( listener );
            // The version check starts in the background and reports to the listener; startup goes
            // on without waiting for it.
            checker.start();

            // Fills the combobox from the profiles loaded above, so this call must stay after
            // loadProfiles.
            root.refreshProfiles();
            // set minimum size right after loading..
            root.setMinimumSize( root.getSize() );

            // Load in last login information
            root.loadLastLogin();

        } catch ( Exception e ) {
            // Failures are both printed to standard error and reported through
            // LauncherUtils.handleException.
            e.printStackTrace();
            LauncherUtils.handleException(e, root);
        }

    }

    /**
     * Creates listener.
     *
     * @return
     */
    private LogSink createListener() {
        return new UpdateCheckListener( this, this );
    }

    /**
     * Loads profiles from disk.
     *
     * @return
     */
    private LauncherSettings loadProfiles() {
        // The magic subdirectory of the working directory holds the settings file; saveProfiles
        // builds the same path, and the two must stay in step.
        File rootDir = LauncherUtils.getWorkingDirectory();
        File magicDir = new File( rootDir, "magic" );
        // The directory is created even on a read, so a later saveProfiles finds it in place.
        magicDir.mkdirs();

        File file = new File( magicDir, "MagicLauncher.cfg" );
        // The defaults are built first so that they are the result both when the file does not
        // exist and when parsing below throws before data is reassigned.
        LauncherSettings data = createDefaultProfiles();
        if ( !file.exists() ) {
            return data;
        }
        try {
            // The file is read as ASCII, matching the encoding saveProfiles writes with.
            String text = LauncherUtils.readFile( file, "ASCII" );
            // load old launcher?
            if ( text.startsWith( "[" ) ) {
                // Text whose first character is '[' goes to LaunchConfigParser; any other text,
                // including the SML that saveProfiles writes, is parsed with ConfigFormat and read
                // by ProfileReader.
                data = LaunchConfigParser
                        .parse( text );
            } else {
                ProfileReader reader = new ProfileReader();
                data = reader.parseSettings( SmlList
                                .parseWith( text, new ConfigFormat(), null ) );
            }
        } catch ( Exception e ) {
            // The error is shown to the user, and data still holds the defaults because the failed
            // assignment never completed.
            LauncherUtils.handleException( e, this );
        }
        return data;
    }

    /**
     * Saves profiles to disk.
     *
     * @param profiles
     */
    private void saveProfiles( LauncherSettings profiles ) {
        // Writes to the same magic/MagicLauncher.cfg path that loadProfiles reads, creating the
        // directory first if it is missing.
        File rootDir = LauncherUtils.getWorkingDirectory();
        File magicDir = new File( rootDir, "magic" );
        magicDir.mkdirs();

        File file = new File( magicDir, "MagicLauncher.cfg" );
        ProfileWriter writer = new ProfileWriter();
        // ProfileWriter turns the settings into an SmlList tree, and formatIndented(0) renders it
        // starting at indent level 0; this is the text that loadProfiles sends through its SML
        // branch.
        SmlList node = writer.toSettingsNode( profiles );
        String txt = node.formatIndented( 0 );
        try {
            // Opening the stream truncates any existing file, so a write that fails midway can
            // leave it partly written.
            FileOutputStream out = new FileOutputStream( file );
            // Characters that ASCII cannot represent are replaced by the encoder during the write
            // rather than raising an error.
            OutputStreamWriter wrt = new OutputStreamWriter( out, "ASCII" );
            try {
                wrt.write( txt );
                wrt.flush();
            } finally {
                // Closing the writer also closes the underlying FileOutputStream.
                wrt.close();
            }
        } catch ( Exception e ) {
            // Write failures are shown to the user and not rethrown, so callers such as
            // onProfileChangedSafely carry on.
            LauncherUtils.handleException( e, this );
        }
    }

    /**
     * Creates default profiles.
     *
     * @return
     */
    private static LauncherSettings createDefaultProfiles() {
        // The fallback settings: one profile named Default that uses LauncherUtils' default game
        // jar and an empty mod list.
        GameProfile defaultProfile = new GameProfile( "Default",
                        LauncherUtils.getDefaultMinecraftJar(), new Mod[]{}, false );
        // A max memory value of 512 is set on the default profile.
        defaultProfile.setMaxMemory( 512 );

        // Active index 0 points at the single default profile, so getActiveProfile has a profile
        // to return even on first run.
        return new LauncherSettings( new GameProfile[]{defaultProfile}, 0 );
    }

    private String buildWikiHtml() {
        StringBuffer html = new StringBuffer();
        html.append( "<html>" );
        html.append( "<head>" );
        html.append( "<style type=\"text/css\">" );
        html.append( "body {font-family: sans-serif; color: #e0d0d0; padding-left: 16px; background-image:url('http://www.minecraft.net/images/bg_main.png')}" );
        html.append( "a {color: #babaff; text-decoration: none;}" );
        html.append( "</style>" );
        html.append( "</head>" );
        html.append( "<body>" );

        html.append( "<h1>" );
        html.append( "<a href=\"http://www.minecraftwiki.net\">Minecraft Wiki</a>" );
        html.append( "</h1>" );
        appendLink( "About Minecraft", "http://www.minecraftwiki.net/wiki/Minecraft", html );

        html.append( "<table>" );
        html.append( "<tr>" );
        // column 1
        html.append( "<td width=200 valign=top>" );
        html.append( "<h2>Gameplay</h2>" );
        appendLink( "Gameplay", "http://www.minecraftwiki.net/wiki/Gameplay", html );
        appendLink( "Tutorials", "http://www.minecraftwiki.net/wiki/Tutorials", html );

        html.append( "<h2>Updates</h2>" );
        appendLink( "Version history", "http://www.minecraftwiki.net/wiki/Version_history", html );

        html.append( "<h2>Links</h2>" );
        appendLink( "Bug tracker", "http://getsatisfaction.com/mojang", html );
        appendLink( "Facebook", "http://www.facebook.com/minecraft", html );
        appendLink( "Minecraft Museum", "http://minecraftmuseum.net/", html );
        html.append( "</td>" );
        // column 2
        html.append( "<td valign=top>" );
        html.append( "<h2>Popular</h2>" );
        appendLink( "Blocks", "http://www.minecraftwiki.net/wiki/Blocks", html );
        appendLink( "Items", "http://www.minecraftwiki.net/wiki/Items", html );
        appendLink( "Crafting Recipes", "http://www.minecraftwiki.net/wiki/Crafting", html );
        appendLink( "Smelting Recipes", "http://www.minecraftwiki.net/wiki/Smelting", html );
        appendLink( "Mobs", "http://www.minecraftwiki.net/wiki/Mobs", html );
        appendLink( "Redstone circuits", "http://www.minecraftwiki.net/wiki/Redstone_circuits", html );
        appendLink( "Texture Packs", "http://www.minecraftwiki.net/wiki/Texture_Packs", html );
        appendLink( "Modifications", "http://www.minecraftwiki.net/wiki/Mods", html );
        appendLink( "Programs and editors", "http://www.minecraftwiki.net/wiki/Programs and editors", html );
        html.append( "</td>" );
        html.append( "</tr>" );
        html.append( "</table>" );

        html.append( "</body>" );
        html.append( "</html>" );
        return html.toString();
    }

    /**
     * Appends a link to string buffer.
     *
     * @param text
     * @param url
     * @param html
     */
    private static void appendLink( String text, String url, StringBuffer html ) {
        // Text and url are inserted exactly as given, without HTML escaping.
        html.append( "<a href=\"" + url + "\">" );
        html.append( text );
        html.append( "</a>" );
        // The break puts the next link on a new line.
        html.append( "<br>" );
    }

    /**
     * Adds tab to tab pane.
     *
     * @param page
     * @param icon icon resource
     * @param tooltip tab tooltip
     */
    private void addPaneTab( JTextPane page, String icon, String tooltip ) {
        // create it..
        page.setEditable( false );
        page.setBackground( new Color( 32, 32, 32 ) );
        page.setForeground( Color.WHITE );
        page.setMargin( new Insets( 0, 0, 0, 0 ) );
        page.setFocusable( false );
        JScrollPane scroll = new JScrollPane( page );
        ImageIcon tabIcon = new ImageIcon( LauncherUtils.loadImage( icon, this ) );
        this.getTabs().addTab( "", tabIcon, scroll, tooltip );
    }

    /**
     * Add tab to pane and set loading it in the background.
     *
     * @param url
     */
    private void addNewsFeed( String url, String icon, String title, boolean isFeed ) {
        // add news tab..
        JTextPane loadingPage = createNewsPane();
        // The tab first shows a centered "Loading..." placeholder in the new pane.
        loadingPage.setText( "<html><font color=AAAAFF><center>Loading...</center></font></html>" );
        JScrollPane scroll = new JScrollPane( loadingPage );
        scroll.setBorder( BorderFactory.createEmptyBorder() );
        ImageIcon tabIcon = new ImageIcon( LauncherUtils.loadImage( icon, this ) );
        // The tab text is empty; the icon identifies the tab and title becomes its tooltip.
        this.getTabs().addTab( "", tabIcon, scroll, title );
        // A second pane, not yet shown anywhere, is created for the loaded content and handed to
        // the worker together with the scroll pane that holds the placeholder.
        JTextPane contentPage = createNewsPane();
        PageLoadThread worker = new PageLoadThread( scroll, contentPage, url, isFeed, title );
        // Minimum priority lets the UI and login threads go ahead of page loading when they
        // compete for the CPU.
        worker.setPriority( Thread.MIN_PRIORITY );
        worker.start();
    }

    /**
     * Creates and returns a new news display pane.
     *
     * @return
     */
    private JTextPane createNewsPane() {
        JTextPane page = new JTextPane();
        page.setEditable( false );
        // The HTML content type makes setText parse the string as HTML rather than show it as
        // plain text.
        page.setContentType( "text/html" );
        page.setBackground( new Color( 32, 32, 32 ) );
        page.setForeground( Color.WHITE );
        page.setMargin( new Insets( 0, 0, 0, 0 ) );
        // Not focusable, so clicking a news page leaves keyboard focus on the login fields.
        page.setFocusable( false );
        // Link clicks in the page go to a HyperlinkHandler that is given this launcher.
        page.addHyperlinkListener( new HyperlinkHandler( this ) );
        return page;
    }

    /**
     * @return TiledPanel
     */
    private TiledPanel getBottomPanel() {


        // Builds the bottom strip on first call. Under BorderLayout with 2-pixel gaps, the
        // children's preferred widths 446 + 13 + 396 plus two gaps give 859 pixels, against the
        // strip's own preferred width of 840.
        if ( bottomPanel == null ) {
            try {
                bottomPanel = new TiledPanel();
                bottomPanel.setName( "PanelBottom" );
                bottomPanel.setLayout( new BorderLayout( 2, 2 ) );
                bottomPanel.setPreferredSize( new Dimension( 840, 126 ) );
                bottomPanel.add( getBottomLeftPanel(),
                        BorderLayout.WEST );
                bottomPanel.add( getBottomCenterPanel(),
                        BorderLayout.CENTER );
                bottomPanel.add( getBottomRightPanel(),
                        BorderLayout.EAST );
            } catch ( java.lang.Throwable e ) {
                LauncherUtils.handleException( e, this );
            }
        }
        return bottomPanel;
    }

    /**
     * @return JPanel
     */
    private JPanel getBottomLeftPanel() {
        if ( bottomLeftPanel == null ) {
            try {
                bottomLeftPanel = new JPanel();
                bottomLeftPanel.setName( "PanelBottomLeft" );
                // A null layout means every child is placed only by its setBounds values.
                bottomLeftPanel.setLayout( null );
                bottomLeftPanel.setOpaque( false );
                bottomLeftPanel.setPreferredSize( new Dimension( 446, 126 ) );
                // The title is added before the logo, so where their bounds overlap (y 102 to 121)
                // the title is painted above the logo. With a null layout the name argument acts
                // only as a constraint and has no effect on placement.
                bottomLeftPanel.add( getTitleLabel(), getTitleLabel().getName() );
                bottomLeftPanel.add( getLogoLabel(), getLogoLabel().getName() );
            } catch ( java.lang.Throwable e ) {
                LauncherUtils.handleException( e, this );
            }
        }
        return bottomLeftPanel;
    }

    /**
     * @return JLabel
     */
    private JLabel getUsernameLabel() {
        if ( usernameLabel == null ) {
            try {
                usernameLabel = new JLabel();
                usernameLabel.setName( "LabelUsername" );
                // Form grid inside the username card: labels at x 4, width 112; fields and the
                // combobox at x 123, width 169; buttons at x 297, width 94. The rows start at y 4,
                // 36 and 68, and the checkbox row at y 97.
                usernameLabel.setBounds( 4, 36, 112, 28 );
                usernameLabel.setHorizontalAlignment( JLabel.TRAILING );
                usernameLabel.setPreferredSize( new Dimension( 112, 28 ) );
                usernameLabel.setText( "Username:" );
            } catch ( java.lang.Throwable e ) {
                LauncherUtils.handleException( e, this );
            }
        }
        return usernameLabel;
    }

    /**
     * @return JLabel
     */
    private JLabel getPasswordLabel() {
        if ( passwordLabel == null ) {
            try {
                passwordLabel = new JLabel();
                passwordLabel.setName( "LabelPassword" );
                passwordLabel.setBounds( 4, 68, 112, 28 );
                passwordLabel.setHorizontalAlignment( JLabel.TRAILING );
                passwordLabel.setPreferredSize( new Dimension( 112, 28 ) );
                passwordLabel.setText( "Password:" );
            } catch ( java.lang.Throwable e ) {
                LauncherUtils.handleException( e, this );
            }
        }
        return passwordLabel;
    }

    /**
     * @return JTextField
     */
    final JTextField getUsernameField() {
        // Package-visible getter, so handlers in the package can reach the field; the first call
        // creates and sizes it.
        if ( usernameField == null ) {
            try {
                usernameField = new JTextField();
                usernameField.setName( "FieldUsername" );
                usernameField.setBounds( 123, 36, 169, 28 );
                usernameField.setPreferredSize( new Dimension( 169, 28 ) );
            } catch ( java.lang.Throwable e ) {
                LauncherUtils.handleException( e, this );
            }
        }
        return usernameField;
    }

    /**
     * @return JPasswordField
     */
    final JPasswordField getPasswordField() {
        if ( passwordField == null ) {
            try {
                passwordField = new JPasswordField();
                passwordField.setName( "FieldPassword" );
                passwordField.setBounds( 123, 68, 169, 28 );
                passwordField.setPreferredSize( new Dimension( 169, 28 ) );
            } catch ( java.lang.Throwable e ) {
                LauncherUtils.handleException( e, this );
            }
        }
        return passwordField;
    }

    /**
     * @return JPanel
     */
    final JPanel getBottomRightPanel() {
        if ( bottomRightPanel == null ) {
            try {
                bottomRightPanel = new JPanel();
                bottomRightPanel.setName( "PanelBottomRight" );
                // With CardLayout only one child is visible at a time, and at the start it is the
                // first card added.
                bottomRightPanel.setLayout( new CardLayout() );
                bottomRightPanel.setOpaque( false );
                bottomRightPanel.setPreferredSize( new Dimension( 396, 126 ) );
                // The second argument is the card name that CardLayout.show looks up. It equals
                // each panel's setName value, so renaming a panel breaks the show calls in
                // attemptLogin, finishLogin and showUsernamePanel.
                bottomRightPanel.add( getUsernamePanel(), getUsernamePanel().getName() );
                bottomRightPanel.add( getLoginFailedPanel(), getLoginFailedPanel().getName() );
                bottomRightPanel.add( getLoginPanel(), getLoginPanel().getName() );
            } catch ( java.lang.Throwable e ) {
                LauncherUtils.handleException( e, this );
            }
        }
        return bottomRightPanel;
    }

    /**
     * @return JPanel
     */
    private JPanel getBottomCenterPanel() {
        if ( bottomCenterPanel == null ) {
            try {
                bottomCenterPanel = new JPanel();
                bottomCenterPanel.setName( "PanelBottomCenter" );
                bottomCenterPanel.setOpaque( false );
                bottomCenterPanel.setPreferredSize( new Dimension( 13, 126 ) );
            } catch ( java.lang.Throwable e ) {
                LauncherUtils.handleException( e, this );
            }
        }
        return bottomCenterPanel;
    }

    /**
     * @return JCheckBox
     */
    final JCheckBox getRememberCheckBox() {
        if ( rememberCheckBox == null ) {
            try {
                rememberCheckBox = new JCheckBox();
                rememberCheckBox.setName( "CheckBoxRememberPassword" );
                // Whether this box is ticked decides if saveLastLogin stores the password or an
                // empty string.
                rememberCheckBox.setBounds( 120, 97, 171, 28 );
                rememberCheckBox.setFocusPainted( false );
                rememberCheckBox.setOpaque( false );
                rememberCheckBox.setPreferredSize( new Dimension( 171, 28 ) );
                rememberCheckBox.setText( "Remember me" );
            } catch ( java.lang.Throwable e ) {
                LauncherUtils.handleException( e, this );
            }
        }
        return rememberCheckBox;
    }

    /**
     * @return LauncherButton
     */
    final LauncherButton getOptionsButton() {
        if ( optionsButton == null ) {
            try {
                optionsButton = new LauncherButton();
                optionsButton.setName( "ButtonOptions" );
                // It shares its bounds with the Try again button, but the two live on different
                // cards and are never visible together.
                optionsButton.setBounds( 297, 36, 94, 28 );
                optionsButton.setFocusable( false );
                optionsButton.setMargin( new Insets( 2, 2, 2, 2 ) );
                optionsButton.setPreferredSize( new Dimension( 94, 28 ) );
                optionsButton.setText( "Options" );
            } catch ( java.lang.Throwable e ) {
                LauncherUtils.handleException( e, this );
            }
        }
        return optionsButton;
    }

    /**
     * @return LauncherButton
     */
    final LauncherButton getSetupButton() {
        if ( setupButton == null ) {
            try {
                setupButton = new LauncherButton();
                setupButton.setName( "ButtonSetup" );
                // Same position as the Play offline button on the failed card.
                setupButton.setBounds( 297, 4, 94, 28 );
                setupButton.setFocusable( false );
                setupButton.setMargin( new Insets( 2, 2, 2, 2 ) );
                setupButton.setPreferredSize( new Dimension( 94, 28 ) );
                setupButton.setText( "Setup" );
            } catch ( java.lang.Throwable e ) {
                LauncherUtils.handleException( e, this );
            }
        }
        return setupButton;
    }

    /**
     * @return MappedComboBox
     */
    final MappedComboBox getConfigBox() {
        if ( configBox == null ) {
            try {
                // Items are added as name–profile pairs through addMappedItem in refreshProfiles.
                configBox = new MappedComboBox();
                configBox.setName( "ComboBoxConfiguration" );
                configBox.setBounds( 123, 4, 169, 28 );
                configBox.setFocusable( false );
                configBox.setPreferredSize( new Dimension( 169, 28 ) );
            } catch ( java.lang.Throwable e ) {
                LauncherUtils.handleException( e, this );
            }
        }
        return configBox;
    }

    /**
     * @return JLabel
     */
    private JLabel getConfigLabel() {
        if ( configLabel == null ) {
            try {
                configLabel = new JLabel();
                configLabel.setName( "LabelConfiguration" );
                configLabel.setBounds( 4, 4, 112, 28 );
                configLabel.setHorizontalAlignment( JLabel.TRAILING );
                configLabel.setPreferredSize( new Dimension( 112, 28 ) );
                configLabel.setText( "Configuration:" );
            } catch ( java.lang.Throwable e ) {
                LauncherUtils.handleException( e, this );
            }
        }
        return configLabel;
    }

    /**
     * @return JLabel
     */
    final JLabel getAccountLabel() {
        if ( accountLabel == null ) {
            try {
                accountLabel = new JLabel();
                accountLabel.setName( "LabelAccount" );
                accountLabel.setBounds( 254, 97, 135, 28 );
                accountLabel.setHorizontalAlignment( JLabel.TRAILING );
                accountLabel.setPreferredSize( new Dimension( 135, 28 ) );
                // A link inside a JLabel is not clickable by itself; the mouse listener registered
                // in the constructor reacts to clicks anywhere on the label.
                accountLabel.setText( "<html><font color=AAAAFF size=3>"
                                + "<a href=\"http://www.minecraft.net/register\">Need account?</a>"
                                + "</html>" );
            } catch ( java.lang.Throwable e ) {
                LauncherUtils.handleException( e, this );
            }
        }
        return accountLabel;
    }

    /**
     * Open register page..
     */
    private static void openRegisterPage() {
        LauncherUtils.openUrl( "http://www.minecraft.net/register" );
    }

    /**
     * Opens register page, safely.
     */
    private void openRegisterPageSafely() {
        // Reached through onAccountClicked. Any Throwable from opening the browser is shown to the
        // user instead of propagating.
        try {
            LauncherUtils.openUrl( "http://www.minecraft.net/register" );
        } catch ( java.lang.Throwable exception ) {
            LauncherUtils.handleException( exception, this );
        }
    }

    /**
     * Registers the action handler on all components.
     */
    private void addListeners() {
        getUsernameField().addActionListener( actionHandler );
        getPasswordField().addActionListener( actionHandler );
        getOptionsButton().addActionListener( actionHandler );
        getLoginButton().addActionListener( actionHandler );
        getSetupButton().addActionListener( actionHandler );
        getConfigBox().addActionListener( actionHandler );
        getAccountLabel().addMouseListener( actionHandler );
        getTryAgainButton().addActionListener( actionHandler );
        getPlayOfflineButton().addActionListener( actionHandler );
        getDetailsButton().addActionListener( actionHandler );
        getMinimizeButton().addActionListener( actionHandler );
        getCloseButton().addActionListener( actionHandler );
    }

    /**
     * @return JLabel
     */
    private JLabel getLogoLabel() {
        if ( logoLabel == null ) {
            try {
                logoLabel = new JLabel();
                logoLabel.setName( "LabelLogo" );
                logoLabel.setBounds( 24, 3, 418, 118 );
                // The leading slash resolves the image from the classpath root. If the resource is
                // absent, getResource returns null and the ImageIcon constructor throws, which
                // lands in the catch below with the label already assigned.
                logoLabel.setIcon( new ImageIcon( getClass().getResource(
                        "/image/mclogo3.gif" ) ) );
                logoLabel.setPreferredSize( new Dimension( 418, 118 ) );
                logoLabel.setText( "" );
            } catch ( java.lang.Throwable e ) {
                LauncherUtils.handleException( e, this );
            }
        }
        return logoLabel;
    }

    /**
     * @return JTabbedPane
     */
    private JTabbedPane getTabs() {
        if ( tabs == null ) {
            try {
                tabs = new JTabbedPane();
                tabs.setName( "TabbedPane" );
                tabs.setTabPlacement( JTabbedPane.TOP );
            } catch ( java.lang.Throwable e ) {
                LauncherUtils.handleException( e, this );
            }
        }
        return tabs;
    }

    /**
     * Handles enter in the user name field.
     */
    private void focusPasswordField() {
        // Called when Enter is pressed in the username field, so the user can type the password
        // next without reaching for the mouse.
        LauncherUtils.focusField( getPasswordField() );
    }

    /**
     * Starts login process.
     */
    private void startLogin() {
        // Reached through onSubmitAction and loginSafely, and ends in the same attemptLogin that
        // the login button uses.
        attemptLogin();
    }

    /**
     * Starts login with the entered username and password.
     */
    final void attemptLogin() {
        try {
            // get fields.
            String username = getUsernameField().getText().trim();
            String password = getPasswordField().getText();

            // username or password missing? return..
            if ( username.length() <= 0 || password.length() <= 0 ) {
                LauncherUtils.showMessage( this, "Please enter username and password" );
                return;
            }

            // show waiting panel..
            CardLayout card = (CardLayout) getBottomRightPanel().getLayout();
            card.show( getBottomRightPanel(), "PanelLogin" );

            // entered username and password? start thread..
            LoginTask task = new LoginTask( this, username, password );
            Thread worker = new Thread( task, "LoginThread" );
            // Minimum priority for the network work, the same policy the page loaders use.
            worker.setPriority( Thread.MIN_PRIORITY );
            worker.start();
        } catch ( Exception e ) {
            LauncherUtils.handleException( e, this );
        }
    }

    /**
     * Handles the login result.
     *
     * @param username null if failed
     * @param sessionId
     * @param serverError when username is null: true unless the server rejected the credentials
     */
    protected final void finishLogin( String username, String sessionId, boolean serverError ) {

        // finished?
        CardLayout card = (CardLayout) getBottomRightPanel().getLayout();
        if ( username == null ) {

            // server error?
            if ( serverError ) {
                // Both failure branches show the same card and make Play offline visible; only the
                // message text tells a connection problem apart from rejected credentials.
                card.show( getBottomRightPanel(), "PanelLoginFailed" );
                this.getLoginFailedLabel().setText( "Error connecting to server" );
                this.getPlayOfflineButton().setVisible( true );
            } else {

                // show failed panel..
                card.show( getBottomRightPanel(), "PanelLoginFailed" );
                this.getLoginFailedLabel().setText( "Invalid username or password" );
                this.getPlayOfflineButton().setVisible( true ); // always show offline button
            }

        } else {

            try {

                // try launch..
                boolean launched = LauncherUtils.launchGame( this.profiles.getActiveProfile(),
                        username, sessionId );

                // done launching? return to username panel or
                // exit..
                if ( !launched ) {
                    // If the launch reports false, the launcher stays open and returns to the form
                    // so the user can try again.
                    card.show( getBottomRightPanel(), "PanelUsername" );
                } else {
                    // After a successful launch the launcher process ends with status 0.
                    System.exit( 0 );
                }
            } catch ( Exception e ) {
                LauncherUtils.handleException( e, this );
            }
        }
    }

    /**
     * Handles field change, safely.
     */
    private void focusPasswordFieldSafely() {

        // The same wrapper pattern appears in each ...Safely method: any Throwable, Errors
        // included, is caught and shown through LauncherUtils.handleException instead of escaping
        // to the caller.
        try {

            focusPasswordField();
        } catch ( java.lang.Throwable exception ) {
            LauncherUtils.handleException( exception, this );
        }
    }

    /**
     * Attempts login, safely.
     */
    private void loginSafely() {

        try {

            startLogin();
        } catch ( java.lang.Throwable exception ) {
            LauncherUtils.handleException( exception, this );
        }
    }

    /**
     * @return TiledPanel
     */
    private TiledPanel getCenterPanel() {
        if ( centerPanel == null ) {
            try {
                centerPanel = new TiledPanel();
                centerPanel.setName( "PanelCenter" );
                centerPanel.setLayout( new BorderLayout( 2, 2 ) );
                // The tabbed pane fills the whole center of the window.
                centerPanel.add( getTabs(), BorderLayout.CENTER );
            } catch ( java.lang.Throwable e ) {
                LauncherUtils.handleException( e, this );
            }
        }
        return centerPanel;
    }

    /**
     * @return TiledPanel
     */
    private TiledPanel getTopPanel() {
        if ( topPanel == null ) {
            try {
                topPanel = new TiledPanel();
                topPanel.setName( "PanelTop" );
                // BorderLayout gives the left filler panel the free width and pins the two window
                // buttons to the east edge.
                topPanel.setLayout( new BorderLayout( 2, 2 ) );
                topPanel.setPreferredSize( new Dimension( 840, 24 ) );
                // The bar starts hidden, together with the minimize and close buttons inside it.
                topPanel.setVisible( false );
                topPanel.add( getTopLeftPanel(), BorderLayout.CENTER );
                topPanel.add( getTopRightPanel(), BorderLayout.EAST );
            } catch ( java.lang.Throwable e ) {
                LauncherUtils.handleException( e, this );
            }
        }
        return topPanel;
    }

    /**
     * @return LauncherButton
     */
    final LauncherButton getMinimizeButton() {
        if ( minimizeButton == null ) {
            try {
                minimizeButton = new LauncherButton();
                minimizeButton.setName( "ButtonMinimize" );
                minimizeButton.setFocusable( false );
                minimizeButton.setMargin( new Insets( 2, 2, 2, 2 ) );
                minimizeButton.setPreferredSize( new Dimension( 24, 24 ) );
                minimizeButton.setText( "_" );
                minimizeButton.setVisible( true );
            } catch ( java.lang.Throwable e ) {
                LauncherUtils.handleException( e, this );
            }
        }
        return minimizeButton;
    }

    /**
     * @return LauncherButton
     */
    final LauncherButton getCloseButton() {
        if ( closeButton == null ) {
            try {
                closeButton = new LauncherButton();
                closeButton.setName( "ButtonClose" );
                closeButton.setFocusable( false );
                closeButton.setMargin( new Insets( 2, 2, 2, 2 ) );
                closeButton.setPreferredSize( new Dimension( 24, 24 ) );
                closeButton.setText( "X" );
            } catch ( java.lang.Throwable e ) {
                LauncherUtils.handleException( e, this );
            }
        }
        return closeButton;
    }

    /**
     * Exit launcher.
     */
    private static void exitApp() {
        // Ends the JVM at once with status 0 and saves nothing here; profile choices are already
        // on disk because each selection is written when it is made.
        System.exit( 0 );
    }

    /**
     * Minimize window.
     */
    private void minimizeWindow() {
        // Replaces the whole extended state with ICONIFIED alone.
        setExtendedState( JFrame.ICONIFIED );
    }

    /**
     * Minimizes, safely.
     */
    private void minimizeSafely() {

        try {

            minimizeWindow();
        } catch ( java.lang.Throwable exception ) {
            LauncherUtils.handleException( exception, this );
        }
    }

    /**
     * Exits, safely.
     */
    private void exitSafely() {

        try {

            exitApp();
        } catch ( java.lang.Throwable exception ) {
            LauncherUtils.handleException( exception, this );
        }
    }

    /**
     * @return JPanel
     */
    private JPanel getTopLeftPanel() {
        if ( topLeftPanel == null ) {
            try {
                topLeftPanel = new JPanel();
                topLeftPanel.setName( "PanelTopLeft" );
                // FlowLayout with zero gaps; the panel's 790-pixel preferred width takes up most
                // of the 840-pixel bar next to the two 24-pixel buttons.
                topLeftPanel.setLayout( new FlowLayout( FlowLayout.LEFT, 0, 0 ) );
                topLeftPanel.setOpaque( false );
                topLeftPanel.setPreferredSize( new Dimension( 790, 24 ) );
            } catch ( java.lang.Throwable e ) {
                LauncherUtils.handleException( e, this );
            }
        }
        return topLeftPanel;
    }

    /**
     * @return JPanel
     */
    private JPanel getTopRightPanel() {
        if ( topRightPanel == null ) {
            try {
                topRightPanel = new JPanel();
                topRightPanel.setName( "PanelTopRight" );
                topRightPanel.setLayout( new FlowLayout( FlowLayout.CENTER, 0, 0 ) );
                topRightPanel.add( getMinimizeButton(), getMinimizeButton().getName() );
                topRightPanel.add( getCloseButton(), getCloseButton().getName() );
            } catch ( java.lang.Throwable e ) {
                LauncherUtils.handleException( e, this );
            }
        }
        return topRightPanel;
    }

    /**
     * Attempts to login, safely.
     */
    private void attemptLoginSafely() {

        try {

            attemptLogin();
        } catch ( java.lang.Throwable exception ) {
            LauncherUtils.handleException( exception, this );
        }
    }

    /**
     * @return JPanel
     */
    private JPanel getUsernamePanel() {
        if ( usernamePanel == null ) {
            try {
                usernamePanel = new JPanel();
                usernamePanel.setName( "PanelUsername" );
                // Null layout; every child below is placed by the bounds its getter set.
                usernamePanel.setLayout( null );
                usernamePanel.setOpaque( false );
                usernamePanel.setPreferredSize( new Dimension( 398, 126 ) );
                // The name arguments have no effect under a null layout; only the bounds matter.
                usernamePanel.add( getUsernameLabel(), getUsernameLabel().getName() );
                usernamePanel.add( getPasswordLabel(), getPasswordLabel().getName() );
                usernamePanel.add( getUsernameField(), getUsernameField().getName() );
                usernamePanel.add( getPasswordField(), getPasswordField().getName() );
                usernamePanel.add( getOptionsButton(), getOptionsButton().getName() );
                usernamePanel.add( getLoginButton(), getLoginButton().getName() );
                usernamePanel.add( getRememberCheckBox(), getRememberCheckBox().getName() );
                usernamePanel.add( getSetupButton(), getSetupButton().getName() );
                usernamePanel.add( getConfigBox(), getConfigBox().getName() );
                usernamePanel.add( getConfigLabel(), getConfigLabel().getName() );
                usernamePanel.add( getAccountLabel(), getAccountLabel().getName() );
            } catch ( java.lang.Throwable e ) {
                LauncherUtils.handleException( e, this );
            }
        }
        return usernamePanel;
    }

    /**
     * @return JLabel
     */
    private JLabel getLoggingInLabel() {
        if ( loggingInLabel == null ) {
            try {
                loggingInLabel = new JLabel();
                loggingInLabel.setName( "LabelLoggingIn" );
                // The bounds decide where it sits inside the null-layout login card; the preferred
                // size is not used there.
                loggingInLabel.setBounds( 8, 33, 287, 33 );
                loggingInLabel.setHorizontalAlignment( JLabel.CENTER );
                loggingInLabel.setOpaque( false );
                loggingInLabel.setPreferredSize( new Dimension( 238, 40 ) );
                loggingInLabel.setText( "Logging in..." );
            } catch ( java.lang.Throwable e ) {
                LauncherUtils.handleException( e, this );
            }
        }
        return loggingInLabel;
    }

    /**
     * @return JPanel
     */
    private JPanel getLoginFailedPanel() {
        if ( loginFailedPanel == null ) {
            try {
                loginFailedPanel = new JPanel();
                loginFailedPanel.setName( "PanelLoginFailed" );
                loginFailedPanel.setLayout( null );
                loginFailedPanel.setOpaque( false );
                loginFailedPanel.setPreferredSize( new Dimension( 419, 126 ) );
                // The buttons here sit in the same column as the form's buttons, so switching
                // cards keeps the buttons in place.
                loginFailedPanel.add( getTryAgainButton(), getTryAgainButton().getName() );
                loginFailedPanel.add( getPlayOfflineButton(), getPlayOfflineButton().getName() );
                loginFailedPanel.add( getLoginFailedLabel(), getLoginFailedLabel().getName() );
                loginFailedPanel.add( getDetailsButton(), getDetailsButton().getName() );
            } catch ( java.lang.Throwable e ) {
                LauncherUtils.handleException( e, this );
            }
        }
        return loginFailedPanel;
    }

    /**
     * @return LauncherButton
     */
    final LauncherButton getTryAgainButton() {
        if ( tryAgainButton == null ) {
            try {
                tryAgainButton = new LauncherButton();
                tryAgainButton.setName( "ButtonTryAgain" );
                // Same position as the Options button on the username card.
                tryAgainButton.setBounds( 297, 36, 94, 28 );
                tryAgainButton.setFocusable( false );
                tryAgainButton.setMargin( new Insets( 2, 2, 2, 2 ) );
                tryAgainButton.setPreferredSize( new Dimension( 94, 28 ) );
                tryAgainButton.setText( "Try again" );
            } catch ( java.lang.Throwable e ) {
                LauncherUtils.handleException( e, this );
            }
        }
        return tryAgainButton;
    }

    /**
     * Shows username panel.
     */
    private void showUsernamePanel() {

        // get panel..
        CardLayout card = (CardLayout) getBottomRightPanel().getLayout();

        // go show.
        card.show( getBottomRightPanel(), "PanelUsername" );
    }

    /**
     * Plays offline.
     */
    private void playOffline() {
        try {

            // One generator supplies both the fallback name and the session.
            Random random = new Random();

            // get user.. or set random.
            String user = getUsernameField().getText().trim();
            // An empty name becomes "User_" plus a number from 0 to 9999, for example "User_4821".
            if ( user.length() <= 0 ) {
                user = "User_" + random.nextInt( 10000 );
            }

            // random session..
            String session = "" + random.nextInt();

            // Unlike finishLogin, a failed launch here leaves the current card as it is.
            boolean launched = LauncherUtils.launchGame( this.profiles.getActiveProfile(), user, session );
            if ( !launched ) {
                return;
            }
            // exit when offline mode succeeded to start..
            System.exit( 0 );
        } catch ( Exception e ) {
            LauncherUtils.handleException( e, this );
        }
    }

    /**
     * Gets currently selected profile.
     *
     * @return
     */
    private GameProfile getSelectedProfile() {
        return this.profiles.getActiveProfile();
    }

    /**
     * Shows username panel, safely.
     */
    private void showUsernamePanelSafely() {

        try {

            // Brings back the credentials card after a failed login; the fields keep whatever text
            // they held.
            showUsernamePanel();
        } catch ( java.lang.Throwable exception ) {
            LauncherUtils.handleException( exception, this );
        }
    }

    /**
     * Plays offline, safely.
     */
    private void playOfflineSafely() {

        try {

            // Throwables from playOffline itself are already caught inside it as Exceptions; this
            // wrapper also catches Errors.
            playOffline();
        } catch ( java.lang.Throwable exception ) {
            LauncherUtils.handleException( exception, this );
        }
    }

    /**
     * @return JPanel
     */
    private JPanel getLoginPanel() {
        if ( loginPanel == null ) {
            try {
                loginPanel = new JPanel();
                loginPanel.setName( "PanelLogin" );
                loginPanel.setLayout( null );
                loginPanel.setOpaque( false );
                loginPanel.setPreferredSize( new Dimension( 419, 126 ) );
                // The only child of the card shown while logging in.
                loginPanel.add( getLoggingInLabel(), getLoggingInLabel().getName() );
            } catch ( java.lang.Throwable e ) {
                LauncherUtils.handleException( e, this );
            }
        }
        return loginPanel;
    }

    /**
     * @return LauncherButton
     */
    final LauncherButton getPlayOfflineButton() {
        if ( playOfflineButton == null ) {
            try {
                playOfflineButton = new LauncherButton();
                playOfflineButton.setName( "ButtonPlayOffline" );
                // Same position as the Setup button; the two are on different cards.
                playOfflineButton.setBounds( 297, 4, 94, 28 );
                playOfflineButton.setFocusable( false );
                playOfflineButton.setMargin( new Insets( 2, 2, 2, 2 ) );
                playOfflineButton.setPreferredSize( new Dimension( 94, 28 ) );
                playOfflineButton.setText( "Play offline" );
            } catch ( java.lang.Throwable e ) {
                LauncherUtils.handleException( e, this );
            }
        }
        return playOfflineButton;
    }

    /**
     * Opens profile dialog.
     */
    private void openProfileDialog() {

        SetupDialog setup = new SetupDialog( this );
        // The trimmed username from the form is passed to the dialog.
        setup.setCustomUsername( this.getUsernameField().getText().trim() );

        // The settings are written to an SmlList and parsed back, and the dialog receives the
        // parsed result rather than the profiles field itself.
        SmlList profilesNode = (new ProfileWriter()).toSettingsNode( profiles );
        setup.setProfiles( (new ProfileReader()).parseSettings( profilesNode ) );
        // The callback gets both this launcher and the dialog.
        setup.setListener( new LoaderCallback( this, setup ) );
        LauncherUtils.centerWindow( setup, this );
        setup.setVisible( true );
    }

    /**
     * Populates combobox from profiles.
     */
    protected final void refreshProfiles() {

        try {
            // While trackSelection is false, the combobox events fired by removeAllItems,
            // addMappedItem and setSelectedIndex are ignored by onProfileChangedSafely, so
            // refilling the box neither changes the active index nor rewrites the file.
            trackSelection = false;
            getConfigBox().removeAllItems();
            GameProfile[] list = profiles.getProfiles();
            // Items are added in array order, which keeps combobox index i matched to profile i.
            for ( int i = 0; i < list.length; i++ ) {
                GameProfile profile = list[i];
                getConfigBox().addMappedItem( profile.getName(), profile );
            }
            // For example, with three profiles and active index 1, the second entry is selected.
            getConfigBox().setSelectedIndex( profiles.getActiveProfileIndex() );
        } finally {
            // Restored in finally, so real user selections are tracked again even if refilling
            // threw.
            trackSelection = true;
        }
    }

    /**
     * Opens options dialog.
     */
    private void openOptionsSafely() {

        try {

            OptionsDialog options = new OptionsDialog( this, "Options" );
            LauncherUtils.centerWindow( options, this );
            // The dialog's news option starts from the saved setting.
            options.setNewsSelected( this.profiles.isLoadNews() );
            // The callback gets both this launcher and the dialog.
            options.setListener( new ConfigCallback( this, options ) );
            options.setVisible( true );

        } catch ( java.lang.Throwable exception ) {
            LauncherUtils.handleException( exception, this );
        }
    }

    /**
     * Opens options.
     */
    private void openOptions() {

        OptionsDialog options = new OptionsDialog( this, "Options" );
        LauncherUtils.centerWindow( options, this );
        options.setNewsSelected( this.profiles.isLoadNews() );
        options.setListener( new ConfigCallback( this, options ) );
        options.setVisible( true );
    }

    /**
     * Opens profile, safely.
     */
    private void openProfileDialogSafely() {

        try {
            openProfileDialog();
        } catch ( java.lang.Throwable exception ) {
            LauncherUtils.handleException( exception, this );
        }
    }

    /**
     * @return JLabel
     */
    private JLabel getLoginFailedLabel() {
        if ( loginFailedLabel == null ) {
            try {
                loginFailedLabel = new JLabel();
                loginFailedLabel.setName( "LabelLoginFailed" );
                loginFailedLabel.setBounds( 8, 36, 287, 28 );
                loginFailedLabel.setFont( new Font( "Dialog", Font.BOLD, 16 ) );
                // A fixed bold red message; finishLogin replaces the text with the specific
                // reason.
                loginFailedLabel.setForeground( Color.red );
                loginFailedLabel.setHorizontalAlignment( JLabel.CENTER );
                loginFailedLabel.setPreferredSize( new Dimension( 287, 28 ) );
                loginFailedLabel.setText( "Login failed" );
            } catch ( java.lang.Throwable e ) {
                LauncherUtils.handleException( e, this );
            }
        }
        return loginFailedLabel;
    }

    /**
     * @return JLabel
     */
    private JLabel getTitleLabel() {
        if ( titleLabel == null ) {
            try {
                titleLabel = new JLabel();
                titleLabel.setName( "LabelMagicLauncher" );
                titleLabel.setBounds( 24, 102, 418, 23 );
                titleLabel.setFont( new Font( "Dialog", Font.PLAIN, 12 ) );
                titleLabel.setForeground( new Color( 102, 102, 102 ) );
                titleLabel.setHorizontalAlignment( JLabel.CENTER );
                titleLabel.setPreferredSize( new Dimension( 418, 23 ) );
                // initLauncher appends the version to this text at startup.
                titleLabel.setText( "Magic Launcher" );
            } catch ( java.lang.Throwable e ) {
                LauncherUtils.handleException( e, this );
            }
        }
        return titleLabel;
    }

    /**
     * Shows the details.
     */
    private void showDetails() {
        // Delegates to LauncherUtils with this frame as the argument.
        LauncherUtils.showDetails( this );
    }

    /**
     * @return LauncherButton
     */
    final LauncherButton getDetailsButton() {
        if ( detailsButton == null ) {
            try {
                detailsButton = new LauncherButton();
                detailsButton.setName( "ButtonDetails" );
                // Same position as the Login button on the username card.
                detailsButton.setBounds( 297, 68, 94, 28 );
                detailsButton.setFocusable( false );
                detailsButton.setMargin( new Insets( 2, 2, 2, 2 ) );
                detailsButton.setPreferredSize( new Dimension( 94, 28 ) );
                detailsButton.setText( "Details" );
            } catch ( java.lang.Throwable e ) {
                LauncherUtils.handleException( e, this );
            }
        }
        return detailsButton;
    }

    /**
     * Shows the details, safely.
     */
    private void showDetailsSafely() {

        try {

            showDetails();
        } catch ( java.lang.Throwable exception ) {
            LauncherUtils.handleException( exception, this );
        }
    }

    /**
     * Loads in last login information from data file.
     */
    private void loadLastLogin() {
        try {

            // The file sits directly in the working directory, not in the magic subdirectory that
            // holds the profiles.
            File file = new File( LauncherUtils.getWorkingDirectory(), "lastlogin" );
            if ( !file.exists() ) {
                // On a missing file only a log line is written; the fields stay as they were.
                LauncherUtils.log( "File lastlogin not existing" );
                return;
            }

            DataInputStream dis;
            // The same password string as in saveLastLogin must be used, or decryption yields
            // different bytes or fails.
            Cipher cipher = createCipher( Cipher.DECRYPT_MODE, "passwordfile" );
            if ( cipher != null ) {
                dis = new DataInputStream( new CipherInputStream( new FileInputStream( file ), cipher ) );
            } else {
                dis = new DataInputStream( new FileInputStream( file ) );
            }

            String username;
            String password;
            try {
                // The two reads must follow the order saveLastLogin writes in: username first,
                // then password, each as a length-prefixed modified UTF-8 string.
                username = dis.readUTF();
                password = dis.readUTF();
            } finally {
                // Closed in finally, so the file handle is released even when a read fails
                // partway.
                dis.close();
            }
            // saveLastLogin writes an empty password when Remember me was off, so an empty
            // password read back restores the box as unticked.
            boolean remember = password.length() > 0;

            // The fields are set only after both reads succeed, so a damaged file leaves the form
            // untouched.
            getUsernameField().setText( username );
            getPasswordField().setText( password );
            getRememberCheckBox().setSelected( remember );
        } catch ( Exception e ) {
            // Any failure, such as a truncated file or one that fails to decrypt, is only printed;
            // startup carries on with empty fields.
            e.printStackTrace();
        }
    }

    /**
     * Saves last login information.
     */
    private void saveLastLogin() {
        try {
            // The stream below creates the file or overwrites it entirely.
            File file = new File( LauncherUtils.getWorkingDirectory(), "lastlogin" );

            DataOutputStream dos;
            // Built with the same password string as in loadLastLogin, so the reader can reproduce
            // this cipher.
            Cipher cipher = createCipher( Cipher.ENCRYPT_MODE, "passwordfile" );
            if ( cipher != null ) {
                dos = new DataOutputStream( new CipherOutputStream( new FileOutputStream( file ), cipher ) );
            } else {
                dos = new DataOutputStream( new FileOutputStream( file ) );
            }

            String username = getUsernameField().getText();
            // The password is kept only when Remember me is ticked; otherwise an empty string is
            // written so that the file layout stays two strings.
            String password = "";
            if ( getRememberCheckBox().isSelected() ) {
                password = getPasswordField().getText();
            }

            try {
                // writeUTF writes a 2-byte length prefix followed by modified UTF-8 bytes; a
                // string longer than 65535 encoded bytes throws UTFDataFormatException, which the
                // catch below prints.
                dos.writeUTF( username );
                dos.writeUTF( password );
            } finally {
                // Closing the CipherOutputStream runs the cipher's final step and writes the last
                // padded block; without the close the file would be cut short and loadLastLogin
                // could not read it.
                dos.close();
            }
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }
    
    /**
     * Returns a password-based cipher initialised for the given mode. Encryption and decryption
     * rebuild the same key and parameters from the same password string, so a file written in one
     * run can be read in a later one. Each checked exception is thrown when the JCE provider lacks
     * the algorithm or rejects the key or parameters.
     */
    static Cipher createCipher( int mode, String password )
                    throws
                        InvalidAlgorithmParameterException,
                        InvalidKeyException,
                        NoSuchAlgorithmException,
                        InvalidKeySpecException,
                        NoSuchPaddingException {

        // same seed.. so re-running launcher can read..
        Random random = new Random( 43287234 );
        // An 8-byte salt; a generator built from a fixed seed fills it, so the same bytes come out
        // on every run.
        byte[] salt = new byte[8];
        random.nextBytes( salt );
        // Salt and an iteration count of 5 go into the parameter spec that init needs in both
        // modes.
        PBEParameterSpec pbeParamSpec = new PBEParameterSpec( salt, 5 );
        // The key is derived from the password's characters through the named JCE password-based
        // algorithm.
        SecretKey key = SecretKeyFactory.getInstance( "PBEWithMD5AndDES" ).generateSecret( new PBEKeySpec( password.toCharArray() ) );
        Cipher pbeCipher = Cipher.getInstance( "PBEWithMD5AndDES" );
        // The same parameters are used for both directions, which is what lets the decrypting
        // cipher undo the encrypting one.
        pbeCipher.init( mode, key, pbeParamSpec );
        return pbeCipher;
    }

    /**
     * @return LauncherButton
     */
    final LauncherButton getLoginButton() {
        if ( loginButton == null ) {
            try {
                loginButton = new LauncherButton();
                loginButton.setName( "ButtonLogin" );
                // Same position as the Details button on the failed card.
                loginButton.setBounds( 297, 68, 94, 28 );
                loginButton.setFocusable( false );
                loginButton.setMargin( new Insets( 2, 2, 2, 2 ) );
                loginButton.setPreferredSize( new Dimension( 94, 28 ) );
                loginButton.setText( "Login" );
            } catch ( java.lang.Throwable e ) {
                LauncherUtils.handleException( e, this );
            }
        }
        return loginButton;
    }

    /**
     * Stores the selected profile when the user picks one.
     */
    private void onProfileChanged() {
        if ( !trackSelection ) {
            return;
        }
        profiles.setActiveProfileIndex( getConfigBox().getSelectedIndex() );
        saveProfiles( profiles );
    }

    /**
     * Stores the selected profile, safely.
     */
    private void onProfileChangedSafely() {

        try {

            // Skipped while refreshProfiles is refilling the box, so only user picks are stored.
            if ( trackSelection ) {
                // The combobox index is used directly as the profile index, which holds because
                // refreshProfiles adds the items in profile order.
                profiles.setActiveProfileIndex( getConfigBox().getSelectedIndex() );
                // Every pick is written to disk at once, so exitApp does not need to save
                // anything.
                saveProfiles( profiles );
            }
        } catch ( java.lang.Throwable exception ) {
            LauncherUtils.handleException( exception, this );
        }
    }

    /**
     * Exits the launcher.
     */
    static void onCloseAction( MagicLauncher launcher, ActionEvent event ) {
        // The static entry points take the launcher as a parameter so that event code elsewhere in
        // the package can reach its private wrappers.
        launcher.exitSafely();
    }

    /**
     * Shows the details.
     */
    static void onDetailsAction( MagicLauncher launcher, ActionEvent event ) {
        launcher.showDetailsSafely();
    }

    /**
     * Starts login.
     */
    static void onLoginAction( MagicLauncher launcher, ActionEvent event ) {
        // The login button and onSubmitAction both end in attemptLogin; this route calls it
        // directly through attemptLoginSafely.
        launcher.attemptLoginSafely();
    }

    /**
     * Minimizes the window.
     */
    static void onMinimizeAction( MagicLauncher launcher, ActionEvent event ) {
        launcher.minimizeSafely();
    }

    /**
     * Opens the options dialog.
     */
    static void onOptionsAction( MagicLauncher launcher, ActionEvent event ) {
        // Errors while building or showing the dialog are reported by openOptionsSafely.
        launcher.openOptionsSafely();
    }

    /**
     * Starts the game offline.
     */
    static void onPlayOfflineAction( MagicLauncher launcher, ActionEvent event ) {
        // Shown on the failed-login card; it starts the game with the typed or a generated name.
        launcher.playOfflineSafely();
    }

    /**
     * Opens the profile dialog.
     */
    static void onSetupAction( MagicLauncher launcher, ActionEvent event ) {
        launcher.openProfileDialogSafely();
    }

    /**
     * Returns to the username panel.
     */
    static void onTryAgainAction( MagicLauncher launcher, ActionEvent event ) {
        // Returns from the failed-login card to the credentials form.
        launcher.showUsernamePanelSafely();
    }

    /**
     * Handles a change of the configuration combobox.
     */
    static void onConfigurationAction( MagicLauncher launcher, ActionEvent event ) {
        // Fired also by programmatic changes to the combobox; onProfileChangedSafely filters those
        // out through trackSelection.
        launcher.onProfileChangedSafely();
    }

    /**
     * Starts login.
     */
    static void onSubmitAction( MagicLauncher launcher, ActionEvent event ) {
        launcher.loginSafely();
    }

    /**
     * Handles enter in the user name field.
     */
    static void onUsernameAction( MagicLauncher launcher, ActionEvent event ) {
        // Enter in the username field moves focus to the password field rather than submitting.
        launcher.focusPasswordFieldSafely();
    }

    /**
     * Opens the register page.
     */
    static void onAccountClicked( MagicLauncher launcher, MouseEvent event ) {
        // Reacts to a click anywhere on the account label, not only on its link text.
        launcher.openRegisterPageSafely();
    }

    /**
     * Saves last login information.
     */
    static void storeLastLogin( MagicLauncher launcher ) {
        // The only route in this class to saveLastLogin; that method prints its own failures and
        // does not rethrow.
        launcher.saveLastLogin();
    }

    /**
     * Handles an error.
     */
    static void reportError( MagicLauncher launcher, Throwable e ) {
        // Lets code outside the class report errors through the same dialog path as the wrappers.
        LauncherUtils.handleException( e, launcher );
    }

    /**
     * Saves profiles to disk.
     */
    static void storeProfiles( MagicLauncher launcher, LauncherSettings profiles ) {
        // Writes the given settings to disk without assigning them to the profiles field, so the
        // launcher keeps its current object unless the caller also updates the field.
        launcher.saveProfiles( profiles );
    }
}
