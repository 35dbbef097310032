package magic.launcher.table;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Listens to the body of a panel's table: a double click fires the panel's action event.
 */
public class ColumnSorter extends MouseAdapter {

	private BaseTablePanel panel;

	public ColumnSorter(BaseTablePanel panel) {
		this.panel = panel;
	}
	public void mouseClicked(MouseEvent e) {
		if (e.getClickCount() == 2)
			panel.fireActionEvent();
	}
}
