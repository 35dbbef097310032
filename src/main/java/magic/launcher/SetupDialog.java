package magic.launcher;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;

import magic.classfile.ClassFile;
import magic.classfile.ClassMember;
import magic.classfile.ConstantPool;
import magic.launcher.model.GameProfile;
import magic.launcher.model.LauncherSettings;
import magic.launcher.model.Mod;
import magic.launcher.model.ProfileReader;
import magic.launcher.model.ProfileWriter;
import magic.launcher.sml.SmlList;
import magic.launcher.table.BeanTableModel;
import magic.launcher.table.ColumnSpec;
import magic.launcher.table.ColumnedTableModel;
import magic.launcher.table.TableColumns;

/**
 * Holds the screen state of one open dialog. The profiles themselves live in the configuration
 * box, keyed by name, and buildConfiguration rebuilds them from the fields whenever they are
 * saved, checked or launched.
 */
public final class SetupDialog extends JDialog {
    /**
     * The game jar of the profile on screen, set only through setMinecraftJar. Status checks open
     * it as the first resource source, buildConfiguration copies it into each built profile, and
     * the jar chooser opens in its folder.
     */
    File minecraftJarFile = null;
    /**
     * Gets onStateChanged(false) from closeDialog and onStateChanged(true) from saveAndClose, each
     * before the dialog is disposed. While it is null, neither path notifies anyone.
     */
    StateListener listener = null;
    /**
     * While false, onItemChanged and applyExternalModsSelection return without acting. This lets
     * setProfiles and applyInactiveMods change the box and the check box without those events
     * loading, saving or re-activating anything.
     */
    boolean eventsEnabled = true;
    /**
     * When set and non-empty, launchGame uses it instead of a random "User_" name. Only
     * setCustomUsername assigns it.
     */
    String customUsername = null;
    /**
     * Assigned by setProfiles, then updated and returned by getProfiles, so getProfiles needs
     * setProfiles to have run first.
     */
    private LauncherSettings configStore = null;
    /**
     * Folder the mod file chooser last ended in. It is loaded from and saved to the settings' last
     * mod folder and is null until either happens.
     */
    private String lastDirectory = null;
    /**
     * Default window size. buildConfiguration stores no size when the fields hold exactly these
     * values, and applyConfiguration writes the same numbers as text when a profile has no size.
     */
    private static final int DEFAULT_WIDTH = 854;
    private static final int DEFAULT_HEIGHT = 480;
    /**
     * Texts for the Status column. "???" marks a row that was not checked or could not be judged:
     * inactive rows, rows checked while the compatibility box is unchecked, and sources that lack
     * the game's client class.
     */
    private static final String STATUS_OK = "OK";
    private static final String STATUS_UNKNOWN = "???";
    private static final String STATUS_ERRORS = "errors";
    private static final String STATUS_NOT_FOUND = "not found";
    private static final String STATUS_NOT_A_FILE = "not a file";
    private static final String STATUS_NOT_READABLE = "not readable";
    /**
     * confirmCompatibility compares statuses against the same text written out as a literal, so
     * the two must stay equal.
     */
    private static final String STATUS_NOT_COMPATIBLE = "not compatible";
    private static final String STATUS_INVALID_ZIP = "invalid zip file";
    private static final String STATUS_NO_MODLOADER = "no ModLoader";
    private static final String STATUS_NO_MODLOADER_MP = "no ModLoaderMp";
    private static final String STATUS_NO_FORGE = "no Forge";
    private static final String STATUS_NO_GUIAPI = "no GuiAPI";
    private static final String STATUS_NO_MODS_FOUND = "no mods found";
    private static final String STATUS_INTERNAL_MOD = "internal mod";
    private static final String STATUS_IO_EXCEPTION = "IOException";
    /**
     * Set when one of an archive's "mod_" class files already exists in a source, meaning the jar
     * or another archive already in the source list.
     */
    private static final String STATUS_DUPLICATE_MOD = "duplicate mod";
    /**
     * Top strip with the title and close button. The jar file chooser and the drag listener are
     * unrelated to it except that the dragger is added to it.
     */
    private TiledPanel panelTop = null;
    private JPanel panelCenter = null;
    private JPanel panelBottom = null;
    private TiledPanel panelContentPane = null;
    /**
     * One handler for every button, check box and the configuration box. initComponents registers
     * it on each of them.
     */
    private ControlListener actionHandler = new ControlListener(this);
    private JLabel labelTitle = null;
    private JLabel labelConfiguration = null;
    private MappedComboBox configurationBox = null;
    private LauncherButton buttonNew = null;
    private LauncherButton buttonDelete = null;
    /**
     * The profile's ordered mod list. Row order sets the order of insertion, moves and status
     * checks, and so decides which of two clashing archives is reported.
     */
    private BeanTableModel modsTable = null;
    private JTextField minecraftJarField = null;
    private LauncherButton buttonRemove = null;
    private LauncherButton buttonOk = null;
    private LauncherButton buttonCancel = null;
    private LauncherButton buttonMoveUp = null;
    private LauncherButton buttonMoveDown = null;
    private LauncherButton buttonClose = null;
    private JTextField memoryField = null;
    private LauncherButton buttonAdd = null;
    private LauncherButton buttonDownload = null;
    private LauncherButton buttonManage = null;
    private LauncherButton buttonSelect = null;
    /**
     * Archives found in the base folder's "mods" directory. refreshMods rebuilds this table from
     * disk on each rescan, and a built profile keeps only the names of its inactive rows.
     */
    private BeanTableModel externalModsTable = null;
    private JTextField minecraftJarVersionField = null;
    private LauncherButton buttonViewLog = null;
    private JLabel labelMinecraftJar = null;
    private JLabel labelMb = null;
    private LauncherButton buttonTest = null;
    private JLabel labelSpace1 = null;
    private JLabel labelSpace2 = null;
    private JLabel labelSpace3 = null;
    private JLabel labelSpace4 = null;
    private JLabel labelSpace6 = null;
    private JLabel labelSpace10 = null;
    private JLabel labelSpace11 = null;
    /**
     * While unchecked, refreshModStatuses and refreshMods read no archives, and every row in both
     * tables shows "???".
     */
    private JCheckBox compatibilityCheckBox = null;
    private TiledPanel modsPanel = null;
    private TiledPanel javaPanel = null;
    private JTabbedPane tabbedPane = null;
    private JLabel labelSpace = null;
    private JLabel labelSpace5 = null;
    private JLabel labelSpace100 = null;
    private JLabel labelSpace7 = null;
    private JLabel labelSpace12 = null;
    private JLabel labelSpace13 = null;
    private JLabel labelSpace14 = null;
    private JLabel labelSpace15 = null;
    private JLabel labelSpace16 = null;
    private JPanel memoryPanel = null;
    private JLabel labelMb1 = null;
    private JLabel labelJava = null;
    private JTextField javaField = null;
    private JLabel labelJavaParameters = null;
    private JTextField javaParametersField = null;
    private JLabel labelMemory = null;
    private JLabel labelMinecraftDir = null;
    private JTextField minecraftDirField = null;
    private JLabel labelSpace17 = null;
    private LauncherButton selectJavaButton = null;
    private LauncherButton selectMinecraftDirButton = null;
    private JPanel javaExePanel = null;
    private JPanel minecraftDirPanel = null;
    private JLabel labelSpace8 = null;
    private JPanel screenSizePanel = null;
    private JLabel labelSpace18 = null;
    private JPanel bottomRightPanel = null;
    private JPanel bottomLeftPanel = null;
    private JLabel labelSpaceBtn = null;
    /**
     * This box and minecraftDirCustomCheckBox decide whether buildConfiguration stores the Java
     * path and the base folder. When a box is unchecked, the matching value is stored as null.
     */
    private JCheckBox javaCustomCheckBox = null;
    private JCheckBox minecraftDirCustomCheckBox = null;
    private JLabel labelSpace9 = null;
    private JLabel labelWindowSize = null;
    private JCheckBox maximizedCheckBox = null;
    private JCheckBox fullscreenCheckBox = null;
    private JLabel labelSpace110 = null;
    private JTextField windowWidthField = null;
    private JTextField windowHeightField = null;
    private JCheckBox showLogCheckBox = null;
    /**
     * Shows whether any external mod is active. When the user toggles it, all external rows are
     * switched at once.
     */
    private JCheckBox externalModsCheckBox = null;
    private LauncherButton replaceButton = null;

    /**
     * Builds and wires every component at once. initComponents sets the title to "Setup" in both
     * constructors; only this one has no owner frame.
     */
    public SetupDialog() {
        super();
        this.initComponents();
    }

    public SetupDialog(Frame parent) {
        super(parent, "Setup");
        this.initComponents();
    }

    /**
     * Every guarded step in the dialog ends here. The dialog is passed as the parent for
     * LauncherUtils.handleException.
     */
    private void handleError(Throwable t) {
        LauncherUtils.handleException(t, this);
    }

