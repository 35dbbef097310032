package magic.launcher.table;

import java.util.Arrays;
import java.util.Comparator;

import javax.swing.event.TableModelEvent;

/**
 * Shows the rows of the wrapped model in sorted order. Sorting starts enabled; while it is
 * disabled, or no sort columns are set, view rows and model rows are the same. Sort columns are
 * columns of the wrapped model.
 */
public class RowMapping extends TableModelWrapper {

	private boolean sortEnabled = true;
	private int[] sortColumns = new int[0];
	private boolean[] sortAscending = new boolean[0];
	private int[] modelRows; // view row to model row, null while unsorted

	public boolean isSorted() {
		return modelRows != null;
	}
	/**
	 * Disabling drops the current sort; sort calls are ignored until it is enabled again.
	 */
	public void setSortEnabled(boolean enabled) {
		if (!enabled && isSorted())
			applySort(new int[0], new boolean[0]);
		sortEnabled = enabled;
	}
	public void sortByColumn(int column, boolean ascending) {
		sortByColumns(new int[] { column }, new boolean[] { ascending });
	}
	/**
	 * Sorts by the first column, then by the next one for equal values, and so on.
	 */
	public void sortByColumns(int[] columns, boolean[] ascending) {
		if (sortEnabled)
			applySort(columns, ascending);
	}
	private void applySort(int[] columns, boolean[] ascending) {
		sortColumns = columns;
		sortAscending = ascending;
		resort();
		fireTableDataChanged();
	}
	private void resort() {
		if (sortColumns.length == 0 || model == null) {
			modelRows = null;
			return;
		}
		Integer[] rows = new Integer[model.getRowCount()];
		for (int i = 0; i < rows.length; i++)
			rows[i] = Integer.valueOf(i);
		Arrays.sort(rows, new Comparator<Integer>() {
			public int compare(Integer a, Integer b) {
				return compareRows(a.intValue(), b.intValue());
			}
		});
		modelRows = new int[rows.length];
		for (int i = 0; i < rows.length; i++)
			modelRows[i] = rows[i].intValue();
	}
	private int compareRows(int a, int b) {
		for (int i = 0; i < sortColumns.length; i++) {
			Object x = model.getValueAt(a, sortColumns[i]);
			Object y = model.getValueAt(b, sortColumns[i]);
			int c;
			if (x == null || y == null)
				c = (x == null ? 0 : 1) - (y == null ? 0 : 1);
			else if (x instanceof Comparable && x.getClass() == y.getClass())
				c = ((Comparable) x).compareTo(y);
			else
				c = x.toString().compareTo(y.toString());
			if (c != 0)
				return sortAscending[i] ? c : -c;
		}
		return 0;
	}
	/**
	 * Returns -1 for -1 and for any view row that does not exist.
	 */
	public int toModelRow(int viewRow) {
		if (viewRow < 0 || viewRow >= getRowCount())
			return -1;
		return modelRows == null ? viewRow : modelRows[viewRow];
	}
	/**
	 * Returns -1 for -1 and for any model row that does not exist.
	 */
	public int toViewRow(int modelRow) {
		if (modelRow < 0 || modelRow >= getRowCount())
			return -1;
		if (modelRows == null)
			return modelRow;
		for (int i = 0; i < modelRows.length; i++) {
			if (modelRows[i] == modelRow)
				return i;
		}
		return -1;
	}
	/**
	 * While sorted, the smallest range of model rows that holds the rows of the view range.
	 */
	public RowRange toModelRange(RowRange viewRange) {
		if (modelRows == null)
			return viewRange;
		int first = Integer.MAX_VALUE;
		int last = -1;
		for (int i = viewRange.getFirst(); i <= viewRange.getLast(); i++) {
			int row = toModelRow(i);
			if (row >= 0) {
				first = Math.min(first, row);
				last = Math.max(last, row);
			}
		}
		return last < 0 ? new RowRange(-1, -1) : new RowRange(first, last);
	}
	public Object getValueAt(int rowIndex, int columnIndex) {
		return super.getValueAt(modelRows == null ? rowIndex : modelRows[rowIndex], columnIndex);
	}
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		super.setValueAt(aValue, modelRows == null ? rowIndex : modelRows[rowIndex], columnIndex);
	}
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return super.isCellEditable(modelRows == null ? rowIndex : modelRows[rowIndex], columnIndex);
	}
	/**
	 * A structure change drops the sort, since its columns may be gone. While sorted, any other
	 * change sorts again and goes on as a change of all rows.
	 */
	public void tableChanged(TableModelEvent e) {
		if (e.getFirstRow() == TableModelEvent.HEADER_ROW) {
			sortColumns = new int[0];
			modelRows = null;
		}
		if (modelRows == null) {
			super.tableChanged(e);
			return;
		}
		resort();
		fireTableDataChanged();
	}
}
