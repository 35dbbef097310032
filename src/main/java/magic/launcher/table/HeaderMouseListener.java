package magic.launcher.table;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
 * Sorts by the clicked column of the table header: ascending, or descending with Shift held.
 */
public class HeaderMouseListener extends MouseAdapter {

	private RowMapping sorter;
	private JTable table;
	private TableModel model;

	/**
	 * The model gives the columns the sorter sorts by; it is only read on a click.
	 */
	public HeaderMouseListener(RowMapping sorter, JTable table, TableModel model) {
		this.sorter = sorter;
		this.table = table;
		this.model = model;
	}
	public void mouseClicked(MouseEvent e) {
		int viewColumn = table.columnAtPoint(e.getPoint());
		int column = table.convertColumnIndexToModel(viewColumn);
		if (column < 0 || column >= model.getColumnCount())
			return;
		sorter.sortByColumn(column, !e.isShiftDown());
	}
}
