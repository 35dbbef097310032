/*
 * Builds an options window whose widgets are created lazily by getters, each of which builds its
 * component once, caches it in a field and passes any failure during construction to the shared
 * error handler. Both constructors call initComponents, which builds the content pane from a top,
 * center and bottom panel, wires every button to one MainWindowListener, then runs setupDialog to
 * load images, fill the version and location fields and start a version check. The package-visible
 * action methods each wrap one action in a catch-all that reports errors against this dialog. The
 * optional StateListener is told, with true, when the dialog closes through closeAndNotify or
 * closeAndNotifySafely.
 */
package magic.launcher;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.io.File;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Every widget field starts null and is filled by its getter on first call, so the getters, not
 * the fields, are the way to reach a component.
 */
final public class OptionsDialog extends JDialog
{
  /**
   * Address opened by openWebsite and openWebsiteSafely; changing it changes both.
   */
  String website = "http://magiclauncher.com";

  /**
   * Receives onStateChanged(true) before the dialog disposes itself in closeAndNotify; null means
   * nobody is told.
   */
  StateListener callback = null;

  /**
   * Builds the whole interface before returning, so the dialog is ready to show once construction
   * ends.
   */
  public OptionsDialog()
  {
    super();
    initComponents();
  }
  
  /**
   * The owner and title go to JDialog; the title is then set again to "Options" in initComponents,
   * so the passed title does not survive.
   */
  public OptionsDialog(Frame owner, String title)
  {
    super(owner, title);
    initComponents();
  }
  
  /**
   * Reports the error with this dialog as the parent window, so any message is tied to the options
   * window.
   */
  private void handleException(Throwable exception)
  {
    LauncherUtils.handleException(exception, this);
  }

  /**
   * Each getter treats null as "not built yet"; setting a field back to null after setup would
   * make the next getter call build a second instance that is not in any panel.
   */
  private JLabel labelOptions = null;
  private TiledPanel panelTop = null;
  private JPanel panelCenter = null;
  private JPanel panelBottom = null;
  private TiledPanel panelContentPane = null;
  private JLabel labelVersion = null;
  private JTextField fieldVersion = null;
  private LauncherButton buttonForceUpdate = null;
  private JTextField fieldLocation = null;
  private JLabel labelLocation = null;
  private LauncherButton buttonBrowse = null;
  /**
   * Field initializers run before the constructor body, so this handler exists by the time
   * initComponents calls addListeners; it is handed a dialog that is still being built.
   */
  private MainWindowListener actionHandler = new MainWindowListener(this);
  private LauncherButton buttonCheckLauncherUpdate = null;
  private JTextField fieldLauncherVersion = null;
  private JLabel labelLauncher = null;
  private JLabel labelLatestLauncher = null;
  private JTextField fieldLatestLauncherVersion = null;
  private LauncherButton buttonShowLog = null;
  /**
   * Spacer labels with no text that hold fixed gaps in the center panel's grid.
   */
  private JLabel labelSpace0 = null;
  private JLabel labelSpace1 = null;
  private JLabel labelSpace2 = null;
  private JLabel labelSpace3 = null;
  private JLabel labelSpace4 = null;
  private JLabel labelSpace5 = null;
  private JLabel labelSpace6 = null;
  private JLabel labelSpace7 = null;
  private JLabel labelSpace8 = null;
  private JLabel labelLanguage = null;
  private MappedComboBox comboBoxLanguage = null;
  private JCheckBox checkBoxNews = null;
  private LauncherButton buttonOk = null;
  private LauncherButton buttonX = null;
  private LauncherButton buttonSnapshots = null;
  private LauncherButton buttonDowngrade = null;
  private JLabel labelSpace9 = null;
	
	/**
	 * If construction throws, the error is reported and the getter returns whatever the field
	 * holds: null if the constructor failed, or a partly configured label that later calls reuse
	 * without retrying; the other lazy getters follow the same pattern.
	 */
	private JLabel getLabelOptions()
	{
		if (labelOptions == null)
		{
			try
			{
				labelOptions = new JLabel();
				labelOptions.setName("LabelOptions");
				labelOptions.setPreferredSize(new java.awt.Dimension(211,23));
				labelOptions.setText("Options");
			}
			catch (java.lang.Throwable e)
			{
				handleException(e);
			}
		}
		
		return labelOptions;
	}
	
	/**
	 * Row above the center panel holding the "Options" label and the X button; it gets a tiled
	 * image and window-drag listeners in setupDialog.
	 */
	private TiledPanel getPanelTop()
	{
		if (panelTop == null)
		{
			try
			{
				panelTop = new TiledPanel();
				panelTop.setName("PanelTop");
				panelTop.setLayout(new java.awt.GridBagLayout());
				panelTop.setOpaque(false);
				panelTop.setPreferredSize(new java.awt.Dimension(720,27));
				// BorderLayout lays out only visible children, so while hidden this row takes no
				// height in the content pane.
				panelTop.setVisible(false);
				
				// RELATIVE places the label and then the X button in the same row from left to
				// right.
				panelTop.add(this.getLabelOptions(), new GridBagConstraints
					(GridBagConstraints.RELATIVE
					,GridBagConstraints.RELATIVE
					,1,1,0.0,0.0
					,GridBagConstraints.CENTER
					,GridBagConstraints.NONE
					,new java.awt.Insets(0,5,0,0)
					,0,0
					)
				);
				
				// A weightx of 1.0 on this cell alone gives it all spare width, and the EAST
				// anchor then pushes the button to the right edge.
				panelTop.add(getButtonX(), new GridBagConstraints
					(GridBagConstraints.RELATIVE
					,GridBagConstraints.RELATIVE
					,1,1,1.0,0.0
					,GridBagConstraints.EAST
					,GridBagConstraints.NONE
					,new java.awt.Insets(0,0,0,0)
					,0,0
					)
				);
			}
			catch (java.lang.Throwable e)
			{
				handleException(e);
			}
		}
		
		return panelTop;
	}
	
