package magic.launcher;

import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;

/**
 ** Custom theme for the Java "Metal" look and feel draw routines.
 */

final class LauncherMetalTheme extends DefaultMetalTheme {

   /**
    ** Get the control info color.
    **
    ** @return The new color.
    */
   public final ColorUIResource getControlInfo() {
      // Each call builds a new ColorUIResource from the current Theme value. The UIResource type
      // marks the colour as one the look and feel may replace.
      return new ColorUIResource(Theme.textLight);
   }

   /**
    ** Get the control highlight color.
    **
    ** @return The new color.
    */
   public final ColorUIResource getControlHighlight() {
      return new ColorUIResource(Theme.borderGray);
   }

   /**
    ** Get the color dark shadow.
    **
    ** @return The new color.
    */
   public final ColorUIResource getControlDarkShadow() {
      return new ColorUIResource(Theme.borderGray);
   }

}
