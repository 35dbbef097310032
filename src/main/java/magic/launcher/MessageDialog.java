/*
 * Shows a message box: a tiled title bar with an X button, a non-editable text area, and OK,
 * Cancel, Yes and No buttons shown according to a bit mask of flags. Each constructor resets every
 * field to a default, applies its arguments, then calls initialize, which lays out the lazily
 * built panels, registers one shared MessageDialogListener on the five buttons and widens the
 * window to fit the text. Pressing OK, Cancel, Yes or No goes through that listener to a static
 * handle method that stores the button's flag in result and disposes the dialog; showConfirm waits
 * in a modal setVisible and then returns result.
 */
package magic.launcher;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public final class MessageDialog extends JDialog
{

    /**
     * Parentless and not modal; it shows "Message" with only the OK button.
     */
    public MessageDialog()
    {
        message = "Message";
        title = "Message";
        buttonFlags = FLAG_OK;
        result = FLAG_NONE;
        contentPane = null;
        bottomPanel = null;
        centerPanel = null;
        messageArea = null;
        okButton = null;
        // Must exist before initialize, which registers it on every button.
        listener = new MessageDialogListener(this);
        titleLabel = null;
        topPanel = null;
        xButton = null;
        cancelButton = null;
        yesButton = null;
        noButton = null;
        initialize();
    }

    public MessageDialog(Frame parent, String message)
    {
        // The two-argument super makes this dialog non-modal.
        super(parent, "Message");
        this.message = "Message";
        title = "Message";
        buttonFlags = FLAG_OK;
        result = FLAG_NONE;
        contentPane = null;
        bottomPanel = null;
        centerPanel = null;
        messageArea = null;
        okButton = null;
        listener = new MessageDialogListener(this);
        titleLabel = null;
        topPanel = null;
        xButton = null;
        cancelButton = null;
        yesButton = null;
        noButton = null;
        // Only message is overridden; title and flags keep "Message" and OK-only.
        this.message = message;
        initialize();
    }

    public MessageDialog(Dialog parent, String message)
    {
        // Modal, so setVisible blocks the caller until the dialog is disposed.
        super(parent, "Message", true);
        this.message = "Message";
        title = "Message";
        buttonFlags = FLAG_OK;
        result = FLAG_NONE;
        contentPane = null;
        bottomPanel = null;
        centerPanel = null;
        messageArea = null;
        okButton = null;
        listener = new MessageDialogListener(this);
        titleLabel = null;
        topPanel = null;
        xButton = null;
        cancelButton = null;
        yesButton = null;
        noButton = null;
        this.message = message;
        initialize();
    }

    public MessageDialog(Frame parent, String message, String title, int flags) {
        super(parent, title, true);
        this.message        = "Message";
        this.title          = "Message";
        this.buttonFlags    = FLAG_OK;
        this.result         = FLAG_NONE;
        this.contentPane    = null;
        this.bottomPanel    = null;
        this.centerPanel    = null;
        this.messageArea    = null;
        this.okButton       = null;
        this.listener       = new MessageDialogListener(this);
        this.titleLabel     = null;
        this.topPanel       = null;
        this.xButton        = null;
        this.cancelButton   = null;
        this.yesButton      = null;
        this.noButton       = null;
        // The arguments replace the defaults after every field is reset and before initialize,
        // which reads them.
        this.message        = message;
        this.title          = title;
        this.buttonFlags    = flags;
        this.initialize();
    }

    private MessageDialog(Dialog parent, String message, String title, int flags) {
        super(parent, title, true);
        this.message        = "Message";
        this.title          = "Message";
        this.buttonFlags    = FLAG_OK;
        this.result         = FLAG_NONE;
        this.contentPane    = null;
        this.bottomPanel    = null;
        this.centerPanel    = null;
        this.messageArea    = null;
        this.okButton       = null;
        this.listener       = new MessageDialogListener(this);
        this.titleLabel     = null;
        this.topPanel       = null;
        this.xButton        = null;
        this.cancelButton   = null;
        this.yesButton      = null;
        this.noButton       = null;
        this.message        = message;
        this.title          = title;
        this.buttonFlags    = flags;
        this.initialize();
    }

    /**
     * With no title argument, both the window title and the title label show "Message".
     */
    private MessageDialog(Dialog parent, String message, int flags) {
        super(parent, "Message", true);
        this.message        = "Message";
        this.title          = "Message";
        this.buttonFlags    = FLAG_OK;
        this.result         = FLAG_NONE;
        this.contentPane    = null;
        this.bottomPanel    = null;
        this.centerPanel    = null;
        this.messageArea    = null;
        this.okButton       = null;
        this.listener       = new MessageDialogListener(this);
        this.titleLabel     = null;
        this.topPanel       = null;
        this.xButton        = null;
        this.cancelButton   = null;
        this.yesButton      = null;
        this.noButton       = null;
        this.message        = message;
        this.buttonFlags    = flags;
        this.initialize();
    }

    private static void showError(Throwable throwable)
    {
        throwable.printStackTrace();
    }

    private TiledPanel getContentPanel()
    {
        // Built once and reused. If a step throws after the panel object exists, the error is
        // printed and the partly filled panel is kept, so later calls do not rebuild it.
        if(contentPane == null) {
            try {
                contentPane = new TiledPanel();
                contentPane.setName("PanelContentPane");
                contentPane.setLayout(new BorderLayout());
                // Adding the children calls their getters, which create the body, the button row
                // and the title bar on first use.
                contentPane.add(getCenterPanel(), "Center");
                contentPane.add(getBottomPanel(), "South");
                contentPane.add(getTopPanel(), "North");
            }
            catch(Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        return contentPane;
    }

    private void initialize()
    {
        try
        {
            setName("MessageDialog");
            setSize(454, 190);
            // Closing from the window frame disposes without setting result, so it stays
            // FLAG_NONE.
            setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
            setResizable(false);
            // The caller's title, or "Message" where the constructor takes none. The title field
            // also goes to titleLabel.
            setTitle(title);
            setContentPane(getContentPanel());
            getOkButton().addActionListener(listener);
            getCancelButton().addActionListener(listener);
            getYesButton().addActionListener(listener);
            getNoButton().addActionListener(listener);
            getXButton().addActionListener(listener);
        }
        catch(Throwable throwable)
        {
            throwable.printStackTrace();
        }
        // Runs outside the try, so a failure from here on reaches the constructor's caller instead
        // of being printed.
        getContentPanel().setImage(LauncherUtils.loadImage("image/bg.gif", this));
        getTopPanel().setImage(LauncherUtils.loadImage("image/stone.gif", this));
        getTitleLabel().setForeground(Theme.textLight);

        WindowDragger mouseHandler = new WindowDragger();
        getTopPanel().addMouseListener(mouseHandler);
        getTopPanel().addMouseMotionListener(mouseHandler);
        getMessageArea().setText(message);
        getMessageArea().setBorder(null);
        getTitleLabel().setText(title);
        // A button is visible only when its bit is in buttonFlags. Flags 3 (OK | Cancel) show OK
        // and Cancel and hide Yes and No; flags 0 leave the bottom row empty.
        getOkButton().setVisible(hasFlag(FLAG_OK));
        getCancelButton().setVisible(hasFlag(FLAG_CANCEL));
        getYesButton().setVisible(hasFlag(FLAG_YES));
        getNoButton().setVisible(hasFlag(FLAG_NO));
        // widen the dialog so the whole message fits
        Dimension size = getSize();
        Dimension textSize = getMessageArea().getPreferredSize();
        // The 40 px is a margin beyond the text's preferred width. For example, text 430 px wide
        // gives 470 > 454, so the width becomes 470. initialize never narrows the dialog below
        // 454.
        if(textSize.width + 40 > size.width)
        {
            size.width = textSize.width + 40;
            setSize(size);
        }
    }

    /**
     * Reapplies images, colour, text, button visibility and width from the current fields. Each
     * call registers one more WindowDragger on the top panel.
     */
    private void updateContent() {
        getContentPanel().setImage(LauncherUtils.loadImage("image/bg.gif", this));
        getTopPanel().setImage(LauncherUtils.loadImage("image/stone.gif", this));
        getTitleLabel().setForeground(Theme.textLight);
        WindowDragger mouseHandler=new WindowDragger();
        getTopPanel().addMouseListener(mouseHandler);
        getTopPanel().addMouseMotionListener(mouseHandler);
        getMessageArea().setText(this.message);
        getMessageArea().setBorder(null);
        getTitleLabel().setText(this.title);
        getOkButton().setVisible(this.hasFlag(FLAG_OK));
        getCancelButton().setVisible(this.hasFlag(FLAG_CANCEL));
        getYesButton().setVisible(this.hasFlag(FLAG_YES));
        getNoButton().setVisible(this.hasFlag(FLAG_NO));
        Dimension size = this.getSize();
        Dimension textSize = this.getMessageArea().getPreferredSize();
        // Same rule as initialize: the dialog grows to the text width plus 40 px and never
        // shrinks.
        int width = textSize.width + 40;
        if(width > size.width) {
            size.width = width;
            this.setSize(size);
        }
    }

    /**
     * Updates only visibility; width and text are left as they are, so a changed message needs
     * updateContent instead.
     */
    private void updateButtonVisibility() {
        getOkButton().setVisible(this.hasFlag(FLAG_OK));
        getCancelButton().setVisible(this.hasFlag(FLAG_CANCEL));
        getYesButton().setVisible(this.hasFlag(FLAG_YES));
        getNoButton().setVisible(this.hasFlag(FLAG_NO));
    }

    /**
     * True when any bit of flag is set. hasFlag(FLAG_YES_NO) is true when only Yes is set, and
     * hasFlag(FLAG_NONE) is always false, since 0 masks every bit off.
     */
    private boolean hasFlag(int flag) {
        return (buttonFlags & flag) != 0;
    }

    private JPanel getBottomPanel()
    {
        if(bottomPanel == null) {
            try {
                bottomPanel = new JPanel();
                bottomPanel.setName("PanelCenterBottom");
                // Puts 15 px between buttons and 2 px above and below. FlowLayout skips invisible
                // buttons, so the visible ones stay centered with no holes.
                bottomPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 15, 2));
                bottomPanel.setOpaque(false);
                bottomPanel.setPreferredSize(new Dimension(444, 54));
                // FlowLayout ignores the name passed as a constraint; the order of these adds
                // fixes the left-to-right order OK, Cancel, Yes, No.
                bottomPanel.add(getOkButton(), getOkButton().getName());
                bottomPanel.add(getCancelButton(), getCancelButton().getName());
                bottomPanel.add(getYesButton(), getYesButton().getName());
                bottomPanel.add(getNoButton(), getNoButton().getName());
            }
            catch(Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        return bottomPanel;
    }

    private JPanel getCenterPanel()
    {
        if(centerPanel == null) {
            try {
                centerPanel = new JPanel();
                centerPanel.setName("PanelCenter");
                centerPanel.setLayout(new GridBagLayout());
                centerPanel.setOpaque(false);
                centerPanel.setPreferredSize(new Dimension(266, 157));
                // The text keeps its preferred size, centered, with a 5 px left inset.
                centerPanel.add(getMessageArea(), new GridBagConstraints(1, 1, 1, 1, 1.0D, 1.0D,
                        GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 5, 0, 0),
                        0, 0));
            }
            catch(Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        return centerPanel;
    }

    private JTextArea getMessageArea()
    {
        if(messageArea == null) {
            try {
                messageArea = new JTextArea();
                messageArea.setName("LabelMessage");
                // Read-only and transparent so the tiled background shows behind the text;
                // initialize replaces "..." with message.
                messageArea.setEditable(false);
                messageArea.setOpaque(false);
                messageArea.setText("...");
            }
            catch(Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        return messageArea;
    }

    /**
     * Returns the same instance on every call after the first. MessageDialogListener finds the
     * pressed button by comparing the event source with this instance, so it must not be
     * recreated.
     */
    final LauncherButton getOkButton()
    {
        if(okButton == null) {
            try {
                okButton = new LauncherButton();
                okButton.setName("ButtonOK");
                okButton.setFocusable(false);
                okButton.setPreferredSize(new Dimension(142, 28));
                okButton.setText("OK");
            }
            catch(Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        return okButton;
    }

    /**
     * result is set before dispose, so a caller waiting in a modal setVisible reads FLAG_OK once
     * that call returns.
     */
    private void closeAsOk()
    {
        result = FLAG_OK;
        dispose();
    }

    /**
     * The variant handleOk uses: same effect as closeAsOk, but anything thrown is printed instead
     * of propagating to the listener.
     */
    private void closeAsOkSafely()
    {
        try
        {
            result = FLAG_OK;
            dispose();
        }
        catch(Throwable throwable)
        {
            throwable.printStackTrace();
        }
    }

    /**
     * initialize already registers the listener on these buttons; calling this as well would
     * register it twice, and one click would then run its handler twice.
     */
    private void addButtonListeners()
    {
        getOkButton().addActionListener(listener);
        getCancelButton().addActionListener(listener);
        getYesButton().addActionListener(listener);
        getNoButton().addActionListener(listener);
        getXButton().addActionListener(listener);
    }

    private JPanel getBodyPanel()
    {
        return getCenterPanel();
    }

    private JLabel getTitleLabel()
    {
        if(titleLabel == null) {
            try {
                titleLabel = new JLabel();
                titleLabel.setName("LabelTitle");
                titleLabel.setPreferredSize(new Dimension(264, 23));
                titleLabel.setText("Message");
            }
            catch(Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        return titleLabel;
    }

    private TiledPanel getTopPanel()
    {
        if(topPanel == null) {
            try {
                topPanel = new TiledPanel();
                topPanel.setName("PanelTop");
                topPanel.setLayout(new GridBagLayout());
                topPanel.setPreferredSize(new Dimension(444, 27));
                // The title bar starts hidden, and no method in this class makes it visible.
                topPanel.setVisible(false);
                // RELATIVE places the title and then X in one row. The EAST anchor and weightx 1.0
                // push X to the right edge.
                topPanel.add(getTitleLabel(), new GridBagConstraints(GridBagConstraints.RELATIVE,
                        GridBagConstraints.RELATIVE, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER,
                        GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
                topPanel.add(getXButton(), new GridBagConstraints(GridBagConstraints.RELATIVE,
                        GridBagConstraints.RELATIVE, 1, 1, 1.0D, 0.0D, GridBagConstraints.EAST,
                        GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
            }
            catch(Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        return topPanel;
    }

    public static void showMessage(Frame parent, String message) {
        MessageDialog dialog = new MessageDialog(parent, message);
        LauncherUtils.centerWindow(dialog, parent);
        // The Frame constructor is non-modal, so this returns right after showing the dialog and
        // no result is read.
        dialog.setVisible(true);
    }

    public static void showMessage(Dialog parent, String message) {
        MessageDialog dialog = new MessageDialog(parent, message);
        LauncherUtils.centerWindow(dialog, parent);
        // The Dialog constructor is modal, so this waits until OK or the window frame closes the
        // dialog.
        dialog.setVisible(true);
    }

    public static void showMessageWithTitle(Dialog parent, String message, String title) {
        MessageDialog dialog = new MessageDialog(parent, message);
        // Changes only the window title; the title label already shows "Message" from initialize
        // and keeps it.
        dialog.setTitle(title);
        LauncherUtils.centerWindow(dialog, parent);
        dialog.setVisible(true);
    }

    /**
     * Shows the buttons of flags, e.g. Yes and No for 12 = FLAG_YES | FLAG_NO, and blocks. Returns
     * the flag of the button pressed, or FLAG_NONE (0) if closed by X or the window frame.
     */
    public static int showConfirm(Frame parent, String message, String title, int flags) {
        MessageDialog dialog = new MessageDialog(parent, message, title, flags);
        LauncherUtils.centerWindow(dialog, parent);
        dialog.setVisible(true);
        return dialog.result;
    }

    public static int showConfirm(Dialog parent, String message, String title, int flags) {
        // Same as the Frame version, through the private modal Dialog constructor.
        MessageDialog dialog = new MessageDialog(parent, message, title, flags);
        LauncherUtils.centerWindow(dialog, parent);
        dialog.setVisible(true);
        return dialog.result;
    }

    /**
     * FLAG_NONE until a button stores its flag; showConfirm reads the result field directly
     * instead of calling this.
     */
    public final int getResult() {
        return this.result;
    }

    private void close() {
        this.dispose();
    }

    /**
     * X sits in the title bar and only disposes the dialog, so result stays FLAG_NONE.
     */
    final LauncherButton getXButton() {
        if(this.xButton == null) {
            try {
                this.xButton = new LauncherButton();
                this.xButton.setName("ButtonX");
                this.xButton.setFocusable(false);
                this.xButton.setPreferredSize(new Dimension(24, 23));
                this.xButton.setText("X");
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

        return this.xButton;
    }

    /**
     * Used for X: disposes but leaves result unchanged, so showConfirm returns FLAG_NONE.
     */
    private void closeSafely()
    {
        try
        {
            dispose();
        }
        catch(Throwable throwable)
        {
            throwable.printStackTrace();
        }
    }

    final LauncherButton getCancelButton()
    {
        if(cancelButton == null) {
            try {
                cancelButton = new LauncherButton();
                cancelButton.setName("ButtonCancel");
                cancelButton.setFocusable(false);
                cancelButton.setPreferredSize(new Dimension(142, 28));
                cancelButton.setText("Cancel");
            }
            catch(Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        return cancelButton;
    }

    final LauncherButton getYesButton()
    {
        if(yesButton == null) {
            try {
                yesButton = new LauncherButton();
                yesButton.setName("ButtonYes");
                yesButton.setFocusable(false);
                yesButton.setPreferredSize(new Dimension(142, 28));
                yesButton.setText("Yes");
            }
            catch(Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        return yesButton;
    }

    final LauncherButton getNoButton()
    {
        if(noButton == null) {
            try {
                noButton = new LauncherButton();
                noButton.setName("ButtonNo");
                noButton.setFocusable(false);
                noButton.setPreferredSize(new Dimension(142, 28));
                noButton.setText("No");
            }
            catch(Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        return noButton;
    }

    /**
     * Like closeAsOk, these store their flag before dispose so a waiting caller sees it.
     */
    private void closeAsCancel()
    {
        result = FLAG_CANCEL;
        dispose();
    }

    private void closeAsYes()
    {
        result = FLAG_YES;
        dispose();
    }

    private void closeAsNo()
    {
        result = FLAG_NO;
        dispose();
    }

    /**
     * Called by handleCancel. The Yes and No variants below follow the same pattern, printing any
     * failure instead of throwing it back to the listener.
     */
    private void closeAsCancelSafely()
    {
        try
        {
            result = FLAG_CANCEL;
            dispose();
        }
        catch(Throwable throwable)
        {
            throwable.printStackTrace();
        }
    }

    private void closeAsYesSafely()
    {
        try
        {
            result = FLAG_YES;
            dispose();
        }
        catch(Throwable throwable)
        {
            throwable.printStackTrace();
        }
    }

    private void closeAsNoSafely()
    {
        try
        {
            result = FLAG_NO;
            dispose();
        }
        catch(Throwable throwable)
        {
            throwable.printStackTrace();
        }
    }

    /**
     * These static handlers let MessageDialogListener reach the private close methods; the event
     * argument is not read.
     */
    static void handleCancel(MessageDialog dialog, ActionEvent event)
    {
        dialog.closeAsCancelSafely();
    }

    static void handleNo(MessageDialog dialog, ActionEvent event)
    {
        dialog.closeAsNoSafely();
    }

    static void handleOk(MessageDialog dialog, ActionEvent event)
    {
        dialog.closeAsOkSafely();
    }

    static void handleClose(MessageDialog dialog, ActionEvent event)
    {
        dialog.closeSafely();
    }

    static void handleYes(MessageDialog dialog, ActionEvent event)
    {
        dialog.closeAsYesSafely();
    }

    private String message;
    private String title;
    /**
     * Bit mask of the buttons to show: any OR of the single flags, tested by hasFlag.
     */
    private int buttonFlags;
    /**
     * Package-private so showConfirm can read it. It holds FLAG_NONE until OK, Cancel, Yes or No
     * stores its own flag.
     */
    int result;
    /**
     * Each single flag is its own bit, so a combination is the sum of its flags:
     * FLAG_YES_NO_CANCEL = 4 + 8 + 2 = 14 and FLAG_OK_CANCEL = 1 + 2 = 3.
     */
    private static int FLAG_NONE = 0;
    private static int FLAG_OK = 1;
    private static int FLAG_CANCEL = 2;
    static int FLAG_YES = 4;
    private static int FLAG_NO = 8;
    private static int FLAG_OK_CANCEL = 3;
    static int FLAG_YES_NO = 12;
    private static int FLAG_YES_NO_CANCEL = 14;
    /**
     * Component fields start null and are filled by their getters on first call.
     */
    private TiledPanel contentPane;
    private JPanel bottomPanel;
    private JPanel centerPanel;
    private JTextArea messageArea;
    private LauncherButton okButton;
    private MessageDialogListener listener;
    private JLabel titleLabel;
    private TiledPanel topPanel;
    private LauncherButton xButton;
    private LauncherButton cancelButton;
    private LauncherButton yesButton;
    private LauncherButton noButton;

}