	/**
	 * Grid positions are sparse (columns 0 to 110, rows 0 to 110); GridBagLayout gives unused
	 * columns and rows zero size, so the gaps seen on screen come only from the 10x10 spacer
	 * labels at columns 0, 19, 29, 39, 49, 99 and rows 19, 29, 39. Components can be added in any
	 * order because every position is explicit.
	 */
	private JPanel getPanelCenter()
	{
		if(panelCenter == null)
		{
			try
			{
				panelCenter = new JPanel();
				panelCenter.setName("PanelCenter");
				panelCenter.setLayout(new java.awt.GridBagLayout());
				
				panelCenter.setOpaque(false);
				// Width 9 spans columns 10 to 18, ending just before the spacer column 19, so the
				// label column and the field column stay 10 pixels apart.
				panelCenter.add(getLabelVersion(), new GridBagConstraints
					(10,10,9,1,0.0,0.0
					,GridBagConstraints.CENTER
					,GridBagConstraints.BOTH
					,new Insets(0,0,0,0)
					,0,0
					)
				);
				
				panelCenter.add(getFieldVersion(), new GridBagConstraints
					(20,10,1,1,0.0,0.0
					,GridBagConstraints.CENTER
					,GridBagConstraints.BOTH
					,new Insets(0,0,0,0)
					,0,0
					)
				);
				
				// Column 100 holds the right-hand button of each row (force update, browse, get
				// latest), so those buttons line up vertically.
				panelCenter.add(getButtonForceUpdate(), new GridBagConstraints
					(100,10,1,1,0.0,0.0
					,GridBagConstraints.CENTER
					,GridBagConstraints.BOTH
					,new Insets(0,0,0,0)
					,0,0
					)
				);
				
				panelCenter.add(getLabelLocation(), new GridBagConstraints
					(10,20,9,1,0.0,0.0
					,GridBagConstraints.CENTER
					,GridBagConstraints.BOTH
					,new Insets(0,0,0,0)
					,0,0
					)
				);
				
				// Width 70 spans columns 20 to 89, up to the spacer at 99; this is the only cell
				// with horizontal weight, so the location field takes the extra width when the
				// dialog grows.
				panelCenter.add(getFieldLocation(), new GridBagConstraints
					(20,20,70,1,1.0,0.0
					,GridBagConstraints.CENTER
					,GridBagConstraints.BOTH
					,new Insets(0,0,0,0)
					,0,0
					)		
				);
				
				panelCenter.add(getButtonBrowse(), new GridBagConstraints
					(100,20,1,1,0.0,0.0
					,GridBagConstraints.CENTER
					,GridBagConstraints.BOTH
					,new Insets(0,0,0,0)
					,0,0
					)
				);
				
				panelCenter.add(getLabelLauncher(), new GridBagConstraints
					(10,30,9,1,0.0,0.0
					,GridBagConstraints.CENTER
					,GridBagConstraints.BOTH
					,new Insets(0,0,0,0)
					,0,0
					)
				);
				
				panelCenter.add(getFieldLauncherVersion(), new GridBagConstraints
					(20,30,1,1,0.0,0.0
					,GridBagConstraints.CENTER
					,GridBagConstraints.BOTH
					,new Insets(0,0,0,0)
					,0,0
					)
				);
				
				// Column 30 is shared with the news checkbox in row 40, so the two line up.
				panelCenter.add(getLabelLatestLauncher(), new GridBagConstraints
					(30,30,1,1,0.0,0.0
					,GridBagConstraints.CENTER
					,GridBagConstraints.BOTH
					,new Insets(0,0,0,0)
					,0,0
					)
				);
				
				panelCenter.add(getFieldLatestLauncherVersion(), new GridBagConstraints
					(40,30,1,1,0.0,0.0
					,GridBagConstraints.CENTER
					,GridBagConstraints.BOTH
					,new Insets(0,0,0,0)
					,0,0
					)
				);
				
				panelCenter.add(getButtonCheckLauncherUpdate(), new GridBagConstraints
					(100,30,1,1,0.0,0.0
					,GridBagConstraints.CENTER
					,GridBagConstraints.BOTH
					,new Insets(0,0,0,0)
					,0,0
					)
				);
				
				panelCenter.add(this.getLabelSpace0(), new GridBagConstraints
					(0, 0,1,1,0.0,0.0
					,GridBagConstraints.CENTER
					,GridBagConstraints.BOTH
					,new Insets(0,0,0,0)
					,0,0
					)
				);
				
				// The only vertical weight in the panel: this corner spacer absorbs spare height,
				// so the rows stay packed at the top as the dialog grows taller.
				panelCenter.add(this.getLabelSpace1(), new GridBagConstraints
					(110, 110,1,1,0.0,1.0
					,GridBagConstraints.CENTER
					,GridBagConstraints.BOTH
					,new Insets(0,0,0,0)
					,0,0
					)
				);
				
				panelCenter.add(this.getLabelSpace2(), new GridBagConstraints
					(19, 0,1,1,0.0,0.0
					,GridBagConstraints.CENTER
					,GridBagConstraints.BOTH
					,new Insets(0,0,0,0)
					,0,0
					)
				);
				
				panelCenter.add(this.getLabelSpace3(), new GridBagConstraints
					(29, 0,1,1,0.0,0.0
					,GridBagConstraints.CENTER
					,GridBagConstraints.BOTH
					,new Insets(0,0,0,0)
					,0,0
					)
				);
				
				panelCenter.add(this.getLabelSpace4(), new GridBagConstraints
					(39, 0,1,1,0.0,0.0
					,GridBagConstraints.CENTER
					,GridBagConstraints.BOTH
					,new Insets(0,0,0,0)
					,0,0
					)
				);
				
				panelCenter.add(this.getLabelSpace5(), new GridBagConstraints
					(99, 0,1,1,0.0,0.0
					,GridBagConstraints.CENTER
					,GridBagConstraints.BOTH
					,new Insets(0,0,0,0)
					,0,0
					)
				);
				
				panelCenter.add(this.getLabelSpace6(), new GridBagConstraints
					(0, 19,1,1,0.0,0.0
					,GridBagConstraints.CENTER
					,GridBagConstraints.BOTH
					,new Insets(0,0,0,0)
					,0,0
					)
				);
				
				panelCenter.add(this.getLabelSpace7(), new GridBagConstraints
					(0, 29,1,1,0.0,0.0
					,GridBagConstraints.CENTER
					,GridBagConstraints.BOTH
					,new Insets(0,0,0,0)
					,0,0
					)
				);
				
				panelCenter.add(this.getLabelSpace8(), new GridBagConstraints
					(0, 39,1,1,0.0,0.0
					,GridBagConstraints.CENTER
					,GridBagConstraints.BOTH
					,new Insets(0,0,0,0)
					,0,0
					)
				);
				
				panelCenter.add(this.getLabelLanguage(), new GridBagConstraints
					(10,40,9,1,0.0,0.0
					,GridBagConstraints.CENTER
					,GridBagConstraints.BOTH
					,new Insets(0,0,0,0)
					,0,0
					)
				);
				
				// Column 20 is the same column as the version fields, so the combo box lines up
				// under them.
				panelCenter.add(this.getComboBoxLanguage(), new GridBagConstraints
					(20,40,1,1,0.0,0.0
					,GridBagConstraints.CENTER
					,GridBagConstraints.BOTH
					,new Insets(0,0,0,0)
					,0,0
					)
				);
				
				panelCenter.add(this.getCheckBoxNews(), new GridBagConstraints
					(30,40,1,1,0.0,0.0
					,GridBagConstraints.CENTER
					,GridBagConstraints.BOTH
					,new Insets(0,0,0,0)
					,0,0
					)
				);
				
				// Spans columns 50 to 89 of row 10, the same row as the installed version, between
				// the downgrade button and the force-update button.
				panelCenter.add(getButtonSnapshots(), new GridBagConstraints
					(50,10,40,1,0.0,0.0
					,GridBagConstraints.CENTER
					,GridBagConstraints.BOTH
					,new Insets(0,0,0,0)
					,0,0
					)
				);
				
				// Columns 40 to 48 of row 10; the spacer at column 49 keeps it 10 pixels from the
				// snapshots button.
				panelCenter.add(getButtonDowngrade(), new GridBagConstraints
					(40,10,9,1,0.0,0.0
					,GridBagConstraints.CENTER
					,GridBagConstraints.BOTH
					,new Insets(0,0,0,0)
					,0,0
					)
				);
				
				panelCenter.add(this.getLabelSpace9(), new GridBagConstraints
					(49, 0,1,1,0.0,0.0
					,GridBagConstraints.CENTER
					,GridBagConstraints.BOTH
					,new Insets(0,0,0,0)
					,0,0
					)
				);
							}
			catch (java.lang.Throwable e)
			{
				handleException(e);
			}
		}
		
		return panelCenter;
	}
	
