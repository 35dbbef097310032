package magic.launcher.table;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

/**
 * This class is used to support RBaseTable. This should be referred to
 * as the model of the RBaseTable.
 */
public abstract class BaseTableModel 
extends AbstractTableModel 
implements SchemaListener, ChangeListener {
	
	/**
	 * Columns are defined by the schema and row values are held in the ObjectGrid. This model
	 * listens to the schema and rebuilds its structure when the schema changes.
	 */
	private TableColumns schema;
	private ObjectGrid rowStore;

	public BaseTableModel() {
		super();
		// The store must exist before setSchema, which sizes it. createSchema runs inside this
		// constructor, before subclass fields are initialized.
		rowStore = new ObjectGrid();
		setSchema(createSchema());
	}
	/**
	 * 
	 * @param columnIndex int the column the value for which the type is to
	 * be figured out.
	 * @return Class the type of value for the specified columns, from the
	 * schema.
	 */
	public Class getColumnClass(int columnIndex)  {
		ColumnSpec spec = schema.getColumn(columnIndex);
		if (spec == null)
			return null;
		return spec.getColumnClass();
	}
	/**
	 * Returns the number of columns in this model. The number of columns
	 * is set by the schema.
	 * 
	 * @return int the number of columns
	 */
	public int getColumnCount() {
		return schema.getColumnCount();
	}
	/**
	 * Returns an array, possibly empty, of all of the indices of the columns
	 * that are defined by the schema to be visible. Note that if all of the
	 * columns are visible then the number of columns and indices will be
	 * equivalent. This calls <code>getVisibleColumnIndices</code> of the
	 * schema.
	 * @return int[]
	 */
	public final int[] getColumnIndices() {
		return schema.getVisibleColumnIndices();
	}
	/**
	 * Returns the name of the column of the specified index. This is the
	 * string, which is defined in the Schema.
	 * 
	 */
	public String getColumnName(int columnIndex)  {
		ColumnSpec spec = schema.getColumn(columnIndex);
		if (spec == null)
			return "";
		return spec.getName();
	}
	/**
	 * The the schema associated with this table. This object should be able
	 * to be set by the parent RBaseTable composite.
	 * 
	 * @return TableColumns the schema. 
	 */
	public final TableColumns getSchema() {
		return schema;
	}
	/**
	 * Returns an array of all of the Object values associated with a row.
	 * This returns a copy of the values in the row, so tampering with format
	 * and such will have no effect on the model.
	 * 
	 * @return Object[] all of the values of a row
	 */
	private Object[] getRowData(int row) {
		/* The row that will be returned only assists the view in displaying
		 * the data. No changes will affect the data held by this model.
		 */
		Object[] out = rowStore.getRow(row);
		// A null row from the store is passed through as null.
		if (out == null)
			return out;
		/* This implementation returns a new array, whose values have the same
		 * data as that in the Table model.
		 */
		Object[] in = out;
		out = new Object[in.length];
		// Shallow copy: the array is new, but its elements are the same objects held by the store.
		System.arraycopy(in, 0, out, 0, out.length);
		return out;
	}
	/**
	 * Returns the number of rows held by this model.
	 * 
	 * @return int the number of rows
	 */
	public int getRowCount()  {
		return rowStore.getRowCount();
	}
	/**
	 * Returns the Object value for the specified cell in this table
	 * 
	 * @return Object the value for the cell
	 */
	public Object getValueAt(int row, int columnIndex)  {
		return rowStore.getCell(row, columnIndex);
	}
	/**
	 * Returns all of the values for a row in the table.
	 */
	public final Object[] getRow(int row) {
		return rowStore.getRow(row);
	}
	/**
	 * Insert the specified table row before the row defined by the index
	 * <code>rowIndex</code>. Basically the row index indicates before which
	 * row in this model the data <code>values</code> will be placed.
	 * 
	 * @param values Object[] the values to be added.
	 * @param row int the index of rows in this model.
	 */
	public final void insertRow(Object[] values, int row) {
		rowStore.insertRow(values, row);
		fireTableRowsInserted(row, row);
	}
	/**
	 * Adds a collection of values to the model. Specifically this will insert
	 * before the <code>rowIndex</code> row.
	 * 
	 * @param values Object[][] the values to be added. These are not
	 * checked. 
	 * @param rowIndex int the index of the table before which the specified
	 * data is to be added to the model.
	 */
	public final void insertRows(
							Object[][] values,
							int rowIndex)
	{
		// An empty array changes nothing and fires no event.
		if (values.length <= 0)
			return;
		for (int i = 0; i < values.length; i++) {
			Object[] data = values[i];
			rowStore.insertRow(data, rowIndex + i);
		}
		fireTableRowsInserted(rowIndex, rowIndex + values.length - 1);
	}
	/**
	 * Returns true if the column is defined by the schema to be editable.
	 * 
	 * @return boolean true if this is editable
	 */
	public boolean isCellEditable(int rowIndex, int columnIndex)  {
		ColumnSpec spec = schema.getColumn(columnIndex);
		if (spec == null)
			return false;
		return spec.isEditable();
	}
	/**
	 * Removes all of the rows from the model.
	 *
	 */
	public final void clearRows() {
		rowStore.clear();
		fireTableDataChanged();
	}
	public final void removeRow(int row) {
		int n = rowStore.getRowCount();
		rowStore.removeRow(row);
		// An unchanged row count means nothing was removed, so no event is fired.
		if (rowStore.getRowCount() == n)
			return;
		fireTableRowsDeleted(row, row);
	}
	/**
	 * Must override this method for the model to function - normally
	 * the model returns a <code>TableColumns</code> instance. This function
	 * is only invoked once by this constructor.
	 * 
	 * @return <code>TableColumns</code> the schema for this model.
	 */
	protected abstract TableColumns createSchema();
	/**
	 * Set the collection of columns associated with this structure. When this
	 * is done with a table and the rows must match what is assigned to the
	 * table. This cannot deal with the case of a new mapping for which rows in
	 * the table do not have a corresponding column in the schema.
	 * 
	 * @param s TableColumns the schema defining the table structure.
	 */
	public final void setSchema(TableColumns s) {
		// Detaching before attaching keeps a single registration even when the same schema is set
		// again, as stateChanged does.
		if (schema != null)
			schema.removeChangeListener(this);
		s.addChangeListener(this);
		schema = s;
		// The store's column count always follows the schema. The structure event then has a first
		// row of -1, which makes the panel configure its columns again.
		rowStore.setColumnCount(schema.getColumnCount());
		fireTableStructureChanged();
	}
	private void setCellValue(Object o, int row, int column) {
		rowStore.setCell(o, row, column);
	}
	/**
	 * Set the cell value for the associated row's column. If the store grew
	 * the new rows are reported as inserted, otherwise the cell is reported
	 * as updated.
	 *  
	 */
	public void setValueAt(Object aValue, int row, int column)  {
		int n = rowStore.getRowCount();
		setCellValue(aValue, row, column);
		// Writing past the end grows the store. For example, with 3 rows, setting a cell in row 5
		// reports rows 3 to 5 as inserted.
		if (rowStore.getRowCount() > n)
			/* Then this is like inserting a row into the model. A row has
			 * been added since there was nothing there.
			 */
			fireTableRowsInserted(n, rowStore.getRowCount() - 1);
		else
			fireTableCellUpdated(row, column);
	}
	/**
	 * Replace an existing row with new data.
	 * 
	 * @param data, the data for the new row
	 * @param rowIndex, the index of the row the given data should associated with.
	 */
	public final void replaceRow(Object[] data, int rowIndex) {
		int n = rowStore.getRowCount();
		rowStore.setRow(data, rowIndex);
		if (rowStore.getRowCount() > n)
			fireTableRowsInserted(n, rowStore.getRowCount() - 1);
		else
			fireTableRowsUpdated(rowIndex, rowIndex);
	}
	/**
	 * Replace the values of the rows, starting at the <code>rowIndex</code>
	 * with these data. If the collection of values is larger than the 
	 * number of rows currently in the model the model is grown.
	 * 
	 * @param data Object[][] the values to be added.
	 * @param rowIndex, the start row which should be associated with the
	 * set of rows.
	 */
	public final void replaceRows(
								Object[][] data,
								int rowIndex)
	{
		int n = rowStore.getRowCount();
		for (int i = 0; i < data.length; i++) {
			Object[] values = data[i];
			rowStore.setRow(values, rowIndex + i);
		}
		// Rows that existed before are reported as updated, and only those the store grew by as
		// inserted.
		if (rowStore.getRowCount() > n) {
			if (rowIndex < n)
				fireTableRowsUpdated(rowIndex, n - 1);
			fireTableRowsInserted(n, rowStore.getRowCount() - 1);
		}
		else
			fireTableRowsUpdated(rowIndex, rowIndex + data.length - 1);
	}
	private void setColumnValue(Object value, int column) {
		rowStore.fillColumn(value, column);
		int nr = rowStore.getRowCount();
		TableModelEvent e = new TableModelEvent(this, 0, nr, column);
		fireTableChanged(e);
	}
	private void updateRowValue(Object value, int row) {
		rowStore.fillRow(value, row);
		fireTableRowsUpdated(row, row);
	}
	/**
	 * This is called by the table schema to indicate that there has been
	 * a change.
	 * 
	 */
	public void stateChanged(ChangeEvent e) {
		// Re-applying the same schema resizes the store and fires a structure change.
		setSchema(schema);
	}
}
