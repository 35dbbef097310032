/*
 * Defines the launcher's palette and installs it into Swing. applyTheme first makes
 * LauncherMetalTheme the current Metal theme and installs the Metal look and feel. It then writes
 * colours, fonts, borders and insets for panels, labels, buttons, text inputs, combo boxes, tabs,
 * tooltips, tables, scroll bars, lists and generic control keys into the UIManager defaults. The
 * public colours are also read directly by the Metal theme and the button hover code each time
 * those run. Components created before applyTheme keep the values they already took.
 */
package magic.launcher;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * Class to setup style/colours used in Magic launcher GUI.
 */

public final class Theme {

   /**
    * Private colours reach Swing only through applyTheme. The dark grey (32,32,32) is the
    * background for panels, labels, text areas, checkboxes, tabs, scroll bars and lists.
    */
   private static Color backgroundDark = new Color(32, 32, 32); // dark grey
   private static Color backgroundMid = new Color(100, 100, 100); // mid grey

   /**
    * These are public and not final, so other classes read them live. Reassigning accentBlue or
    * highlightYellow changes the next hover restyle of a button, while changing textLight or
    * borderGray reaches the UIManager defaults only when applyTheme runs again.
    */
   public static Color accentBlue = new Color(121, 131, 188);
   public static Color highlightYellow = new Color(0xff, 0xff, 0x78);
   public static Color textLight = new Color(240, 240, 240);
   public static Color borderGray = new Color(160, 160, 160);
   
   /**
    * Has the same RGB as highlightYellow but is a separate field, so the selection text colour can
    * change without touching the hover colour.
    */
   private static Color selectionText = new Color(0xff, 0xff, 0x78);
   private static Color selectionBackground = new Color(20, 27, 125);
   