	/**
	 * Holds OK and Show log centred, with 10-pixel horizontal and 5-pixel vertical gaps.
	 */
	private JPanel getPanelBottom()
	{
		if(panelBottom == null)
		{
			try
			{
				panelBottom = new JPanel();
				panelBottom.setName("PanelBottom");
				panelBottom.setLayout(new java.awt.FlowLayout(FlowLayout.CENTER,10,5));
				panelBottom.setOpaque(false);
				panelBottom.setPreferredSize(new Dimension(810,53));
				// The button's name is passed as a string constraint, which FlowLayout does not
				// use for placement; order of adding alone decides position.
				panelBottom.add(this.getButtonOk(), this.getButtonOk().getName());
				panelBottom.add(this.getButtonShowLog(), this.getButtonShowLog().getName());
			}
			catch (java.lang.Throwable e)
			{
				handleException(e);
			}
		}
		
		return panelBottom;
	}
	
	/**
	 * Calling this builds the three sub-panels and, through them, every widget getter in the
	 * center and top panels.
	 */
	private TiledPanel getPanelContentPane()
	{
		if (panelContentPane == null)
		{
			try
			{
				panelContentPane = new TiledPanel();
				panelContentPane.setName("PanelContentPane");
				// BorderLayout with 2-pixel gaps between the top, center and bottom regions.
				panelContentPane.setLayout(new java.awt.BorderLayout(2,2));
				panelContentPane.add(getPanelTop(), BorderLayout.NORTH);
				panelContentPane.add(getPanelCenter(), BorderLayout.CENTER);
				panelContentPane.add(getPanelBottom(), BorderLayout.SOUTH);
			}
			catch (java.lang.Throwable e)
			{
				handleException(e);
			}
		}
		
		return panelContentPane;
	}
	
