/*
 * Copies a checkbox edit in the external mods table back into its Mod, then has the owning
 * SetupDialog rebuild its mod list and repaint that table.
 */
package magic.launcher;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import magic.launcher.model.Mod;

final class ActiveRowRefreshListener implements TableModelListener
{
	private SetupDialog owner;


	ActiveRowRefreshListener(SetupDialog owner) {
		super();
		this.owner = owner;
	}

	public final void tableChanged(TableModelEvent event) {
		// Anything except an update to column 0 of exactly one data row returns early, since a
		// negative first row signals a header or structure change.
		if (event.getType() != TableModelEvent.UPDATE)
			return;
		if (event.getFirstRow() < 0)
			return;
		if (event.getFirstRow() != event.getLastRow())
			return;
		if (event.getColumn() != 0)
			return;
		int row = event.getFirstRow();
		Mod mod = (Mod) owner.getExternalModsTable().getRow(row);
		Boolean active = (Boolean) owner.getExternalModsTable().getValueAt(row, 0);
		// An empty cell leaves the Mod unchanged and skips the refresh.
		if (active == null)
			return;
		mod.setActive(active);
		owner.refreshMods();
		owner.getExternalModsTable().repaint();
	}
}
