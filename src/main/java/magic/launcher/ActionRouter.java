/*
 * Routes a click in the log dialog to the matching handler by comparing the event source with the
 * dialog's clear, close, copy and x buttons.
 */
package magic.launcher;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActionRouter implements ActionListener {
  private LogDialog owner;

  ActionRouter(LogDialog owner) {
    this.owner = owner;
  }

  /**
   * Each check is a separate if, so a source that matches none of the four buttons is ignored.
   */
  public final void actionPerformed(ActionEvent e) {
    if (e.getSource() == this.owner.clearButton())
      this.owner.clearActionPerformed(e);
    if (e.getSource() == this.owner.closeButton())
      this.owner.closeActionPerformed(e);
    if (e.getSource() == this.owner.copyButton())
      this.owner.copyActionPerformed(e);
    if (e.getSource() == this.owner.xButton())
      this.owner.closeWindowActionPerformed(e);
  }
}