	/**
	 * The setup steps sit inside the try, but setupDialog runs after it whether or not they
	 * succeeded, and its exceptions are not caught here, so they leave the constructor.
	 */
	private void initComponents()
	{
		try
		{
			setName("OptionsDialog");
			// setupDialog copies this size as the minimum size, so this call must come first; the
			// dialog can grow but not shrink below 841x270.
			setSize(841, 270);
			setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
			setResizable(true);
			setTitle("Options");
			setContentPane(getPanelContentPane());
			this.addListeners();
		}
    catch (java.lang.Throwable e)
		{
			handleException(e);
		}
		
		this.setupDialog();
	}
	
	private void setupDialog()
	{
		// Reads the size set in initComponents; calling this earlier would record a different
		// minimum.
		setMinimumSize(this.getSize());
		this.getPanelContentPane().setImage(LauncherUtils.loadImage("image/bg.gif", this));
		this.getPanelTop().setImage(LauncherUtils.loadImage("image/stone.gif", this));
		
		this.getLabelOptions().setForeground(Theme.textLight);
		// One dragger serves as both mouse and motion listener, so press and drag events reach the
		// same object.
		WindowDragger dragger = new WindowDragger();
		this.getPanelTop().addMouseListener(dragger);
		this.getPanelTop().addMouseMotionListener(dragger);
		
		// Reads the version from the jar under bin in the working directory; on null the field
		// keeps its "???" placeholder.
		String version = LauncherUtils.readJarVersion(new File(LauncherUtils.getWorkingDirectory() + "/bin/minecraft.jar"));
		if(version != null)
			this.getFieldVersion().setText(version);
		File location = LauncherUtils.getWorkingDirectory();
		// When there is no working directory the location field stays empty, and openLocation
		// would then build a File from an empty path.
		if(location != null)
				this.getFieldLocation().setText(location.getAbsolutePath());
		this.getFieldLauncherVersion().setText(LauncherUtils.getVersion());
		// The checker gets a LoadCallback bound to this dialog and starts only after the
		// installed-version fields are filled.
		LoadCallback callback = new LoadCallback(this);
		VersionChecker checker = new VersionChecker(callback);
		checker.start();
		
		// Setup language
		getComboBoxLanguage().addMappedItem("English", "EN");
	}
	
	/**
	 * Returns a new LoadCallback on each call, typed as LogSink.
	 */
	private LogSink createHandler()
	{
		return new LoadCallback(this);
	}
	
	private JLabel getLabelVersion()
	{
		if (labelVersion == null)
		{
			try
			{
				labelVersion = new JLabel();
				labelVersion.setName("LabelVersion");
				labelVersion.setPreferredSize(new java.awt.Dimension(98,31));
				labelVersion.setText("Version");
			}
			catch (java.lang.Throwable e)
			{
				handleException(e);
			}
		}
		
		return labelVersion;
	}
	
	/**
	 * Read-only; shows "???" until setupDialog finds a version.
	 */
	private JTextField getFieldVersion()
	{
		if (fieldVersion == null)
		{
			try
			{
				fieldVersion = new JTextField();
				fieldVersion.setName("FieldVersion");
				fieldVersion.setEditable(false);
				fieldVersion.setMinimumSize(new java.awt.Dimension(170,31));
				fieldVersion.setPreferredSize(new java.awt.Dimension(144,31));
				fieldVersion.setText("???");
			}
			catch (java.lang.Throwable e)
			{
				handleException(e);
			}
		}
		
		return fieldVersion;
	}
	
	/**
	 * Starts disabled, and nothing in this class enables it; package visibility lets other classes
	 * in the package reach it.
	 */
	final LauncherButton getButtonForceUpdate()
	{
		if (buttonForceUpdate == null)
		{
			try
			{
				buttonForceUpdate = new LauncherButton();
				buttonForceUpdate.setName("ButtonForceUpdate");
				buttonForceUpdate.setEnabled(false);
				buttonForceUpdate.setFocusable(false);
				buttonForceUpdate.setPreferredSize(new java.awt.Dimension(125,31));
				buttonForceUpdate.setText("Force update!");
			}
			catch (java.lang.Throwable e)
			{
				handleException(e);
			}
		}
		
		return buttonForceUpdate;
	}
	
