/*
 * Single action listener for the options dialog's buttons. It compares the event source by
 * identity with each button the dialog returns and calls that dialog's matching action. The checks
 * are independent ifs rather than else-ifs, and a source matching no button is ignored.
 */
package magic.launcher;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MainWindowListener implements ActionListener {

	private OptionsDialog owner;

	MainWindowListener(OptionsDialog optionsDialog) {
		super();
		
		this.owner = optionsDialog;
	}

	/**
	 * @param event 
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public final void actionPerformed(ActionEvent event) {
		if (event.getSource() == owner.getButtonBrowse()) {
			owner.openLocationSafely();
		}

		if (event.getSource() == owner.getButtonCheckLauncherUpdate()) {
			owner.openWebsiteSafely();
		}

		if (event.getSource() == owner.getButtonDowngrade()) {
			owner.showDowngradeDialogSafely();
		}

		if (event.getSource() == owner.getButtonForceUpdate()) {
			owner.updateLauncherSafely();
		}

		if (event.getSource() == owner.getButtonOk()) {
			owner.closeAndNotifySafely();
		}

		if (event.getSource() == owner.getButtonShowLog()) {
			// Unlike the other buttons, this one is handled by a static launcher utility that
			// receives the dialog itself.
			LauncherUtils.showDetails(owner);
		}

		if (event.getSource() == owner.getButtonSnapshots()) {
			owner.openSnapshotsPageSafely();
		}

		if (event.getSource() == owner.getButtonX()) {
			// The X button closes through closeDialog rather than the notifying close used by OK.
			owner.closeDialog();
		}
	}
}
