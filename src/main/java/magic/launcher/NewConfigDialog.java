/*
 * Modal dialog that asks for a new configuration name and, optionally, an existing GameProfile to
 * copy from. Each component is built lazily by its getter on first call, and any failure goes to
 * LauncherUtils.handleException. initialize assembles the panels and attaches the shared
 * NewConfigActionListener, then configureDialog applies images and fills the copy-from box from
 * the profiles array. OK checks the trimmed name against the names listed in the box and, if it is
 * new, sets confirmed and disposes; the caller then reads isConfirmed, getConfigName and
 * getSelectedConfig.
 */
package magic.launcher;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.lang.reflect.Array;
import java.util.Arrays;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import magic.launcher.model.GameProfile;

public final class NewConfigDialog extends JDialog
{
	/**
	 * Profiles offered in the copy-from box; null when built with the no-argument constructor,
	 * which makes configureDialog leave the box unfilled.
	 */
	private GameProfile[] configs = null;
	/**
	 * Profile whose name is preselected in the copy-from box; configureDialog reads its name
	 * whenever configs is non-null.
	 */
	private GameProfile selectedConfig = null;
	/**
	 * Set only by validateAndConfirm after the name passes both checks; Cancel leaves it false.
	 */
	private boolean confirmed = false;
	private TiledPanel contentPane = null;
	private JPanel centerBottomPanel = null;
	private JPanel centerPanel = null;
	private LauncherButton okButton = null;
	/**
	 * Created during field initialization, before the constructor body calls initialize, so
	 * registerListeners already has it to attach.
	 */
	private NewConfigActionListener actionListener = new NewConfigActionListener(this);
	private JLabel titleLabel = null;
	private TiledPanel topPanel = null;
	private LauncherButton closeButton = null;
	private LauncherButton cancelButton = null;
	private JLabel nameLabel = null;
	private JTextField nameField = null;
	private JLabel copyFromLabel = null;
	private MappedComboBox copyFromBox = null;


	public NewConfigDialog() {
		super();
		initialize();
	}

	public NewConfigDialog(Dialog parent, GameProfile[] configs, GameProfile selectedConfig) {
		// Modal, so a caller's setVisible(true) blocks until the dialog is disposed, after which
		// isConfirmed and the getters can be read.
		super(parent, true);
		this.configs = configs;
		this.selectedConfig = selectedConfig;
		initialize();
	}

	private void handleError(Throwable t) {
		LauncherUtils.handleException(t, this);
	}

	/**
	 * The first call builds the panel tree and later calls return the same instance, which lets
	 * configureDialog call it again just to set the background image.
	 */
	private TiledPanel buildContentPane() {
		if (contentPane == null) {
			try {
				contentPane = new TiledPanel();
				contentPane.setName("PanelContentPane");
				contentPane.setLayout(new BorderLayout());
				contentPane.add(buildCenterPanel(), BorderLayout.CENTER);
				contentPane.add(buildCenterBottomPanel(), BorderLayout.SOUTH);
				contentPane.add(getTopPanel(), BorderLayout.NORTH);
			} catch (Throwable t) {
				handleError(t);
			}
		}
		return contentPane;
	}

	private void initialize() {
		try {
			this.setName("MessageDialog");
			// Fixed, non-resizable size that fits the center panel's absolute bounds, whose field
			// column ends at x=132+297=429.
			this.setSize(454, 191);
			this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
			this.setResizable(false);
			this.setTitle("New configuration");
			this.setContentPane(buildContentPane());
			registerListeners();
		} catch (Throwable t) {
			handleError(t);
		}
		// Called outside the try, so an exception here, for example while loading an image, does
		// not pass through handleError.
		configureDialog();
	}

	private void configureDialog() {
		getCopyFromBox().setUI(new LauncherComboBoxUI());
		buildContentPane().setImage(LauncherUtils.loadImage("image/bg.gif", this));
		getTopPanel().setImage(LauncherUtils.loadImage("image/stone.gif", this));
		getTitleLabel().setForeground(Theme.textLight);
		WindowDragger dragger = new WindowDragger();
		getTopPanel().addMouseListener(dragger);
		getTopPanel().addMouseMotionListener(dragger);
		// The no-argument constructor gives no profiles to copy from.
		if (configs == null) {
			return;
		}
		for (int i = 0; i < configs.length; i++) {
			GameProfile config = configs[i];
			// Each entry shows the profile name and maps to the GameProfile that getSelectedConfig
			// returns later.
			getCopyFromBox().addMappedItem(config.getName(), config);
		}
		// Preselects by name, matching the display strings added in the loop above.
		getCopyFromBox().setSelectedItem(selectedConfig.getName());
	}

