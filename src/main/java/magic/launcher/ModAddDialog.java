/*
 * Undecorated, themed dialog that lists mods in a sortable four-column table, with OK and Cancel
 * buttons. Each component is created lazily by its getter and cached in a field. The first call to
 * getMainContentPane builds the whole component tree through the other getters. Every getter
 * catches Throwable and logs it, so a failed build leaves its field null and returns null. Both
 * constructors run init, which builds the content, attaches the shared listener, applies the theme
 * and sets the table schema. Button events go to ModAddDialogListener, which calls the static
 * handlers at the end.
 */
package magic.launcher;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ChangeListener;

import magic.launcher.table.BeanTableModel;
import magic.launcher.table.ColumnSpec;
import magic.launcher.table.ColumnedTableModel;

public final class ModAddDialog extends JDialog {

	private ChangeListener changeListener;
	/**
	 * Each component field stays null until its getter first builds it.
	 */
	private TiledPanel contentPane = null;
	private JPanel centerBottomPanel = null;
	private JPanel centerPanel = null;
	private LauncherButton okButton = null;
	/**
	 * Field initializers run before the constructor body, so this listener already exists when
	 * init calls addListeners.
	 */
	private ModAddDialogListener actionListener = new ModAddDialogListener(this);
	private JLabel titleLabel = null;
	private TiledPanel topPanel = null;

	/** Cancel Button */
	private LauncherButton cancelButton = null;

	private BeanTableModel modTable = null;

	private JLabel modsLabel = null;

	public ModAddDialog() {
		super();

		init();
	}

	private ModAddDialog(Frame owner, ChangeListener listener) {
		super(owner, "Message");

		init();
	}

	private static void logException(Throwable e) {
		e.printStackTrace();
	}

	/**
	 * Builds the content pane once; adding the center, bottom and top panels here triggers their
	 * own lazy builds.
	 */
	private TiledPanel getMainContentPane() {
		if (contentPane == null) {
			try {
				contentPane = new TiledPanel();
				contentPane.setName("PanelContentPane");
				contentPane.setLayout(new BorderLayout());
				contentPane.add(getCenterPanel(), BorderLayout.CENTER);
				contentPane.add(getCenterBottomPanel(), BorderLayout.SOUTH);
				contentPane.add(getTopPanel(), BorderLayout.NORTH);
			} catch (Throwable e) {
				logException(e);
			}
		}
		return contentPane;
	}

	/**
	 * The setup sits inside a try, and the styling after it runs outside the try, so styling still
	 * happens if setup throws.
	 */
	private void init() {
		try {
			this.setName("ModAddDialog");
			this.setSize(840, 530);
			this.setTitle("Add Mods");
			this.setContentPane(this.getMainContentPane());
			this.addListeners();
		} catch (Throwable e) {
			logException(e);
		}
		
		// Must be called before the dialog becomes displayable; inside the constructor it is not
		// yet displayable.
		this.setUndecorated(true);
		this.getRootPane().setBorder(Theme.getBevelBorder());
		this.getMainContentPane().setImage(LauncherUtils.loadImage("image/bg.gif", this));
		this.getTopPanel().setImage(LauncherUtils.loadImage("image/stone.gif", this));
		this.getTitleLabel().setForeground(Theme.textLight);
		WindowDragger dragger = new WindowDragger();
		this.getTopPanel().addMouseListener(dragger);
		this.getTopPanel().addMouseMotionListener(dragger);
		
		// Row height and sorting are set before the schema is applied.
		this.getModTable().getTable().setRowHeight(22);
		this.getModTable().setSortEnabled(true);
		// The header string and the ColumnSpec array name the same four columns in the same order.
		ColumnedTableModel modColumns = new ColumnedTableModel("Selected, Name, Installed, Available",
				new ColumnSpec[]{new ColumnSpec("Selected", true, 7, 0, true, Boolean.class),
				new ColumnSpec("Name", true, 25, 0, false, String.class),
				new ColumnSpec("Installed", true, 16, 0, true, String.class),
				new ColumnSpec("Available", true, 16, 0, true, String.class)}, new String[]{"Selected, Name, Installed, Available"});
		this.getModTable().setSchema(modColumns);		
	}

	/** Removes the window decoration, applies the theme and lets the user drag the window by its top panel */
	private void applyStyle() {
		// Repeats init's styling steps, so each call adds another WindowDragger pair to the top
		// panel.
		this.setUndecorated(true);
		this.getRootPane().setBorder(Theme.getBevelBorder());
		this.getMainContentPane().setImage(LauncherUtils.loadImage("image/bg.gif", this));
		this.getTopPanel().setImage(LauncherUtils.loadImage("image/stone.gif", this));
		this.getTitleLabel().setForeground(Theme.textLight);
		WindowDragger dragger = new WindowDragger();
		this.getTopPanel().addMouseListener(dragger);
		this.getTopPanel().addMouseMotionListener(dragger);
	}
	
	private void configureTable() {
		// Same table setup as in init; calling it sets the schema again.
		getModTable().getTable().setRowHeight(22);
		getModTable().setSortEnabled(true);
		ColumnedTableModel modColumns = new ColumnedTableModel("Selected, Name, Installed, Available",
				new ColumnSpec[]{new ColumnSpec("Selected", true, 7, 0, true, Boolean.class),
				new ColumnSpec("Name", true, 25, 0, false, String.class),
				new ColumnSpec("Installed", true, 16, 0, true, String.class),
				new ColumnSpec("Available", true, 16, 0, true, String.class)}, new String[]{"Selected, Name, Installed, Available"});
		getModTable().setSchema(modColumns);
	}