    /**
     * Every lazy getter follows one pattern. The first call builds and stores the component, and
     * later calls return that same object. A throwable during building goes to handleError and can
     * leave the field null or only partly configured.
     */
    private TiledPanel getPanelTop() {
        if (this.panelTop == null) {
            try {
                this.panelTop = new TiledPanel();
                this.panelTop.setName("PanelTop");
                this.panelTop.setLayout(new GridBagLayout());
                this.panelTop.setOpaque(false);
                this.panelTop.setPreferredSize(new Dimension(720, 27));
                // Hidden from the start, so its title, its close button and the drag listeners
                // added in initComponents take no space or input until it is shown.
                this.panelTop.setVisible(false);
                {
                    // RELATIVE places each item after the previous one. The close button's anchor is
                    // EAST, and its weight of 1.0 takes the spare width.
                    GridBagConstraints constraints = new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0.00, 0.00, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0);
                    this.panelTop.add(this.getTitleLabel(), constraints);
                }
                {
                    GridBagConstraints constraints = new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 1.00, 0.00, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0);
                    this.panelTop.add(this.getCloseButton(), constraints);
                }
            }
            catch (Throwable t) {
                this.handleError(t);
            }
        }
        return this.panelTop;
    }

    /**
     * Builds the upper rows: the profile box with New and Delete, then the jar version and name
     * fields with Select, and below them the tabbed pane.
     */
    private JPanel getPanelCenter() {
        if (this.panelCenter == null) {
            try {
                this.panelCenter = new JPanel();
                this.panelCenter.setName("PanelCenter");
                this.panelCenter.setLayout(new GridBagLayout());
                this.panelCenter.setOpaque(false);
                {
                    // Cells are numbered in steps of 10, with empty labels at 0, 19, 29, 39, 49,
                    // 65 and 70 as spacers, so a control can be placed between existing ones
                    // without renumbering.
                    GridBagConstraints gridBagConstraints = new GridBagConstraints(10, 10, 1, 1, 0.00, 0.00, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);
                    this.panelCenter.add(this.getConfigurationLabel(), gridBagConstraints);
                }
                {
                    // Spans columns 20 to 37 and has the only horizontal weight in its row, so the
                    // profile box takes the spare width.
                    GridBagConstraints gridBagConstraints1 = new GridBagConstraints(20, 10, 18, 1, 1.00, 0.00, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);
                    this.panelCenter.add(this.getConfigurationBox(), gridBagConstraints1);
                }
                {
                    GridBagConstraints gridBagConstraints2 = new GridBagConstraints(40, 10, 9, 1, 0.00, 0.00, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);
                    this.panelCenter.add(this.getNewButton(), gridBagConstraints2);
                }
                {
                    GridBagConstraints gridBagConstraints3 = new GridBagConstraints(50, 10, 10, 1, 0.00, 0.00, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);
                    this.panelCenter.add(this.getDeleteButton(), gridBagConstraints3);
                }
                {
                    GridBagConstraints gridBagConstraints4 = new GridBagConstraints(10, 20, 1, 1, 0.00, 0.00, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);
                    this.panelCenter.add(this.getLabelMinecraftJar(), gridBagConstraints4);
                }
                {
                    GridBagConstraints gridBagConstraints21 = new GridBagConstraints(20, 20, 5, 1, 0.00, 0.00, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);
                    this.panelCenter.add(this.getMinecraftJarVersionField(), gridBagConstraints21);
                }
                {
                    // The jar name field takes half weight in its row; the version field to its
                    // left keeps its own width.
                    GridBagConstraints gridBagConstraints5 = new GridBagConstraints(30, 20, 19, 1, 0.50, 0.00, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);
                    this.panelCenter.add(this.getMinecraftJarField(), gridBagConstraints5);
                }
                {
                    GridBagConstraints gridBagConstraints6 = new GridBagConstraints(50, 20, 10, 1, 0.00, 0.00, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);
                    this.panelCenter.add(this.getSelectButton(), gridBagConstraints6);
                }
                {
                    GridBagConstraints gridBagConstraints71 = new GridBagConstraints(0, 0, 1, 1, 0.00, 0.00, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);
                    this.panelCenter.add(this.getLabelSpace1(), gridBagConstraints71);
                }
                {
                    GridBagConstraints gridBagConstraints10 = new GridBagConstraints(65, 65, 1, 1, 0.00, 0.00, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);
                    this.panelCenter.add(this.getLabelSpace2(), gridBagConstraints10);
                }
                {
                    GridBagConstraints gridBagConstraints14 = new GridBagConstraints(19, 0, 1, 1, 0.00, 0.00, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);
                    this.panelCenter.add(this.getLabelSpace3(), gridBagConstraints14);
                }
                {
                    GridBagConstraints gridBagConstraints15 = new GridBagConstraints(49, 0, 1, 1, 0.00, 0.00, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);
                    this.panelCenter.add(this.getLabelSpace4(), gridBagConstraints15);
                }
                {
                    GridBagConstraints gridBagConstraints16 = new GridBagConstraints(0, 19, 1, 1, 0.00, 0.00, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);
                    this.panelCenter.add(this.getLabelSpace6(), gridBagConstraints16);
                }
                {
                    GridBagConstraints gridBagConstraints17 = new GridBagConstraints(39, 0, 1, 1, 0.00, 0.00, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);
                    this.panelCenter.add(this.getLabelSpace10(), gridBagConstraints17);
                }
                {
                    GridBagConstraints gridBagConstraints18 = new GridBagConstraints(29, 0, 1, 1, 0.00, 0.00, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);
                    this.panelCenter.add(this.getLabelSpace11(), gridBagConstraints18);
                }
                {
                    // Width 60 covers columns 10 to 69. Weights of 1.0 in both directions let the
                    // tabs take all spare space when the dialog grows.
                    GridBagConstraints gridBagConstraints19 = new GridBagConstraints(10, 30, 60, 1, 1.00, 1.00, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);
                    this.panelCenter.add(this.getTabbedPane(), gridBagConstraints19);
                }
                {
                    GridBagConstraints gridBagConstraints20 = new GridBagConstraints(70, 0, 1, 1, 0.00, 0.00, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);
                    this.panelCenter.add(this.getLabelSpace5(), gridBagConstraints20);
                }
                {
                    GridBagConstraints gridBagConstraints7 = new GridBagConstraints(0, 29, 1, 1, 0.00, 0.00, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);
                    this.panelCenter.add(this.getLabelSpace18(), gridBagConstraints7);
                }
            }
            catch (Throwable t) {
                this.handleError(t);
            }
        }
        return this.panelCenter;
    }

    /**
     * The two check boxes sit at the west edge. The OK, Test, View Log and Cancel buttons fill the
     * center and flow to the right, and a 3-pixel label at the east edge keeps them off the
     * border.
     */
    private JPanel getPanelBottom() {
        if (this.panelBottom == null) {
            try {
                this.panelBottom = new JPanel();
                this.panelBottom.setName("PanelBottom");
                this.panelBottom.setLayout(new BorderLayout(2, 0));
                this.panelBottom.setOpaque(false);
                this.panelBottom.setPreferredSize(new Dimension(850, 43));
                this.panelBottom.add(this.getBottomRightPanel(), BorderLayout.CENTER);
                this.panelBottom.add(this.getBottomLeftPanel(), BorderLayout.WEST);
                this.panelBottom.add(this.getLabelSpaceBtn(), BorderLayout.EAST);
            }
            catch (Throwable t) {
                this.handleError(t);
            }
        }
        return this.panelBottom;
    }

    /**
     * Building the center panel here also builds the tabs and both tables. initComponents later
     * reads the modsTable field directly and relies on that.
     */
    private TiledPanel getPanelContentPane() {
        if (this.panelContentPane == null) {
            try {
                this.panelContentPane = new TiledPanel();
                this.panelContentPane.setName("PanelContentPane");
                this.panelContentPane.setLayout(new BorderLayout(2, 2));
                this.panelContentPane.add(this.getPanelTop(), BorderLayout.NORTH);
                this.panelContentPane.add(this.getPanelCenter(), BorderLayout.CENTER);
                this.panelContentPane.add(this.getPanelBottom(), BorderLayout.SOUTH);
            }
            catch (Throwable t) {
                this.handleError(t);
            }
        }
        return this.panelContentPane;
    }

    /**
     * Builds the content pane, registers the shared ControlListener, then styles the window and
     * configures both tables. The steps after the try block have no guard, so a failure there
     * leaves the constructor as an exception.
     */
    private void initComponents() {
        try {
            this.setName("SetupDialog");
            // This size is replaced below by 860 x 550, and that later size also becomes the
            // minimum size.
            this.setSize(860, 580);
            this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
            this.setResizable(true);
            this.setTitle("Setup");
            this.setContentPane(this.getPanelContentPane());
            this.getCloseButton().addActionListener(this.actionHandler);
            this.getConfigurationBox().addItemListener(this.actionHandler);
            this.getNewButton().addActionListener(this.actionHandler);
            this.getDeleteButton().addActionListener(this.actionHandler);
            this.getSelectButton().addActionListener(this.actionHandler);
            this.getDownloadButton().addActionListener(this.actionHandler);
            this.getAddButton().addActionListener(this.actionHandler);
            this.getReplaceButton().addActionListener(this.actionHandler);
            this.getMoveUpButton().addActionListener(this.actionHandler);
            this.getMoveDownButton().addActionListener(this.actionHandler);
            this.getRemoveButton().addActionListener(this.actionHandler);
            this.getExternalModsCheckBox().addActionListener(this.actionHandler);
            this.getManageButton().addActionListener(this.actionHandler);
            this.getJavaCustomCheckBox().addActionListener(this.actionHandler);
            this.getSelectJavaButton().addActionListener(this.actionHandler);
            this.getMinecraftDirCustomCheckBox().addActionListener(this.actionHandler);
            this.getSelectMinecraftDirButton().addActionListener(this.actionHandler);
            this.getOkButton().addActionListener(this.actionHandler);
            this.getTestButton().addActionListener(this.actionHandler);
            this.getViewLogButton().addActionListener(this.actionHandler);
            this.getCancelButton().addActionListener(this.actionHandler);
            this.getCompatibilityCheckBox().addActionListener(this.actionHandler);
        }
        catch (Throwable t) {
            this.handleError(t);
        }
        // 854 + 6 gives a width of 860. The minimum size taken next equals this size, so the
        // dialog can grow but cannot shrink below it.
        this.setSize(854 + 6, 550);
        {
            this.setMinimumSize(this.getSize());
            // Replaces the box's UI delegate after the box has been created and added to the
            // layout.
            this.getConfigurationBox().setUI(new LauncherComboBoxUI());
            // The content pane and both tabs share one background tile; the top strip uses a
            // different one.
            this.getPanelContentPane().setImage(LauncherUtils.loadImage("image/bg.gif", this));
            this.getPanelTop().setImage(LauncherUtils.loadImage("image/stone.gif", this));
            this.getModsPanel().setImage(LauncherUtils.loadImage("image/bg.gif", this));
            this.getJavaPanel().setImage(LauncherUtils.loadImage("image/bg.gif", this));
            {
                // One dragger serves as both the mouse listener and the motion listener on the top
                // strip, so presses and drags there reach the same object.
                WindowDragger dragger = new WindowDragger();
                this.getPanelTop().addMouseListener(dragger);
                this.getPanelTop().addMouseMotionListener(dragger);
            }
            this.getTitleLabel().setForeground(Theme.textLight);
            {
                // Reads the field directly. getModsTable has already run while the content pane
                // was built, through getTabbedPane and getModsPanel. Only the mods table gets
                // multi-selection, which removeSelectedMods and the two move methods use to act on
                // several rows.
                this.modsTable.enableMultiSelection();
                this.getModsTable().getTable().setRowHeight(19);
                this.getModsTable().getScrollPane().setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
                this.getModsTable().enableAutoResize(true);
                // Four columns in the order Active, Name, Version, Status. Only Active has
                // Boolean.class as its type and true as its fifth argument; the other three are
                // String columns.
                TableColumns modsColumns = new ColumnedTableModel("Active, Name, Version, Status", new ColumnSpec[]{new ColumnSpec("Active", true, 4, 0, true, Boolean.class), new ColumnSpec("Name", true, 40, 0, false, String.class), new ColumnSpec("Version", true, 8, 0, false, String.class), new ColumnSpec("Status", true, 15, 0, false, String.class)}, new String[]{"Active", "Name", "Version", "Status"});
                this.getModsTable().setSchema(modsColumns);
                // With AUTO_RESIZE_SUBSEQUENT_COLUMNS, dragging one column's edge resizes the
                // columns to its right, so the total width stays the same.
                this.getModsTable().getTable().setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
                StatusCellRenderer renderer = new StatusCellRenderer();
                String[] columnNames = modsColumns.getColumnNames();
                // Starts at 1, so Active keeps its default Boolean rendering and only Name,
                // Version and Status share the single StatusCellRenderer.
                for (int i = 1; i < columnNames.length; ++i) {
                    String columnName = columnNames[i];
                    ColumnSpec column = modsColumns.getColumnByName(columnName);
                    column.setRenderer(renderer);
                }
                // The mods table and the external table get different listener classes; both
                // listeners are built with this dialog.
                ActiveRowListener listener = new ActiveRowListener(this);
                this.getModsTable().addTableModelListener(listener);
            }
            {
                {
                    // Configured like the mods table, except that multi-selection is not enabled.
                    this.getExternalModsTable().getScrollPane().setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
                    this.getExternalModsTable().getTable().setRowHeight(19);
                    this.getExternalModsTable().enableAutoResize(true);
                    TableColumns modsColumns = new ColumnedTableModel("Active, Name, Version, Status", new ColumnSpec[]{new ColumnSpec("Active", true, 4, 0, true, Boolean.class), new ColumnSpec("Name", true, 40, 0, false, String.class), new ColumnSpec("Version", true, 8, 0, false, String.class), new ColumnSpec("Status", true, 15, 0, false, String.class)}, new String[]{"Active", "Name", "Version", "Status"});
                    this.getExternalModsTable().setSchema(modsColumns);
                    this.getExternalModsTable().getTable().setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
                    StatusCellRenderer renderer = new StatusCellRenderer();
                    String[] columnNames = modsColumns.getColumnNames();
                    for (int i = 1; i < columnNames.length; ++i) {
                        String columnName = columnNames[i];
                        ColumnSpec column = modsColumns.getColumnByName(columnName);
                        column.setRenderer(renderer);
                    }
                    ActiveRowRefreshListener listener = new ActiveRowRefreshListener(this);
                    this.getExternalModsTable().addTableModelListener(listener);
                }
                // The focus listener is built with this dialog and added to the whole window
                // rather than to one component.
                this.addWindowFocusListener(new WindowFocusRefresher(this));
            }
        }
    }

    /**
     * Performs the same steps as the part of initComponents after its try block: size and minimum
     * size, images, dragger, title color and both table setups. It has no exception handling of
     * its own.
     */
    private void initComponentsUnguarded() {
        this.setSize(854 + 6, 550);
        {
            this.setMinimumSize(this.getSize());
            this.getConfigurationBox().setUI(new LauncherComboBoxUI());
            this.getPanelContentPane().setImage(LauncherUtils.loadImage("image/bg.gif", this));
            this.getPanelTop().setImage(LauncherUtils.loadImage("image/stone.gif", this));
            this.getModsPanel().setImage(LauncherUtils.loadImage("image/bg.gif", this));
            this.getJavaPanel().setImage(LauncherUtils.loadImage("image/bg.gif", this));
            {
                WindowDragger dragger = new WindowDragger();
                this.getPanelTop().addMouseListener(dragger);
                this.getPanelTop().addMouseMotionListener(dragger);
            }
            this.getTitleLabel().setForeground(Theme.textLight);
            {
                this.modsTable.enableMultiSelection();
                this.getModsTable().getTable().setRowHeight(19);
                this.getModsTable().getScrollPane().setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
                this.getModsTable().enableAutoResize(true);
                TableColumns modsColumns = new ColumnedTableModel("Active, Name, Version, Status", new ColumnSpec[]{new ColumnSpec("Active", true, 4, 0, true, Boolean.class), new ColumnSpec("Name", true, 40, 0, false, String.class), new ColumnSpec("Version", true, 8, 0, false, String.class), new ColumnSpec("Status", true, 15, 0, false, String.class)}, new String[]{"Active", "Name", "Version", "Status"});
                this.getModsTable().setSchema(modsColumns);
                this.getModsTable().getTable().setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
                StatusCellRenderer renderer = new StatusCellRenderer();
                String[] columnNames = modsColumns.getColumnNames();
                for (int i = 1; i < columnNames.length; ++i) {
                    String columnName = columnNames[i];
                    ColumnSpec column = modsColumns.getColumnByName(columnName);
                    column.setRenderer(renderer);
                }
                ActiveRowListener listener = new ActiveRowListener(this);
                this.getModsTable().addTableModelListener(listener);
            }
            {
                {
                    this.getExternalModsTable().getScrollPane().setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
                    this.getExternalModsTable().getTable().setRowHeight(19);
                    this.getExternalModsTable().enableAutoResize(true);
                    TableColumns modsColumns = new ColumnedTableModel("Active, Name, Version, Status", new ColumnSpec[]{new ColumnSpec("Active", true, 4, 0, true, Boolean.class), new ColumnSpec("Name", true, 40, 0, false, String.class), new ColumnSpec("Version", true, 8, 0, false, String.class), new ColumnSpec("Status", true, 15, 0, false, String.class)}, new String[]{"Active", "Name", "Version", "Status"});
                    this.getExternalModsTable().setSchema(modsColumns);
                    this.getExternalModsTable().getTable().setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
                    StatusCellRenderer renderer = new StatusCellRenderer();
                    String[] columnNames = modsColumns.getColumnNames();
                    for (int i = 1; i < columnNames.length; ++i) {
                        String columnName = columnNames[i];
                        ColumnSpec column = modsColumns.getColumnByName(columnName);
                        column.setRenderer(renderer);
                    }
                    ActiveRowRefreshListener listener = new ActiveRowRefreshListener(this);
                    this.getExternalModsTable().addTableModelListener(listener);
                }
                this.addWindowFocusListener(new WindowFocusRefresher(this));
            }
        }
    }

    /**
     * Rescans the mods folder into the external table. The inactive names and the selected row are
     * read before the table is cleared, so the user's choices survive the rescan. Each file then
     * becomes a new row with "???", the inactive names are applied again, and if the compatibility
     * box is checked the active rows are checked against the jar and the active mods-table
     * archives.
     */
    final void refreshMods() {
        // A model index, restored after the rebuild. If files were added or removed in the
        // meantime, the same index can point to a different archive.
        int viewRowIndex = this.getExternalModsTable().getSelectedModelRow();
        String[] inactiveNames = this.getInactiveModNames();
        this.getExternalModsTable().clearRows();
        File dir = LauncherUtils.getWorkingDirectory();
        // Same base-folder rule as openModsFolder: the custom folder field when its box is
        // checked, otherwise LauncherUtils.getWorkingDirectory().
        if (this.getMinecraftDirCustomCheckBox().isSelected()) {
            dir = new File(this.getMinecraftDirField().getText());
        }
        File modsDir = new File(dir, "mods");
        // listFiles returns null when the folder is missing or cannot be listed. That case becomes
        // an empty array, so the table is simply left empty.
        File[] files = modsDir.listFiles(new ArchiveFilenameFilter(this));
        if (files == null) {
            files = new File[0];
        }
        // Each archive becomes a new Mod object, so statuses from an earlier scan are not carried
        // over.
        Mod[] mods = new Mod[files.length];
        for (int i = 0; i < files.length; ++i) {
            File file = files[i];
            mods[i] = new Mod(file, true);
            mods[i].setStatus(STATUS_UNKNOWN);
        }
        this.getExternalModsTable().setRows(mods);
        // Names are matched against the rows just set. Only the active state is restored, not the
        // statuses.
        this.applyInactiveMods(inactiveNames);
        // The profile is rebuilt from the current fields, so unsaved edits to the mods table
        // count. Its active mods become extra sources next to the jar.
        GameProfile configuration = this.getSelectedConfiguration();
        Mod[] configMods = configuration.getActiveMods();
        if (this.getCompatibilityCheckBox().isSelected()) {
            // Only the active external rows are passed, so inactive ones keep "???".
            this.checkModStatuses(Mod.getActiveMods(mods), configMods, this.minecraftJarFile);
        }
        this.getExternalModsTable().setRows(mods);
        this.getExternalModsTable().selectRow(viewRowIndex);
        System.gc();
    }

    /**
     * Marks every external row whose name is in names as inactive, then sets the External Mods box
     * to match. A null argument, which getInactiveModNames returns when nothing is inactive,
     * leaves both the rows and the box untouched. Example: names {"a.zip"} with rows a.zip and
     * b.zip leaves b.zip active, so the box ends checked; with both names listed, it ends
     * unchecked.
     */
    private void applyInactiveMods(String[] names) {
        if (names == null) {
            return;
        }
        List nameList = Arrays.asList(names);
        Mod[] mods = (Mod[])this.getExternalModsTable().toArray(Mod.class);
        for (int i = 0; i < mods.length; ++i) {
            Mod mod = mods[i];
            // Matching is by exact name, so every row with a listed name is deactivated, including
            // duplicates.
            if (!nameList.contains(mod.getName())) continue;
            mod.setActive(false);
        }
        this.getExternalModsTable().setRows(mods);
        boolean prevEventsEnabled = this.eventsEnabled;
        try {
            // Sets the External Mods box to show whether any mod is still active. Because
            // eventsEnabled is false here, applyExternalModsSelection returns early instead of
            // forcing all mods to the new box state. The old flag value is restored even if this
            // throws.
            this.eventsEnabled = false;
            mods = Mod.getActiveMods(mods);
            this.getExternalModsCheckBox().setSelected(mods.length > 0);
        }
        finally {
            this.eventsEnabled = prevEventsEnabled;
        }
    }

    /**
     * Used for the external table. Each archive is checked with checkInternal set, against a
     * source list holding the jar plus the given mods. The external archives themselves are not
     * added to that list, so they are not checked against each other.
     */
    private void checkModStatuses(Mod[] mods, Mod[] configMods, File minecraftJar) {
        ResourceSourceList sources = new ResourceSourceList();
        ZipResourceSource zipSource = new ZipResourceSource(minecraftJar);
        sources.addSource(zipSource);
        for (int i = 0; i < configMods.length; ++i) {
            Mod configMod = configMods[i];
            ZipResourceSource configModZip = new ZipResourceSource(configMod.getFile());
            sources.addSource(configModZip);
        }
        for (int i = 0; i < mods.length; ++i) {
            Mod mod = mods[i];
            mod.setStatus(this.checkModStatus(mod, sources, true));
        }
        // Closes the jar and the mods-table archives opened for this pass.
        sources.closeAll();
    }

    /**
     * Returns the first failing reason found, or STATUS_OK; member-level comparison is left to
     * updateModStatus. The archive is opened here and closed in the finally block, and an
     * IOException from any read becomes STATUS_IO_EXCEPTION.
     */
    private String checkModStatus(Mod mod, ResourceSourceList sources, boolean checkInternal) {
        ZipResourceSource modZip = new ZipResourceSource(mod.getFile());
        try {
            // Only checkModStatuses passes true. updateModStatus passes false, so mods-table rows
            // are not reported as internal mods.
            if (checkInternal) {
                Enumeration e = modZip.entries();
                while (e.hasMoreElements()) {
                    ZipEntry entry = (ZipEntry)e.nextElement();
                    if (entry.isDirectory()) continue;
                    String name = entry.getName();
                    // A class whose whole name, ".class" included, is at most 10 characters, all
                    // lower case, with no slash after the first character, marks an internal mod.
                    // Example: "ab.class" (8 characters) qualifies, while "abcde.class" (11
                    // characters) and "mod_A.class" (upper case) do not.
                    if (!name.endsWith(".class") || name.indexOf('/') > 0 || name.length() > 10 || !name.equals(name.toLowerCase())) continue;
                    return STATUS_INTERNAL_MOD;
                }
            }
            // An archive containing "mcmod.info" is judged only by whether "fmlversion.properties"
            // is in a source or in the archive itself. No class checks run for it.
            if (modZip.hasEntry("mcmod.info")) {
                boolean found = sources.hasEntry("fmlversion.properties");
                if (!found) {
                    found = modZip.hasEntry("fmlversion.properties");
                }
                if (!found) {
                    return STATUS_NO_FORGE;
                }
                return STATUS_OK;
            }
            // Class names come from entries starting with "mod_". If there are none, the result is
            // STATUS_NO_MODS_FOUND, which updateModStatus does not treat as final.
            String[] classNames = SetupDialog.findModClassNames(mod);
            if (classNames.length <= 0) {
                return STATUS_NO_MODS_FOUND;
            }
            if (classNames.length > 0) {
                // The base class may come from a source or from the archive itself.
                boolean found = sources.hasEntry("BaseMod.class");
                if (!found) {
                    found = modZip.hasEntry("BaseMod.class");
                }
                if (!found) {
                    return STATUS_NO_MODLOADER;
                }
            }
            for (int i = 0; i < classNames.length; ++i) {
                String className = classNames[i];
                String classFileName = className + ".class";
                // A class of the same path already in a source is reported as a duplicate before
                // anything else is checked for it.
                if (sources.hasEntry(classFileName)) {
                    return STATUS_DUPLICATE_MOD;
                }
                // A null result means the entry could not be loaded as a class, and the name is
                // skipped.
                ClassFile classFile = modZip.loadEntry(classFileName);
                if (classFile == null) continue;
                className = classFile.getName();
                String superClass = classFile.getSuperName();
                // Superclass names are compared without a package. A subclass of "BaseModMp" needs
                // that class in the sources, not in its own archive; the class named
                // "mod_ModLoaderMp" is exempt.
                if (superClass != null && superClass.equals("BaseModMp") && !className.equals("mod_ModLoaderMp")) {
                    boolean found = sources.hasEntry("BaseModMp.class");
                    if (!found) {
                        return STATUS_NO_MODLOADER_MP;
                    }
                }
                ConstantPool cp = classFile.getConstantPool();
                // Any constant-pool entry starting with "forge/" requires the client class at
                // either of two paths, searched in the sources first and then in the archive.
                if (cp.hasEntryWithPrefix("forge/")) {
                    boolean found = sources.hasEntry("forge/MinecraftForgeClient.class");
                    if (!found) {
                        found = modZip.hasEntry("forge/MinecraftForgeClient.class");
                    }
                    if (!found) {
                        found = sources.hasEntry("net/minecraftforge/client/MinecraftForgeClient.class");
                    }
                    if (!found) {
                        found = modZip.hasEntry("net/minecraftforge/client/MinecraftForgeClient.class");
                    }
                    if (!found) {
                        return STATUS_NO_FORGE;
                    }
                }
                // The second constant-pool prefix requires "GuiApiHelper.class" in the sources;
                // the archive itself is not searched for it.
                if (!cp.hasEntryWithPrefix("de/matthiasmann/") || sources.hasEntry("GuiApiHelper.class")) continue;
                return STATUS_NO_GUIAPI;
            }
            // Reached only when every listed class passed each check.
            return STATUS_OK;
        }
        catch (IOException ioe) {
            ioe.printStackTrace();
            return STATUS_IO_EXCEPTION;
        }
        finally {
            modZip.close();
        }
    }

    /**
     * Lists class names from entries whose path starts with "mod_", ends in ".class" and contains
     * no "$". Example: "mod_Foo.class" gives "mod_Foo", while "mod_Foo$1.class" and
     * "a/mod_Bar.class" are skipped. The archive is opened separately from any ZipResourceSource
     * and closed in the finally block. An archive with no match gives an empty array.
     */
    private static String[] findModClassNames(Mod mod) throws IOException {
        List classList = new ArrayList();
        ZipFile zipFile = new ZipFile(mod.getFile());
        try {
            Enumeration e = zipFile.entries();
            while (e.hasMoreElements()) {
                ZipEntry entry = (ZipEntry)e.nextElement();
                if (entry.isDirectory()) continue;
                if (!entry.getName().startsWith("mod_")) continue;
                if (!entry.getName().endsWith(".class")) continue;
                if (entry.getName().indexOf("$") >= 0) continue;
                String className = entry.getName();
                // Strips the six characters of ".class" from the end.
                className = className.substring(0, className.length() - ".class".length());
                classList.add(className);
            }
            return (String[])classList.toArray(new String[classList.size()]);
        }
        finally {
            zipFile.close();
        }
    }

    /**
     * True only for an existing, readable non-directory that opens as a zip and has
     * "ModLoader.class" at its root. An IOException while opening or reading gives false.
     */
    private static boolean hasModLoaderJar(File file) {
        if (!file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            return false;
        }
        if (!file.canRead()) {
            return false;
        }
        ZipFile modLoaderJar = null;
        try {
            modLoaderJar = new ZipFile(file);
            ZipEntry entry = modLoaderJar.getEntry("ModLoader.class");
            if (entry != null) {
                return true;
            }
        }
        catch (IOException e) {
            return false;
        }
        finally {
            LauncherUtils.closeQuietly(modLoaderJar);
        }
        return false;
    }

    /**
     * Same mods-table setup as in initComponents: multi-selection, row height 19, the four-column
     * schema, the shared renderer on columns 1 to 3, and an ActiveRowListener.
     */
    private void initModsTable() {
        this.modsTable.enableMultiSelection();
        this.getModsTable().getTable().setRowHeight(19);
        this.getModsTable().getScrollPane().setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        this.getModsTable().enableAutoResize(true);
        TableColumns modsColumns = new ColumnedTableModel("Active, Name, Version, Status", new ColumnSpec[]{new ColumnSpec("Active", true, 4, 0, true, Boolean.class), new ColumnSpec("Name", true, 40, 0, false, String.class), new ColumnSpec("Version", true, 8, 0, false, String.class), new ColumnSpec("Status", true, 15, 0, false, String.class)}, new String[]{"Active", "Name", "Version", "Status"});
        this.getModsTable().setSchema(modsColumns);
        this.getModsTable().getTable().setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
        StatusCellRenderer renderer = new StatusCellRenderer();
        String[] columnNames = modsColumns.getColumnNames();
        for (int i = 1; i < columnNames.length; ++i) {
            String columnName = columnNames[i];
            ColumnSpec column = modsColumns.getColumnByName(columnName);
            column.setRenderer(renderer);
        }
        ActiveRowListener listener = new ActiveRowListener(this);
        this.getModsTable().addTableModelListener(listener);
    }

    /**
     * Same as the external-table setup in initComponents, without multi-selection and with an
     * ActiveRowRefreshListener.
     */
    private void initExternalModsTable() {
        this.getExternalModsTable().getScrollPane().setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        this.getExternalModsTable().getTable().setRowHeight(19);
        this.getExternalModsTable().enableAutoResize(true);
        TableColumns modsColumns = new ColumnedTableModel("Active, Name, Version, Status", new ColumnSpec[]{new ColumnSpec("Active", true, 4, 0, true, Boolean.class), new ColumnSpec("Name", true, 40, 0, false, String.class), new ColumnSpec("Version", true, 8, 0, false, String.class), new ColumnSpec("Status", true, 15, 0, false, String.class)}, new String[]{"Active", "Name", "Version", "Status"});
        this.getExternalModsTable().setSchema(modsColumns);
        this.getExternalModsTable().getTable().setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
        StatusCellRenderer renderer = new StatusCellRenderer();
        String[] columnNames = modsColumns.getColumnNames();
        for (int i = 1; i < columnNames.length; ++i) {
            String columnName = columnNames[i];
            ColumnSpec column = modsColumns.getColumnByName(columnName);
            column.setRenderer(renderer);
        }
        ActiveRowRefreshListener listener = new ActiveRowRefreshListener(this);
        this.getExternalModsTable().addTableModelListener(listener);
    }

    /**
     * Tells the listener false before disposing, so the listener runs while the dialog still
     * exists. No profile is saved on this path.
     */
    final void closeDialog() {
        if (this.listener != null) {
            this.listener.onStateChanged(false);
        }
        this.dispose();
    }

    /**
     * Guarded close; closeWindow does the same thing.
     */
    void closeDialogSafely() {
        try {
            this.closeDialog();
        }
        catch (Throwable t) {
            this.handleError(t);
        }
    }

    /**
     * Registers the shared handler on the same components, in the same order, as initComponents
     * does.
     */
    private void addActionListeners() {
        this.getCloseButton().addActionListener(this.actionHandler);
        this.getConfigurationBox().addItemListener(this.actionHandler);
        this.getNewButton().addActionListener(this.actionHandler);
        this.getDeleteButton().addActionListener(this.actionHandler);
        this.getSelectButton().addActionListener(this.actionHandler);
        this.getDownloadButton().addActionListener(this.actionHandler);
        this.getAddButton().addActionListener(this.actionHandler);
        this.getReplaceButton().addActionListener(this.actionHandler);
        this.getMoveUpButton().addActionListener(this.actionHandler);
        this.getMoveDownButton().addActionListener(this.actionHandler);
        this.getRemoveButton().addActionListener(this.actionHandler);
        this.getExternalModsCheckBox().addActionListener(this.actionHandler);
        this.getManageButton().addActionListener(this.actionHandler);
        this.getJavaCustomCheckBox().addActionListener(this.actionHandler);
        this.getSelectJavaButton().addActionListener(this.actionHandler);
        this.getMinecraftDirCustomCheckBox().addActionListener(this.actionHandler);
        this.getSelectMinecraftDirButton().addActionListener(this.actionHandler);
        this.getOkButton().addActionListener(this.actionHandler);
        this.getTestButton().addActionListener(this.actionHandler);
        this.getViewLogButton().addActionListener(this.actionHandler);
        this.getCancelButton().addActionListener(this.actionHandler);
        this.getCompatibilityCheckBox().addActionListener(this.actionHandler);
    }

    private JPanel getTopPanel() {
        return this.getPanelTop();
    }

    private JLabel getTitleLabel() {
        if (this.labelTitle == null) {
            try {
                this.labelTitle = new JLabel();
                this.labelTitle.setName("LabelTitle");
                this.labelTitle.setPreferredSize(new Dimension(211, 23));
                this.labelTitle.setText("Setup");
            }
            catch (Throwable t) {
                this.handleError(t);
            }
        }
        return this.labelTitle;
    }

    private JLabel getConfigurationLabel() {
        if (this.labelConfiguration == null) {
            try {
                this.labelConfiguration = new JLabel();
                this.labelConfiguration.setName("LabelConfiguration");
                this.labelConfiguration.setMinimumSize(new Dimension(125, 31));
                this.labelConfiguration.setPreferredSize(new Dimension(102, 25));
                this.labelConfiguration.setText("Configuration:");
            }
            catch (Throwable t) {
                this.handleError(t);
            }
        }
        return this.labelConfiguration;
    }

    /**
     * Maps each profile name to its GameProfile. The item is the name string, and
     * saveConfiguration replaces the value stored under it.
     */
    final MappedComboBox getConfigurationBox() {
        if (this.configurationBox == null) {
            try {
                this.configurationBox = new MappedComboBox();
                this.configurationBox.setName("ComboBoxConfiguration");
                this.configurationBox.setMinimumSize(new Dimension(400, 31));
                this.configurationBox.setPreferredSize(new Dimension(400, 31));
            }
            catch (Throwable t) {
                this.handleError(t);
            }
        }
        return this.configurationBox;
    }

    final LauncherButton getNewButton() {
        if (this.buttonNew == null) {
            try {
                this.buttonNew = new LauncherButton();
                this.buttonNew.setName("ButtonNew");
                this.buttonNew.setFocusable(false);
                this.buttonNew.setMinimumSize(new Dimension(118, 31));
                this.buttonNew.setPreferredSize(new Dimension(125, 31));
                this.buttonNew.setText("New");
            }
            catch (Throwable t) {
                this.handleError(t);
            }
        }
        return this.buttonNew;
    }

    final LauncherButton getDeleteButton() {
        if (this.buttonDelete == null) {
            try {
                this.buttonDelete = new LauncherButton();
                this.buttonDelete.setName("ButtonDelete");
                this.buttonDelete.setFocusable(false);
                this.buttonDelete.setMinimumSize(new Dimension(60, 31));
                this.buttonDelete.setPreferredSize(new Dimension(125, 31));
                this.buttonDelete.setText("Delete");
            }
            catch (Throwable t) {
                this.handleError(t);
            }
        }
        return this.buttonDelete;
    }

    /**
     * Sorting is off because row order carries meaning: it sets the insertion, move and check
     * order.
     */
    final BeanTableModel getModsTable() {
        if (this.modsTable == null) {
            try {
                this.modsTable = new BeanTableModel();
                this.modsTable.setName("TableMods");
                this.modsTable.setPreferredSize(new Dimension(608, 42));
                this.modsTable.setSortEnabled(false);
            }
            catch (Throwable t) {
                this.handleError(t);
            }
        }
        return this.modsTable;
    }

    /**
     * Read-only. It shows only the file name set by setMinecraftJar; the full path stays in
     * minecraftJarFile.
     */
    final JTextField getMinecraftJarField() {
        if (this.minecraftJarField == null) {
            try {
                this.minecraftJarField = new JTextField();
                this.minecraftJarField.setName("FieldMinecraftJar");
                this.minecraftJarField.setEditable(false);
                this.minecraftJarField.setMinimumSize(new Dimension(200, 31));
                this.minecraftJarField.setPreferredSize(new Dimension(264, 31));
            }
            catch (Throwable t) {
                this.handleError(t);
            }
        }
        return this.minecraftJarField;
    }

    /**
     * Launches from a profile built from the current fields, not from the stored one, after the
     * same incompatible-mod question that OK asks.
     */
    private void launchGame() {
        if (!this.confirmCompatibility()) {
            return;
        }
        try {
            GameProfile configuration = this.getSelectedConfiguration();
            Random random = new Random();
            // nextInt(10000) gives 0 to 9999, producing names such as "User_42". A non-empty
            // customUsername replaces it.
            String username = "User_" + random.nextInt(10000);
            if (this.customUsername != null && this.customUsername.length() > 0) {
                username = this.customUsername;
            }
            // The third argument is another random int as text and can be negative, for example
            // "-1234".
            LauncherUtils.launchGame(configuration, username, "" + random.nextInt());
        }
        catch (Exception ex) {
            this.handleError(ex);
        }
    }

    private static String getDefaultJarPath() {
        return "bin/minecraft.jar";
    }

    /**
     * Like every *Safely method, this catches any throwable, errors included, and reports it
     * through handleError instead of rethrowing it.
     */
    void launchGameSafely() {
        try {
            this.launchGame();
        }
        catch (Throwable t) {
            this.handleError(t);
        }
    }

    final LauncherButton getRemoveButton() {
        if (this.buttonRemove == null) {
            try {
                this.buttonRemove = new LauncherButton();
                this.buttonRemove.setName("ButtonRemove");
                this.buttonRemove.setFocusable(false);
                this.buttonRemove.setMinimumSize(new Dimension(60, 31));
                this.buttonRemove.setPreferredSize(new Dimension(125, 31));
                this.buttonRemove.setText("Remove");
            }
            catch (Throwable t) {
                this.handleError(t);
            }
        }
        return this.buttonRemove;
    }

    private void addMods() {
        this.addModFiles(false);
    }

    /**
     * Inserts the chosen archives after the selected row, or at the end when nothing is selected;
     * with replace true, they take the place of the selected rows. It then selects the first
     * inserted row and rechecks everything. Example: rows A B C D with B selected and files X and
     * Y give A B X Y C D when adding, and A X Y C D when replacing.
     */
    private void addModFiles(boolean replace) {
        // Read before the chooser opens. The new rows are placed relative to this selection.
        int selectedIndex = this.getModsTable().getSelectedModelRow();
        JFileChooser fileChooser = new JFileChooser();
        Dimension size = this.getSize();
        // The chooser is sized 40 pixels narrower and 50 pixels shorter than the dialog.
        fileChooser.setPreferredSize(new Dimension(size.width - 40, size.height - 50));
        fileChooser.setMultiSelectionEnabled(true);
        if (this.lastDirectory != null) {
            fileChooser.setCurrentDirectory(new File(this.lastDirectory));
        } else {
            // With no remembered folder, the chooser starts at the base folder field's path.
            fileChooser.setCurrentDirectory(new File(this.getMinecraftDirField().getText()));
        }
        fileChooser.setFileFilter(new ArchiveFileFilter(this));
        LauncherUtils.centerWindow(fileChooser, this);
        int option = fileChooser.showOpenDialog(this);
        // Cancel or error leaves the table and lastDirectory
        // unchanged.
        if (option != JFileChooser.APPROVE_OPTION) {
            return;
        }
        // Remembered as soon as the chooser is approved, even if no file is returned next.
        // getProfiles later saves it to the settings.
        this.lastDirectory = fileChooser.getCurrentDirectory().getAbsolutePath();
        File[] files = fileChooser.getSelectedFiles();
        if (files.length <= 0) {
            return;
        }
        if (selectedIndex < 0) {
            // With no selection, rowCount - 1 makes the first insert index equal to rowCount, so
            // the files are appended. For an empty table, that index is 0.
            selectedIndex = this.getModsTable().getRowCount() - 1;
        }
        if (replace) {
            // Removal skips its own refresh because one refresh runs at the end. The decrement
            // puts the first new file where the selected row was.
            this.removeSelectedMods(false);
            --selectedIndex;
        }
        for (int i = 0; i < files.length; ++i) {
            File file = files[i];
            Mod mod = new Mod(file, true);
            // Index selectedIndex + i + 1 keeps the chosen files in the chooser's order.
            this.getModsTable().insertRow(mod, selectedIndex + i + 1);
        }
        this.getModsTable().selectRow(selectedIndex + 1);
        // Rechecks the whole mods table and then rescans the external folder.
        this.refreshModStatuses();
    }

    private static void doNothing() {
    }

    private void removeMods() {
        this.removeSelectedMods(true);
    }

    /**
     * Removes from the highest index down, so removing one row does not shift the indices still to
     * be removed. Example: selection {1, 3} removes row 3 and then row 1. With nothing selected it
     * returns at once, even when refresh is true.
     */
    private void removeSelectedMods(boolean refresh) {
        int[] selectedIndices = this.getModsTable().getSelectedModelRows();
        if (selectedIndices.length <= 0) {
            return;
        }
        for (int i = selectedIndices.length - 1; i >= 0; --i) {
            int selectedIndex = selectedIndices[i];
            this.getModsTable().removeRow(selectedIndex);
        }
        if (refresh) {
            this.refreshModStatuses();
        }
    }

    void addModsSafely() {
        try {
            this.addMods();
        }
        catch (Throwable t) {
            this.handleError(t);
        }
    }

    void removeModsSafely() {
        try {
            this.removeMods();
        }
        catch (Throwable t) {
            this.handleError(t);
        }
    }

    /**
     * Puts the stored profile for configName on screen through applyConfiguration, replacing
     * whatever the fields held.
     */
    private void loadConfiguration(String configName) {
        GameProfile config = (GameProfile)this.getConfigurationBox().getValue(configName);
        this.applyConfiguration(config);
    }

    /**
     * Used after the jar changes. It clears each status, then refreshModStatuses sets every row to
     * "???" and, when enabled, checks them all again against the new jar.
     */
    final void resetModStatuses() {
        Mod[] mods = (Mod[])this.getModsTable().toArray(Mod.class);
        for (int row = 0; row < mods.length; ++row) {
            Mod mod = mods[row];
            mod.setStatus(null);
        }
        this.refreshModStatuses();
    }

    /**
     * Rechecks every row of the mods table, then rescans the external folder through refreshMods,
     * so any change to the mods table also updates the external statuses. The selection is kept by
     * model index.
     */
    final void refreshModStatuses() {
        int[] selectedIndices = this.getModsTable().getSelectedModelRows();
        Mod[] mods = (Mod[])this.getModsTable().toArray(Mod.class);
        for (int row = 0; row < mods.length; ++row) {
            Mod mod = mods[row];
            // Every row starts as "???", which is also what remains when the compatibility box is
            // unchecked.
            mod.setStatus(STATUS_UNKNOWN);
        }
        if (this.getCompatibilityCheckBox().isSelected()) {
            ZipResourceSource minecraftSource = new ZipResourceSource(this.minecraftJarFile);
            // The list starts with the Minecraft jar alone. updateStatuses adds the checked mods
            // in row order, so row order decides which of two clashing mods is reported.
            // sourceList.closeAll() in the finally block runs even if a check throws.
            ResourceSourceList sourceList = new ResourceSourceList(minecraftSource);
            try {
                this.updateStatuses(mods, sourceList);
            }
            finally {
                sourceList.closeAll();
            }
        }
        this.getModsTable().setRows(mods);
        this.getModsTable().selectRows(selectedIndices);
        // refreshMods builds its profile from the fields, so it sees this table's new order and
        // statuses.
        this.refreshMods();
    }

    /**
     * Inactive rows get "???" and are not added as sources, so they play no part in the duplicate
     * checks of later rows. Active rows are checked in table order.
     */
    private void updateStatuses(Mod[] mods, ResourceSourceList sources) {
        for (int modRow = 0; modRow < mods.length; ++modRow) {
            Mod mod = mods[modRow];
            if (!mod.isActive()) {
                mod.setStatus(STATUS_UNKNOWN);
                continue;
            }
            this.updateModStatus(mod, sources);
        }
    }

    /**
     * Sets one row's status in stages: file checks, then checkModStatus without the internal-mod
     * test, then a member-level comparison of the archive's root classes with classes of the same
     * path in the sources. Only the last stage adds the archive to the sources, where later rows
     * are checked against it.
     */
    private void updateModStatus(Mod mod, ResourceSourceList sources) {
        File modFile = mod.getFile();
        // exists, isFile and canRead are tested in this order, so a missing path reports "not
        // found" rather than "not a file".
        if (!modFile.exists()) {
            mod.setStatus(STATUS_NOT_FOUND);
            return;
        }
        if (!modFile.isFile()) {
            mod.setStatus(STATUS_NOT_A_FILE);
            return;
        }
        if (!modFile.canRead()) {
            mod.setStatus(STATUS_NOT_READABLE);
            return;
        }
        String status = this.checkModStatus(mod, sources, false);
        // STATUS_NO_MODS_FOUND is let through: an archive without "mod_" classes may still replace
        // root classes, and the member comparison judges it.
        if (!status.equals(STATUS_OK) && !status.equals(STATUS_NO_MODS_FOUND)) {
            mod.setStatus(status);
            return;
        }
        try {
            // Without this class in the sources, no member comparison is made, the row shows
            // "???", and the archive is not added to the sources.
            boolean gotMinecraftClass = sources.hasEntry("net/minecraft/client/Minecraft.class");
            if (!gotMinecraftClass) {
                mod.setStatus(STATUS_UNKNOWN);
                return;
            }
            int errorCount = 0;
            // A second handle on the archive, separate from the one checkModStatus opened and
            // closed.
            ZipResourceSource modSource = new ZipResourceSource(mod.getFile());
            boolean closeSource = true;
            try {
                List entryList = new ArrayList();
                Enumeration e = modSource.entries();
                while (e.hasMoreElements()) {
                    ZipEntry entry = (ZipEntry)e.nextElement();
                    if (entry.isDirectory()) continue;
                    String name = entry.getName();
                    // Unlike the internal-mod test, there is no length limit and any slash
                    // excludes the entry, so only root-level, all-lower-case class names are
                    // compared.
                    if (!name.endsWith(".class") || name.indexOf('/') >= 0 || !name.toLowerCase().equals(name)) continue;
                    entryList.add(entry);
                }
                ZipEntry[] entries = (ZipEntry[])entryList.toArray(new ZipEntry[entryList.size()]);
                // An archive with neither "mod_" classes nor root classes keeps
                // STATUS_NO_MODS_FOUND. closeSource is still true here, so the finally block
                // closes the archive.
                if (entries.length <= 0 && status.equals(STATUS_NO_MODS_FOUND)) {
                    mod.setStatus(STATUS_NO_MODS_FOUND);
                    return;
                }
                // classes of the mod that replace classes of the same name in the sources
                for (int i = 0; i < entries.length; ++i) {
                    ZipEntry entry = entries[i];
                    ClassFile modClass = modSource.loadEntry(entry.getName());
                    // The class of the same path, taken from the sources; null when no source
                    // holds it.
                    ClassFile minecraftClass = sources.load(entry.getName());
                    // Classes that exist only in the archive are additions rather than
                    // replacements, and they add no errors.
                    if (minecraftClass == null) continue;
                    errorCount += this.countClassPairErrors(modClass, minecraftClass, mod.getName(), sources);
                    // The loop stops once the total passes 30, for example after a class that
                    // takes it from 28 to 35. The count keeps that total.
                    if (errorCount <= 30) continue;
                    LauncherUtils.log("Too many errors, stopping check of : " + mod.getName());
                    break;
                }
                // the sources take over the mod's archive and close it together with the others
                sources.addSource(modSource);
                // Cleared only after addSource returns. Any earlier exit, including an exception,
                // leaves it true, so the finally block closes the archive.
                closeSource = false;
            }
            finally {
                if (closeSource) {
                    modSource.close();
                }
            }
            // A count of 0 gives "OK", 1 to 29 give a text such as "3 errors", and 30 or more give
            // "not compatible". Example: an archive whose root classes match nothing in the
            // sources ends at 0 and becomes "OK", even after checkModStatus returned
            // STATUS_NO_MODS_FOUND.
            if (errorCount == 0) {
                mod.setStatus(STATUS_OK);
                return;
            }
            if (errorCount < 30) {
                mod.setStatus(errorCount + " " + STATUS_ERRORS);
                return;
            }
            mod.setStatus(STATUS_NOT_COMPATIBLE);
        }
        catch (IOException ioe) {
            // An IOException from any read in this stage marks the row as STATUS_INVALID_ZIP.
            ioe.printStackTrace();
            mod.setStatus(STATUS_INVALID_ZIP);
        }
    }

    /**
     * A pair where either side is null adds no errors. The field lists and then the method lists of
     * both classes are compared; modClassFile.getSimpleName() only labels the log lines.
     */
    private int countClassPairErrors(ClassFile modClassFile, ClassFile minecraftClassFile, String modName, ResourceSourceList sources) throws IOException {
        if (modClassFile == null || minecraftClassFile == null) {
            return 0;
        }
        int errorCount = 0;
        errorCount += this.countMemberErrors(modClassFile.getFields(), minecraftClassFile.getFields(), modClassFile.getSimpleName(), modName, minecraftClassFile, sources);
        errorCount += this.countMemberErrors(modClassFile.getMethods(), minecraftClassFile.getMethods(), modClassFile.getSimpleName(), modName, minecraftClassFile, sources);
        return errorCount;
    }

    /**
     * Counts members of the Minecraft class that the mod's replacing class lacks, or has in a form
     * logged as not public. Only members whose isPublic() is true are checked, and each
     * adds at most one error.
     */
    private int countMemberErrors(List modMembers, List minecraftMembers, String className, String modName, ClassFile minecraftClass, ResourceSourceList sources) throws IOException {
        int errorCount = 0;
        Iterator iterator = minecraftMembers.iterator();
        while (iterator.hasNext()) {
            ClassMember minecraftMember = (ClassMember)iterator.next();
            // Non-public members of the replaced class are skipped, so the replacing class is not
            // required to have them.
            if (!minecraftMember.isPublic()) continue;
            // Matched by name and descriptor, so a method with the same name but other parameter
            // types counts as missing.
            ClassMember foundMember = SetupDialog.findClassMember(modMembers, minecraftMember.getName(), minecraftMember.getDescriptor());
            if (foundMember == null) {
                // When the replacing class lacks the member, the replaced class's superclasses are
                // searched, each loaded from the sources. Names arrive dotted, so "a.b.C" is
                // loaded as "a/b/C.class". The walk ends at "java.lang.Object" or at a class that
                // no source holds.
                String superName = minecraftClass.getSuperName();
                while (superName != null && !superName.equals("java.lang.Object")) {
                    List superMembers;
                    String superFileName = superName.replace('.', '/') + ".class";
                    ClassFile superClass = sources.load(superFileName);
                    if (superClass == null) break;
                    // minecraftMember.isMethod() picks which list of the superclass is searched: the methods
                    // when true, the fields otherwise. This matches the two calls in
                    // countClassPairErrors.
                    if (minecraftMember.isMethod()) {
                        superMembers = superClass.getMethods();
                    } else {
                        superMembers = superClass.getFields();
                    }
                    foundMember = SetupDialog.findClassMember(superMembers, minecraftMember.getName(), minecraftMember.getDescriptor());
                    if (foundMember != null) break;
                    superName = superClass.getSuperName();
                }
                if (foundMember == null) {
                    // Each missing member is logged with the replacing class and the mod name, and
                    // counts as one error.
                    LauncherUtils.log("Missing class member: " + minecraftMember + ", class: " + className + ", mod: " + modName);
                    ++errorCount;
                    continue;
                }
            }
            // Example: three checked members, one missing everywhere and one found with isPublic() false,
            // give a return value of 2.
            if (foundMember.isPublic()) continue;
            // A member found in a superclass is also tested for public access here.
            LauncherUtils.log("Class member is not public: " + foundMember + ", class: " + className + ", mod: " + modName);
            ++errorCount;
        }
        return errorCount;
    }

    /**
     * Returns the first member whose name getName() and descriptor getDescriptor() both match, so overloads with
     * different descriptors stay apart. An empty list or no match gives null.
     */
    private static ClassMember findClassMember(List members, String name, String descriptor) {
        Iterator iterator = members.iterator();
        while (iterator.hasNext()) {
            ClassMember member = (ClassMember)iterator.next();
            if (!member.getName().equals(name) || !member.getDescriptor().equals(descriptor)) continue;
            return member;
        }
        return null;
    }

    /**
     * The bottom buttons are not focusable, so clicking them leaves keyboard focus where it was.
     */
    final LauncherButton getOkButton() {
        if (this.buttonOk == null) {
            try {
                this.buttonOk = new LauncherButton();
                this.buttonOk.setName("ButtonOK");
                this.buttonOk.setFocusable(false);
                this.buttonOk.setPreferredSize(new Dimension(125, 31));
                this.buttonOk.setText("OK");
            }
            catch (Throwable t) {
                this.handleError(t);
            }
        }
        return this.buttonOk;
    }

    final LauncherButton getCancelButton() {
        if (this.buttonCancel == null) {
            try {
                this.buttonCancel = new LauncherButton();
                this.buttonCancel.setName("ButtonCancel");
                this.buttonCancel.setFocusable(false);
                this.buttonCancel.setPreferredSize(new Dimension(125, 31));
                this.buttonCancel.setText("Cancel");
            }
            catch (Throwable t) {
                this.handleError(t);
            }
        }
        return this.buttonCancel;
    }

    /**
     * Handles OK. After the compatibility question, a non-empty mods table combined with a jar
     * version text containing "modified" in any case shows a warning; then the listener gets true
     * and the dialog is disposed. Profiles are not copied to the settings here; getProfiles does
     * that.
     */
    private void saveAndClose() {
        if (!this.confirmCompatibility()) {
            return;
        }
        // Example: the version text "1.2 (Modified)" with two mods shows the warning; the same
        // text with no mods does not.
        if (this.getMinecraftJarVersionField().getText().toLowerCase().contains("modified") && this.getModsTable().getRowCount() > 0) {
            String modifiedJarTitle = "Warning";
            String modifiedJarMessage = "The configuration uses a modified 'minecraft.jar'.\nSome mods may crash or not work correctly!";
            MessageDialog modifiedJarDialog = new MessageDialog(this, modifiedJarMessage);
            modifiedJarDialog.setTitle(modifiedJarTitle);
            LauncherUtils.centerWindow(modifiedJarDialog, this);
            modifiedJarDialog.setVisible(true);
        }
        if (this.listener != null) {
            this.listener.onStateChanged(true);
        }
        this.dispose();
    }

    /**
     * Returns true at once unless an active mod of the screen's profile has exactly the status
     * "not compatible". Statuses such as "5 errors" or null do not trigger the question. Otherwise
     * the user is asked, and only FLAG_YES returns true.
     */
    final boolean confirmCompatibility() {
        boolean compatible = true;
        GameProfile selectedConfig = this.getSelectedConfiguration();
        Mod[] mods = selectedConfig.getActiveMods();
        for (int row = 0; row < mods.length; ++row) {
            Mod mod = mods[row];
            String status = mod.getStatus();
            if (status == null || !status.equals("not compatible")) continue;
            compatible = false;
            break;
        }
        if (compatible) {
            return true;
        }
        String incompatibleTitle = "Incompatible mods";
        String incompatibleMessage = "Some mods are not compatible with minecraft.jar\nAre you sure you want to continue?";
        int option = MessageDialog.showConfirm(this, incompatibleMessage, incompatibleTitle, MessageDialog.FLAG_YES_NO);
        if (option == MessageDialog.FLAG_YES) {
            return true;
        }
        return false;
    }

    void saveAndCloseSafely() {
        try {
            this.saveAndClose();
        }
        catch (Throwable t) {
            this.handleError(t);
        }
    }

    final LauncherButton getMoveUpButton() {
        if (this.buttonMoveUp == null) {
            try {
                this.buttonMoveUp = new LauncherButton();
                this.buttonMoveUp.setName("ButtonMoveUp");
                this.buttonMoveUp.setFocusable(false);
                this.buttonMoveUp.setMinimumSize(new Dimension(60, 31));
                this.buttonMoveUp.setPreferredSize(new Dimension(59, 31));
                this.buttonMoveUp.setText("Up");
            }
            catch (Throwable t) {
                this.handleError(t);
            }
        }
        return this.buttonMoveUp;
    }

    final LauncherButton getMoveDownButton() {
        if (this.buttonMoveDown == null) {
            try {
                this.buttonMoveDown = new LauncherButton();
                this.buttonMoveDown.setName("ButtonMoveDown");
                this.buttonMoveDown.setFocusable(false);
                this.buttonMoveDown.setMinimumSize(new Dimension(60, 31));
                this.buttonMoveDown.setPreferredSize(new Dimension(59, 31));
                this.buttonMoveDown.setText("Down");
            }
            catch (Throwable t) {
                this.handleError(t);
            }
        }
        return this.buttonMoveDown;
    }

    /**
     * Moves each selected row up one place, working from the first index on, so each row's new
     * slot has already been freed. The first selected index is taken as the topmost; if it is 0,
     * nothing moves. Example: rows A B C D with {1, 2} selected become B C A D, with {0, 1}
     * selected.
     */
    private void moveModsUp() {
        int[] selectedIndices = this.getModsTable().getSelectedModelRows();
        if (selectedIndices.length <= 0) {
            return;
        }
        int firstIndex = selectedIndices[0];
        if (firstIndex - 1 < 0) {
            return;
        }
        for (int i = 0; i < selectedIndices.length; ++i) {
            int selectedIndex = selectedIndices[i];
            Mod m = (Mod)this.getModsTable().getRow(selectedIndex);
            this.getModsTable().removeRow(selectedIndex);
            this.getModsTable().insertRow(m, selectedIndex - 1);
            selectedIndices[i] = selectedIndices[i] - 1;
        }
        // Scrolls to the top row's old index, which is next to its new place.
        this.getModsTable().scrollToCell(firstIndex, 0);
        this.getModsTable().selectRows(selectedIndices);
        this.refreshModStatuses();
    }

    /**
     * Mirror of moveModsUp, working from the last index back. If the last selected row is already
     * at the bottom, nothing moves. Example: A B C D with {1, 2} selected become A D B C, with {2,
     * 3} selected.
     */
    private void moveModsDown() {
        int[] selectedIndices = this.getModsTable().getSelectedModelRows();
        if (selectedIndices.length <= 0) {
            return;
        }
        int lastIndex = selectedIndices[selectedIndices.length - 1];
        if (lastIndex + 1 >= this.getModsTable().getRowCount()) {
            return;
        }
        for (int i = selectedIndices.length - 1; i >= 0; --i) {
            int selectedIndex = selectedIndices[i];
            Mod m = (Mod)this.getModsTable().getRow(selectedIndex);
            this.getModsTable().removeRow(selectedIndex);
            this.getModsTable().insertRow(m, selectedIndex + 1);
            selectedIndices[i] = selectedIndices[i] + 1;
        }
        this.getModsTable().scrollToCell(lastIndex, 0);
        this.getModsTable().selectRows(selectedIndices);
        this.refreshModStatuses();
    }

    void moveModsUpSafely() {
        try {
            this.moveModsUp();
        }
        catch (Throwable t) {
            this.handleError(t);
        }
    }

    void moveModsDownSafely() {
        try {
            this.moveModsDown();
        }
        catch (Throwable t) {
            this.handleError(t);
        }
    }

    /**
     * Opens a fixed web page through LauncherUtils.openUrl.
     */
    private static void openModsWebsite() {
        LauncherUtils.openUrl("http://launcher.example/mods.php");
    }

    void openModsWebsiteSafely() {
        try {
            SetupDialog.openModsWebsite();
        }
        catch (Throwable t) {
            this.handleError(t);
        }
    }

    final LauncherButton getCloseButton() {
        if (this.buttonClose == null) {
            try {
                this.buttonClose = new LauncherButton();
                this.buttonClose.setName("ButtonClose2");
                this.buttonClose.setFocusable(false);
                this.buttonClose.setPreferredSize(new Dimension(24, 23));
                this.buttonClose.setText("X");
            }
            catch (Throwable t) {
                this.handleError(t);
            }
        }
        return this.buttonClose;
    }

    /**
     * The same guarded close as closeDialogSafely.
     */
    void closeWindow() {
        try {
            this.closeDialog();
        }
        catch (Throwable t) {
            this.handleError(t);
        }
    }

    final JTextField getMemoryField() {
        if (this.memoryField == null) {
            try {
                this.memoryField = new JTextField();
                this.memoryField.setName("FieldMemory");
                // The "512" here is replaced by applyConfiguration
                // whenever a profile is loaded.
                this.memoryField.setHorizontalAlignment(SwingConstants.RIGHT);
                this.memoryField.setMinimumSize(new Dimension(60, 24));
                this.memoryField.setPreferredSize(new Dimension(68, 31));
                this.memoryField.setText("512");
            }
            catch (Throwable t) {
                this.handleError(t);
            }
        }
        return this.memoryField;
    }

    final LauncherButton getAddButton() {
        if (this.buttonAdd == null) {
            try {
                this.buttonAdd = new LauncherButton();
                this.buttonAdd.setName("ButtonAdd");
                this.buttonAdd.setFocusable(false);
                this.buttonAdd.setMinimumSize(new Dimension(60, 31));
                this.buttonAdd.setPreferredSize(new Dimension(125, 31));
                this.buttonAdd.setText("Add");
            }
            catch (Throwable t) {
                this.handleError(t);
            }
        }
        return this.buttonAdd;
    }

    final LauncherButton getDownloadButton() {
        if (this.buttonDownload == null) {
            try {
                this.buttonDownload = new LauncherButton();
                this.buttonDownload.setName("ButtonDownload");
                this.buttonDownload.setFocusable(false);
                this.buttonDownload.setMinimumSize(new Dimension(100, 31));
                this.buttonDownload.setPreferredSize(new Dimension(125, 31));
                this.buttonDownload.setText("Download");
            }
            catch (Throwable t) {
                this.handleError(t);
            }
        }
        return this.buttonDownload;
    }

    final LauncherButton getManageButton() {
        if (this.buttonManage == null) {
            try {
                this.buttonManage = new LauncherButton();
                this.buttonManage.setName("ButtonManage");
                this.buttonManage.setFocusable(false);
                this.buttonManage.setMinimumSize(new Dimension(60, 31));
                this.buttonManage.setPreferredSize(new Dimension(125, 31));
                this.buttonManage.setText("Manage");
            }
            catch (Throwable t) {
                this.handleError(t);
            }
        }
        return this.buttonManage;
    }

    final LauncherButton getSelectButton() {
        if (this.buttonSelect == null) {
            try {
                this.buttonSelect = new LauncherButton();
                this.buttonSelect.setName("ButtonSelect");
                this.buttonSelect.setFocusable(false);
                this.buttonSelect.setPreferredSize(new Dimension(125, 31));
                this.buttonSelect.setText("Select");
            }
            catch (Throwable t) {
                this.handleError(t);
            }
        }
        return this.buttonSelect;
    }

    final BeanTableModel getExternalModsTable() {
        if (this.externalModsTable == null) {
            try {
                this.externalModsTable = new BeanTableModel();
                this.externalModsTable.setName("TableExternalMods");
                this.externalModsTable.setPreferredSize(new Dimension(587, 123));
                this.externalModsTable.setSortEnabled(false);
            }
            catch (Throwable t) {
                this.handleError(t);
            }
        }
        return this.externalModsTable;
    }

    /**
     * Opens the mods folder under the same base folder that refreshMods scans, creating it first
     * when it is missing.
     */
    private void openModsFolder() {
        File dir = LauncherUtils.getWorkingDirectory();
        if (this.getMinecraftDirCustomCheckBox().isSelected()) {
            dir = new File(this.getMinecraftDirField().getText());
        }
        File modsDir = new File(dir, "mods");
        if (!modsDir.exists()) {
            modsDir.mkdirs();
        }
        LauncherUtils.openLocation(modsDir);
    }

    void openModsFolderSafely() {
        try {
            this.openModsFolder();
        }
        catch (Throwable t) {
            this.handleError(t);
        }
    }

    /**
     * Public entry point for rescanning the external folder. The mods table is not rechecked.
     */
    public final void refresh() {
        this.refreshMods();
    }

    private void refreshSafely() {
        try {
            this.refresh();
        }
        catch (Throwable t) {
            this.handleError(t);
        }
    }

    /**
     * Read-only. setMinecraftJar fills it and chooses its color, and saveAndClose searches its
     * text for "modified".
     */
    final JTextField getMinecraftJarVersionField() {
        if (this.minecraftJarVersionField == null) {
            try {
                this.minecraftJarVersionField = new JTextField();
                this.minecraftJarVersionField.setName("FieldMinecraftJarVersion");
                this.minecraftJarVersionField.setEditable(false);
                this.minecraftJarVersionField.setMinimumSize(new Dimension(250, 31));
                this.minecraftJarVersionField.setPreferredSize(new Dimension(200, 31));
            }
            catch (Throwable t) {
                this.handleError(t);
            }
        }
        return this.minecraftJarVersionField;
    }

    /**
     * The chooser opens in the current jar's folder with the jar preselected. On approval, the new
     * jar is shown and every status is reset and rechecked; cancelling changes nothing.
     */
    private void chooseMinecraftJar() {
        JFileChooser fileChooser = new JFileChooser();
        Dimension size = this.getSize();
        fileChooser.setPreferredSize(new Dimension(size.width - 40, size.height - 50));
        fileChooser.setMultiSelectionEnabled(false);
        if (this.minecraftJarFile != null) {
            fileChooser.setCurrentDirectory(this.minecraftJarFile.getParentFile());
        }
        fileChooser.setFileFilter(new MinecraftJarFileFilter(this));
        fileChooser.setSelectedFile(this.minecraftJarFile);
        LauncherUtils.centerWindow(fileChooser, this);
        int option = fileChooser.showOpenDialog(this);
        if (option != JFileChooser.APPROVE_OPTION) {
            return;
        }
        File file = fileChooser.getSelectedFile();
        if (file == null) {
            return;
        }
        this.setMinecraftJar(file);
        this.resetModStatuses();
    }

    void chooseMinecraftJarSafely() {
        try {
            this.chooseMinecraftJar();
        }
        catch (Throwable t) {
            this.handleError(t);
        }
    }

    /**
     * Every field is first reset to its default, so settings that a profile leaves null do not
     * keep the previous profile's values. The profile's values are then written over the defaults.
     */
    private void applyConfiguration(GameProfile config) {
        this.getMinecraftJarField().setText("");
        this.getMinecraftJarVersionField().setText("");
        // Because the external table is cleared too, refreshMods, run by refreshModStatuses below,
        // finds no inactive names and lists every archive as active.
        this.getModsTable().clearRows();
        this.getExternalModsTable().clearRows();
        this.getShowLogCheckBox().setSelected(false);
        this.getJavaField().setText(LauncherUtils.getDefaultJavaPath());
        this.getJavaCustomCheckBox().setSelected(false);
        this.getSelectJavaButton().setEnabled(false);
        this.getJavaParametersField().setText("");
        this.getMemoryField().setText("");
        this.getMinecraftDirField().setText(LauncherUtils.getWorkingDirectory().getAbsolutePath());
        this.getMinecraftDirCustomCheckBox().setSelected(false);
        this.getSelectMinecraftDirButton().setEnabled(false);
        this.getWindowWidthField().setText("854");
        this.getWindowHeightField().setText("480");
        this.getMaximizedCheckBox().setSelected(false);
        this.getFullscreenCheckBox().setSelected(false);
        // Requires a non-null jar in the profile, since setMinecraftJar reads the file's name.
        this.setMinecraftJar(config.getMinecraftJar());
        this.getShowLogCheckBox().setSelected(config.isShowConsole());
        if (config.getJavaPath() != null) {
            this.getJavaField().setText(config.getJavaPath());
            this.getJavaCustomCheckBox().setSelected(true);
            this.getSelectJavaButton().setEnabled(true);
        }
        if (config.getJavaParameters() != null) {
            this.getJavaParametersField().setText(config.getJavaParameters());
        }
        // Always overwritten with the profile's number; a profile holding 0, for example, shows
        // "0".
        this.getMemoryField().setText("" + config.getMaxMemory());
        if (config.getBaseDir() != null) {
            this.getMinecraftDirField().setText(config.getBaseDir());
            this.getMinecraftDirCustomCheckBox().setSelected(true);
            this.getSelectMinecraftDirButton().setEnabled(true);
        }
        // A null window size leaves the "854" x "480" defaults set above.
        if (config.getWindowSize() != null) {
            this.getWindowWidthField().setText("" + config.getWindowSize().width);
            this.getWindowHeightField().setText("" + config.getWindowSize().height);
        }
        this.getMaximizedCheckBox().setSelected(config.isWindowMaximized());
        this.getFullscreenCheckBox().setSelected(config.isWindowFullscreen());
        Mod[] mods = config.getMods();
        for (int row = 0; row < mods.length; ++row) {
            mods[row].setStatus(null);
        }
        this.getModsTable().setRows(mods);
        this.refreshModStatuses();
        // Applied last, after the rescan has filled the external table, so the profile's inactive
        // names reach rows that now exist.
        this.applyInactiveMods(config.getInactiveExternalMods());
    }

    /**
     * Stores the file, shows its name, and shows the text from LauncherUtils.readJarVersion in a
     * color chosen by the form of that text. file must not be null.
     */
    private void setMinecraftJar(File file) {
        this.minecraftJarFile = file;
        this.getMinecraftJarField().setText(file.getName());
        String versionText = LauncherUtils.readJarVersion(file);
        this.getMinecraftJarVersionField().setText(versionText);
        // A fresh JTextField supplies the normal text color, so an earlier yellow or red is
        // replaced.
        Color color = new JTextField().getForeground();
        // Text starting with "(" is shown in yellow and exactly "not found" in red; any other text
        // keeps the normal color.
        if (versionText.startsWith("(")) {
            color = Color.YELLOW;
        }
        if (versionText.equals("not found")) {
            color = Color.RED;
        }
        this.getMinecraftJarVersionField().setForeground(color);
    }

    /**
     * Builds a new profile from the screen under the selected name without storing it in the box.
     * With nothing selected, the name is null.
     */
    final GameProfile getSelectedConfiguration() {
        String configName = (String)this.getConfigurationBox().getSelectedItem();
        return this.buildConfiguration(configName);
    }

    /**
     * Reads every field into a new GameProfile. Text that cannot be parsed as a number becomes 0,
     * so memory "abc" gives 0. The Java path and base folder are stored only when their Custom
     * boxes are checked, and blank parameters become null.
     */
    private GameProfile buildConfiguration(String configName) {
        this.getMinecraftJarVersionField().getText();
        File minecraftJar = this.minecraftJarFile;
        Mod[] mods = (Mod[])this.getModsTable().toArray(Mod.class);
        boolean showLog = this.getShowLogCheckBox().isSelected();
        String java = null;
        if (this.getJavaCustomCheckBox().isSelected()) {
            java = this.getJavaField().getText();
        }
        String params = SetupDialog.trimToNull(this.getJavaParametersField().getText());
        int memory = LauncherUtils.parseInt(this.getMemoryField().getText(), 0);
        String basePath = null;
        if (this.getMinecraftDirCustomCheckBox().isSelected()) {
            basePath = this.getMinecraftDirField().getText();
        }
        int windowWidth = LauncherUtils.parseInt(this.getWindowWidthField().getText(), 0);
        int windowHeight = LauncherUtils.parseInt(this.getWindowHeightField().getText(), 0);
        Dimension windowSize = null;
        // A window size is stored only when both numbers are positive and not the default 854 x
        // 480. "854" x "600" is kept, while "854" x "480" or an empty height leaves it null.
        if (windowWidth > 0 && windowHeight > 0 && (windowWidth != DEFAULT_WIDTH || windowHeight != DEFAULT_HEIGHT)) {
            windowSize = new Dimension(windowWidth, windowHeight);
        }
        boolean maximized = this.getMaximizedCheckBox().isSelected();
        boolean fullscreen = this.getFullscreenCheckBox().isSelected();
        String[] inactiveModNames = this.getInactiveModNames();
        GameProfile configuration = new GameProfile(configName, minecraftJar, mods, showLog);
        configuration.setJavaPath(java);
        configuration.setJavaParameters(params);
        configuration.setMaxMemory(memory);
        configuration.setBaseDir(basePath);
        configuration.setWindowSize(windowSize);
        configuration.setWindowMaximized(maximized);
        configuration.setWindowFullscreen(fullscreen);
        configuration.setInactiveExternalMods(inactiveModNames);
        return configuration;
    }

    /**
     * Names of the external rows that are not active, or null rather than an empty array when
     * there are none.
     */
    private String[] getInactiveModNames() {
        List nameList = new ArrayList();
        Mod[] mods = (Mod[])this.getExternalModsTable().toArray(Mod.class);
        for (int i = 0; i < mods.length; ++i) {
            Mod mod = mods[i];
            if (mod.isActive()) continue;
            nameList.add(mod.getName());
        }
        String[] names = (String[])nameList.toArray(new String[nameList.size()]);
        if (names.length <= 0) {
            return null;
        }
        return names;
    }

    /**
     * Example: "  -Xmx1G " gives "-Xmx1G", while "   " and "" give null.
     */
    private static String trimToNull(String s) {
        if (s == null) {
            return null;
        }
        s = s.trim();
        if (s.length() <= 0) {
            return null;
        }
        return s;
    }

    private void showLog() {
        LauncherUtils.showDetails(this);
    }

    final LauncherButton getViewLogButton() {
        if (this.buttonViewLog == null) {
            try {
                this.buttonViewLog = new LauncherButton();
                this.buttonViewLog.setName("ButtonViewLog");
                this.buttonViewLog.setFocusable(false);
                this.buttonViewLog.setMinimumSize(new Dimension(60, 31));
                this.buttonViewLog.setPreferredSize(new Dimension(125, 31));
                this.buttonViewLog.setText("View Log");
            }
            catch (Throwable t) {
                this.handleError(t);
            }
        }
        return this.buttonViewLog;
    }

    void showLogSafely() {
        try {
            this.showLog();
        }
        catch (Throwable t) {
            this.handleError(t);
        }
    }

    public final void setListener(StateListener listener) {
        this.listener = listener;
    }

    private StateListener getListener() {
        return this.listener;
    }

    private JLabel getLabelMinecraftJar() {
        if (this.labelMinecraftJar == null) {
            try {
                this.labelMinecraftJar = new JLabel();
                this.labelMinecraftJar.setName("LabelMinecraftJar");
                this.labelMinecraftJar.setMinimumSize(new Dimension(102, 31));
                this.labelMinecraftJar.setPreferredSize(new Dimension(118, 31));
                this.labelMinecraftJar.setText("Minecraft.jar:");
            }
            catch (Throwable t) {
                this.handleError(t);
            }
        }
        return this.labelMinecraftJar;
    }

    private JLabel getLabelMb() {
        if (this.labelMb == null) {
            try {
                this.labelMb = new JLabel();
                this.labelMb.setName("LabelMb");
                this.labelMb.setMinimumSize(new Dimension(30, 31));
                this.labelMb.setPreferredSize(new Dimension(47, 31));
                this.labelMb.setText("  MB");
            }
            catch (Throwable t) {
                this.handleError(t);
            }
        }
        return this.labelMb;
    }

    final LauncherButton getTestButton() {
        if (this.buttonTest == null) {
            try {
                this.buttonTest = new LauncherButton();
                this.buttonTest.setName("ButtonTest");
                this.buttonTest.setFocusable(false);
                this.buttonTest.setPreferredSize(new Dimension(125, 31));
                this.buttonTest.setText("Test");
            }
            catch (Throwable t) {
                this.handleError(t);
            }
        }
        return this.buttonTest;
    }

    /**
     * Spacer labels have no text or behavior; their minimum and preferred sizes hold grid cells
     * open.
     */
    private JLabel getLabelSpace1() {
        if (this.labelSpace1 == null) {
            try {
                this.labelSpace1 = new JLabel();
                this.labelSpace1.setName("LabelSpace1");
                this.labelSpace1.setMinimumSize(new Dimension(10, 7));
                this.labelSpace1.setPreferredSize(new Dimension(10, 5));
                this.labelSpace1.setText("");
            }
            catch (Throwable t) {
                this.handleError(t);
            }
        }
        return this.labelSpace1;
    }

    private JLabel getLabelSpace2() {
        if (this.labelSpace2 == null) {
            try {
                this.labelSpace2 = new JLabel();
                this.labelSpace2.setName("LabelSpace2");
                this.labelSpace2.setMinimumSize(new Dimension(10, 2));
                this.labelSpace2.setPreferredSize(new Dimension(2, 6));
            }
            catch (Throwable t) {
                this.handleError(t);
            }
        }
        return this.labelSpace2;
    }

    private JLabel getLabelSpace3() {
        if (this.labelSpace3 == null) {
            try {
                this.labelSpace3 = new JLabel();
                this.labelSpace3.setName("LabelSpace3");
                this.labelSpace3.setMinimumSize(new Dimension(4, 1));
                this.labelSpace3.setPreferredSize(new Dimension(10, 10));
            }
            catch (Throwable t) {
                this.handleError(t);
            }
        }
        return this.labelSpace3;
    }

    private JLabel getLabelSpace4() {
        if (this.labelSpace4 == null) {
            try {
                this.labelSpace4 = new JLabel();
                this.labelSpace4.setName("LabelSpace4");
                this.labelSpace4.setMinimumSize(new Dimension(10, 1));
                this.labelSpace4.setPreferredSize(new Dimension(10, 10));
            }
            catch (Throwable t) {
                this.handleError(t);
            }
        }
        return this.labelSpace4;
    }

    private JLabel getLabelSpace6() {
        if (this.labelSpace6 == null) {
            try {
                this.labelSpace6 = new JLabel();
                this.labelSpace6.setName("LabelSpace6");
                this.labelSpace6.setMinimumSize(new Dimension(1, 5));
                this.labelSpace6.setPreferredSize(new Dimension(10, 10));
            }
            catch (Throwable t) {
                this.handleError(t);
            }
        }
        return this.labelSpace6;
    }

    private JLabel getLabelSpace10() {
        if (this.labelSpace10 == null) {
            try {
                this.labelSpace10 = new JLabel();
                this.labelSpace10.setName("LabelSpace10");
                this.labelSpace10.setMinimumSize(new Dimension(10, 1));
                this.labelSpace10.setPreferredSize(new Dimension(10, 10));
            }
            catch (Throwable t) {
                this.handleError(t);
            }
        }
        return this.labelSpace10;
    }

    private JLabel getLabelSpace11() {
        if (this.labelSpace11 == null) {
            try {
                this.labelSpace11 = new JLabel();
                this.labelSpace11.setName("LabelSpace11");
                this.labelSpace11.setMinimumSize(new Dimension(10, 1));
                this.labelSpace11.setPreferredSize(new Dimension(10, 10));
            }
            catch (Throwable t) {
                this.handleError(t);
            }
        }
        return this.labelSpace11;
    }

    /**
     * Starts checked, so archives are read on every refresh unless the user unchecks it.
     */
    final JCheckBox getCompatibilityCheckBox() {
        if (this.compatibilityCheckBox == null) {
            try {
                this.compatibilityCheckBox = new JCheckBox();
                this.compatibilityCheckBox.setName("CheckBoxCompatibility");
                this.compatibilityCheckBox.setFocusable(false);
                this.compatibilityCheckBox.setOpaque(false);
                this.compatibilityCheckBox.setPreferredSize(new Dimension(178, 28));
                this.compatibilityCheckBox.setSelected(true);
                this.compatibilityCheckBox.setText("Check compatible");
            }
            catch (Throwable t) {
                this.handleError(t);
            }
        }
        return this.compatibilityCheckBox;
    }

    /**
     * Runs the full recheck of the mods table, followed by the external rescan.
     */
    private void reloadStatuses() {
        this.refreshModStatuses();
    }

    void reloadStatusesSafely() {
        try {
            this.reloadStatuses();
        }
        catch (Throwable t) {
            this.handleError(t);
        }
    }

    /**
     * Loads the settings into the dialog. The box is filled with events off and its selection
     * cleared to -1, so filling it fires no loads or saves. Once events are back on, selecting the
     * active index fires SELECTED and loads that profile onto the screen.
     */
    public final void setProfiles(LauncherSettings configStore) {
        this.configStore = configStore;
        try {
            this.eventsEnabled = false;
            GameProfile[] profiles = configStore.getProfiles();
            this.getConfigurationBox().removeAllItems();
            for (int i = 0; i < profiles.length; ++i) {
                GameProfile profile = profiles[i];
                this.getConfigurationBox().addMappedItem(profile.getName(), profile);
            }
            this.getConfigurationBox().setSelectedIndex(-1);
        }
        finally {
            // Sets the flag to true unconditionally, not back to the value it had before.
            this.eventsEnabled = true;
        }
        // An active index of -1 selects nothing, so no profile is loaded.
        this.getConfigurationBox().setSelectedIndex(configStore.getActiveProfileIndex());
        this.lastDirectory = configStore.getLastModDir();
    }

    /**
     * First saves the screen into the selected profile so unsaved edits are included. It then
     * writes the mapped profiles, the selected index and the last mod folder into the same
     * settings object and returns that object.
     */
    public final LauncherSettings getProfiles() {
        this.refreshSelectedConfiguration();
        GameProfile[] profiles = (GameProfile[])this.getConfigurationBox().getMappedValues(GameProfile.class);
        int selectedIndex = this.getConfigurationBox().getSelectedIndex();
        this.configStore.setProfiles(profiles);
        this.configStore.setActiveProfileIndex(selectedIndex);
        this.configStore.setLastModDir(this.lastDirectory);
        return this.configStore;
    }

    private void refreshSelectedConfiguration() {
        String configurationName = (String)this.getConfigurationBox().getSelectedItem();
        this.saveConfiguration(configurationName);
    }

    /**
     * Replaces the stored profile under configurationName with one built from the current fields.
     * A null name, as when nothing is selected, does nothing.
     */
    final void saveConfiguration(String configurationName) {
        if (configurationName == null) {
            return;
        }
        GameProfile configuration = this.buildConfiguration(configurationName);
        this.getConfigurationBox().putValue(configurationName, configuration);
    }

    /**
     * Places the mods table in rows 10 to 18 with a button column at x 50, and below it the
     * External Mods box, the external table in rows 30 to 38, and Manage. The two tables carry the
     * vertical weight, 0.6 and 0.5, so they take the extra height.
     */
    private TiledPanel getModsPanel() {
        if (this.modsPanel == null) {
            try {
                this.modsPanel = new TiledPanel();
                this.modsPanel.setName("PanelMods");
                this.modsPanel.setLayout(new GridBagLayout());
                this.modsPanel.setOpaque(true);
                this.modsPanel.setPreferredSize(new Dimension(681, 300));
                {
                    GridBagConstraints gridBagConstraints8 = new GridBagConstraints(10, 10, 39, 9, 1.00, 0.60, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);
                    this.modsPanel.add(this.getModsTable(), gridBagConstraints8);
                }
                {
                    GridBagConstraints gridBagConstraints9 = new GridBagConstraints(50, 10, 9, 1, 0.00, 0.00, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);
                    this.modsPanel.add(this.getDownloadButton(), gridBagConstraints9);
                }
                {
                    GridBagConstraints gridBagConstraints10 = new GridBagConstraints(50, 12, 10, 1, 0.00, 0.00, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0);
                    this.modsPanel.add(this.getAddButton(), gridBagConstraints10);
                }
                {
                    GridBagConstraints gridBagConstraints10 = new GridBagConstraints(50, 16, 10, 1, 0.00, 0.00, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0);
                    this.modsPanel.add(this.getReplaceButton(), gridBagConstraints10);
                }
                {
                    // Up and Down share row 14. Up is not stretched (fill NONE) and Down is anchored
                    // EAST, so they sit at the two ends of the button column.
                    GridBagConstraints gridBagConstraints11 = new GridBagConstraints(50, 14, 1, 1, 0.00, 0.00, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0);
                    this.modsPanel.add(this.getMoveUpButton(), gridBagConstraints11);
                }
                {
                    GridBagConstraints gridBagConstraints12 = new GridBagConstraints(55, 14, 4, 1, 0.00, 0.00, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0);
                    this.modsPanel.add(this.getMoveDownButton(), gridBagConstraints12);
                }
                {
                    GridBagConstraints gridBagConstraints13 = new GridBagConstraints(50, 18, 9, 1, 0.00, 0.00, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0);
                    this.modsPanel.add(this.getRemoveButton(), gridBagConstraints13);
                }
                {
                    GridBagConstraints gridBagConstraints14 = new GridBagConstraints(49, 10, 1, 1, 0.00, 0.00, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);
                    this.modsPanel.add(this.getLabelSpace(), gridBagConstraints14);
                }
                {
                    GridBagConstraints gridBagConstraints15 = new GridBagConstraints(10, 20, 1, 1, 0.00, 0.00, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 5, 0, 0), 0, 0);
                    this.modsPanel.add(this.getExternalModsCheckBox(), gridBagConstraints15);
                }
                {
                    GridBagConstraints gridBagConstraints16 = new GridBagConstraints(10, 30, 39, 9, 1.00, 0.50, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);
                    this.modsPanel.add(this.getExternalModsTable(), gridBagConstraints16);
                }
                {
                    GridBagConstraints gridBagConstraints17 = new GridBagConstraints(50, 30, 10, 1, 0.00, 0.00, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);
                    this.modsPanel.add(this.getManageButton(), gridBagConstraints17);
                }
            }
            catch (Throwable t) {
                this.handleError(t);
            }
        }
        return this.modsPanel;
    }

    /**
     * Uses a label column at x 10, a field column at x 20 and Select buttons at x 50, in rows 10
     * (window size), 20 (memory), 30 (Java), 40 (parameters) and 50 (base folder). Spacer labels
     * sit in the rows ending in 9.
     */
    private TiledPanel getJavaPanel() {
        if (this.javaPanel == null) {
            try {
                this.javaPanel = new TiledPanel();
                this.javaPanel.setName("PanelJava");
                this.javaPanel.setLayout(new GridBagLayout());
                this.javaPanel.setOpaque(false);
                {
                    GridBagConstraints gridBagConstraints17 = new GridBagConstraints(10, 10, 1, 1, 0.00, 0.00, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);
                    this.javaPanel.add(this.getLabelWindowSize(), gridBagConstraints17);
                }
                {
                    GridBagConstraints gridBagConstraints18 = new GridBagConstraints(20, 10, 1, 1, 0.00, 0.00, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);
                    this.javaPanel.add(this.getScreenSizePanel(), gridBagConstraints18);
                }
                {
                    GridBagConstraints gridBagConstraints20 = new GridBagConstraints(10, 20, 1, 1, 0.00, 0.00, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);
                    this.javaPanel.add(this.getLabelMemory(), gridBagConstraints20);
                }
                {
                    GridBagConstraints gridBagConstraints21 = new GridBagConstraints(20, 20, 1, 1, 0.00, 0.00, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);
                    this.javaPanel.add(this.getMemoryPanel(), gridBagConstraints21);
                }
                {
                    GridBagConstraints gridBagConstraints24 = new GridBagConstraints(10, 30, 1, 1, 0.00, 0.00, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);
                    this.javaPanel.add(this.getLabelJava(), gridBagConstraints24);
                }
                {
                    GridBagConstraints gridBagConstraints25 = new GridBagConstraints(20, 30, 1, 1, 1.00, 0.00, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);
                    this.javaPanel.add(this.getJavaExePanel(), gridBagConstraints25);
                }
                {
                    GridBagConstraints gridBagConstraints26 = new GridBagConstraints(50, 30, 10, 1, 0.00, 0.00, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);
                    this.javaPanel.add(this.getSelectJavaButton(), gridBagConstraints26);
                }
                {
                    GridBagConstraints gridBagConstraints27 = new GridBagConstraints(10, 40, 1, 1, 0.00, 0.00, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);
                    this.javaPanel.add(this.getLabelJavaParameters(), gridBagConstraints27);
                }
                {
                    GridBagConstraints gridBagConstraints28 = new GridBagConstraints(20, 40, 9, 1, 0.00, 0.00, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);
                    this.javaPanel.add(this.getJavaParametersField(), gridBagConstraints28);
                }
                {
                    GridBagConstraints gridBagConstraints29 = new GridBagConstraints(10, 50, 1, 1, 0.00, 0.00, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);
                    this.javaPanel.add(this.getLabelMinecraftDir(), gridBagConstraints29);
                }
                {
                    GridBagConstraints gridBagConstraints31 = new GridBagConstraints(20, 50, 1, 1, 0.00, 0.00, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);
                    this.javaPanel.add(this.getMinecraftDirPanel(), gridBagConstraints31);
                }
                {
                    GridBagConstraints gridBagConstraints32 = new GridBagConstraints(50, 50, 10, 1, 0.00, 0.00, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);
                    this.javaPanel.add(this.getSelectMinecraftDirButton(), gridBagConstraints32);
                }
                {
                    GridBagConstraints gridBagConstraints33 = new GridBagConstraints(0, 0, 1, 1, 0.00, 0.00, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);
                    this.javaPanel.add(this.getLabelSpace100(), gridBagConstraints33);
                }
                {
                    GridBagConstraints gridBagConstraints34 = new GridBagConstraints(19, 0, 1, 1, 0.00, 0.00, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);
                    this.javaPanel.add(this.getLabelSpace7(), gridBagConstraints34);
                }
                {
                    GridBagConstraints gridBagConstraints35 = new GridBagConstraints(49, 0, 1, 1, 0.00, 0.00, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);
                    this.javaPanel.add(this.getLabelSpace110(), gridBagConstraints35);
                }
                {
                    GridBagConstraints gridBagConstraints11 = new GridBagConstraints(0, 19, 1, 1, 0.00, 0.00, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);
                    this.javaPanel.add(this.getLabelSpace12(), gridBagConstraints11);
                }
                {
                    GridBagConstraints gridBagConstraints20 = new GridBagConstraints(0, 29, 1, 1, 0.00, 0.00, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);
                    this.javaPanel.add(this.getLabelSpace14(), gridBagConstraints20);
                }
                {
                    GridBagConstraints gridBagConstraints22 = new GridBagConstraints(0, 39, 1, 1, 0.00, 0.00, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);
                    this.javaPanel.add(this.getLabelSpace15(), gridBagConstraints22);
                }
                {
                    GridBagConstraints gridBagConstraints14 = new GridBagConstraints(0, 49, 1, 1, 0.00, 0.00, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);
                    this.javaPanel.add(this.getLabelSpace16(), gridBagConstraints14);
                }
                {
                    GridBagConstraints gridBagConstraints21 = new GridBagConstraints(0, 59, 1, 1, 0.00, 0.00, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);
                    this.javaPanel.add(this.getLabelSpace17(), gridBagConstraints21);
                }
                {
                    // This spacer at row 100 has all the vertical weight, so the spare height
                    // collects below the rows instead of spreading them apart.
                    GridBagConstraints gridBagConstraints36 = new GridBagConstraints(0, 100, 1, 1, 0.00, 1.00, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);
                    this.javaPanel.add(this.getLabelSpace13(), gridBagConstraints36);
                }
            }
            catch (Throwable t) {
                this.handleError(t);
            }
        }
        return this.javaPanel;
    }

    /**
     * Mods is tab 0 and Advanced is tab 1.
     */
    private JTabbedPane getTabbedPane() {
        if (this.tabbedPane == null) {
            try {
                this.tabbedPane = new JTabbedPane();
                this.tabbedPane.setName("TabbedPane");
                // The preferred width is 854 - 86 = 768.
                this.tabbedPane.setFont(new Font("Dialog", Font.BOLD, 16));
                this.tabbedPane.setMinimumSize(new Dimension(800, 200));
                this.tabbedPane.setPreferredSize(new Dimension(854 - 86, 200));
                this.tabbedPane.insertTab("Mods", null, this.getModsPanel(), null, 0);
                this.tabbedPane.insertTab("Advanced", null, this.getJavaPanel(), null, 1);
            }
            catch (Throwable t) {
                this.handleError(t);
            }
        }
        return this.tabbedPane;
    }

    /**
     * Sits in the column between the tables and the button column, where its preferred width of 10
     * makes the gap.
     */
    private JLabel getLabelSpace() {
        if (this.labelSpace == null) {
            try {
                this.labelSpace = new JLabel();
                this.labelSpace.setName("LabelSpace");
                this.labelSpace.setMinimumSize(new Dimension(10, 3));
                this.labelSpace.setPreferredSize(new Dimension(10, 10));
                this.labelSpace.setText("");
            }
            catch (Throwable t) {
                this.handleError(t);
            }
        }
        return this.labelSpace;
    }

    private JLabel getLabelSpace5() {
        if (this.labelSpace5 == null) {
            try {
                this.labelSpace5 = new JLabel();
                this.labelSpace5.setName("LabelSpace5");
                this.labelSpace5.setMinimumSize(new Dimension(10, 2));
                this.labelSpace5.setPreferredSize(new Dimension(8, 6));
            }
            catch (Throwable t) {
                this.handleError(t);
            }
        }
        return this.labelSpace5;
    }

    private JLabel getLabelSpace100() {
        if (this.labelSpace100 == null) {
            try {
                this.labelSpace100 = new JLabel();
                this.labelSpace100.setName("LabelSpace100");
                this.labelSpace100.setMinimumSize(new Dimension(10, 10));
                this.labelSpace100.setPreferredSize(new Dimension(10, 10));
                this.labelSpace100.setText("");
            }
            catch (Throwable t) {
                this.handleError(t);
            }
        }
        return this.labelSpace100;
    }

    private JLabel getLabelSpace7() {
        if (this.labelSpace7 == null) {
            try {
                this.labelSpace7 = new JLabel();
                this.labelSpace7.setName("LabelSpace7");
                this.labelSpace7.setMinimumSize(new Dimension(10, 10));
                this.labelSpace7.setPreferredSize(new Dimension(10, 10));
            }
            catch (Throwable t) {
                this.handleError(t);
            }
        }
        return this.labelSpace7;
    }

    private JLabel getLabelSpace12() {
        if (this.labelSpace12 == null) {
            try {
                this.labelSpace12 = new JLabel();
                this.labelSpace12.setName("LabelSpace12");
                this.labelSpace12.setMinimumSize(new Dimension(10, 10));
                this.labelSpace12.setPreferredSize(new Dimension(10, 10));
            }
            catch (Throwable t) {
                this.handleError(t);
            }
        }
        return this.labelSpace12;
    }

    private JLabel getLabelSpace13() {
        if (this.labelSpace13 == null) {
            try {
                this.labelSpace13 = new JLabel();
                this.labelSpace13.setName("LabelSpace13");
                this.labelSpace13.setMinimumSize(new Dimension(10, 10));
                this.labelSpace13.setPreferredSize(new Dimension(10, 10));
            }
            catch (Throwable t) {
                this.handleError(t);
            }
        }
        return this.labelSpace13;
    }

    private JLabel getLabelSpace14() {
        if (this.labelSpace14 == null) {
            try {
                this.labelSpace14 = new JLabel();
                this.labelSpace14.setName("LabelSpace14");
                this.labelSpace14.setMinimumSize(new Dimension(10, 10));
                this.labelSpace14.setPreferredSize(new Dimension(10, 10));
            }
            catch (Throwable t) {
                this.handleError(t);
            }
        }
        return this.labelSpace14;
    }

    private JLabel getLabelSpace15() {
        if (this.labelSpace15 == null) {
            try {
                this.labelSpace15 = new JLabel();
                this.labelSpace15.setName("LabelSpace15");
                this.labelSpace15.setMinimumSize(new Dimension(10, 10));
                this.labelSpace15.setPreferredSize(new Dimension(10, 10));
            }
            catch (Throwable t) {
                this.handleError(t);
            }
        }
        return this.labelSpace15;
    }

    private JLabel getLabelSpace16() {
        if (this.labelSpace16 == null) {
            try {
                this.labelSpace16 = new JLabel();
                this.labelSpace16.setName("LabelSpace16");
                this.labelSpace16.setMinimumSize(new Dimension(10, 10));
                this.labelSpace16.setPreferredSize(new Dimension(10, 10));
            }
            catch (Throwable t) {
                this.handleError(t);
            }
        }
        return this.labelSpace16;
    }

    private JPanel getMemoryPanel() {
        if (this.memoryPanel == null) {
            try {
                this.memoryPanel = new JPanel();
                this.memoryPanel.setName("PanelMemory");
                // Left-aligned with no gaps, so the field and its "MB" label sit flush.
                this.memoryPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
                this.memoryPanel.setOpaque(false);
                this.memoryPanel.setPreferredSize(new Dimension(472, 31));
                this.memoryPanel.add(this.getMemoryField(), this.getMemoryField().getName());
                this.memoryPanel.add(this.getLabelMb(), this.getLabelMb().getName());
            }
            catch (Throwable t) {
                this.handleError(t);
            }
        }
        return this.memoryPanel;
    }

    private JLabel getLabelMb1() {
        if (this.labelMb1 == null) {
            try {
                this.labelMb1 = new JLabel();
                this.labelMb1.setName("LabelMb1");
                // This label holds the " X " shown between the width
                // and height fields.
                this.labelMb1.setHorizontalAlignment(SwingConstants.CENTER);
                this.labelMb1.setMinimumSize(new Dimension(30, 31));
                this.labelMb1.setPreferredSize(new Dimension(25, 31));
                this.labelMb1.setText(" X ");
            }
            catch (Throwable t) {
                this.handleError(t);
            }
        }
        return this.labelMb1;
    }

    private JLabel getLabelJava() {
        if (this.labelJava == null) {
            try {
                this.labelJava = new JLabel();
                this.labelJava.setName("LabelJava");
                this.labelJava.setPreferredSize(new Dimension(105, 31));
                this.labelJava.setText("Java");
            }
            catch (Throwable t) {
                this.handleError(t);
            }
        }
        return this.labelJava;
    }

    /**
     * Read-only. Its path comes from LauncherUtils.getDefaultJavaPath(), from the profile, or from
     * chooseJavaExe.
     */
    final JTextField getJavaField() {
        if (this.javaField == null) {
            try {
                this.javaField = new JTextField();
                this.javaField.setName("FieldJava");
                this.javaField.setEditable(false);
                this.javaField.setPreferredSize(new Dimension(241, 31));
            }
            catch (Throwable t) {
                this.handleError(t);
            }
        }
        return this.javaField;
    }

    private JLabel getLabelJavaParameters() {
        if (this.labelJavaParameters == null) {
            try {
                this.labelJavaParameters = new JLabel();
                this.labelJavaParameters.setName("LabelJavaParameters");
                this.labelJavaParameters.setPreferredSize(new Dimension(105, 31));
                this.labelJavaParameters.setText("Parameters");
            }
            catch (Throwable t) {
                this.handleError(t);
            }
        }
        return this.labelJavaParameters;
    }

    /**
     * Free text. buildConfiguration trims it and stores null when it is blank.
     */
    final JTextField getJavaParametersField() {
        if (this.javaParametersField == null) {
            try {
                this.javaParametersField = new JTextField();
                this.javaParametersField.setName("FieldJavaParameters");
                this.javaParametersField.setPreferredSize(new Dimension(472, 20));
            }
            catch (Throwable t) {
                this.handleError(t);
            }
        }
        return this.javaParametersField;
    }

    private JLabel getLabelMemory() {
        if (this.labelMemory == null) {
            try {
                this.labelMemory = new JLabel();
                this.labelMemory.setName("LabelMemory");
                this.labelMemory.setPreferredSize(new Dimension(105, 31));
                this.labelMemory.setText("Memory");
            }
            catch (Throwable t) {
                this.handleError(t);
            }
        }
        return this.labelMemory;
    }

    private JLabel getLabelMinecraftDir() {
        if (this.labelMinecraftDir == null) {
            try {
                this.labelMinecraftDir = new JLabel();
                this.labelMinecraftDir.setName("LabelMinecraftDir");
                this.labelMinecraftDir.setPreferredSize(new Dimension(105, 31));
                this.labelMinecraftDir.setText("Base folder");
            }
            catch (Throwable t) {
                this.handleError(t);
            }
        }
        return this.labelMinecraftDir;
    }

    /**
     * Read-only. It is filled from the working directory or the profile, and changed by
     * updateMinecraftDirState and chooseMinecraftDir.
     */
    final JTextField getMinecraftDirField() {
        if (this.minecraftDirField == null) {
            try {
                this.minecraftDirField = new JTextField();
                this.minecraftDirField.setName("FieldMinecraftDir");
                this.minecraftDirField.setEditable(false);
                this.minecraftDirField.setPreferredSize(new Dimension(241, 31));
            }
            catch (Throwable t) {
                this.handleError(t);
            }
        }
        return this.minecraftDirField;
    }

    private JLabel getLabelSpace17() {
        if (this.labelSpace17 == null) {
            try {
                this.labelSpace17 = new JLabel();
                this.labelSpace17.setName("LabelSpace17");
                this.labelSpace17.setMinimumSize(new Dimension(10, 10));
                this.labelSpace17.setPreferredSize(new Dimension(10, 10));
            }
            catch (Throwable t) {
                this.handleError(t);
            }
        }
        return this.labelSpace17;
    }

    final LauncherButton getSelectJavaButton() {
        if (this.selectJavaButton == null) {
            try {
                this.selectJavaButton = new LauncherButton();
                this.selectJavaButton.setName("ButtonSelectJava");
                this.selectJavaButton.setEnabled(false);
                this.selectJavaButton.setFocusable(false);
                this.selectJavaButton.setPreferredSize(new Dimension(125, 31));
                this.selectJavaButton.setText("Select");
            }
            catch (Throwable t) {
                this.handleError(t);
            }
        }
        return this.selectJavaButton;
    }

    final LauncherButton getSelectMinecraftDirButton() {
        if (this.selectMinecraftDirButton == null) {
            try {
                this.selectMinecraftDirButton = new LauncherButton();
                this.selectMinecraftDirButton.setName("ButtonSelectMinecraftDir");
                this.selectMinecraftDirButton.setEnabled(false);
                this.selectMinecraftDirButton.setFocusable(false);
                this.selectMinecraftDirButton.setPreferredSize(new Dimension(125, 31));
                this.selectMinecraftDirButton.setText("Select");
            }
            catch (Throwable t) {
                this.handleError(t);
            }
        }
        return this.selectMinecraftDirButton;
    }

    /**
     * The field takes the spare width, and the Custom box sits at its right with a 5-pixel gap.
     */
    private JPanel getJavaExePanel() {
        if (this.javaExePanel == null) {
            try {
                this.javaExePanel = new JPanel();
                this.javaExePanel.setName("PanelJavaExe");
                this.javaExePanel.setLayout(new BorderLayout(5, 0));
                this.javaExePanel.setOpaque(false);
                {
                    this.javaExePanel.add(this.getJavaField(), BorderLayout.CENTER);
                    this.javaExePanel.add(this.getJavaCustomCheckBox(), BorderLayout.EAST);
                }
            }
            catch (Throwable t) {
                this.handleError(t);
            }
        }
        return this.javaExePanel;
    }

    /**
     * Same arrangement for the base folder: the field in the center and the Custom box at its
     * right.
     */
    private JPanel getMinecraftDirPanel() {
        if (this.minecraftDirPanel == null) {
            try {
                this.minecraftDirPanel = new JPanel();
                this.minecraftDirPanel.setName("PanelMinecraftDir");
                this.minecraftDirPanel.setLayout(new BorderLayout(5, 0));
                this.minecraftDirPanel.setOpaque(false);
                {
                    this.minecraftDirPanel.add(this.getMinecraftDirField(), BorderLayout.CENTER);
                    this.minecraftDirPanel.add(this.getMinecraftDirCustomCheckBox(), BorderLayout.EAST);
                }
            }
            catch (Throwable t) {
                this.handleError(t);
            }
        }
        return this.minecraftDirPanel;
    }

    private JLabel getLabelSpace8() {
        if (this.labelSpace8 == null) {
            try {
                this.labelSpace8 = new JLabel();
                this.labelSpace8.setName("LabelSpace8");
                this.labelSpace8.setMinimumSize(new Dimension(10, 10));
                this.labelSpace8.setPreferredSize(new Dimension(10, 10));
            }
            catch (Throwable t) {
                this.handleError(t);
            }
        }
        return this.labelSpace8;
    }

    /**
     * Puts the width field, " X ", the height field, a spacer, Maximized, another spacer and
     * Fullscreen in one left-aligned row with no gaps.
     */
    private JPanel getScreenSizePanel() {
        if (this.screenSizePanel == null) {
            try {
                this.screenSizePanel = new JPanel();
                this.screenSizePanel.setName("PanelScreenSize");
                this.screenSizePanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
                this.screenSizePanel.setOpaque(false);
                this.screenSizePanel.setPreferredSize(new Dimension(472, 31));
                this.screenSizePanel.add(this.getWindowWidthField(), this.getWindowWidthField().getName());
                this.screenSizePanel.add(this.getLabelMb1(), this.getLabelMb1().getName());
                this.screenSizePanel.add(this.getWindowHeightField(), this.getWindowHeightField().getName());
                this.screenSizePanel.add(this.getLabelSpace8(), this.getLabelSpace8().getName());
                this.screenSizePanel.add(this.getMaximizedCheckBox(), this.getMaximizedCheckBox().getName());
                this.screenSizePanel.add(this.getLabelSpace9(), this.getLabelSpace9().getName());
                this.screenSizePanel.add(this.getFullscreenCheckBox(), this.getFullscreenCheckBox().getName());
            }
            catch (Throwable t) {
                this.handleError(t);
            }
        }
        return this.screenSizePanel;
    }

    private JLabel getLabelSpace18() {
        if (this.labelSpace18 == null) {
            try {
                this.labelSpace18 = new JLabel();
                this.labelSpace18.setName("LabelSpace18");
                this.labelSpace18.setMinimumSize(new Dimension(1, 5));
                this.labelSpace18.setPreferredSize(new Dimension(10, 4));
            }
            catch (Throwable t) {
                this.handleError(t);
            }
        }
        return this.labelSpace18;
    }

    private JPanel getBottomRightPanel() {
        if (this.bottomRightPanel == null) {
            try {
                this.bottomRightPanel = new JPanel();
                this.bottomRightPanel.setName("PanelBottomRight");
                // Gaps of 7 and 5; the buttons line up at the right
                // edge in the order added.
                this.bottomRightPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 7, 5));
                this.bottomRightPanel.setOpaque(false);
                {
                    this.bottomRightPanel.add(this.getOkButton(), this.getOkButton().getName());
                    this.bottomRightPanel.add(this.getTestButton(), this.getTestButton().getName());
                    this.bottomRightPanel.add(this.getViewLogButton(), this.getViewLogButton().getName());
                    this.bottomRightPanel.add(this.getCancelButton(), this.getCancelButton().getName());
                }
            }
            catch (Throwable t) {
                this.handleError(t);
            }
        }
        return this.bottomRightPanel;
    }

    private JPanel getBottomLeftPanel() {
        if (this.bottomLeftPanel == null) {
            try {
                this.bottomLeftPanel = new JPanel();
                this.bottomLeftPanel.setName("PanelBottomLeft");
                this.bottomLeftPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 2, 5));
                this.bottomLeftPanel.setOpaque(false);
                this.bottomLeftPanel.add(this.getShowLogCheckBox(), this.getShowLogCheckBox().getName());
                this.bottomLeftPanel.add(this.getCompatibilityCheckBox(), this.getCompatibilityCheckBox().getName());
            }
            catch (Throwable t) {
                this.handleError(t);
            }
        }
        return this.bottomLeftPanel;
    }

    private JLabel getLabelSpaceBtn() {
        if (this.labelSpaceBtn == null) {
            try {
                this.labelSpaceBtn = new JLabel();
                this.labelSpaceBtn.setName("LabelSpaceBtn");
                this.labelSpaceBtn.setPreferredSize(new Dimension(3, 10));
                this.labelSpaceBtn.setText("");
            }
            catch (Throwable t) {
                this.handleError(t);
            }
        }
        return this.labelSpaceBtn;
    }

    final JCheckBox getJavaCustomCheckBox() {
        if (this.javaCustomCheckBox == null) {
            try {
                this.javaCustomCheckBox = new JCheckBox();
                this.javaCustomCheckBox.setName("CheckBoxJavaCustom");
                this.javaCustomCheckBox.setFocusable(false);
                this.javaCustomCheckBox.setOpaque(false);
                this.javaCustomCheckBox.setText("Custom");
            }
            catch (Throwable t) {
                this.handleError(t);
            }
        }
        return this.javaCustomCheckBox;
    }

    final JCheckBox getMinecraftDirCustomCheckBox() {
        if (this.minecraftDirCustomCheckBox == null) {
            try {
                this.minecraftDirCustomCheckBox = new JCheckBox();
                this.minecraftDirCustomCheckBox.setName("CheckBoxMinecraftDirCustom");
                this.minecraftDirCustomCheckBox.setFocusable(false);
                this.minecraftDirCustomCheckBox.setOpaque(false);
                this.minecraftDirCustomCheckBox.setText("Custom");
            }
            catch (Throwable t) {
                this.handleError(t);
            }
        }
        return this.minecraftDirCustomCheckBox;
    }

    /**
     * Unchecking Custom puts LauncherUtils.getDefaultJavaPath() back into the field; checking it keeps the current
     * text and only enables Select.
     */
    private void updateJavaState() {
        if (this.getJavaCustomCheckBox().isSelected()) {
            this.getSelectJavaButton().setEnabled(true);
        } else {
            this.getSelectJavaButton().setEnabled(false);
            this.getJavaField().setText(LauncherUtils.getDefaultJavaPath());
        }
    }

    /**
     * Same rule for the base folder: unchecking restores the absolute path of LauncherUtils.getWorkingDirectory().
     */
    private void updateMinecraftDirState() {
        if (this.getMinecraftDirCustomCheckBox().isSelected()) {
            this.getSelectMinecraftDirButton().setEnabled(true);
        } else {
            this.getSelectMinecraftDirButton().setEnabled(false);
            this.getMinecraftDirField().setText(LauncherUtils.getWorkingDirectory().getAbsolutePath());
        }
    }

    void updateJavaStateSafely() {
        try {
            this.updateJavaState();
        }
        catch (Throwable t) {
            this.handleError(t);
        }
    }

    void updateMinecraftDirStateSafely() {
        try {
            this.updateMinecraftDirState();
        }
        catch (Throwable t) {
            this.handleError(t);
        }
    }

    /**
     * Starts in the folder of the current Java path. A bare name such as "java" has no parent, so
     * the folder of LauncherUtils.getDefaultJavaPath() is used instead. The Custom box is not changed here.
     */
    private void chooseJavaExe() {
        JFileChooser fileChooser = new JFileChooser();
        Dimension size = this.getSize();
        fileChooser.setPreferredSize(new Dimension(size.width - 40, size.height - 50));
        fileChooser.setMultiSelectionEnabled(false);
        File javaFile = new File(this.getJavaField().getText());
        File javaFolder = javaFile.getParentFile();
        if (javaFolder != null) {
            fileChooser.setCurrentDirectory(javaFolder);
        } else {
            javaFile = new File(LauncherUtils.getDefaultJavaPath());
            javaFolder = javaFile.getParentFile();
            fileChooser.setCurrentDirectory(javaFolder);
        }
        fileChooser.setFileFilter(new FilesFilter(this));
        LauncherUtils.centerWindow(fileChooser, this);
        int option = fileChooser.showOpenDialog(this);
        if (option != JFileChooser.APPROVE_OPTION) {
            return;
        }
        File file = fileChooser.getSelectedFile();
        this.getJavaField().setText(file.getAbsolutePath());
    }

    /**
     * The chooser shows folders only and opens at the field's path if it exists, otherwise at the
     * working directory. The chosen folder is accepted only if its path ends in the name required
     * for the operating system; on success the field is set and the external folder is rescanned.
     */
    private void chooseMinecraftDir() {
        JFileChooser fileChooser = new JFileChooser();
        Dimension size = this.getSize();
        fileChooser.setPreferredSize(new Dimension(size.width - 40, size.height - 50));
        fileChooser.setMultiSelectionEnabled(false);
        File dir = new File(this.getMinecraftDirField().getText());
        if (dir.exists()) {
            fileChooser.setCurrentDirectory(dir);
        } else {
            dir = LauncherUtils.getWorkingDirectory();
            fileChooser.setCurrentDirectory(dir);
        }
        fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        fileChooser.setFileFilter(new FoldersFilter(this));
        LauncherUtils.centerWindow(fileChooser, this);
        int option = fileChooser.showOpenDialog(this);
        if (option != JFileChooser.APPROVE_OPTION) {
            return;
        }
        File file = fileChooser.getSelectedFile();
        String requiredName = null;
        // LINUX, SOLARIS and WINDOWS need the last folder to be ".minecraft", MACOS needs the
        // three-level suffix "Library/Application Support/minecraft", and any other system needs
        // "minecraft".
        switch (LauncherUtils.getOperatingSystem()) {
            case LINUX: 
            case SOLARIS: 
            case WINDOWS: {
                requiredName = ".minecraft";
                break;
            }
            case MACOS: {
                requiredName = "Library/Application Support/minecraft";
                break;
            }
            default: {
                requiredName = "minecraft";
            }
        }
        // Backslashes become slashes before the suffix test, and the test is case-sensitive.
        // Example on WINDOWS: "D:\games\.minecraft" becomes "D:/games/.minecraft" and passes,
        // while "D:\games\.Minecraft" and "D:\games\.minecraft2" fail.
        String path = file.getAbsolutePath().replace('\\', '/');
        path = LauncherUtils.trimTrailing(path, "\\/");
        if (!path.endsWith("/" + requiredName)) {
            LauncherUtils.showMessage(this, "Last folder name has to be \"" + requiredName + "\"");
            return;
        }
        // The field gets the absolute path with its original separators.
        this.getMinecraftDirField().setText(file.getAbsolutePath());
        this.refreshMods();
    }

    void chooseJavaExeSafely() {
        try {
            this.chooseJavaExe();
        }
        catch (Throwable t) {
            this.handleError(t);
        }
    }

    void chooseMinecraftDirSafely() {
        try {
            this.chooseMinecraftDir();
        }
        catch (Throwable t) {
            this.handleError(t);
        }
    }

    private JLabel getLabelSpace9() {
        if (this.labelSpace9 == null) {
            try {
                this.labelSpace9 = new JLabel();
                this.labelSpace9.setName("LabelSpace9");
                this.labelSpace9.setMinimumSize(new Dimension(10, 10));
                this.labelSpace9.setPreferredSize(new Dimension(10, 10));
            }
            catch (Throwable t) {
                this.handleError(t);
            }
        }
        return this.labelSpace9;
    }

    private JLabel getLabelWindowSize() {
        if (this.labelWindowSize == null) {
            try {
                this.labelWindowSize = new JLabel();
                this.labelWindowSize.setName("LabelWindowSize");
                this.labelWindowSize.setPreferredSize(new Dimension(105, 31));
                this.labelWindowSize.setText("Window size");
            }
            catch (Throwable t) {
                this.handleError(t);
            }
        }
        return this.labelWindowSize;
    }

    final JCheckBox getMaximizedCheckBox() {
        if (this.maximizedCheckBox == null) {
            try {
                this.maximizedCheckBox = new JCheckBox();
                this.maximizedCheckBox.setName("CheckBoxWindowMaximized");
                this.maximizedCheckBox.setFocusable(false);
                this.maximizedCheckBox.setOpaque(false);
                this.maximizedCheckBox.setPreferredSize(new Dimension(114, 31));
                this.maximizedCheckBox.setText("Maximized");
            }
            catch (Throwable t) {
                this.handleError(t);
            }
        }
        return this.maximizedCheckBox;
    }

    /**
     * Created disabled. applyConfiguration and buildConfiguration only set and read its checked
     * state.
     */
    final JCheckBox getFullscreenCheckBox() {
        if (this.fullscreenCheckBox == null) {
            try {
                this.fullscreenCheckBox = new JCheckBox();
                this.fullscreenCheckBox.setName("CheckBoxWindowFullscreen");
                this.fullscreenCheckBox.setEnabled(false);
                this.fullscreenCheckBox.setFocusable(false);
                this.fullscreenCheckBox.setOpaque(false);
                this.fullscreenCheckBox.setPreferredSize(new Dimension(114, 31));
                this.fullscreenCheckBox.setText("Fullscreen");
            }
            catch (Throwable t) {
                this.handleError(t);
            }
        }
        return this.fullscreenCheckBox;
    }

    private JLabel getLabelSpace110() {
        if (this.labelSpace110 == null) {
            try {
                this.labelSpace110 = new JLabel();
                this.labelSpace110.setName("LabelSpace110");
                this.labelSpace110.setPreferredSize(new Dimension(10, 10));
            }
            catch (Throwable t) {
                this.handleError(t);
            }
        }
        return this.labelSpace110;
    }

    /**
     * Has no initial text; applyConfiguration fills in "854" or the profile's width. Text that is
     * not a number reads as 0, so no size is stored.
     */
    final JTextField getWindowWidthField() {
        if (this.windowWidthField == null) {
            try {
                this.windowWidthField = new JTextField();
                this.windowWidthField.setName("FieldWindowWidth");
                this.windowWidthField.setHorizontalAlignment(SwingConstants.RIGHT);
                this.windowWidthField.setMinimumSize(new Dimension(60, 24));
                this.windowWidthField.setPreferredSize(new Dimension(68, 31));
            }
            catch (Throwable t) {
                this.handleError(t);
            }
        }
        return this.windowWidthField;
    }

    final JTextField getWindowHeightField() {
        if (this.windowHeightField == null) {
            try {
                this.windowHeightField = new JTextField();
                this.windowHeightField.setName("FieldWindowHeight");
                this.windowHeightField.setHorizontalAlignment(SwingConstants.RIGHT);
                this.windowHeightField.setMinimumSize(new Dimension(60, 24));
                this.windowHeightField.setPreferredSize(new Dimension(68, 31));
            }
            catch (Throwable t) {
                this.handleError(t);
            }
        }
        return this.windowHeightField;
    }

    /**
     * Mapped to the profile's show-console flag in both directions.
     */
    final JCheckBox getShowLogCheckBox() {
        if (this.showLogCheckBox == null) {
            try {
                this.showLogCheckBox = new JCheckBox();
                this.showLogCheckBox.setName("CheckBoxShowLog");
                this.showLogCheckBox.setFocusable(false);
                this.showLogCheckBox.setMinimumSize(new Dimension(102, 31));
                this.showLogCheckBox.setOpaque(false);
                this.showLogCheckBox.setPreferredSize(new Dimension(119, 31));
                this.showLogCheckBox.setText("Show log");
            }
            catch (Throwable t) {
                this.handleError(t);
            }
        }
        return this.showLogCheckBox;
    }

    /**
     * Saves the screen into the current profile first, so the new-profile dialog receives
     * up-to-date profiles along with the selected one. If the dialog is confirmed, its name and
     * its chosen template, which may be null, go to addConfiguration.
     */
    private void createConfiguration() {
        String oldName = (String)this.getConfigurationBox().getSelectedItem();
        this.saveConfiguration(oldName);
        GameProfile[] configurations = (GameProfile[])this.getConfigurationBox().getMappedValues(GameProfile.class);
        GameProfile configuration = (GameProfile)this.getConfigurationBox().getSelectedValue();
        NewConfigDialog dialog = new NewConfigDialog(this, configurations, configuration);
        LauncherUtils.centerWindow(dialog, this);
        dialog.show();
        if (dialog.isConfirmed()) {
            oldName = dialog.getConfigName();
            configuration = dialog.getSelectedConfig();
            this.addConfiguration(oldName, configuration);
        }
    }

    /**
     * Without a template, the new profile uses LauncherUtils.getDefaultMinecraftJar() as its jar, no mods and 512 for
     * memory. With a template, the profile is written to an SML node and read back, so the new
     * entry is built from that data rather than being the template object; it is then renamed.
     * Selecting it fires the combo box item events.
     */
    private void addConfiguration(String name, GameProfile configuration) {
        File minecraftJar = LauncherUtils.getDefaultMinecraftJar();
        Mod[] mods = new Mod[]{};
        GameProfile presetConfiguration = new GameProfile(name, minecraftJar, mods, false, 512);
        if (configuration != null) {
            ProfileWriter configWriter = new ProfileWriter();
            SmlList list = configWriter.toProfileNode(configuration);
            ProfileReader configReader = new ProfileReader();
            presetConfiguration = configReader.parseProfile(list);
            presetConfiguration.setName(name);
        }
        this.getConfigurationBox().addMappedItem(name, presetConfiguration);
        this.getConfigurationBox().setSelectedItem(name);
    }

    /**
     * The profile named exactly "Default" cannot be deleted. Names longer than 30 characters are
     * cut to 30 plus "..." in the question, so a 40-character name shows as 33 characters. Only a
     * yes answer removes the entry from the box.
     */
    private void deleteConfiguration() {
        String configName = (String)this.getConfigurationBox().getSelectedItem();
        if (configName.equals("Default")) {
            LauncherUtils.showMessage(this, "Default configuration can not be deleted.");
            return;
        }
        String shortName = configName;
        if (shortName.length() > 30) {
            shortName = shortName.substring(0, 30);
            shortName = shortName + "...";
        }
        String title = "Delete configuration";
        String message = "Delete configuration \"" + shortName + "\"?";
        int option = MessageDialog.showConfirm(this, message, title, MessageDialog.FLAG_YES_NO);
        if (option != MessageDialog.FLAG_YES) {
            return;
        }
        this.getConfigurationBox().removeItem(configName);
    }

    void createConfigurationSafely() {
        try {
            this.createConfiguration();
        }
        catch (Throwable t) {
            this.handleError(t);
        }
    }

    void deleteConfigurationSafely() {
        try {
            this.deleteConfiguration();
        }
        catch (Throwable t) {
            this.handleError(t);
        }
    }

    /**
     * Returns at once while eventsEnabled is false. ItemEvent.SELECTED loads the
     * newly chosen profile onto the screen. DESELECTED stores the screen under the
     * name being left. JComboBox fires the deselection before the selection, so the old profile is
     * saved before the new one overwrites the fields.
     */
    private void onItemChanged(ItemEvent event) {
        if (!this.eventsEnabled) {
            return;
        }
        if (event.getStateChange() == ItemEvent.SELECTED) {
            String configName = (String)event.getItem();
            this.loadConfiguration(configName);
        }
        if (event.getStateChange() == ItemEvent.DESELECTED) {
            String configName = (String)event.getItem();
            this.saveConfiguration(configName);
        }
    }

    /**
     * Only stores the screen under configName through saveConfiguration; the box's selection is
     * not changed.
     */
    private void selectConfiguration(String configName) {
        this.saveConfiguration(configName);
    }

    void onItemChangedSafely(ItemEvent event) {
        try {
            this.onItemChanged(event);
        }
        catch (Throwable t) {
            this.handleError(t);
        }
    }

    /**
     * Ignored while eventsEnabled is false, which applyInactiveMods relies on when it sets the box
     * itself.
     */
    private void applyExternalModsSelection() {
        if (!this.eventsEnabled) {
            return;
        }
        // Every external row is set to the box's state. refreshMods reads those states back as
        // inactive names before it rebuilds the table, so they survive the rescan.
        boolean active = this.getExternalModsCheckBox().isSelected();
        Mod[] mods = (Mod[])this.getExternalModsTable().toArray(Mod.class);
        for (int row = 0; row < mods.length; ++row) {
            Mod mod = mods[row];
            mod.setActive(active);
        }
        this.refreshMods();
    }

    void applyExternalModsSelectionSafely() {
        try {
            this.applyExternalModsSelection();
        }
        catch (Throwable t) {
            this.handleError(t);
        }
    }

    /**
     * Set by applyInactiveMods with events off, and by the user to switch all external rows at
     * once.
     */
    final JCheckBox getExternalModsCheckBox() {
        if (this.externalModsCheckBox == null) {
            try {
                this.externalModsCheckBox = new JCheckBox();
                this.externalModsCheckBox.setName("CheckBoxExternalMods");
                this.externalModsCheckBox.setMinimumSize(new Dimension(120, 28));
                this.externalModsCheckBox.setOpaque(false);
                this.externalModsCheckBox.setPreferredSize(new Dimension(179, 28));
                this.externalModsCheckBox.setText("External Mods");
            }
            catch (Throwable t) {
                this.handleError(t);
            }
        }
        return this.externalModsCheckBox;
    }

    private String getCustomUsername() {
        return this.customUsername;
    }

    public final void setCustomUsername(String customUsername) {
        this.customUsername = customUsername;
    }

    final LauncherButton getReplaceButton() {
        if (this.replaceButton == null) {
            try {
                this.replaceButton = new LauncherButton();
                this.replaceButton.setName("ButtonReplace");
                this.replaceButton.setFocusable(false);
                this.replaceButton.setMinimumSize(new Dimension(60, 31));
                this.replaceButton.setPreferredSize(new Dimension(125, 31));
                this.replaceButton.setText("Replace");
            }
            catch (Throwable t) {
                this.handleError(t);
            }
        }
        return this.replaceButton;
    }

    private void replaceMods() {
        this.addModFiles(true);
    }

    /**
     * Calls addModFiles(true) directly, which is the same call replaceMods makes.
     */
    void replaceModsSafely() {
        try {
            this.addModFiles(true);
        }
        catch (Throwable t) {
            this.handleError(t);
        }
    }
}
