package magic.launcher;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 ** Modal dialog for displaying stack traces, requiring an acknowledgement
 ** click to clear.
 **
 */

public final class ExceptionDialog extends JDialog {

   /** Root panel for the dialog's display elements. */
   private TiledPanel rootPanel = null;

   /** Central panel holding the stack trace scrollpane. */
   private JPanel centerPanel = null;

   /** Button which closes the dialog. */
   private LauncherButton okButton = null;

   /** User actions listener. */
   private DialogActionListener listener = new DialogActionListener(this);

   /** Dialog title label. */
   private JLabel titleLabel = null;

   /** Panel for title and close button. */
   private TiledPanel topPanel = null;

   /** Text area for stack trace. */
   private JTextArea textArea = null;

   /** Scrollpane for stack trace. */
   private JScrollPane scrollPane = null;

   /** Dialog bottom panel. */
   private JPanel bottomPanel = null;

   /** Close button for dialog title bar. */
   private LauncherButton xButton = null;

   /**
    ** Creates a dialog.
    */

   public ExceptionDialog() {
      // Builds the dialog with no owner and no text. The dialog is not modal and the text area
      // stays empty.
      setupDialog();
   }

   /**
    ** Creates a modal dialog showing the stack trace of a throwable.
    ** 
    ** @param parentFrm
    ** Parent frame of the dialog.
    ** 
    ** @param t
    ** Throwable to display.
    */

   public ExceptionDialog(Frame parentFrm, Throwable t) {
      // Passing true makes the dialog modal, so showing it blocks the caller until the dialog is
      // disposed. The "Exception" title is replaced by the "Error" title that setupDialog sets.
      super(parentFrm, "Exception", true);
      setupDialog();

      String errorText = LauncherUtils.getStackTraceText(t);
      getTextArea().setText(errorText);
      // Moving the caret to 0 after setText keeps the scrollpane at the start of the trace.
      getTextArea().setCaretPosition(0);
   }

   /**
    ** Creates a modal dialog showing the stack trace of a throwable.
    ** 
    ** @param parentDialog
    ** Parent dialog of this dialog.
    ** 
    ** @param t
    ** Throwable to display.
    */

   public ExceptionDialog(Dialog parentDialog, Throwable t) {
      super(parentDialog, "Exception", true);
      setupDialog();

      String errorText = LauncherUtils.getStackTraceText(t);
      getTextArea().setText(errorText);
      getTextArea().setCaretPosition(0);
   }

   /**
    ** Prints a stack trace to system error for a given throwable.
    ***
    ** @param t
    ** Exception representing error.
    */

   private static void logThrowable(Throwable t) {
      t.printStackTrace();
   }

   /**
    ** Gets a reference to the dialog's display elements.
    ** 
    ** @return The root panel.
    */

   private TiledPanel getRootPanel() {
      // Each getter builds its component once, on the first call, and returns the same instance
      // after that. If a step throws, the error is only printed. The field may then stay null, or
      // stay partly configured and never be rebuilt.
      if (rootPanel == null) {
         try {
            rootPanel = new TiledPanel();
            rootPanel.setName("PanelContentPane");
            rootPanel.setLayout(new BorderLayout());
            // Building the root panel pulls in every other component through the lazy getters.
            rootPanel.add(getCenterPanel(), BorderLayout.CENTER);
            rootPanel.add(getTopPanel(), BorderLayout.NORTH);
            rootPanel.add(getBottomPanel(), BorderLayout.SOUTH);
         } catch (java.lang.Throwable e) {
            logThrowable(e);
         }
      }
      return rootPanel;
   }

   /**
    ** Configures the dialog and its elements.
    */

   private void setupDialog() {
      // Errors here are printed and construction goes on. applyStyling runs outside the try, so
      // its errors reach the constructor's caller.
      try {
         setName("MessageDialog");
         setSize(780, 500);
         // Closing from the window frame disposes the dialog, the same as the OK and X buttons.
         setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
         setResizable(true);
         setTitle("Error");
         setContentPane(getRootPanel());
         // Both buttons already exist at this point because getRootPanel created them. The getters
         // would create them otherwise.
         addListeners();
      } catch (java.lang.Throwable e) {
         logThrowable(e);
      }
      applyStyling();
   }

