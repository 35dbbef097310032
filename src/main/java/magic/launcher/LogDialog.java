package magic.launcher;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Frame that shows log text in a read-only, monospaced area, with Clear, Copy and Close buttons
 * below it and a top panel holding a title and an "x" button. Each component is built once, by its
 * accessor, on first use. Close and "x" dispose the frame, and end the program when no other frame
 * is visible.
 */
public final class LogDialog extends JFrame
{
    /* -------------------------------------------------------------------------
     * Attributes - general
     * ------------------------------------------------------------------------*/

    /**
     * Top header panel that contains the title label and the "x" button
     */
    private TiledPanel topPanel      = null;

    /**
     * The main (bagLayout) panel that contains the log output.
     */
    private JPanel centerPanel       = null;

    /**
     * The bottom panel that contains the "Clear", "Copy" and "Close" buttons.
     */
    private JPanel bottomPanel       = null;

    /**
     * The content panel that contains all other panels. All components are
     * added to the content panel.
     */
    private TiledPanel contentPane   = null;

    /**
     * Listener that routes the button events back to this dialog.
     */
    private ActionRouter actionHandler =
            new ActionRouter(this);

    /**
     * A text label that shows the log dialog name
     */
    private JLabel titleLabel        = null;

    /**
     * Scroll pane for the text area
     */
    private JScrollPane scrollPane   = null;

    /**
     * The main text area for the log output
     */
    private JTextArea textArea       = null;

    /**
     * The "Copy" button
     */
    private LauncherButton copyButton   = null;

    /**
     * The "Clear" button
     */
    private LauncherButton clearButton  = null;

    /**
     * The "Close" button
     */
    private LauncherButton closeButton  = null;

    /**
     * The dialog close "x" button at the top right corner of the top panel
     */
    private LauncherButton xButton      = null;

    /* -------------------------------------------------------------------------
     * Standard methods
     * ------------------------------------------------------------------------*/

    /**
     * LogDialog creates a new LogDialog Frame and builds its components.
     */
    public LogDialog()
    {
        super();
        // Every component is built through the lazy accessors here, so the frame is complete once
        // the constructor returns.
        this.initialize();
    }

    /**
     * Report a caught error.
     *
     * @param throwable The Throwable object that has been caught.
     */
    private void reportError(final Throwable throwable)
    {
        LauncherUtils.handleException(throwable, this);
    }

    /* -------------------------------------------------------------------------
     * GUI components creation methods
     * ------------------------------------------------------------------------*/

    /**
     * Create and return the top panel that contains the title label and the
     * "x" button.
     *
     * @return TiledPanel <code>JPanel</code> top panel
     */
    private TiledPanel topPanel()
    {
        // Built only on the first call; later calls return the same panel. If building throws, the
        // error is reported and the accessor returns whatever was assigned, possibly null or
        // partly set up.
        if (this.topPanel == null)
        {
            try
            {
                this.topPanel = new TiledPanel();
                this.topPanel.setName("PanelTop");

                GridBagLayout gbLayout = new GridBagLayout();
                this.topPanel.setLayout(gbLayout);
                this.topPanel.setOpaque(false);
                this.topPanel.setPreferredSize(new Dimension(720, 27));
                // The panel starts hidden, so the title label and the "x" button are not shown
                // unless the panel is made visible later.
                this.topPanel.setVisible(false);
                // RELATIVE gridx and gridy put the label and the button side by side in add
                // order.
                this.topPanel.add(titleLabel(),
                              new GridBagConstraints(GridBagConstraints.RELATIVE, // gridx
                                                     GridBagConstraints.RELATIVE, // gridy
                                                      1, // gridwidth
                                                      1, // gridheight
                                                      0, // weightx
                                                      0, // weighty
                                                     GridBagConstraints.CENTER, // anchor
                                                     GridBagConstraints.NONE, // fill
                                     new Insets(0, 5, 0, 0), // insets
                                                      0, // ipadx
                                                      0 // ipady
                                ));
                // weightx 1.0 gives this cell all the spare width, and anchor EAST pushes the
                // button against the right edge, 1 px from it.
                this.topPanel.add(xButton(),
                              new GridBagConstraints(GridBagConstraints.RELATIVE, // gridx
                                                     GridBagConstraints.RELATIVE, // gridy
                                                      1, // gridwidth
                                                      1, // gridheight
                                                      1.0, // weightx
                                                      0, // weighty
                                                     GridBagConstraints.EAST, // anchor
                                                     GridBagConstraints.NONE, // fill
                                     new Insets(0, 0, 0, 1), // insets
                                                      0, // ipadx
                                                      0 // ipady
                                ));
            } catch (Throwable throwable)
              {
                this.reportError(throwable);
              }
        }
        return this.topPanel;
    }

