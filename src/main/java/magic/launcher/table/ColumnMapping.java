package magic.launcher.table;

import javax.swing.event.TableModelEvent;

/**
 * Shows the visible columns of the schema, in display order, of the wrapped model. View column i
 * is model column getColumnIndices()[i] of the schema source. Until a source is set, the columns
 * map one to one.
 */
public class ColumnMapping extends TableModelWrapper {

	private BaseTableModel source;

	public void setSchemaSource(BaseTableModel source) {
		this.source = source;
	}
	/**
	 * Returns -1 for -1 and for any view column that does not exist.
	 */
	public int toModelColumn(int viewColumn) {
		if (source == null)
			return viewColumn;
		int[] cols = source.getColumnIndices();
		if (viewColumn < 0 || viewColumn >= cols.length)
			return -1;
		return cols[viewColumn];
	}
	/**
	 * Returns -1 for a hidden or unknown model column.
	 */
	public int toViewColumn(int modelColumn) {
		if (source == null)
			return modelColumn;
		int[] cols = source.getColumnIndices();
		for (int i = 0; i < cols.length; i++) {
			if (cols[i] == modelColumn)
				return i;
		}
		return -1;
	}
	public int getColumnCount() {
		if (source == null || model == null)
			return super.getColumnCount();
		return source.getColumnIndices().length;
	}
	public String getColumnName(int columnIndex) {
		return super.getColumnName(toModelColumn(columnIndex));
	}
	public Class getColumnClass(int columnIndex) {
		return super.getColumnClass(toModelColumn(columnIndex));
	}
	public Object getValueAt(int rowIndex, int columnIndex) {
		return super.getValueAt(rowIndex, toModelColumn(columnIndex));
	}
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		super.setValueAt(aValue, rowIndex, toModelColumn(columnIndex));
	}
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return super.isCellEditable(rowIndex, toModelColumn(columnIndex));
	}
	/**
	 * Passes the event on at once, with its column in view terms. An event about a hidden column
	 * goes on for all columns.
	 */
	public void tableChanged(TableModelEvent e) {
		int column = e.getColumn();
		if (column == TableModelEvent.ALL_COLUMNS) {
			super.tableChanged(e);
			return;
		}
		fireTableChanged(new TableModelEvent(this, e.getFirstRow(), e.getLastRow(), toViewColumn(column), e.getType()));
	}
}