   /**
    ** Adds suitable style elements including background image, colours and
    ** scaling.
    */

   private void applyStyling() {
      // The top panel is created hidden, so its tile image, title colour and drag handling show
      // only if it is made visible.
      getRootPanel().setImage(LauncherUtils.loadImage("image/bg.gif", this));
      getTopPanel().setImage(LauncherUtils.loadImage("image/stone.gif", this));
      getTitleLabel().setForeground(Theme.textLight);
      getTextArea().setBorder(BorderFactory.createEmptyBorder());

      WindowDragger dragger = new WindowDragger();
      getTopPanel().addMouseListener(dragger);
      getTopPanel().addMouseMotionListener(dragger);

      // This runs after the content is built, so it overrides the "TextArea.font" default that
      // Theme installs.
      getTextArea().setFont(new Font("Dialog", Font.PLAIN, 14));
   }

   /**
    ** Gets a reference to the dialog's main display panel.
    ** 
    ** @return The dialog's centre panel.
    */

   private JPanel getCenterPanel() {
      if (centerPanel == null) {
         try {
            centerPanel = new JPanel();
            centerPanel.setName("PanelCenter");
            centerPanel.setLayout(new GridBagLayout());
            centerPanel.setOpaque(false);

            // This is the only cell in the grid. The weights of 1 and the BOTH fill give the
            // scrollpane all of the spare space. The insets are 10 px on the top, left and right,
            // and 5 px at the bottom.
            int xCoord = 1, yCoord = 1;
            int xWeight = 1, yWeight = 1;

            centerPanel.add(getScrollPane(), new GridBagConstraints(xCoord, yCoord, 1, 1, xWeight, yWeight,
                  GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 5, 10), 0, 0));
         } catch (java.lang.Throwable e) {
            logThrowable(e);
         }
      }
      return centerPanel;
   }

   /**
    ** Gets a reference to the "OK" dialog event button.
    ** 
    ** @return The event button.
    */

   final LauncherButton getOkButton() {
      if (okButton == null) {
         try {
            okButton = new LauncherButton();
            okButton.setName("ButtonOK");
            // A non-focusable button can't be triggered from the keyboard, so only a mouse click
            // fires it.
            okButton.setFocusable(false);
            okButton.setPreferredSize(new Dimension(142, 28));
            okButton.setText("OK");
         } catch (java.lang.Throwable e) {
            logThrowable(e);
         }
      }
      return okButton;
   }

   /**
    ** Dismisses this dialog.
    */

   private void dismiss() {
      dispose();
   }

   /**
    ** Dismisses this dialog, printing any error raised while doing so.
    */

   private void dismissSafely() {
      try {
         dispose();
      } catch (java.lang.Throwable e) {
         logThrowable(e);
      }
   }

   /**
    ** Adds listeners to this dialog's "OK" and close buttons.
    */

   private void addListeners() {
      // One listener serves both buttons and tells them apart by event source. This works because
      // the getters always return the same cached instances.
      getXButton().addActionListener(listener);
      getOkButton().addActionListener(listener);
   }

   /**
    ** Gets a reference to the dialog's title label.
    ** 
    ** @return The title label.
    */

   private JLabel getTitleLabel() {
      if (titleLabel == null) {
         try {
            titleLabel = new JLabel();
            titleLabel.setName("LabelTitle");
            titleLabel.setPreferredSize(new Dimension(264, 23));
            titleLabel.setText("Error");
         } catch (java.lang.Throwable e) {
            logThrowable(e);
         }
      }
      return titleLabel;
   }

   /**
    ** Gets a reference to the dialog's top panel (containing title and close button.
    ** 
    ** @return The top panel.
    */

   private TiledPanel getTopPanel() {
      if (topPanel == null) {
         try {
            topPanel = new TiledPanel();
            topPanel.setName("PanelTop");
            topPanel.setLayout(new GridBagLayout());
            topPanel.setPreferredSize(new Dimension(444, 27));
            topPanel.setVisible(false);

            // RELATIVE places each component after the previous one in a single row. The title
            // gets weight 0 and keeps its preferred width. The X button gets weightx 1, takes the
            // remaining width, and is anchored to the right edge by EAST.
            int xCoord = GridBagConstraints.RELATIVE, yCoord = GridBagConstraints.RELATIVE, width = 1, height = 1;
            int xWeight = 0, yWeight = 0;
            int align = GridBagConstraints.CENTER, fill = GridBagConstraints.NONE;
            Insets margins = new Insets(0, 5, 0, 0);
            int xPad = 0, yPad = 0;
            topPanel.add(getTitleLabel(), new GridBagConstraints(xCoord, yCoord, width, height, xWeight, yWeight, align,
                  fill, margins, xPad, yPad));

            xCoord = GridBagConstraints.RELATIVE;
            yCoord = GridBagConstraints.RELATIVE;
            width = 1;
            height = 1;
            xWeight = 1;
            yWeight = 0;
            align = GridBagConstraints.EAST;
            fill = GridBagConstraints.NONE;
            margins = new Insets(0, 0, 0, 0);
            xPad = 0;
            yPad = 0;
            topPanel.add(getXButton(), new GridBagConstraints(xCoord, yCoord, width, height, xWeight, yWeight, align,
                  fill, margins, xPad, yPad));
         } catch (java.lang.Throwable e) {
            logThrowable(e);
         }
      }
      return topPanel;
   }

   /**
    ** Gets a reference to the dialog's text area (stack traces).
    ** 
    ** @return The text area.
    */

   private JTextArea getTextArea() {
      if (textArea == null) {
         try {
            textArea = new JTextArea();
            textArea.setName("TextArea");
            textArea.setEditable(false);
            // Long trace lines wrap instead of scrolling sideways. Non-editable text can still be
            // selected and copied.
            textArea.setLineWrap(true);
         } catch (java.lang.Throwable e) {
            logThrowable(e);
         }
      }
      return textArea;
   }

   /**
    ** Gets a reference to the dialog's document scrollpane.
    ** 
    ** @return The scrollpane.
    */

   private JScrollPane getScrollPane() {
      if (scrollPane == null) {
         try {
            scrollPane = new JScrollPane();
            scrollPane.setName("ScrollPane");
            scrollPane.setPreferredSize(new Dimension(734, 373));
            scrollPane.setViewportView(getTextArea());
         } catch (java.lang.Throwable e) {
            logThrowable(e);
         }
      }
      return scrollPane;
   }

   /**
    ** Gets a reference to the dialog's bottom panel (containing "OK"
    ** button).
    ** 
    ** @return The dialog's bottom panel.
    */

   private JPanel getBottomPanel() {
      if (bottomPanel == null) {
         try {
            bottomPanel = new JPanel();
            bottomPanel.setName("PanelBottom");
            // The layout centres the button with a 15 px horizontal gap and a 10 px vertical gap.
            // FlowLayout ignores the name passed as the constraint below.
            bottomPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 15, 10));
            bottomPanel.setOpaque(false);
            bottomPanel.setPreferredSize(new Dimension(444, 54));
            bottomPanel.add(getOkButton(), getOkButton().getName());
         } catch (java.lang.Throwable e) {
            logThrowable(e);
         }
      }
      return bottomPanel;
   }

   /**
    ** Closes the dialog.
    */

   private void close() {
      dispose();
   }

   /**
    ** Gets a reference to the dialog's 'X' button.
    ** 
    ** @return The X button.
    */

   final LauncherButton getXButton() {
      if (xButton == null) {
         try {
            xButton = new LauncherButton();
            xButton.setName("ButtonX");
            xButton.setFocusable(false);
            xButton.setPreferredSize(new Dimension(24, 24));
            xButton.setText("X");
         } catch (java.lang.Throwable e) {
            logThrowable(e);
         }
      }
      return xButton;
   }

   /**
    ** Dismisses this dialog, printing any error raised while doing so.
    */

   private void dismissQuietly() {
      try {
         dispose();
      } catch (java.lang.Throwable e) {
         logThrowable(e);
      }
   }

}