    /**
     * Create and return the main panel with bag layout. Add to it the scroll
     * pane with the text area where to show log outputs.
     *
     * @return JPanel <code>JPanel</code> main (center) panel
     */
    private JPanel centerPanel()
    {
        if (this.centerPanel == null)
        {
            try
            {
                this.centerPanel = new JPanel();
                this.centerPanel.setName("PanelCenter");

                GridBagLayout gbLayout = new GridBagLayout();
                this.centerPanel.setLayout(gbLayout);
                this.centerPanel.setOpaque(false);

                // Fill BOTH with both weights at 1.0 lets the scroll pane take all of the
                // center panel as the frame is resized. The margins are 10 px, except 4 px at the
                // bottom.
                this.centerPanel.add(this.scrollPane(),
                              new GridBagConstraints(1, // gridx
                                                     1, // gridy
                                                     1, // gridwidth
                                                     1, // gridheight
                                                     1.0, // weightx
                                                     1.0, // weighty
                                                    GridBagConstraints.CENTER, // anchor
                                                    GridBagConstraints.BOTH, // fill
                                    new Insets(10, 10, 4, 10), // insets
                                                     0, // ipadx
                                                     0 // ipady
                                ));
            } catch (Throwable throwable)
              {
                this.reportError(throwable);
              }
        }
        return this.centerPanel;
    }

    /**
     * Create and return the bottom panel that contains the buttons "Clear",
     * "Copy" and "Close".
     *
     * @return JPanel <code>JPanel</code> bottom panel
     */
    private JPanel bottomPanel()
    {
        if (this.bottomPanel == null)
        {
            try
            {
                this.bottomPanel = new JPanel();
                this.bottomPanel.setName("PanelBottom");

                FlowLayout flowLayout = new FlowLayout();
                flowLayout.setAlignment(FlowLayout.RIGHT);
                flowLayout.setHgap(10);
                flowLayout.setVgap(5);

                this.bottomPanel.setLayout(flowLayout);
                this.bottomPanel.setOpaque(false);
                this.bottomPanel.setPreferredSize(new Dimension(830, 46));

                // FlowLayout ignores the name passed as a constraint, so only the add order places
                // the buttons: Clear, Copy, Close, aligned right.
                this.bottomPanel.add(this.clearButton(), this.clearButton().getName());
                this.bottomPanel.add(this.copyButton(), this.copyButton().getName());
                this.bottomPanel.add(this.closeButton(), this.closeButton().getName());
            } catch (Throwable throwable)
              {
                this.reportError(throwable);
              }
        }
        return this.bottomPanel;
    }

    /**
     * Create and return the content pane panel (a JPanel) that contains all of
     * the other panels.
     *
     * @return TiledPanel <code>JPanel</code> the content pane panel
     */
    private TiledPanel contentPane()
    {
        if (this.contentPane == null)
        {
            try
            {
                this.contentPane = new TiledPanel();
                this.contentPane.setName("PanelContentPane");
                // The log area goes in CENTER, so it takes the space left over by the top and
                // bottom panels when the frame is resized.
                this.contentPane.setLayout(new BorderLayout(2, 2));

                this.contentPane.add(this.topPanel(),
                             BorderLayout.NORTH);
                this.contentPane.add(this.centerPanel(),
                             BorderLayout.CENTER);
                this.contentPane.add(this.bottomPanel(),
                             BorderLayout.SOUTH);
            } catch (Throwable throwable)
              {
                this.reportError(throwable);
              }
        }
        return this.contentPane;
    }

