/*
 * Routes action events from the mod dialog's two buttons to its static handlers. It compares the
 * event source by identity with the dialog's Cancel and OK buttons and passes the dialog and the
 * event along.
 */
package magic.launcher;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ModAddDialogListener implements ActionListener {

	private ModAddDialog owner;

	ModAddDialogListener(ModAddDialog modAddDialog) {
		super();
		
		this.owner = modAddDialog;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public final void actionPerformed(ActionEvent event) {
		if (event.getSource() == owner.getCancelButton()) {
			ModAddDialog.buttonCancelPressed(owner, event);
		}
		if (event.getSource() == owner.getOkButton()) {
			ModAddDialog.buttonOkPressed(owner, event);
		}
	}
}
