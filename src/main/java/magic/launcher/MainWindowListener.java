package magic.launcher;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * One listener for all options dialog buttons. The checks are separate ifs, and a source that
 * matches no button is ignored.
 */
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
			OptionsDialog.buttonBrowsePressed(owner, event);
		}

		if (event.getSource() == owner.getButtonCheckLauncherUpdate()) {
			OptionsDialog.buttonCheckLauncherUpdatePressed(owner, event);
		}

		if (event.getSource() == owner.getButtonDowngrade()) {
			OptionsDialog.buttonDowngradePressed(owner, event);
		}

		if (event.getSource() == owner.getButtonForceUpdate()) {
			OptionsDialog.buttonForceUpdatePressed(owner, event);
		}

		if (event.getSource() == owner.getButtonOk()) {
			OptionsDialog.buttonOkPressed(owner, event);
		}

		if (event.getSource() == owner.getButtonShowLog()) {
			OptionsDialog.buttonShowLogPressed(owner, event);
		}

		if (event.getSource() == owner.getButtonSnapshots()) {
			OptionsDialog.buttonSnapshotsPressed(owner, event);
		}

		if (event.getSource() == owner.getButtonX()) {
			OptionsDialog.buttonXPressed(owner, event);
		}
	}
}