   public static void applyTheme() {
      try {
         // The theme is set before the look and feel is created, so that MetalLookAndFeel builds
         // its defaults from LauncherMetalTheme rather than from the previously current theme.
         MetalLookAndFeel.setCurrentTheme(new LauncherMetalTheme());

         UIManager.setLookAndFeel(new MetalLookAndFeel());

         final Color backColor = backgroundDark;
         // The mid grey is used mostly as a background for buttons, controls, tracks and headers.
         final Color midColor = backgroundMid;

         final Color textColor = textLight;
         // Besides borders, the border grey colours label, checkbox and tab text and highlights.
         final Color borderColor = borderGray;
         final Color selectedBackgroundColor = selectionBackground;
         final Color selectedTextColour = selectionText;
         
         // All three fonts derive from one bold 16-point SansSerif base: uiFont stays bold 16,
         // tabFont becomes plain 24, and tooltipFont becomes bold 14.
         final Font uiFont = new Font("SansSerif", Font.BOLD, 16).deriveFont(Font.BOLD, 16);
         final Font tabFont = new Font("SansSerif", Font.BOLD, 16).deriveFont(Font.PLAIN, 24);
         final Font tooltipFont = new Font("SansSerif", Font.BOLD, 16).deriveFont(Font.BOLD, 14);

         UIManager.getDefaults().put("Panel.background", backColor);
         UIManager.getDefaults().put("Panel.foreground", textColor);
         UIManager.getDefaults().put("Label.background", backColor);
         UIManager.getDefaults().put("Label.foreground", borderColor);
         
         UIManager.getDefaults().put("Label.font", uiFont);

         UIManager.getDefaults().put("Button.background", midColor);
         UIManager.getDefaults().put("Button.foreground", textColor);
         UIManager.getDefaults().put("Button.disabledForeground", borderColor);
         UIManager.getDefaults().put("Button.font", uiFont);
         UIManager.getDefaults().put("Button.disabledShadow", borderColor);
         UIManager.getDefaults().put("Button.light", borderColor);
         UIManager.getDefaults().put("Button.highlight", borderColor);

         // Text and password fields use pure black, darker than the (32,32,32) panel background,
         // with a 2-pixel border-grey line. Only their selection background is set, so selected
         // text keeps the look and feel's selection foreground.
         UIManager.getDefaults().put("TextField.background", Color.BLACK);
         UIManager.getDefaults().put("TextField.caretForeground", textColor);
         UIManager.getDefaults().put("TextField.font", uiFont);
         UIManager.getDefaults().put("TextField.foreground", textColor);
         UIManager.getDefaults().put("TextField.inactiveForeground", midColor);
         UIManager.getDefaults().put("TextField.border", BorderFactory.createLineBorder(borderColor, 2));
         UIManager.getDefaults().put("TextField.selectionBackground", selectedBackgroundColor);

         // Unlike text fields, text areas use the dark panel grey. ExceptionDialog later replaces
         // its text area's border with an empty one.
         UIManager.getDefaults().put("TextArea.background", backColor);
         UIManager.getDefaults().put("TextArea.caretForeground", textColor);
         UIManager.getDefaults().put("TextArea.font", uiFont);
         UIManager.getDefaults().put("TextArea.foreground", textColor);
         UIManager.getDefaults().put("TextArea.inactiveForeground", midColor);
         UIManager.getDefaults().put("TextArea.border", BorderFactory.createLineBorder(borderColor, 2));
         UIManager.getDefaults().put("TextArea.selectionBackground", selectedBackgroundColor);

         UIManager.getDefaults().put("PasswordField.foreground", textColor);
         UIManager.getDefaults().put("PasswordField.background", Color.BLACK);
         UIManager.getDefaults().put("PasswordField.caretForeground", textColor);
         UIManager.getDefaults().put("PasswordField.font", uiFont);
         UIManager.getDefaults().put("PasswordField.border", BorderFactory.createLineBorder(borderColor, 2));
         UIManager.getDefaults().put("PasswordField.selectionBackground", selectedBackgroundColor);
         
         UIManager.getDefaults().put("CheckBox.background", backColor);
         UIManager.getDefaults().put("CheckBox.foreground", borderColor);
         UIManager.getDefaults().put("CheckBox.font", uiFont);

         UIManager.getDefaults().put("ComboBox.background", Color.BLACK);
         UIManager.getDefaults().put("ComboBox.foreground", textColor);
         // When disabled, a combo box shows light text on border grey (160,160,160) instead of on
         // black.
         UIManager.getDefaults().put("ComboBox.disabledBackground", borderColor);
         UIManager.getDefaults().put("ComboBox.disabledForeground", textColor);
         UIManager.getDefaults().put("ComboBox.font", uiFont);
         UIManager.getDefaults().put("ComboBox.selectionBackground", selectedBackgroundColor);
         UIManager.getDefaults().put("ComboBox.buttonHighlight", borderColor);

         UIManager.getDefaults().put("TabbedPane.background", backColor);
         UIManager.getDefaults().put("TabbedPane.foreground", borderColor);
         UIManager.getDefaults().put("TabbedPane.selectHighlight", textColor);
         UIManager.getDefaults().put("TabbedPane.selected", backColor);
         UIManager.getDefaults().put("TabbedPane.focus", backColor);
         // Insets are top, left, bottom, right: 2 pixels above and below the tab text and 9 pixels
         // at each side.
         UIManager.getDefaults().put("TabbedPane.tabInsets", new Insets(2, 9, 2, 9));
         UIManager.getDefaults().put("TabbedPane.font", tabFont);

         UIManager.getDefaults().put("ToolTip.foreground", textColor);
         UIManager.getDefaults().put("ToolTip.background", Color.BLACK);
         UIManager.getDefaults().put("ToolTip.font", tooltipFont);
         UIManager.getDefaults().put("ToolTip.border", BorderFactory.createLineBorder(borderColor, 1));

         UIManager.getDefaults().put("Table.background", Color.BLACK);
         UIManager.getDefaults().put("Table.foreground", textColor);
         UIManager.getDefaults().put("Table.font", uiFont);
         UIManager.getDefaults().put("Table.selectionBackground", selectedBackgroundColor);
         // Tables and lists are the only components here given a selection foreground: the yellow
         // selectionText on the dark-blue selection background.
         UIManager.getDefaults().put("Table.selectionForeground", selectedTextColour);

         UIManager.getDefaults().put("TableHeader.background", midColor);
         UIManager.getDefaults().put("TableHeader.foreground", textColor);

         // Scroll pane and viewport backgrounds are black, matching the table background rather
         // than the dark grey of text areas and lists.
         UIManager.getDefaults().put("ScrollPane.background", Color.BLACK);
         UIManager.getDefaults().put("ScrollPane.border", BorderFactory.createLineBorder(borderColor, 1));

         UIManager.getDefaults().put("ScrollBar.thumb", midColor);
         UIManager.getDefaults().put("ScrollBar.background", backColor);
         UIManager.getDefaults().put("ScrollBar.foreground", textColor);
         UIManager.getDefaults().put("ScrollBar.track", midColor);
         UIManager.getDefaults().put("ScrollBar.thumbShadow", backColor);
         UIManager.getDefaults().put("ScrollBar.thumbDarkShadow", textColor);
         UIManager.getDefaults().put("ScrollBar.thumbHighlight", textColor);
         UIManager.getDefaults().put("ScrollBar.highlight", textColor);

         UIManager.getDefaults().put("Viewport.background", Color.BLACK);
         UIManager.getDefaults().put("List.background", backColor);
         UIManager.getDefaults().put("List.foreground", textColor);
         UIManager.getDefaults().put("List.selectionBackground", selectedBackgroundColor);
         UIManager.getDefaults().put("List.selectionForeground", selectedTextColour);
         
         // The generic control keys reuse the button palette: mid-grey controls, light info text
         // and border-grey highlights.
         UIManager.getDefaults().put("control", midColor);
         UIManager.getDefaults().put("infoText", textColor);
         UIManager.getDefaults().put("controlHighlight", borderColor);
         UIManager.getDefaults().put("controlLtHighlight", borderColor);

      } catch (Exception ex) {
         // Any failure, such as the look and feel refusing to install, is printed and the
         // remaining puts are skipped, which leaves the defaults only partly themed.
         ex.printStackTrace();
      }
   }

   /**
    * Lists every UIManager default. Keys are converted to strings in a HashSet, which drops
    * duplicate text, and then sorted alphabetically. Each key is looked up again and printed
    * left-aligned in a 50-character column, followed by a colon and its value.
    */
   private static void printDefaults() {
      UIDefaults uid = UIManager.getDefaults();
      Enumeration<Object> enumKeys = uid.keys();

      Set<String> keys = new HashSet<String>();
      while (enumKeys.hasMoreElements()) {
         keys.add(String.valueOf(enumKeys.nextElement()));
      }
      String[] keyArray = keys.toArray(new String[keys.size()]);
      Arrays.sort(keyArray);

      for (int i = 0; i < keyArray.length; i++) {
         Object value = UIManager.get(keyArray[i]);
         System.out.printf("%-50s : %s\n", keyArray[i], value);
      }
   }

   /**
    * Builds a new raised bevel on each call from borderGray as it reads at that moment, so
    * reassigning borderGray affects only borders created afterwards.
    */
   public static Border getBevelBorder() {
      // Using the same grey for highlight and shadow gives an even frame.
      return BorderFactory.createBevelBorder(BevelBorder.RAISED, borderGray, borderGray);
   }

}