    /**
     * This method initializes this frame: its components, listeners and
     * images.
     */
    private void initialize()
    {
        try
        {
            this.setName("SetupDialog");
            this.setSize(860, 550);
            // The window's system close box only hides the frame, so it keeps its text. Close and
            // "x" go through closeWindow instead.
            this.setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
            this.setResizable(true);
            this.setTitle("Log");
            // Setting the content pane builds the whole component tree, so the buttons used below
            // already exist and are reused.
            this.setContentPane(this.contentPane());

            // All four buttons report to the same ActionRouter.
            this.xButton().addActionListener(this.actionHandler);
            this.copyButton().addActionListener(this.actionHandler);
            this.clearButton().addActionListener(this.actionHandler);
            this.closeButton().addActionListener(this.actionHandler);
        } catch (Throwable throwable)
          {
            this.reportError(throwable);
          }

        // Exceptions from here on are outside the try above, so they leave the constructor instead
        // of going to reportError.
        this.setIconImage(LauncherUtils.loadImage("image/ml.gif", this));

        this.contentPane().setImage(LauncherUtils.loadImage("image/bg.gif", this));
        this.topPanel().setImage(LauncherUtils.loadImage("image/stone.gif", this));

        // One dragger serves as both mouse and motion listener, so press and drag events reach the
        // same object.
        WindowDragger dragger = new WindowDragger ();
        this.topPanel().addMouseListener(dragger);
        this.topPanel().addMouseMotionListener(dragger);

        this.titleLabel().setForeground(Theme.textLight);
    }

    /**
     * This method loads GUI images, assigns the window dragging listeners to
     * the top panel and sets the title color.
     */
    @SuppressWarnings ("unused")
    private void loadImages()
    {
        setIconImage(LauncherUtils.loadImage("image/ml.gif", this));

        this.contentPane().setImage(LauncherUtils.loadImage("image/bg.gif", this));
        this.topPanel().setImage(LauncherUtils.loadImage("image/stone.gif", this));

        WindowDragger dragger = new WindowDragger ();
        this.topPanel().addMouseListener(dragger);
        this.topPanel().addMouseMotionListener(dragger);

        this.titleLabel().setForeground(Theme.textLight);
    }

    /**
     * Close this window and also exit the program if there are no other
     * visible frames.
     *
     */
    final void closeWindow()
    {
        // Any other visible frame keeps the program running. This frame is skipped even when it is
        // visible itself.
        boolean anotherVisibleJFrameFound = false;

        // getFrames also returns hidden frames that have not been disposed, so visibility is
        // checked for each one.
        Frame[] jframes = JFrame.getFrames();
        for (int idx = 0; idx < jframes.length; idx++)
            if ((jframes[idx] != this) &&
                  jframes[idx].isVisible())
                anotherVisibleJFrameFound = true;

        if (!anotherVisibleJFrameFound)
        {
            LauncherUtils.log("No visible frames left, exit()");
            // exit(0) ends the VM here, so dispose below only runs when another frame is still
            // visible.
            System.exit(0);
        }
        this.dispose();
    }

    /**
     * @see closeWindow()
     */
    private void closeWindowSafely()
    {
        // Errors from closing are passed to reportError rather than thrown back to the caller.
        try {
            closeWindow();
        } catch (Throwable throwable) {
            this.reportError(throwable);
        }
    }

