package magic.launcher.table;

/**
 * The column set of a table whose column spec is a comma-separated list of names, such as
 * "Active, Name, Version". Each name is also the bean property its column shows.
 */
public class ColumnedTableModel extends TableColumns {

	public ColumnedTableModel(String columnSpec, ColumnSpec[] columns, String[] columnOrder) {
		super(columnSpec, columns, columnOrder);
	}
	/**
	 * Splits at the commas and trims each name; an empty spec gives no names. This runs inside the
	 * superclass constructor, so it must not use fields of this class.
	 */
	public String[] expandNames(String columnSpec) {
		if (columnSpec.trim().length() == 0)
			return new String[0];
		String[] names = columnSpec.split(",");
		for (int i = 0; i < names.length; i++)
			names[i] = names[i].trim();
		return names;
	}
	/**
	 * True if any column is editable.
	 */
	public boolean isEditable() {
		for (int i = 0; i < getColumnCount(); i++) {
			if (getColumn(i).isEditable())
				return true;
		}
		return false;
	}
	/**
	 * The bean property path of each column, in column index order.
	 */
	public String[] columnPaths() {
		return getColumnNames();
	}
}
