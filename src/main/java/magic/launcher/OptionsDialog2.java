/*
 * Builds a resizable Swing dialog titled "Downgrade" with three rows (source, patch and
 * destination) of read-only fields beside Select buttons, plus Download, Downgrade and Close
 * buttons and a top strip with an X button that starts out hidden. Each component has its own
 * getter, which creates it on first call, caches it in a field and reports any construction error
 * through handleError. initDialog builds the whole tree by asking for the content panel; that
 * panel asks for the three sub-panels, and they ask for their children. One shared
 * OptionsActionHandler takes clicks from the seven buttons and identifies them through the
 * package-private button getters.
 */
package magic.launcher;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public final class OptionsDialog2 extends JDialog
{
  /**
   * The address opened by openWebsite. The download actions use their own literal addresses
   * instead.
   */
  private String url;
  /**
   * Listener that confirm calls with true before disposing. It holds null until setCallback stores
   * one, and while null, confirm only disposes.
   */
  private StateListener callback;
  /**
   * One listener attached to all seven buttons. It tells them apart by comparing the event source
   * with the cached instances.
   */
  private OptionsActionHandler actionHandler;
  private JLabel optionsLabel;
  private TiledPanel topPanel;
  private JPanel centerPanel;
  private JPanel bottomPanel;
  private TiledPanel contentPanel;
  /**
   * Patch path field, whose text openSelectedFile reads as a file path.
   */
  private JTextField locationField;
  /**
   * The ten spacer labels have no text. Each is placed in an otherwise empty grid row or column of
   * the center panel, which gives that row or column its 10 px size.
   */
  private JLabel labelSpace0;
  private JLabel labelSpace1;
  private JLabel labelSpace2;
  private JLabel labelSpace3;
  private JLabel labelSpace4;
  private JLabel labelSpace5;
  private JLabel labelSpace6;
  private JLabel labelSpace7;
  private JLabel labelSpace8;
  private LauncherButton exitButton;
  private LauncherButton downgradeButton;
  private JLabel labelSpace9;
  private JLabel sourceLabel;
  private JTextField sourceVersionField;
  private LauncherButton selectSourceButton;
  private JLabel patchLabel;
  private LauncherButton selectPatchButton;
  private JLabel targetLabel;
  private JTextField targetVersionField;
  private JTextField targetField;
  private LauncherButton selectTargetButton;
  private JTextField sourceField;
  private LauncherButton downloadPatchButton;
  private LauncherButton closeButton;
  
  /**
   * Sets every component field to null so that each getter builds its component on first use, then
   * builds the dialog. actionHandler must exist before initDialog runs, because addActionListeners
   * registers it on the buttons.
   */
  public OptionsDialog2() {
    this.url = "http://home.example";
    this.callback = null;
    this.actionHandler = new OptionsActionHandler(this);
    this.optionsLabel = null;
    this.topPanel = null;
    this.centerPanel = null;
    this.bottomPanel = null;
    this.contentPanel = null;
    this.locationField = null;
    this.labelSpace0 = null;
    this.labelSpace1 = null;
    this.labelSpace2 = null;
    this.labelSpace3 = null;
    this.labelSpace4 = null;
    this.labelSpace5 = null;
    this.labelSpace6 = null;
    this.labelSpace7 = null;
    this.labelSpace8 = null;
    this.exitButton = null;
    this.downgradeButton = null;
    this.labelSpace9 = null;
    this.sourceLabel = null;
    this.sourceVersionField = null;
    this.selectSourceButton = null;
    this.patchLabel = null;
    this.selectPatchButton = null;
    this.targetLabel = null;
    this.targetVersionField = null;
    this.targetField = null;
    this.selectTargetButton = null;
    this.sourceField = null;
    this.downloadPatchButton = null;
    this.closeButton = null;
    this.initDialog();
  }
  
  /**
   * Passes owner and title to JDialog. initDialog later calls setTitle with "Downgrade", so the
   * title argument is replaced and only the owner takes effect.
   */
  public OptionsDialog2(final Dialog owner, final String title) {
    super(owner, title);
    this.url = "http://home.example";
    this.callback = null;
    this.actionHandler = new OptionsActionHandler(this);
    this.optionsLabel = null;
    this.topPanel = null;
    this.centerPanel = null;
    this.bottomPanel = null;
    this.contentPanel = null;
    this.locationField = null;
    this.labelSpace0 = null;
    this.labelSpace1 = null;
    this.labelSpace2 = null;
    this.labelSpace3 = null;
    this.labelSpace4 = null;
    this.labelSpace5 = null;
    this.labelSpace6 = null;
    this.labelSpace7 = null;
    this.labelSpace8 = null;
    this.exitButton = null;
    this.downgradeButton = null;
    this.labelSpace9 = null;
    this.sourceLabel = null;
    this.sourceVersionField = null;
    this.selectSourceButton = null;
    this.patchLabel = null;
    this.selectPatchButton = null;
    this.targetLabel = null;
    this.targetVersionField = null;
    this.targetField = null;
    this.selectTargetButton = null;
    this.sourceField = null;
    this.downloadPatchButton = null;
    this.closeButton = null;
    this.initDialog();
  }
  
  /**
   * Common error path for every builder. It passes the throwable and this dialog to
   * LauncherUtils.handleException and returns, so construction goes on with whatever was already
   * created.
   */
  private void handleError(final Throwable exception) {
    LauncherUtils.handleException(exception, this);
  }
  
  /**
   * Every component getter follows this pattern. The field is assigned right after the
   * constructor, before the setters run, so if a setter throws, handleError is called and later
   * calls return that same instance instead of building a new one.
   */
  private JLabel getOptionsLabel() {
    if (this.optionsLabel == null) {
      try {
        this.optionsLabel = new JLabel();
        this.optionsLabel.setName("LabelOptions");
        this.optionsLabel.setPreferredSize(new Dimension(211, 23));
        this.optionsLabel.setText("Options");
      }
      catch (Throwable exception) {
        this.handleError(exception);
      }
    }
    return this.optionsLabel;
  }
  
  private TiledPanel getTopPanel() {
    if (this.topPanel == null) {
      try {
        this.topPanel = new TiledPanel();
        this.topPanel.setName("PanelTop");
        this.topPanel.setLayout(new GridBagLayout());
        this.topPanel.setOpaque(false);
        // Preferred height is 27 px, just above the 24 px X button and the 23 px label.
        this.topPanel.setPreferredSize(new Dimension(720, 27));
        // Built hidden. BorderLayout lays out only visible children, so the North slot takes no
        // height and the label and X button stay off screen while this remains invisible.
        this.topPanel.setVisible(false);
        // RELATIVE puts each component to the right of the previous one.
        this.topPanel.add(this.getOptionsLabel(), new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        // weightx 1.0 gives this cell all spare width, and the EAST anchor pins the button to the
        // right edge.
        this.topPanel.add(this.getExitButton(), new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
      }
      catch (Throwable exception) {
        this.handleError(exception);
      }
    }
    return this.topPanel;
  }
  
  /**
   * Places three rows on a sparse GridBag grid: row 10 for source, row 20 for patch, row 30 for
   * destination, with the Select buttons in column 100. GridBagLayout gives rows and columns with
   * no components zero size, so the large indices only fix order. The 10 px spacers at columns 0,
   * 19, 29, 79, 89 and 99 and at rows 0, 19, 29 and 39 open the visible gaps.
   */
  private JPanel getCenterPanel() {
    if (this.centerPanel == null) {
      try {
        this.centerPanel = new JPanel();
        this.centerPanel.setName("PanelCenter");
        this.centerPanel.setLayout(new GridBagLayout());
        this.centerPanel.setOpaque(false);
        // The labels span 9 columns (10 to 18), so they stay left of the 10 px
        // spacer at column 19.
        this.centerPanel.add(this.getSourceLabel(), new GridBagConstraints(10, 10, 9, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        // The version field sits in column 20, between the label spacer at column 19 and the path
        // spacer at column 29.
        this.centerPanel.add(this.getSourceVersionField(), new GridBagConstraints(20, 10, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        this.centerPanel.add(this.getSelectSourceButton(), new GridBagConstraints(100, 10, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        this.centerPanel.add(this.getPatchLabel(), new GridBagConstraints(10, 20, 9, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        // The patch path spans columns 20 to 79 and has the panel's only nonzero weightx. Width
        // added by enlarging the dialog therefore goes to the columns under this field and not to
        // the buttons.
        this.centerPanel.add(this.getLocationField(), new GridBagConstraints(20, 20, 60, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        this.centerPanel.add(this.getSelectPatchButton(), new GridBagConstraints(100, 20, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        this.centerPanel.add(this.getTargetLabel(), new GridBagConstraints(10, 30, 9, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        this.centerPanel.add(this.getTargetVersionField(), new GridBagConstraints(20, 30, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        // Spans the same 65 columns, 30 to 94, as the source path in row 10, so the two path
        // fields line up and share a width.
        this.centerPanel.add(this.getTargetField(), new GridBagConstraints(30, 30, 65, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        this.centerPanel.add(this.getSelectTargetButton(), new GridBagConstraints(100, 30, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        this.centerPanel.add(this.getLabelSpace0(), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        // Bottom-right spacer at column and row 110, past every other cell. Its weighty of 1.0 is
        // the only vertical weight, so extra height collects below the three rows instead of
        // pushing them apart.
        this.centerPanel.add(this.getLabelSpace1(), new GridBagConstraints(110, 110, 1, 1, 0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        this.centerPanel.add(this.getLabelSpace2(), new GridBagConstraints(19, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        this.centerPanel.add(this.getLabelSpace3(), new GridBagConstraints(29, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        this.centerPanel.add(this.getLabelSpace4(), new GridBagConstraints(79, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        this.centerPanel.add(this.getLabelSpace5(), new GridBagConstraints(99, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        this.centerPanel.add(this.getLabelSpace6(), new GridBagConstraints(0, 19, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        this.centerPanel.add(this.getLabelSpace7(), new GridBagConstraints(0, 29, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        this.centerPanel.add(this.getLabelSpace8(), new GridBagConstraints(0, 39, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        this.centerPanel.add(this.getLabelSpace9(), new GridBagConstraints(89, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        this.centerPanel.add(this.getSourceField(), new GridBagConstraints(30, 10, 65, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        // Download sits in column 90, right of the spacer at column 89 and inside the span of the
        // path fields in the rows above and below.
        this.centerPanel.add(this.getDownloadPatchButton(), new GridBagConstraints(90, 20, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
      }
      catch (Throwable exception) {
        this.handleError(exception);
      }
    }
    return this.centerPanel;
  }
  
  private JPanel getBottomPanel() {
    if (this.bottomPanel == null) {
      try {
        this.bottomPanel = new JPanel();
        this.bottomPanel.setName("PanelBottom");
        // Centred, with 10 px horizontal and 5 px vertical gaps.
        this.bottomPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 5));
        this.bottomPanel.setOpaque(false);
        // Preferred height is 53 px. With FlowLayout's 5 px vertical gap above and below, this
        // leaves room for the 31 px buttons.
        this.bottomPanel.setPreferredSize(new Dimension(810, 53));
        // FlowLayout ignores the name string passed as a constraint, so placement depends only on
        // add order: Downgrade to the left of Close.
        this.bottomPanel.add(this.getDowngradeButton(), this.getDowngradeButton().getName());
        this.bottomPanel.add(this.getCloseButton(), this.getCloseButton().getName());
      }
      catch (Throwable exception) {
        this.handleError(exception);
      }
    }
    return this.bottomPanel;
  }
  
  /**
   * BorderLayout with 2 px gaps between regions. Calling this getter first builds the whole
   * component tree, because it calls the three sub-panel getters.
   */
  private TiledPanel getContentPanel() {
    if (this.contentPanel == null) {
      try {
        this.contentPanel = new TiledPanel();
        this.contentPanel.setName("PanelContentPane");
        this.contentPanel.setLayout(new BorderLayout(2, 2));
        this.contentPanel.add(this.getTopPanel(), "North");
        this.contentPanel.add(this.getCenterPanel(), "Center");
        this.contentPanel.add(this.getBottomPanel(), "South");
      }
      catch (Throwable exception) {
        this.handleError(exception);
      }
    }
    return this.contentPanel;
  }
  
  /**
   * The steps inside the try run in order, and a throwable skips the rest of them, listener
   * registration included. The lines after the catch still run in every case.
   */
  private void initDialog() {
    try {
      this.setName("OptionsDialog");
      // Starts at 841 by 233. The setMinimumSize call below copies this size, so the dialog can be
      // enlarged but never made smaller than 841 by 233.
      this.setSize(841, 233);
      // The window close control releases the dialog.
      this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
      this.setResizable(true);
      this.setTitle("Downgrade");
      // This call triggers the lazy construction of every panel and control.
      this.setContentPane(this.getContentPanel());
      // Runs after the content pane is set. The button getters return the cached instances, so the
      // listener lands on the buttons already placed in the panels.
      this.addActionListeners();
    }
    catch (Throwable exception) {
      this.handleError(exception);
    }
    this.setMinimumSize(this.getSize());
    // The content pane and the top strip are TiledPanels and get separate images: the content pane
    // gets bg.gif and the top strip gets stone.gif.
    this.getContentPanel().setImage(LauncherUtils.loadImage("image/bg.gif", this));
    this.getTopPanel().setImage(LauncherUtils.loadImage("image/stone.gif", this));
    this.getOptionsLabel()
        .setForeground(Theme.textLight);
    // One object is registered as both mouse and motion listener, so the same instance receives
    // the press and the drags that follow it on the top strip.
    final WindowDragger dragger = new WindowDragger();
    this.getTopPanel().addMouseListener(dragger);
    this.getTopPanel().addMouseMotionListener(
        dragger);
  }
  
  /**
   * Repeats the steps that follow the try block in initDialog. Swing adds listeners instead of
   * replacing them, so each call registers one more WindowDragger on the top strip.
   */
  private void applyBackground()
  {
    setMinimumSize(getSize());
    getContentPanel().setImage(LauncherUtils.loadImage("image/bg.gif", this));
    getTopPanel().setImage(LauncherUtils.loadImage("image/stone.gif", this));
    getOptionsLabel().setForeground(Theme.textLight);
    WindowDragger dragger = new WindowDragger();
    getTopPanel().addMouseListener(dragger);
    getTopPanel().addMouseMotionListener(dragger);
  }
  
  private JTextField getLocationField() {
    if (this.locationField == null) {
      try {
        this.locationField = new JTextField();
        this.locationField.setName("FieldLocation");
        this.locationField.setEditable(false);
        // The minimum width of 10 against a preferred width of 200 lets this field shrink far
        // before the 170 px fields do when space runs short.
        this.locationField.setMinimumSize(new Dimension(10, 31));
        this.locationField.setPreferredSize(new Dimension(200, 31));
      }
      catch (Throwable exception) {
        this.handleError(exception);
      }
    }
    return this.locationField;
  }
  
  /**
   * Each getter creates its button if needed, so this works whether or not the panels already
   * exist. The handler only sees clicks from buttons registered here.
   */
  private void addActionListeners() {
    this.getExitButton().addActionListener(this.actionHandler);
    this.getSelectSourceButton().addActionListener(this.actionHandler);
    this.getSelectPatchButton().addActionListener(this.actionHandler);
    this.getSelectTargetButton().addActionListener(this.actionHandler);
    this.getDownloadPatchButton().addActionListener(this.actionHandler);
    this.getDowngradeButton().addActionListener(this.actionHandler);
    this.getCloseButton().addActionListener(this.actionHandler);
  }
  
  /**
   * Returns the top strip, the same panel that initDialog gives the drag listener and stone image.
   */
  private JPanel getPanel() {
    return this.getTopPanel();
  }
  
  /**
   * Builds a File from the patch field text exactly as it stands and passes it to
   * LauncherUtils.openLocation.
   */
  private void openSelectedFile() {
    LauncherUtils.openLocation(new File(this.getLocationField().getText()));
  }
  
  private static void onInitStub() {
  }
  
  private void onShowStub() {
  }
  
  private void onHideStub() {
  }
  
  /**
   * Disposes the dialog and sends any throwable to handleError; dismiss below does the same.
   */
  private void closeDialog() {
    try {
      this.dispose();
    }
    catch (Throwable exception) {
      this.handleError(exception);
    }
  }
  
  /**
   * Delegates to LauncherUtils.updateLauncher, passing this dialog.
   */
  private void checkForUpdates() {
    LauncherUtils.updateLauncher(this);
  }
  
  /**
   * Opens the url field. Both constructors set it, and nothing in this class changes it
   * afterwards.
   */
  private void openWebsite() {
    LauncherUtils.openUrl(this.url);
  }
  
  private void dismiss() {
    try {
      this.dispose();
    }
    catch (Throwable exception) {
      this.handleError(exception);
    }
  }
  
  /**
   * All ten spacer getters share this shape: no text, with minimum and preferred size both 10 by
   * 10. Each gives its grid row or column exactly 10 px unless a larger component shares it.
   */
  private JLabel getLabelSpace0() {
    if (this.labelSpace0 == null) {
      try {
        this.labelSpace0 = new JLabel();
        this.labelSpace0.setName("LabelSpace0");
        this.labelSpace0.setMinimumSize(new Dimension(10, 10));
        this.labelSpace0.setPreferredSize(new Dimension(10, 10));
      }
      catch (Throwable exception) {
        this.handleError(exception);
      }
    }
    return this.labelSpace0;
  }
  
  private JLabel getLabelSpace1() {
    if (this.labelSpace1 == null) {
      try {
        this.labelSpace1 = new JLabel();
        this.labelSpace1.setName("LabelSpace1");
        this.labelSpace1.setMinimumSize(new Dimension(10, 10));
        this.labelSpace1.setPreferredSize(new Dimension(10, 10));
      }
      catch (Throwable exception) {
        this.handleError(exception);
      }
    }
    return this.labelSpace1;
  }
  
  private JLabel getLabelSpace2() {
    if (this.labelSpace2 == null) {
      try {
        this.labelSpace2 = new JLabel();
        this.labelSpace2.setName("LabelSpace2");
        this.labelSpace2.setMinimumSize(new Dimension(10, 10));
        this.labelSpace2.setPreferredSize(new Dimension(10, 10));
      }
      catch (Throwable exception) {
        this.handleError(exception);
      }
    }
    return this.labelSpace2;
  }
  
  private JLabel getLabelSpace3() {
    if (this.labelSpace3 == null) {
      try {
        this.labelSpace3 = new JLabel();
        this.labelSpace3.setName("LabelSpace3");
        this.labelSpace3.setMinimumSize(new Dimension(10, 10));
        this.labelSpace3.setPreferredSize(new Dimension(10, 10));
      }
      catch (Throwable exception) {
        this.handleError(exception);
      }
    }
    return this.labelSpace3;
  }
  
  private JLabel getLabelSpace4() {
    if (this.labelSpace4 == null) {
      try {
        this.labelSpace4 = new JLabel();
        this.labelSpace4.setName("LabelSpace4");
        this.labelSpace4.setMinimumSize(new Dimension(10, 10));
        this.labelSpace4.setPreferredSize(new Dimension(10, 10));
      }
      catch (Throwable exception) {
        this.handleError(exception);
      }
    }
    return this.labelSpace4;
  }
  
  private JLabel getLabelSpace5() {
    if (this.labelSpace5 == null) {
      try {
        this.labelSpace5 = new JLabel();
        this.labelSpace5.setName("LabelSpace5");
        this.labelSpace5.setMinimumSize(new Dimension(10, 10));
        this.labelSpace5.setPreferredSize(new Dimension(10, 10));
      }
      catch (Throwable exception) {
        this.handleError(exception);
      }
    }
    return this.labelSpace5;
  }
  
  private JLabel getLabelSpace6() {
    if (this.labelSpace6 == null) {
      try {
        this.labelSpace6 = new JLabel();
        this.labelSpace6.setName("LabelSpace6");
        this.labelSpace6.setMinimumSize(new Dimension(10, 10));
        this.labelSpace6.setPreferredSize(new Dimension(10, 10));
      }
      catch (Throwable exception) {
        this.handleError(exception);
      }
    }
    return this.labelSpace6;
  }
  
  private JLabel getLabelSpace7() {
    if (this.labelSpace7 == null) {
      try {
        this.labelSpace7 = new JLabel();
        this.labelSpace7.setName("LabelSpace7");
        this.labelSpace7.setMinimumSize(new Dimension(10, 10));
        this.labelSpace7.setPreferredSize(new Dimension(10, 10));
      }
      catch (Throwable exception) {
        this.handleError(exception);
      }
    }
    return this.labelSpace7;
  }
  
  private JLabel getLabelSpace8() {
    if (this.labelSpace8 == null) {
      try {
        this.labelSpace8 = new JLabel();
        this.labelSpace8.setName("LabelSpace8");
        this.labelSpace8.setMinimumSize(new Dimension(10, 10));
        this.labelSpace8.setPreferredSize(new Dimension(10, 10));
      }
      catch (Throwable exception) {
        this.handleError(exception);
      }
    }
    return this.labelSpace8;
  }
  
  private StateListener getCallback() {
    return this.callback;
  }
  
  /**
   * Stores the listener that confirm calls; passing null makes confirm only dispose.
   */
  private void setCallback(final StateListener callback) {
    this.callback = callback;
  }
  
  /**
   * Closes without telling callback, unlike confirm. dispose is not wrapped here, so a throwable
   * reaches the caller.
   */
  private void cancel() {
    this.dispose();
  }
  
  /**
   * Calls the listener with true before dispose, so it runs while the dialog is still alive. A
   * null callback is skipped.
   */
  private void confirm() {
    if (this.callback != null) {
      this.callback.onStateChanged(true);
    }
    this.dispose();
  }
  
  private void onResetStub() {
  }
  
  /**
   * Package-private so OptionsActionHandler can match event sources. Every call returns the same
   * cached instance, which is what makes the handler's == comparison work.
   */
  final LauncherButton getExitButton() {
    if (this.exitButton == null) {
      try {
        this.exitButton = new LauncherButton();
        this.exitButton.setName("ButtonX");
        // Not focusable, so a click on this button, or on any of the dialog's other buttons,
        // leaves keyboard focus where it was.
        this.exitButton.setFocusable(false);
        this.exitButton.setPreferredSize(new Dimension(24, 24));
        this.exitButton.setText("X");
      }
      catch (Throwable exception) {
        this.handleError(exception);
      }
    }
    return this.exitButton;
  }
  
  /**
   * Placed first in the bottom row. The handler takes no action for it.
   */
  final LauncherButton getDowngradeButton() {
    if (this.downgradeButton == null) {
      try {
        this.downgradeButton = new LauncherButton();
        this.downgradeButton.setName("ButtonDowngrade");
        this.downgradeButton.setFocusable(false);
        this.downgradeButton.setPreferredSize(new Dimension(125, 31));
        this.downgradeButton.setText("Downgrade");
      }
      catch (Throwable exception) {
        this.handleError(exception);
      }
    }
    return this.downgradeButton;
  }
  
  private JLabel getLabelSpace9() {
    if (this.labelSpace9 == null) {
      try {
        this.labelSpace9 = new JLabel();
        this.labelSpace9.setName("LabelSpace9");
        this.labelSpace9.setMinimumSize(new Dimension(10, 10));
        this.labelSpace9.setPreferredSize(new Dimension(10, 10));
      }
      catch (Throwable exception) {
        this.handleError(exception);
      }
    }
    return this.labelSpace9;
  }
  
  /**
   * Static, so it needs no dialog and reports nothing itself; any throwable from openUrl goes to
   * the caller.
   */
  private static void openSnapshotsPage() {
    LauncherUtils.openUrl("http://mirror.example/snapshots.php");
  }
  
  private static void onLoadStub() {
  }
  
  private JLabel getSourceLabel() {
    if (this.sourceLabel == null) {
      try {
        this.sourceLabel = new JLabel();
        this.sourceLabel.setName("LabelSource");
        this.sourceLabel.setPreferredSize(new Dimension(94, 31));
        this.sourceLabel.setText("Source:");
      }
      catch (Throwable exception) {
        this.handleError(exception);
      }
    }
    return this.sourceLabel;
  }
  
  /**
   * Read-only and starts with the text "???". Its 170 px minimum equals its preferred width, so it
   * does not shrink.
   */
  private JTextField getSourceVersionField() {
    if (this.sourceVersionField == null) {
      try {
        this.sourceVersionField = new JTextField();
        this.sourceVersionField.setName("FieldSourceVersion");
        this.sourceVersionField.setEditable(false);
        this.sourceVersionField.setMinimumSize(new Dimension(170, 31));
        this.sourceVersionField.setPreferredSize(new Dimension(170, 31));
        this.sourceVersionField.setText("???");
      }
      catch (Throwable exception) {
        this.handleError(exception);
      }
    }
    return this.sourceVersionField;
  }
  
  /**
   * Goes in column 100 of the source row and is registered with the shared handler, which takes no
   * action for it.
   */
  final LauncherButton getSelectSourceButton() {
    if (this.selectSourceButton == null) {
      try {
        this.selectSourceButton = new LauncherButton();
        this.selectSourceButton.setName("ButtonSelectSource");
        this.selectSourceButton.setEnabled(true);
        this.selectSourceButton.setFocusable(false);
        this.selectSourceButton.setPreferredSize(new Dimension(125, 31));
        this.selectSourceButton.setText("Select");
      }
      catch (Throwable exception) {
        this.handleError(exception);
      }
    }
    return this.selectSourceButton;
  }
  
  private JLabel getPatchLabel() {
    if (this.patchLabel == null) {
      try {
        this.patchLabel = new JLabel();
        this.patchLabel.setName("LabelPatch");
        this.patchLabel.setPreferredSize(new Dimension(94, 31));
        this.patchLabel.setText("Patch:");
      }
      catch (Throwable exception) {
        this.handleError(exception);
      }
    }
    return this.patchLabel;
  }
  
  /**
   * Select button for the patch row, also in column 100. The handler takes no action for it.
   */
  final LauncherButton getSelectPatchButton() {
    if (this.selectPatchButton == null) {
      try {
        this.selectPatchButton = new LauncherButton();
        this.selectPatchButton.setName("ButtonSelectPatch");
        this.selectPatchButton.setFocusable(false);
        this.selectPatchButton.setPreferredSize(new Dimension(125, 31));
        this.selectPatchButton.setText("Select");
      }
      catch (Throwable exception) {
        this.handleError(exception);
      }
    }
    return this.selectPatchButton;
  }
  
  private JLabel getTargetLabel() {
    if (this.targetLabel == null) {
      try {
        this.targetLabel = new JLabel();
        this.targetLabel.setName("LabelTarget");
        this.targetLabel.setMinimumSize(new Dimension(50, 31));
        this.targetLabel.setPreferredSize(new Dimension(94, 31));
        // Minimum width 50 against a preferred width of 94, so this label can narrow when the
        // dialog is tight.
        this.targetLabel.setText("Destination:");
      }
      catch (Throwable exception) {
        this.handleError(exception);
      }
    }
    return this.targetLabel;
  }
  
  /**
   * Also starts as "???", but is fixed at 50 px wide where the source version field is 170 px.
   */
  private JTextField getTargetVersionField() {
    if (this.targetVersionField == null) {
      try {
        this.targetVersionField = new JTextField();
        this.targetVersionField.setName("FieldTargetVersion");
        this.targetVersionField.setEditable(false);
        this.targetVersionField.setMinimumSize(new Dimension(50, 31));
        this.targetVersionField.setPreferredSize(new Dimension(50, 31));
        this.targetVersionField.setText("???");
      }
      catch (Throwable exception) {
        this.handleError(exception);
      }
    }
    return this.targetVersionField;
  }
  
  private JTextField getTargetField() {
    if (this.targetField == null) {
      try {
        this.targetField = new JTextField();
        this.targetField.setName("FieldTarget");
        this.targetField.setEditable(false);
        this.targetField.setMinimumSize(new Dimension(170, 31));
        this.targetField.setPreferredSize(new Dimension(170, 31));
      }
      catch (Throwable exception) {
        this.handleError(exception);
      }
    }
    return this.targetField;
  }
  
  /**
   * Unlike the other Select buttons, this one also sets its minimum size to 125 by 31, so it keeps
   * its full size under pressure.
   */
  final LauncherButton getSelectTargetButton() {
    if (this.selectTargetButton == null) {
      try {
        this.selectTargetButton = new LauncherButton();
        this.selectTargetButton.setName("ButtonSelectTarget");
        this.selectTargetButton.setFocusable(false);
        this.selectTargetButton.setMinimumSize(new Dimension(125, 31));
        this.selectTargetButton.setPreferredSize(new Dimension(125, 31));
        this.selectTargetButton.setText("Select");
      }
      catch (Throwable exception) {
        this.handleError(exception);
      }
    }
    return this.selectTargetButton;
  }
  
  /**
   * Source path, placed on the same 65-column span as the destination path. Like the other fields
   * it cannot be edited by the user.
   */
  private JTextField getSourceField() {
    if (this.sourceField == null) {
      try {
        this.sourceField = new JTextField();
        this.sourceField.setName("FieldSource");
        this.sourceField.setEditable(false);
        this.sourceField.setMinimumSize(new Dimension(170, 31));
        this.sourceField.setPreferredSize(new Dimension(170, 31));
      }
      catch (Throwable exception) {
        this.handleError(exception);
      }
    }
    return this.sourceField;
  }
  
  /**
   * Placed in the patch row at column 90. The handler opens the patches page through
   * LauncherUtils.openUrl when it is clicked.
   */
  final LauncherButton getDownloadPatchButton() {
    if (this.downloadPatchButton == null) {
      try {
        this.downloadPatchButton = new LauncherButton();
        this.downloadPatchButton.setName("ButtonDownloadPatch");
        this.downloadPatchButton.setFocusable(false);
        this.downloadPatchButton.setPreferredSize(new Dimension(125, 31));
        this.downloadPatchButton.setText("Download");
      }
      catch (Throwable exception) {
        this.handleError(exception);
      }
    }
    return this.downloadPatchButton;
  }
  
  /**
   * Second button in the bottom row. The handler disposes the dialog on it, as it does for the X
   * button.
   */
  final LauncherButton getCloseButton() {
    if (this.closeButton == null) {
      try {
        this.closeButton = new LauncherButton();
        this.closeButton.setName("ButtonClose");
        this.closeButton.setFocusable(false);
        this.closeButton.setPreferredSize(new Dimension(125, 31));
        this.closeButton.setText("Close");
      }
      catch (Throwable exception) {
        this.handleError(exception);
      }
    }
    return this.closeButton;
  }
  
  private static void onStartStub() {
  }
  
  private static void onStopStub() {
  }
  
  private static void onPauseStub() {
  }
  
  private static void onResumeStub() {
  }
  
  private void onValidateStub() {
  }
  
  /**
   * Same address as the handler's Download branch. Without a try, a throwable goes to the caller,
   * while openPatchesPageChecked below sends it to handleError instead.
   */
  private static void openPatchesPage() {
    LauncherUtils.openUrl("http://home.example/patches.php");
  }
  
  private void openPatchesPageChecked() {
    try {
      LauncherUtils.openUrl("http://home.example/patches.php");
    }
    catch (Throwable exception) {
      this.handleError(exception);
    }
  }
}
