package magic.launcher;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import magic.launcher.model.Mod;

final class ActiveRowListener implements TableModelListener
{
	private SetupDialog owner;


	ActiveRowListener(SetupDialog owner) {
		super();
		this.owner = owner;
	}

	public final void tableChanged(TableModelEvent event) {
		// Only an edit to column 0 of a single data row passes. Inserts, deletes and header or
		// whole-table events are ignored.
		if (event.getType() != TableModelEvent.UPDATE)
			return;
		if (event.getFirstRow() < 0)
			return;
		if (event.getFirstRow() != event.getLastRow())
			return;
		if (event.getColumn() != 0)
			return;
		int row = event.getFirstRow();
		Mod mod = (Mod) owner.getModsTable().getRow(row);
		Boolean active = (Boolean) owner.getModsTable().getValueAt(row, 0);
		// A null cell leaves the mod unchanged.
		if (active == null)
			return;
		mod.setActive(active);
		owner.refreshModStatuses();
		owner.getModsTable().repaint();
	}
}
