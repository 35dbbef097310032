package magic.launcher;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActionRouter implements ActionListener {
  private LogDialog owner;

  ActionRouter(LogDialog owner) {
    this.owner = owner;
  }

  public final void actionPerformed(ActionEvent e) {
    if (e.getSource() == this.owner.clearButton())
      this.owner.clearButton_actionPerformed(e);
    if (e.getSource() == this.owner.closeButton())
      this.owner.closeButton_actionPerformed(e);
    if (e.getSource() == this.owner.copyButton())
      this.owner.copyButton_actionPerformed(e);
    if (e.getSource() == this.owner.xButton())
      this.owner.xButton_actionPerformed(e);
  }
}
