package magic.launcher;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JButton;

public final class LauncherButton extends JButton {

   /**
    * Written by ButtonMouseHandler and read when painting and styling.
    */
   boolean armed = false;
   boolean hovered = false;

   private Image normalImage = null;
   private Image hoverImage = null;

   /**
    * Create a button with no text.
    */

   public LauncherButton() {
      initButton();
   }

   /**
    * Create a button with the given text.
    * 
    ** @param s
    *           Button text.
    */

   private LauncherButton(String s) {
      super(s);
      initButton();
   }

   /**
    * Loads the normal and hover images and sets up border and mouse handling.
    */

   private void initButton() {
      normalImage = LauncherUtils.loadImage("image/btn.gif", this);
      hoverImage = LauncherUtils.loadImage("image/btnh.gif", this);
      setBorder(BorderFactory.createRaisedBevelBorder());
      setMargin(new Insets(2, 2, 2, 2));
      // The content area is left unfilled so the image drawn in paint shows beneath the text.
      setContentAreaFilled(false);
      addMouseListener(new ButtonMouseHandler(this));
   }

   /**
    * Does the task of "painting" the button.
    *
    ** @param g
    *           A graphics object representing this button.
    */

   public final void paint(Graphics g) {
      if (hovered) {
         // The image is drawn at its natural size at the top-left and is not scaled to the button.
         // super.paint then draws the border and text over it.
         g.drawImage(hoverImage, 0, 0, this);
      } else {
         g.drawImage(normalImage, 0, 0, this);
      }
      // let Swing implementation paint button image label etc
      super.paint(g);
   }

   // end of LauncherButton.java
}