	/**
	 * Read-only; its text is the path that openLocation and openLocationSafely open, so changing
	 * the text changes what they open.
	 */
	final JTextField getFieldLocation()
	{
		if (fieldLocation == null)
		{
			try
			{
				fieldLocation = new JTextField();
				fieldLocation.setName("FieldLocation");
				fieldLocation.setEditable(false);
				fieldLocation.setMinimumSize(new java.awt.Dimension(10,31));
				fieldLocation.setPreferredSize(new java.awt.Dimension(545,31));
			}
			catch (java.lang.Throwable e)
			{
				handleException(e);
			}
		}
		
		return fieldLocation;
	}
	
	private JLabel getLabelLocation()
	{
		if (labelLocation == null)
		{
			try
			{
				labelLocation = new JLabel();
				labelLocation.setName("LabelLocation");
				labelLocation.setPreferredSize(new java.awt.Dimension(94,31));
				labelLocation.setText("Location");
			}
			catch (java.lang.Throwable e)
			{
				handleException(e);
			}
		}
		
		return labelLocation;
	}
	
	final LauncherButton getButtonBrowse()
	{
		if (buttonBrowse == null)
		{
			try
			{
				buttonBrowse = new LauncherButton();
				buttonBrowse.setName("ButtonBrowse");
				buttonBrowse.setFocusable(false);
				buttonBrowse.setPreferredSize(new java.awt.Dimension(125,31));
				buttonBrowse.setText("Browse");
			}
			catch (java.lang.Throwable e)
			{
				handleException(e);
			}
		}
		
		return buttonBrowse;
	}
	
	/**
	 * All eight LauncherButtons share one handler; the getters build any button not yet created.
	 * The checkbox and combo box get no listener, and their state is read on demand, for example
	 * through isNewsSelected.
	 */
	private void addListeners()
	{	
		getButtonX().addActionListener(actionHandler);
		getButtonForceUpdate().addActionListener(actionHandler);
		getButtonBrowse().addActionListener(actionHandler);
		getButtonCheckLauncherUpdate().addActionListener(actionHandler);
		getButtonSnapshots().addActionListener(actionHandler);
		getButtonDowngrade().addActionListener(actionHandler);
		getButtonOk().addActionListener(actionHandler);
		getButtonShowLog().addActionListener(actionHandler);
	}
	
	/**
	 * Gives the top row as a plain JPanel.
	 */
	private JPanel getTopPanel()
	{
		return getPanelTop();
	}
	
	/**
	 * Builds the File from the field's shown text, not from the working directory directly.
	 */
	private void openLocation()
	{
		LauncherUtils.openLocation(new File(this.getFieldLocation().getText()));
	}
	
	private static void doNothing()
	{
		return;
	}

	private void onEmpty()
	{
		return;
	}
	
	/**
	 * Same action as openLocation, but any Throwable is caught and reported against this dialog
	 * instead of leaving the method.
	 */
	void openLocationSafely()
	{
		try
		{
			LauncherUtils.openLocation(new File(this.getFieldLocation().getText()));
			return ;
		}
		catch(Throwable t)
		{
			LauncherUtils.handleException(t, this);
			return ;
		}
	}
	
	/**
	 * Disposes without telling the callback; use closeAndNotifySafely when the listener must hear
	 * of the close.
	 */
	void closeDialog()
	{
		try
		{
			this.dispose();
			return ;
		}
		catch(Throwable t)
		{
			LauncherUtils.handleException(t, this);
			return ;
		}
	}
	
	/**
	 * Package-visible and final, like the other action buttons, so other classes in the package
	 * can reach it.
	 */
	final LauncherButton getButtonCheckLauncherUpdate()
	{
		if (buttonCheckLauncherUpdate == null)
		{
			try
			{
				buttonCheckLauncherUpdate = new LauncherButton();
				buttonCheckLauncherUpdate.setName("ButtonCheckLauncherUpdate");
				buttonCheckLauncherUpdate.setFocusable(false);
				buttonCheckLauncherUpdate.setMinimumSize(new java.awt.Dimension(125,31));
				buttonCheckLauncherUpdate.setPreferredSize(new java.awt.Dimension(125,31));
				buttonCheckLauncherUpdate.setText("Get latest");
			}
			catch (java.lang.Throwable e)
			{
				handleException(e);
			}
		}
		
		return buttonCheckLauncherUpdate;
	}
	
	/**
	 * setupDialog replaces the "???" placeholder with LauncherUtils.getVersion().
	 */
	private JTextField getFieldLauncherVersion()
	{
		if (fieldLauncherVersion == null)
		{
			try
			{
				fieldLauncherVersion = new JTextField();
				fieldLauncherVersion.setName("FieldLauncherVersion");
				fieldLauncherVersion.setEditable(false);
				fieldLauncherVersion.setMinimumSize(new java.awt.Dimension(50,31));
				fieldLauncherVersion.setPreferredSize(new java.awt.Dimension(113,31));
				fieldLauncherVersion.setText("???");
			}
			catch (java.lang.Throwable e)
			{
				handleException(e);
			}
		}
		
		return fieldLauncherVersion;
	}
	
