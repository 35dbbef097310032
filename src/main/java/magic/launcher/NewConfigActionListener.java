/*
 * Routes action events from a NewConfigDialog's controls. Cancel disposes the dialog, and OK or
 * Enter in the name field runs the same name validation through the dialog's error-trapping
 * wrappers.
 */
package magic.launcher;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NewConfigActionListener implements ActionListener
{
	private NewConfigDialog dialog = null;


	NewConfigActionListener(NewConfigDialog dialog) {
		super();
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent event) {
		if (event.getSource() == dialog.getCancelButton()) {
			dialog.closeDialogSafely();
		}
		if (event.getSource() == dialog.getOkButton()) {
			dialog.handleOkAction();
		}
		if (event.getSource() == dialog.getNameField()) {
			dialog.handleOkSafely();
		}
	}
}
