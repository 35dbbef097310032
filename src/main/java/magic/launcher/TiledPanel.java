package magic.launcher;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

public final class TiledPanel extends JPanel {

   private Image image = null;
   /**
    * Tiles are drawn at three times the image size. For example, a 16x16 image becomes 48x48
    * tiles.
    */
   private int tileScale = 3;

   /**
    * Set image for panel background.
    * 
    ** @param i
    *          Image to display.
    */

   public final void setImage(Image i) {
      this.image = i;
   }

   /**
    * Get image for panel background.
    * 
    ** @return Current display image (null if none set)
    */

   private Image getImage() {
      return image;
   }

   /**
    * Get tile scaling factor. Where 1 means we keep same size as background
    * image, 2 means double and so on.
    ** 
    ** @return Current tile scaling factor.
    */

   private int getTileScale() {
      return tileScale;
   }

   /**
    * Set tile scaling factor. Where 1 means we keep same size as background, 2
    * means double and so on.
    **
    ** @param i
    *          An int value resembling tile scaling factor.
    */

   private void setTileScale(int i) {
      tileScale = i;
   }

   /**
    * Paint the tiled background onto this panel.
    **
    ** @param g
    *          A graphics object representing this panel.
    */

   public final void paint(Graphics g) {
      if (image != null) {
         int w = image.getWidth(this);
         int h = image.getHeight(this);
         // Width and height are -1 until the image has loaded. Passing this as the observer
         // triggers a repaint once they are known.
         if (w > 0 && h > 0) {
            int xAvailable = getWidth();
            int yAvailable = getHeight();
            int wScaled = w * tileScale;
            int hScaled = h * tileScale;
            // Tiling starts at the top-left. The last row and column can extend past the edges and
            // are clipped.
            for (int x = 0; x < xAvailable; x = x + wScaled) {
               for (int y = 0; y < yAvailable; y = y + hScaled) {
                  g.drawImage(image, x, y, wScaled, hScaled, this);
               }
            }
         }
      }
      // This overrides paint, so the standard background and border are skipped. Children must be
      // painted here explicitly, over the tiles.
      paintChildren(g);
   }

}
