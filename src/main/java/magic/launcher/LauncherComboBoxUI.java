package magic.launcher;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicArrowButton;
import javax.swing.plaf.basic.BasicComboBoxUI;

/**
 * Combo box UI in the launcher's theme colours: a black box with a light arrow and a grey frame.
 */
public final class LauncherComboBoxUI extends BasicComboBoxUI {

   public final void installUI(JComponent c) {
      super.installUI(c);
      comboBox.setBorder(BorderFactory.createLineBorder(Theme.borderGray, 2));
   }

   protected final JButton createArrowButton() {
      JButton button = new BasicArrowButton(BasicArrowButton.SOUTH, Color.BLACK, Theme.borderGray,
            Theme.textLight, Theme.borderGray);
      button.setName("ComboBox.arrowButton");
      return button;
   }
}
