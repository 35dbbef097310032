/*
 * Keeps a LauncherButton's shared armed and hovered flags in step with mouse events and restyles
 * the button from them after every change. A press sets both flags, a release clears armed, an
 * exit clears hovered, and entering, moving or dragging sets hovered. After each of these,
 * updateAppearance derives the border and colours from the two flags and the enabled state.
 */
package magic.launcher;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;

/**
 ** Handles mouse entry, exit and press 
 ** events.
 */

final class ButtonMouseHandler implements MouseListener, MouseMotionListener {
   
   private LauncherButton button;
   
   ButtonMouseHandler(LauncherButton btn) {
      button = btn;
   }
   
   /**
    * Updates visible appearance of button after processing user actions.
    */
   
   private void updateAppearance() {
      // The border is lowered only while the button is pressed with the pointer over it and
      // enabled. For example, pressing and then dragging out clears hovered on exit, so the border
      // rises again even though armed stays true until release.
      if (button.armed && button.hovered && button.isEnabled()) {
         button.setBorder(BorderFactory.createLoweredBevelBorder());
      } else {
         button.setBorder(BorderFactory.createRaisedBevelBorder());
      }
      if (button.hovered && button.isEnabled()) {
         button.setBackground(Theme.accentBlue);
         button.setForeground(Theme.highlightYellow);
      } else {
         // A new JButton supplies the look and feel's default button colours for the unhovered
         // state.
         button.setBackground(new JButton().getBackground());
         button.setForeground(new JButton().getForeground());
      }
   }
   
   public final void mouseClicked(MouseEvent e) {
   }
   
   public final void mouseReleased(MouseEvent e) {
      button.armed = false;
      updateAppearance();
   }

   public final void mousePressed(MouseEvent e) {
      button.armed = true;
      button.hovered = true;
      updateAppearance();
   }

   public final void mouseExited(MouseEvent e) {
      button.hovered = false;
      updateAppearance();
   }

   public final void mouseEntered(MouseEvent e) {
      button.hovered = true;
      updateAppearance();
   }

   public final void mouseDragged(MouseEvent e) {
      button.hovered = true;
      updateAppearance();
   }
   
   public final void mouseMoved(MouseEvent e) {
      button.hovered = true;
      updateAppearance();
   }
   
}