	private JLabel getLabelLauncher()
	{
		if (labelLauncher == null)
		{
			try
			{
				labelLauncher = new JLabel();
				labelLauncher.setName("LabelLauncher");
				labelLauncher.setMinimumSize(new java.awt.Dimension(50,31));
				labelLauncher.setPreferredSize(new java.awt.Dimension(94,31));
				labelLauncher.setText("Launcher");
			}
			catch (java.lang.Throwable e)
			{
				handleException(e);
			}
		}
		
		return labelLauncher;
	}
	
	/**
	 * Passes this dialog so the update step can use it as its parent window.
	 */
	private void updateLauncher()
	{
		LauncherUtils.updateLauncher(this);
		return ;
	}
	
	/**
	 * Same as updateLauncher, with any Throwable caught and reported against this dialog.
	 */
	void updateLauncherSafely()
	{
		try
		{
			LauncherUtils.updateLauncher(this);
			return ;
		}
		catch(Throwable t)
		{
			LauncherUtils.handleException(t, this);
			return ;
		}
	}
	
	private void openWebsite()
	{
		LauncherUtils.openUrl(website);
	}
	
	/**
	 * Same as openWebsite, with any Throwable caught and reported against this dialog.
	 */
	void openWebsiteSafely()
	{
		try
		{
			LauncherUtils.openUrl(website);
			return ;
		}
		catch(Throwable t)
		{
			LauncherUtils.handleException(t, this);
			return ;
		}
	}

	/**
	 * Right alignment puts the text against the field in column 40 beside it.
	 */
	private JLabel getLabelLatestLauncher()
	{
		if (labelLatestLauncher == null)
		{
			try
			{
				labelLatestLauncher = new JLabel();
				labelLatestLauncher.setName("LabelLatestLauncher");
				labelLatestLauncher.setHorizontalAlignment(SwingConstants.RIGHT);
				labelLatestLauncher.setPreferredSize(new java.awt.Dimension(63,31));
				labelLatestLauncher.setText("Latest");
			}
			catch (java.lang.Throwable e)
			{
				handleException(e);
			}
		}
		
		return labelLatestLauncher;
	}
	
	/**
	 * Shows "???" when created; nothing in this class writes it afterwards, and package visibility
	 * lets other classes in the package fill it in.
	 */
	final JTextField getFieldLatestLauncherVersion()
	{
		if (fieldLatestLauncherVersion == null)
		{
			try
			{
				fieldLatestLauncherVersion = new JTextField();
				fieldLatestLauncherVersion.setName("FieldLatestLauncherVersion");
				fieldLatestLauncherVersion.setEditable(false);
				fieldLatestLauncherVersion.setMinimumSize(new java.awt.Dimension(170,31));
				fieldLatestLauncherVersion.setPreferredSize(new java.awt.Dimension(158,31));
				fieldLatestLauncherVersion.setText("???");
			}
			catch (java.lang.Throwable e)
			{
				handleException(e);
			}
		}
		
		return fieldLatestLauncherVersion;
	}
	
	final LauncherButton getButtonShowLog()
	{
		if (buttonShowLog == null)
		{
			try
			{
				buttonShowLog = new LauncherButton();
				buttonShowLog.setName("ButtonShowLog");
				buttonShowLog.setFocusable(false);
				buttonShowLog.setPreferredSize(new java.awt.Dimension(125,31));
				buttonShowLog.setText("Show log");
			}
			catch (java.lang.Throwable e)
			{
				handleException(e);
			}
		}
		
		return buttonShowLog;
	}
	
	/**
	 * Spacer labels have equal minimum and preferred size, so each gap stays 10 pixels even when
	 * the layout is squeezed.
	 */
	private JLabel getLabelSpace0()
	{
		if (labelSpace0 == null)
		{
			try
			{
				labelSpace0 = new JLabel();
				labelSpace0.setName("LabelSpace0");
				labelSpace0.setMinimumSize(new java.awt.Dimension(10,10));
				labelSpace0.setPreferredSize(new java.awt.Dimension(10,10));
			}
			catch (java.lang.Throwable e)
			{
				handleException(e);
			}
		}
		
		return labelSpace0;
	}
	
	private JLabel getLabelSpace1()
	{
		if (labelSpace1 == null)
		{
			try
			{
				labelSpace1 = new JLabel();
				labelSpace1.setName("LabelSpace1");
				labelSpace1.setMinimumSize(new java.awt.Dimension(10,10));
				labelSpace1.setPreferredSize(new java.awt.Dimension(10,10));
			}
			catch (java.lang.Throwable e)
			{
				handleException(e);
			}
		}
		
		return labelSpace1;
	}
	
	private JLabel getLabelSpace2()
	{
		if (labelSpace2 == null)
		{
			try
			{
				labelSpace2 = new JLabel();
				labelSpace2.setName("LabelSpace2");
				labelSpace2.setMinimumSize(new java.awt.Dimension(10,10));
				labelSpace2.setPreferredSize(new java.awt.Dimension(10,10));
			}
			catch (java.lang.Throwable e)
			{
				handleException(e);
			}
		}
		
		return labelSpace2;
	}
	