	private JPanel buildCenterBottomPanel() {
		if (centerBottomPanel == null) {
			try {
				centerBottomPanel = new JPanel();
				centerBottomPanel.setName("PanelCenterBottom");
				centerBottomPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 15, 5));
				centerBottomPanel.setOpaque(false);
				centerBottomPanel.setPreferredSize(new Dimension(444, 54));
				centerBottomPanel.add(getOkButton(), getOkButton().getName());
				centerBottomPanel.add(getCancelButton(), getCancelButton().getName());
			} catch (Throwable t) {
				handleError(t);
			}
		}
		return centerBottomPanel;
	}

	private JPanel buildCenterPanel() {
		if (centerPanel == null) {
			try {
				centerPanel = new JPanel();
				centerPanel.setName("PanelCenter");
				// With no layout manager, the four components are placed by their own setBounds
				// calls: labels at x=14 and inputs at x=132, rows at y=18 and y=56.
				centerPanel.setLayout(null);
				centerPanel.setOpaque(false);
				centerPanel.setPreferredSize(new Dimension(266, 157));
				centerPanel.add(getNameLabel(), getNameLabel().getName());
				centerPanel.add(getNameField(), getNameField().getName());
				centerPanel.add(getCopyFromBox(), getCopyFromBox().getName());
				centerPanel.add(getCopyFromLabel(), getCopyFromLabel().getName());
			} catch (Throwable t) {
				handleError(t);
			}
		}
		return centerPanel;
	}

	final LauncherButton getOkButton() {
		if (okButton == null) {
			try {
				okButton = new LauncherButton();
				okButton.setName("ButtonOK");
				okButton.setFocusable(false);
				okButton.setPreferredSize(new Dimension(142, 28));
				okButton.setText("OK");
			} catch (Throwable t) {
				handleError(t);
			}
		}
		return okButton;
	}

	final void validateAndConfirm() {
		String name = getNameField().getText().trim();
		// The text is trimmed first, so a name made only of spaces counts as empty.
		if (name.length() <= 0) {
			LauncherUtils.showMessage(this, "Please enter a valid name");
			return;
		}
		// collect the item names currently listed in the combo box
		MappedComboBox box = getCopyFromBox();
		// The array is created reflectively as a String[]. Storing an item that is not a String
		// throws ArrayStoreException, and the cast below succeeds because the runtime type is
		// String[].
		Object[] items = (Object[]) Array.newInstance(String.class, box.getItemCount());
		for (int i = 0; i < items.length; i++) {
			items[i] = box.getItemAt(i);
		}
		String[] names = (String[]) items;
		// Exact, case-sensitive comparison: with "Default" listed, input "  Default " trims to
		// "Default" and is rejected, while "default" is accepted.
		if (Arrays.asList(names).contains(name)) {
			LauncherUtils.showMessage(this, "Configuration already exists");
			return;
		}
		// Set before dispose so that a caller blocked on the modal dialog sees true once it
		// resumes.
		confirmed = true;
		dispose();
	}

	public final String getConfigName() {
		// Trims exactly as validateAndConfirm does, so the returned name is the one that was
		// checked.
		return getNameField().getText().trim();
	}

	/**
	 * Reached from the OK button; any exception from validation is shown through handleError
	 * rather than escaping to the event thread.
	 */
	void handleOkAction() {
		try {
			validateAndConfirm();
		} catch (Throwable t) {
			handleError(t);
		}
	}

	private void registerListeners() {
		getNameField().addActionListener(actionListener);
		getOkButton().addActionListener(actionListener);
		getCancelButton().addActionListener(actionListener);
	}

	private JPanel getCenterPanel() {
		return buildCenterPanel();
	}

	private JLabel getTitleLabel() {
		if (titleLabel == null) {
			try {
				titleLabel = new JLabel();
				titleLabel.setName("LabelTitle");
				titleLabel.setPreferredSize(new Dimension(264, 23));
				titleLabel.setText("Message");
			} catch (Throwable t) {
				handleError(t);
			}
		}
		return titleLabel;
	}

	private TiledPanel getTopPanel() {
		if (topPanel == null) {
			try {
				topPanel = new TiledPanel();
				topPanel.setName("PanelTop");
				topPanel.setLayout(new GridBagLayout());
				topPanel.setPreferredSize(new Dimension(444, 27));
				// Built but hidden, so its title label, X button and drag listener take no visible
				// part; the visible title comes from setTitle in initialize.
				topPanel.setVisible(false);
				topPanel.add(getTitleLabel(), new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
				topPanel.add(getCloseButton(), new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
			} catch (Throwable t) {
				handleError(t);
			}
		}
		return topPanel;
	}

	private LauncherButton getCloseButton() {
		if (closeButton == null) {
			try {
				closeButton = new LauncherButton();
				closeButton.setName("ButtonX");
				closeButton.setFocusable(false);
				closeButton.setPreferredSize(new Dimension(24, 23));
				closeButton.setText("X");
			} catch (Throwable t) {
				handleError(t);
			}
		}
		return closeButton;
	}

	final LauncherButton getCancelButton() {
		if (cancelButton == null) {
			try {
				cancelButton = new LauncherButton();
				cancelButton.setName("ButtonCancel");
				cancelButton.setFocusable(false);
				cancelButton.setPreferredSize(new Dimension(142, 28));
				cancelButton.setText("Cancel");
			} catch (Throwable t) {
				handleError(t);
			}
		}
		return cancelButton;
	}

	private void closeDialog() {
		dispose();
	}

	void closeDialogSafely() {
		// Reached from the Cancel button; the dialog closes without setting confirmed.
		try {
			closeDialog();
		} catch (Throwable t) {
			handleError(t);
		}
	}

	private JLabel getNameLabel() {
		if (nameLabel == null) {
			try {
				nameLabel = new JLabel();
				nameLabel.setName("LabelName");
				nameLabel.setBounds(14, 18, 118, 28);
				nameLabel.setPreferredSize(new Dimension(118, 28));
				nameLabel.setText("Configuration");
			} catch (Throwable t) {
				handleError(t);
			}
		}
		return nameLabel;
	}

	final JTextField getNameField() {
		if (nameField == null) {
			try {
				nameField = new JTextField();
				nameField.setName("FieldName");
				nameField.setBounds(132, 18, 297, 28);
				nameField.setPreferredSize(new Dimension(297, 28));
			} catch (Throwable t) {
				handleError(t);
			}
		}
		return nameField;
	}

	public final boolean isConfirmed() {
		return confirmed;
	}

	/**
	 * Same validation as handleOkAction, reached by pressing Enter in the name field.
	 */
	void handleOkSafely() {
		try {
			validateAndConfirm();
		} catch (Throwable t) {
			handleError(t);
		}
	}

	private JLabel getCopyFromLabel() {
		if (copyFromLabel == null) {
			try {
				copyFromLabel = new JLabel();
				copyFromLabel.setName("LabelName1");
				copyFromLabel.setBounds(14, 56, 118, 28);
				copyFromLabel.setPreferredSize(new Dimension(118, 28));
				copyFromLabel.setText("Copy from");
			} catch (Throwable t) {
				handleError(t);
			}
		}
		return copyFromLabel;
	}

	private MappedComboBox getCopyFromBox() {
		if (copyFromBox == null) {
			try {
				copyFromBox = new MappedComboBox();
				copyFromBox.setName("ComboBoxCopyFrom");
				copyFromBox.setBounds(132, 56, 297, 28);
				copyFromBox.enableBlankItem(true);
				copyFromBox.setPreferredSize(new Dimension(297, 28));
			} catch (Throwable t) {
				handleError(t);
			}
		}
		return copyFromBox;
	}

	public final GameProfile getSelectedConfig() {
		// Returns the value that configureDialog mapped to the currently selected name.
		return (GameProfile) getCopyFromBox().getSelectedValue();
	}
}