	/**
	 * Centered FlowLayout with 15-pixel horizontal and 10-pixel vertical gaps, holding OK then
	 * Cancel; it is non-opaque so the tiled background shows through.
	 */
	private JPanel getCenterBottomPanel() {
		if (centerBottomPanel == null) {
			try {
				centerBottomPanel = new JPanel();
				centerBottomPanel.setName("PanelCenterBottom");
				centerBottomPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 15, 10));
				centerBottomPanel.setOpaque(false);
				centerBottomPanel.setPreferredSize(new Dimension(444, 54));
				centerBottomPanel.add(getOkButton(), getOkButton().getName());
				centerBottomPanel.add(getCancelButton(), getCancelButton().getName());
			} catch (Throwable e) {
				logException(e);
			}
		}
		return centerBottomPanel;
	}

	/**
	 * Uses a null layout, so children appear only where their own setBounds puts them: the label
	 * at (5,7) and the table at (5,31) below it. As the BorderLayout center it takes the space
	 * left by the top and bottom panels, whatever its preferred size.
	 */
	private JPanel getCenterPanel() {
		if (centerPanel == null) {
			try {
				centerPanel = new JPanel();
				centerPanel.setName("PanelCenter");
				centerPanel.setLayout(null);
				centerPanel.setOpaque(false);
				centerPanel.setPreferredSize(new Dimension(266, 157));
				centerPanel.add(getModTable(), getModTable().getName());
				centerPanel.add(getModsLabel(), getModsLabel().getName());
			} catch (Throwable e) {
				logException(e);
			}
		}
		return centerPanel;
	}

	/**
	 * Package-visible so the listener can compare event sources against this instance; later calls
	 * return the same button.
	 */
	final LauncherButton getOkButton() {
		if (okButton == null) {
			try {
				okButton = new LauncherButton();
				okButton.setName("ButtonOK");
				okButton.setFocusable(false);
				okButton.setPreferredSize(new Dimension(142, 28));
				okButton.setText("OK");
			} catch (Throwable e) {
				logException(e);
			}
		}
		return okButton;
	}

	/** Close the dialog */
	private void close() {
		this.dispose();
	}

	/**
	 * Any Throwable from dispose is logged instead of being thrown into the event thread.
	 */
	private void closeSafely() {
		try {
			ModAddDialog.this.dispose();
		} catch (Throwable e) {
			logException(e);
		}
	}

	/**
	 * One listener serves both buttons and tells them apart by source.
	 */
	private void addListeners() {
		getOkButton().addActionListener(this.actionListener);
		getCancelButton().addActionListener(this.actionListener);
	}

	private JPanel getCenterPanelView() {
		return getCenterPanel();
	}

	private JLabel getTitleLabel() {
		if (titleLabel == null) {
			try {
				titleLabel = new JLabel();
				titleLabel.setName("LabelTitle");
				titleLabel.setPreferredSize(new Dimension(264, 21));
				titleLabel.setText("Add Mods");
			} catch (Throwable e) {
				logException(e);
			}
		}
		return titleLabel;
	}

	/**
	 * Left-aligned flow holding the title; init adds the WindowDragger listeners to this panel.
	 */
	private TiledPanel getTopPanel() {
		if (topPanel == null) {
			try {
				topPanel = new TiledPanel();
				topPanel.setName("PanelTop");
				topPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
				topPanel.setPreferredSize(new Dimension(444, 27));
				topPanel.add(getTitleLabel(), getTitleLabel().getName());
			} catch (Throwable e) {
				logException(e);
			}
		}
		return topPanel;
	}

	private static void reserved() {
	}

	/**
	 * Package-visible for the same source check as the OK button.
	 */
	final LauncherButton getCancelButton() {
		if (cancelButton == null) {
			try {
				cancelButton = new LauncherButton();
				cancelButton.setName("ButtonCancel");
				cancelButton.setFocusable(false);
				cancelButton.setPreferredSize(new Dimension(142, 28));
				cancelButton.setText("Cancel");
			} catch (Throwable e) {
				logException(e);
			}
		}
		return cancelButton;
	}

	private void placeholder() {

	}

	/**
	 * The bounds are required because the center panel has no layout manager; without them the
	 * table would have zero size.
	 */
	private BeanTableModel getModTable() {
		if (modTable == null) {
			try {
				modTable = new BeanTableModel();
				modTable.setName("TableMods");
				modTable.setBounds(5, 31, 688, 371);
				modTable.setPreferredSize(new Dimension(688, 371));
			} catch (Throwable e) {
				logException(e);
			}
		}
		return modTable;
	}

	private JLabel getModsLabel() {
		if (modsLabel == null) {
			try {
				modsLabel = new JLabel();
				modsLabel.setName("LabelMods");
				// Explicit bounds for the same reason as the table; they place the label above the
				// table.
				modsLabel.setBounds(5, 7, 265, 16);
				modsLabel.setPreferredSize(new Dimension(265, 16));
				modsLabel.setText("Available Mods");
			} catch (Throwable e) {
				logException(e);
			}
		}
		return modsLabel;
	}

	/** Handler of the cancel button; does nothing */
	static void buttonCancelPressed(ModAddDialog dialog, ActionEvent event) {
	}

	/** Handler of the OK button; closes the dialog */
	static void buttonOkPressed(ModAddDialog dialog, ActionEvent event) {
		// Closing goes through closeSafely, so a failure during dispose is logged.
		dialog.closeSafely();
	}
}