    /**
     * Assign the listeners to the GUI components.
     */
    private void attachListeners()
    {
        this.xButton().addActionListener(this.actionHandler);
        this.copyButton().addActionListener(this.actionHandler);
        this.clearButton().addActionListener(this.actionHandler);
        this.closeButton().addActionListener(this.actionHandler);
    }

    /**
     * Get the top panel with the titlebar and "x" button
     *
     * @return JPanel <code>JPanel</code> top panel
     */
    private JPanel getTopPanel()
    {
        return this.topPanel();
    }

    /**
     * Create a text label that shows the log dialog name
     * in the top panel
     *
     * @return JLabel the title label
     */
    private JLabel titleLabel()
    {
        if (this.titleLabel == null)
        {
            try
            {
                this.titleLabel = new JLabel();
                this.titleLabel.setName("LabelTitle");
                this.titleLabel.setPreferredSize(new Dimension(211, 23));
                this.titleLabel.setText("Log");
            } catch (Throwable throwable)
              {
                this.reportError(throwable);
              }
        }
        return this.titleLabel;
    }

    /**
     * Copy the selected text or all text from the log Dialog to the System
     * clipboard. If no text is selected, the entire contents of the text area
     * is copied to the clipboard.
     *
     */
    private void copySelection()
    {
        try
        {
            try {
                String text = null;
                JTextArea textArea = this.textArea();
                text = textArea.getSelectedText();
                // A null or empty selection falls back to the whole log, so Copy always puts text
                // on the clipboard, even if it is empty.
                if (text == null ||
                      text.length() <= 0)
                    text = textArea.getText();
                StringSelection stringSelection = new StringSelection(text);
                Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
                // setContents replaces whatever the system clipboard held before.
                clipboard.setContents(stringSelection, new ClipboardOwnerStub(this));
            } catch (Exception exception) {
                // Exceptions are only printed here, so the outer catch sees just Errors.
                exception.printStackTrace();
            }
        } catch (Throwable throwable)
          {
            this.reportError(throwable);
          }
    }

    /**
     * User clicked the button "Close". Close the window and return.
     */
    private void closeFromButton()
    {
        try {
            this.closeWindow();
        } catch (Throwable throwable) {
            this.reportError(throwable);
        }
    }

    /**
     * Create and return a scroll pane for the text area.
     *
     * @return JScrollPane <code>JScrollPane</code>
     */
    private JScrollPane scrollPane()
    {
        if (this.scrollPane == null)
        {
            try
            {
                this.scrollPane = new JScrollPane();
                this.scrollPane.setName("ScrollPane");
                this.scrollPane.setPreferredSize(new Dimension(812, 411));
                // The text area is the viewport view, so the scroll pane, not the area, is what
                // gets added to the center panel.
                this.scrollPane.setViewportView(this.textArea());
            } catch (Throwable throwable)
              {
                this.reportError(throwable);
              }
        }
        return this.scrollPane;
    }

