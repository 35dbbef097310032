/*
 * Routes button clicks from an OptionsDialog2 by comparing the event source with the button
 * instances the dialog's getters return. The close and X buttons dispose the dialog, and the
 * Download button opens the patches page. Any throwable from these actions goes to
 * LauncherUtils.handleException with the dialog attached.
 */
package magic.launcher;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OptionsActionHandler implements ActionListener
{
  private OptionsDialog2 dialog;
  
  OptionsActionHandler(final OptionsDialog2 dialog) {
    this.dialog = dialog;
  }
  
  @Override
  public final void actionPerformed(final ActionEvent e) {
    // The checks are separate ifs, so every one runs for each event. Each getter returns one
    // cached instance, so a given source matches at most one branch.
    if (e.getSource() == this.dialog.getCloseButton()) {
      try {
        this.dialog.dispose();
      }
      catch (Throwable exception) {
        LauncherUtils.handleException(exception, this.dialog);
      }
    }
    if (e.getSource() == this.dialog.getDowngradeButton()) {
    }
    if (e.getSource() == this.dialog.getDownloadPatchButton()) {
      try {
        LauncherUtils.openUrl("http://home.example/patches.php");
      }
      catch (Throwable exception) {
        LauncherUtils.handleException(exception, this.dialog);
      }
    }
    if (e.getSource() == this.dialog.getSelectPatchButton()) {
    }
    if (e.getSource() == this.dialog.getSelectSourceButton()) {
    }
    if (e.getSource() == this.dialog.getSelectTargetButton()) {
    }
    if (e.getSource() == this.dialog.getExitButton()) {
      try {
        this.dialog.dispose();
      }
      catch (Throwable exception) {
        LauncherUtils.handleException(exception, this.dialog);
      }
    }
  }
}