	private JLabel getLabelSpace3()
	{
		if (labelSpace3 == null)
		{
			try
			{
				labelSpace3 = new JLabel();
				labelSpace3.setName("LabelSpace3");
				labelSpace3.setMinimumSize(new java.awt.Dimension(10,10));
				labelSpace3.setPreferredSize(new java.awt.Dimension(10,10));
			}
			catch (java.lang.Throwable e)
			{
				handleException(e);
			}
		}
		
		return labelSpace3;
	}
	
	private JLabel getLabelSpace4()
	{
		if (labelSpace4 == null)
		{
			try
			{
				labelSpace4 = new JLabel();
				labelSpace4.setName("LabelSpace4");
				labelSpace4.setMinimumSize(new java.awt.Dimension(10,10));
				labelSpace4.setPreferredSize(new java.awt.Dimension(10,10));
			}
			catch (java.lang.Throwable e)
			{
				handleException(e);
			}
		}
		
		return labelSpace4;
	}
	
	private JLabel getLabelSpace5()
	{
		if (labelSpace5 == null)
		{
			try
			{
				labelSpace5 = new JLabel();
				labelSpace5.setName("LabelSpace5");
				labelSpace5.setMinimumSize(new java.awt.Dimension(10,10));
				labelSpace5.setPreferredSize(new java.awt.Dimension(10,10));
			}
			catch (java.lang.Throwable e)
			{
				handleException(e);
			}
		}
		
		return labelSpace5;
	}
	
	private JLabel getLabelSpace6()
	{
		if (labelSpace6 == null)
		{
			try
			{
				labelSpace6 = new JLabel();
				labelSpace6.setName("LabelSpace6");
				labelSpace6.setMinimumSize(new java.awt.Dimension(10,10));
				labelSpace6.setPreferredSize(new java.awt.Dimension(10,10));
			}
			catch (java.lang.Throwable e)
			{
				handleException(e);
			}
		}
		
		return labelSpace6;
	}
	
	private JLabel getLabelSpace7()
	{
		if (labelSpace7 == null)
		{
			try
			{
				labelSpace7 = new JLabel();
				labelSpace7.setName("LabelSpace7");
				labelSpace7.setMinimumSize(new java.awt.Dimension(10,10));
				labelSpace7.setPreferredSize(new java.awt.Dimension(10,10));
			}
			catch (java.lang.Throwable e)
			{
				handleException(e);
			}
		}
		
		return labelSpace7;
	}
	
	private JLabel getLabelSpace8()
	{
		if (labelSpace8 == null)
		{
			try
			{
				labelSpace8 = new JLabel();
				labelSpace8.setName("LabelSpace8");
				labelSpace8.setMinimumSize(new java.awt.Dimension(10,10));
				labelSpace8.setPreferredSize(new java.awt.Dimension(10,10));
			}
			catch (java.lang.Throwable e)
			{
				handleException(e);
			}
		}
		
		return labelSpace8;
	}
	
	private JLabel getLabelLanguage()
	{
		if (labelLanguage == null)
		{
			try
			{
				labelLanguage = new JLabel();
				labelLanguage.setName("LabelLanguage");
				labelLanguage.setMinimumSize(new java.awt.Dimension(50,31));
				labelLanguage.setPreferredSize(new java.awt.Dimension(94,31));
				labelLanguage.setText("Language");
			}
			catch (java.lang.Throwable e)
			{
				handleException(e);
			}
		}
		
		return labelLanguage;
	}
	
	/**
	 * Starts empty; setupDialog adds the language entries after construction.
	 */
	private MappedComboBox getComboBoxLanguage()
	{
		if (comboBoxLanguage == null)
		{
			try
			{
				comboBoxLanguage = new MappedComboBox();
				comboBoxLanguage.setName("ComboBoxLanguage");
				comboBoxLanguage.setMinimumSize(new java.awt.Dimension(50,31));
				comboBoxLanguage.setPreferredSize(new java.awt.Dimension(110,31));
			}
			catch (java.lang.Throwable e)
			{
				handleException(e);
			}
		}
		
		return comboBoxLanguage;
	}
	
	/**
	 * Not opaque, so the panel's tiled background shows through; it starts selected, so news is on
	 * until changed.
	 */
	private JCheckBox getCheckBoxNews()
	{
		if (checkBoxNews == null)
		{
			try
			{
				checkBoxNews = new JCheckBox();
				checkBoxNews.setName("CheckBoxNews");
				checkBoxNews.setFocusable(false);
				checkBoxNews.setHorizontalAlignment(SwingConstants.RIGHT);
				checkBoxNews.setOpaque(false);
				checkBoxNews.setSelected(true);
				checkBoxNews.setText("News");
			}
			catch (java.lang.Throwable e)
			{
				handleException(e);
			}
		}
		
		return checkBoxNews;
	}
	
	private StateListener getListener()
	{
		return this.callback;
	}
	
	/**
	 * Replaces any earlier listener; passing null stops the close notification.
	 */
	public final void setListener(StateListener listener)
	{
		this.callback = listener;
	}
	
	/**
	 * The getter builds the checkbox if needed, so this never returns from a null field after a
	 * successful build.
	 */
	public final boolean isNewsSelected() {
		return getCheckBoxNews().isSelected();
	}
	
