package magic.launcher;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 ** Handles close and button clicks.
 */

final class DialogActionListener implements ActionListener {

   /**
    * The listener is created in ExceptionDialog's field initialiser, before any button exists.
    * Buttons are therefore looked up through the getters on each event.
    */
   private ExceptionDialog dialog;

   DialogActionListener(ExceptionDialog dialog) {
      this.dialog = dialog;
   }

   /**
    ** Invoked when the user clicks the "OK" button or close button.
    **
    ** @param e
    ** The event indicating an action has been performed on a widget.
    */

   public final void actionPerformed(ActionEvent e) {
      // Any error while disposing is printed and not passed back to the event thread.
      if (e.getSource() == dialog.getOkButton()) {
         try {
            // do nothing but dispose
            dialog.dispose();
         } catch (java.lang.Throwable t) {
            t.printStackTrace();
         }
      }
      if (e.getSource() == dialog.getXButton()) {
         try {
            // do nothing but dispose
            dialog.dispose();
         } catch (java.lang.Throwable t) {
            t.printStackTrace();
         }
      }
   }

}