    /**
     * Copy the selected text or all text from the text area to the System
     * clipboard. If no text is selected, the entire contents of the text area
     * is copied to the clipboard.
     *
     */
    private void copyToClipboard()
    {
        try {
            String text = null;
            JTextArea textArea = this.textArea();
            text = textArea.getSelectedText();
            if (text == null ||
                  text.length() <= 0)
                text = textArea.getText();
            StringSelection stringSelection = new StringSelection(text);
            Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
            clipboard.setContents(stringSelection, new ClipboardOwnerStub(this));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Create and return the text area where to show log messages
     *
     * @return JTextArea <code>JTextArea</code>
     */
    final JTextArea textArea()
    {
        if (this.textArea == null)
        {
            try
            {
                this.textArea = new JTextArea();
                this.textArea.setName("TextArea");
                // Read-only for the user, who can still select and copy. Code can still change the
                // text through setText and the document.
                this.textArea.setEditable(false);
                // Monospaced keeps columns in the logged output aligned.
                this.textArea.setFont(new Font("Monospaced", Font.PLAIN, 12));
            } catch (Throwable throwable)
              {
                this.reportError(throwable);
              }
        }
        return this.textArea;
    }

    /**
     * Get the text area where to show log messages (from outer classes)
     *
     * @return JTextArea <code>JTextArea</code>
     */
    public final JTextArea getTextArea()
    {
        // Returns the same area shown in the dialog, so text written to it from other classes
        // appears in the log.
        return this.textArea();
    }

    /**
     * Clear all text from the log dialog.
     */
    private void clearText()
    {
        this.textArea().setText("");
    }

    /**
     * Create a new Copy Button and return it.
     *
     * @return LauncherButton copy button
     */
    final LauncherButton copyButton()
    {
        if (this.copyButton == null)
        {
            try
            {
                this.copyButton = new LauncherButton();
                this.copyButton.setName("ButtonCopy");
                // Not focusable, as are the other buttons, so clicking one does not take keyboard
                // focus from the text area.
                this.copyButton.setFocusable(false);
                this.copyButton.setPreferredSize(new Dimension(125, 31));
                this.copyButton.setText("Copy");
            } catch (Throwable throwable)
              {
                this.reportError(throwable);
              }
        }
        return this.copyButton;
    }

    /**
     * Create a new Clear Button and return it.
     *
     * @return LauncherButton clear button
     */
    final LauncherButton clearButton()
    {
        if (this.clearButton == null)
        {
            try
            {
                this.clearButton = new LauncherButton();
                this.clearButton.setName("ButtonClear");
                this.clearButton.setFocusable(false);
                this.clearButton.setPreferredSize(new Dimension(125, 31));
                this.clearButton.setText("Clear");
            } catch (Throwable throwable)
              {
                this.reportError(throwable);
              }
        }
        return this.clearButton;
    }

    /**
     * Create a new Close Button and return it.
     *
     * @return LauncherButton close button
     */
    final LauncherButton closeButton()
    {
        if (this.closeButton == null)
        {
            try
            {
                this.closeButton = new LauncherButton();
                this.closeButton.setName("ButtonClose");
                this.closeButton.setFocusable(false);
                this.closeButton.setPreferredSize(new Dimension(125, 31));
                this.closeButton.setText("Close");
            } catch (Throwable throwable)
              {
                this.reportError(throwable);
              }
        }
        return this.closeButton;
    }

    /**
     * Clear the log window's text area.
     */
    private void clearLog()
    {
        try {
            // Emptying the document also drops any selection, so a later Copy copies empty text.
            this.textArea().setText("");
        } catch (Throwable throwable) {
            this.reportError(throwable);
        }
    }

    /**
     * Create the button that is used to close this log Dialog window, and
     * return it.
     *
     * @return LauncherButton "x" button
     */
    final LauncherButton xButton()
    {
        if (this.xButton == null)
        {
            try
            {
                this.xButton = new LauncherButton();
                this.xButton.setName("ButtonX");
                this.xButton.setFocusable(false);
                // 23 px high, to fit the 27 px top panel.
                this.xButton.setPreferredSize(new Dimension(24, 23));
                this.xButton.setText("X");
            } catch (Throwable throwable)
              {
                this.reportError(throwable);
              }
        }
        return this.xButton;
    }

    /* -------------------------------------------------------------------------
     * Event handlers called by the action listener
     * ------------------------------------------------------------------------*/

    /**
     * Clears the log text area.
     */
    void clearActionPerformed(final ActionEvent event)
    {
        this.clearLog();
    }

    /**
     * Closes the window.
     */
    void closeActionPerformed(final ActionEvent event)
    {
        // Close and "x" both end in closeWindow, so either one may end the program.
        this.closeFromButton();
    }

    /**
     * Copies the selected or whole log text to the clipboard.
     */
    void copyActionPerformed(final ActionEvent event)
    {
        this.copySelection();
    }

    /**
     * Closes the window.
     */
    void closeWindowActionPerformed(final ActionEvent event)
    {
        this.closeWindowSafely();
    }
}