	public final void setNewsSelected(boolean on) {
		getCheckBoxNews().setSelected(on);
	}
	
	final LauncherButton getButtonOk()
	{
		if (buttonOk == null)
		{
			try
			{
				buttonOk = new LauncherButton();
				buttonOk.setName("ButtonOk");
				buttonOk.setFocusable(false);
				buttonOk.setPreferredSize(new java.awt.Dimension(125,31));
				buttonOk.setText("OK");
			}
			catch (java.lang.Throwable e)
			{
				handleException(e);
			}
		}
		
		return buttonOk;
	}
	
	/**
	 * Disposes without notifying the callback.
	 */
	private void close()
	{
		dispose();
	}
	
	/**
	 * The listener is called before dispose, so it runs while the dialog is still displayable; the
	 * argument is always true.
	 */
	private void closeAndNotify()
	{
		if(this.callback != null)
			this.callback.onStateChanged(true);
		dispose();
	}
	
	/**
	 * If the listener throws, dispose is skipped, the dialog stays open and the error is reported
	 * against it.
	 */
	void closeAndNotifySafely()
	{
		try
		{
			if(this.callback != null)
				this.callback.onStateChanged(true);
			dispose();
			return ;
		}
		catch(Throwable t)
		{
			LauncherUtils.handleException(t, this);
			return ;
		}
	}
	
	/**
	 * This 24x24 button sits in the top row, which is hidden, so it is not on screen unless that
	 * row is made visible.
	 */
	final LauncherButton getButtonX()
	{
		if (buttonX == null)
		{
			try
			{
				buttonX = new LauncherButton();
				buttonX.setName("ButtonX");
				buttonX.setFocusable(false);
				buttonX.setPreferredSize(new java.awt.Dimension(24,24));
				buttonX.setText("X");
			}
			catch (java.lang.Throwable e)
			{
				handleException(e);
			}
		}
		
		return buttonX;
	}
	
	/**
	 * Enabled at start, unlike the force-update and downgrade buttons, which start disabled.
	 */
	final LauncherButton getButtonSnapshots()
	{
		if (buttonSnapshots == null)
		{
			try
			{
				buttonSnapshots = new LauncherButton();
				buttonSnapshots.setName("ButtonSnapshots");
				buttonSnapshots.setEnabled(true);
				buttonSnapshots.setFocusable(false);
				buttonSnapshots.setPreferredSize(new java.awt.Dimension(151,31));
				buttonSnapshots.setText("Snapshots");
			}
			catch (java.lang.Throwable e)
			{
				handleException(e);
			}
		}
		
		return buttonSnapshots;
	}
	
	final LauncherButton getButtonDowngrade()
	{
		if (buttonDowngrade == null)
		{
			try
			{
				buttonDowngrade = new LauncherButton();
				buttonDowngrade.setName("ButtonDowngrade");
				buttonDowngrade.setEnabled(false);
				buttonDowngrade.setFocusable(false);
				buttonDowngrade.setPreferredSize(new java.awt.Dimension(112,31));
				buttonDowngrade.setText("Downgrade");
			}
			catch (java.lang.Throwable e)
			{
				handleException(e);
			}
		}
		
		return buttonDowngrade;
	}
	
	/**
	 * The spacer at column 49 separates the downgrade button from the snapshots button in row 10.
	 */
	private JLabel getLabelSpace9()
	{
		if (labelSpace9 == null)
		{
			try
			{
				labelSpace9 = new JLabel();
				labelSpace9.setName("LabelSpace9");
				labelSpace9.setMinimumSize(new java.awt.Dimension(10,10));
				labelSpace9.setPreferredSize(new java.awt.Dimension(10,10));
			}
			catch (java.lang.Throwable e)
			{
				handleException(e);
			}
		}
		
		return labelSpace9;
	}
	
	/**
	 * Static because it uses only a fixed address and no dialog state.
	 */
	private static void openSnapshotsPage()
	{
		LauncherUtils.openUrl("http://www.minecraftwiki.net/wiki/Snapshots");
	}
	
	/**
	 * The new dialog is owned by this one and centred on it before being shown.
	 */
	private void showDowngradeDialog()
	{
		OptionsDialog2 dialog = new OptionsDialog2(this, "Downgrade");
		LauncherUtils.centerWindow(dialog,this);
		dialog.show();
	}
	
	void openSnapshotsPageSafely()
	{
		try
		{
			LauncherUtils.openUrl("http://www.minecraftwiki.net/wiki/Snapshots");
			return ;
		}
		catch(Throwable t)
		{
			LauncherUtils.handleException(t, this);
			return ;
		}
	}
	
	/**
	 * Same as showDowngradeDialog, with any Throwable caught and reported against this dialog, so
	 * a failure to build or show the child reaches the error handler.
	 */
	void showDowngradeDialogSafely()
	{
		try
		{
			OptionsDialog2 dialog = new OptionsDialog2(this, "Downgrade");
			LauncherUtils.centerWindow(dialog,this);
			dialog.show();
			return ;
		}
		catch(Throwable t)
		{
			LauncherUtils.handleException(t, this);
			return ;
		}
	}
}
