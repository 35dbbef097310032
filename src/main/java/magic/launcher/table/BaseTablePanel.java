package magic.launcher.table;

import java.awt.BorderLayout;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.EventListenerList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import magic.launcher.LauncherUtils;

/**
 * Acts as a TableModel that forwards to the BaseTableModel from createModel, while the JTable
 * inside sees that data through a ColumnMapping and then a RowMapping. View and model indices can
 * therefore differ, so public index arguments are model indices converted here.
 */
public abstract class BaseTablePanel 
extends JPanel
implements TableModel, ListSelectionListener, TableModelListener, ActionListener, BaseTableContract {

	private JScrollPane scrollPane = null;
	JTable table = null;
	private JLabel rowCountLabel = null;
	private BaseTableModel model;
	private RowMapping rowMapping;
	private ColumnMapping columnMapping;
	private EventListenerList listeners = new EventListenerList();
	private static String mouseRightClickName = "MouseRightClick";
	private static String rowsWord = "rows";
	private static String rowWord = "row";
	private static boolean rowCountLabelVisible = false;
	private boolean autoResize = true;

	public BaseTablePanel() {
		super();
		// The model must exist before initLayout, which registers listeners on it. createModel
		// runs inside this constructor, so subclass field initializers have not run yet when it is
		// called.
		model=createModel();
		initLayout();
	}
	/**
	 * Adds the specified ActionListener.
	 * 
	 * @param l ActionListener the new listener
	 */
private void registerActionListener(ActionListener l) {
	listeners.add(ActionListener.class, l);
}
private void registerSelectionListener(ListSelectionListener l) {
	listeners.add(ListSelectionListener.class, l);
}
/**
 * Associate specified MouseListener
 * 
 */
public void addMouseListener(MouseListener l) {
	super.addMouseListener(l);
}
/**
 * Adds the view row of the specified model row to the selection.
 */
private void selectModelRow(int row) {
	row = getRowMapping().toViewRow(row);
	if (row < 0)
		return;				
	getTable().addRowSelectionInterval(row, row);
}
/**
 * Adds the specified TableModelListener 
 * 
 * @param l 
 */
public void addTableModelListener(TableModelListener l) {
	listeners.add(TableModelListener.class, l);
}
/**
 * Cancels the editing of the table, if any.
 */
private void cancelEditing() {
	getTable().editingCanceled(new ChangeEvent(getTable()));
}
/**
 * Initialize the layout of this control 
 */
private void initLayout() {

	setName("RBaseTable");
	setLayout(new BorderLayout());
	setSize(200, 200);
	add(getScrollPane(), BorderLayout.CENTER);
	add(getRowCountLabel(), BorderLayout.SOUTH);
	// Order matters: listeners go on first, then the chain is wired as model, column mapping, row
	// mapping, table. The table's own model is the row mapping, so its indices are view indices.
	getModel().addTableModelListener(this);
	getTable().getSelectionModel().addListSelectionListener(this);
	getColumnMapping().setModel(getModel());
	getColumnMapping().setSchemaSource(getModel());
	getRowMapping().setModel(getColumnMapping());
	getTable().setModel(getRowMapping());
	getTable().addMouseListener(new ColumnSorter(this));
	
	// Ctrl+C copies the selected cell, but only while the table itself has focus.
	KeyStroke copy = KeyStroke.getKeyStroke(KeyEvent.VK_C, Event.CTRL_MASK, false);
	getTable().registerKeyboardAction(this, BaseTablePanel.CopyActionCommand, copy, JComponent.WHEN_FOCUSED);
}
/**
 * Creates, with default values, the label that displays the row count.
 */
private JLabel getRowCountLabel() {
	if (rowCountLabel == null) {
		// Placeholder text, replaced by the first tableChanged call.
		rowCountLabel = new JLabel("22 rows");
		rowCountLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		// Taken from the static default once, at creation; later changes to the default do not
		// affect an existing label.
		rowCountLabel.setVisible(rowCountLabelVisible);
	}
	return rowCountLabel;
}
/**
 * Notifies the registered ActionListeners.
 */
protected final void fireActionEvent() {

	Object[] listenerList = listeners.getListenerList();
	ActionEvent ae = null;
	// EventListenerList stores pairs of class and listener, so the loop steps by two from the end,
	// notifying the last added listener first. One event is created lazily and shared by all
	// listeners.
	for (int i = listenerList.length - 2; i >= 0; i -= 2) {
		if (listenerList[i] == ActionListener.class) {
			if (ae == null)
				ae = new ActionEvent(this, ActionEvent.ACTION_FIRST, "");
			((ActionListener) listenerList[i + 1]).actionPerformed(ae);
		}
	}
}
/**
 * Forwards the notice of change to the table model listeners of this
 * table, with this table as the source.
 */
private void fireTableModelChanged(TableModelEvent e) {

	Object[] listenerList = listeners.getListenerList();
	TableModelEvent event = null;
	for (int i = listenerList.length - 2; i >= 0; i -= 2) {
		if (listenerList[i] == TableModelListener.class) {
			if (event == null) {
				// Re-sourced to this panel; row range, column and type are copied unchanged from
				// the model's event.
				event = new TableModelEvent(this, e.getFirstRow(), e.getLastRow(), e.getColumn(), e.getType());
			}
			((TableModelListener) listenerList[i + 1]).tableChanged(event);
		}
	}
}
/**
 * Returns the most specific superclass for all the cell values in
 * the column of the specified index.
 * 
 * @return Class the most specific superclass
 */
public Class getColumnClass(int columnIndex) {
	return getModel().getColumnClass(columnIndex);
}
/**
 * Returns the number of columns in the model. A 
 * <code>JTable</code> uses this method to determine how many columns 
 * it should ask the model to create 
 * 
 * @return int the number of columns
 */
public int getColumnCount() {
	return getModel().getColumnCount();
}
/**
 * Gets the data mapping used by this table. This maps columns in the view
 * to be those columns in the model.
 */
private ColumnMapping getColumnMapping() {
	// Created lazily. If construction throws, the error is reported and null is returned.
	if (columnMapping == null) {
		try {
			columnMapping = new ColumnMapping();
		}
		catch (Exception e) {
			reportError(e);
		}
	}
	return columnMapping;
}
/**
 * Returns the name of the column for the specified view 
 * 
 */
public String getColumnName(int columnIndex) {
	return getModel().getColumnName(columnIndex);
}
/**
 * Returns the schema bean that determines the number of columns, their
 * names and data types. 
 */
public final TableColumns getSchema() {
	return getModel().getSchema();
}
/**
 * 
 * @return int the number of rows
 */
public int getRowCount() {
	return getModel().getRowCount();
}
/**
 * Returns the scroll pane that holds the table.
 */
public final JScrollPane getScrollPane() {

	if (scrollPane == null) {
		try {
			scrollPane = new JScrollPane();
			scrollPane.setName("ScrollPane");
			scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
			scrollPane.setViewportView(getTable());
		}
		catch (Exception e) {
			reportError(e);
		}
	}
	return scrollPane;
}
/**
 * Returns the model column index of the selected view column.
 */
private int getSelectedModelColumn() {
	int i = getTable().getSelectedColumn();
	// getSelectedColumn gives -1 with no selection, and that value is passed to the mapping
	// unchanged.
	i = getColumnMapping().toModelColumn(i);
	return i;
}
/**
 * Returns the number of columns currently selected.
 */
private int getSelectedViewColumnCount() {
	return getTable().getSelectedColumnCount();
}
/**
 * Determines the columns selected, in terms on the model columns.
 */
private int[] getSelectedModelColumns() {
	int[] vc = getTable().getSelectedColumns();
	int[] mc = new int[vc.length];
	ColumnMapping mapping = getColumnMapping();
	for (int i = 0; i < mc.length; i++) {
		mc[i] = mapping.toModelColumn(vc[i]);
	}
	return mc;
}
/**
 * Returns the model row index of the currently selected row.
 */
public final int getSelectedModelRow() {
	// With no selection, -1 is passed to toModelRow as is.
	int row = getTable().getSelectedRow();
	return getRowMapping().toModelRow(row);
}
/**
 * Returns the number of rows selected in this table. Without
 * checks the ListSelectionModel, used by the JTable, could
 * report a selected range that is out of bounds.
 */
private int getSelectedRowCount() {
	int n = getTable().getSelectedRowCount();
	int count = getRowCount();
	// Clamps to the model's row count. For example, a reported 7 selected rows with 5 rows in the
	// model returns 5.
	if (n > count)
		n = count;
	return n;
}
/**
 * Returns an array of model row indices which represent
 * the row selection.
 *  
 */
public final int[] getSelectedModelRows() {

//this implementation is for a table which may have been sorted such that
// the model index is not necessarily the same as the view index.
	int[] vrows = getTable().getSelectedRows();
	int[] mrows = new int[vrows.length];
	RowMapping rm = getRowMapping();
	for (int i = 0; i < mrows.length; i++) {
		mrows[i] = rm.toModelRow(vrows[i]);
	}
	return mrows;
}
/**
 * Is sorting enabled for this table
 */
private boolean isSorted() {
	return getRowMapping().isSorted();
}
/**
 * 
 * @return JTable the named table
 */
public final JTable getTable() {

	// Created on first use, which happens during initLayout. Creating it also creates the row
	// mapping, which serves here as both sorter arguments of the header listener.
	if (table == null) {
		try {
			table = new JTable();
			table.setName("Table");
			// Starts with auto resize off; setBounds later switches the mode from the preferred
			// column widths.
			table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			table.setSelectionMode(DEFAULT_LIST_SELECTION_MODE);
			RowMapping sorter = getRowMapping();
			table.setColumnSelectionAllowed(false);
			HeaderMouseListener listener = new HeaderMouseListener(sorter, table, sorter);
			JTableHeader header = table.getTableHeader();
			header.addMouseListener(listener);
			// Makes the JTable end an active edit when it loses focus.
			table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
		}
		catch (Exception e) {
			reportError(e);
		}
	}
	return table;
}
/**
 * Get the model defined by this class.
 */
public final BaseTableModel getModel() {
	// Used only when createModel returned null.
	if (model == null) {
		try {
			model = new SimpleTableModel();
		}
		catch (Exception e) {
			reportError(e);
		}
	}
	return model;
}
/**
 * Returns a RowMapping instance, which is used to determine the sort
 */
private RowMapping getRowMapping() {
	if (rowMapping == null) {
		try {
			rowMapping = new RowMapping();
		}
		catch (Exception e) {
			reportError(e);
		}
	}
	return rowMapping;
}
/**
 * Returns the value of the cell as defined by  row and column
 */
public Object getValueAt(int row, int columnIndex) {
	return getModel().getValueAt(row, columnIndex);
}
/**
 * Returns all of the values associated with a row as an array. The
 * size of the array is equal to the number of columns.
 * 
 * @param row int the index of the row to select, in the model.
 * @return Object[] the array of values associated with the row
 */
private Object[] getRowValues(int row) {
	Object[] values = getModel().getRow(row);
	// Pads or truncates the row to the column count. For example, 3 values with 5 columns gives an
	// array whose last two entries are null.
	if (values.length != getColumnCount()) {
		/* Change the value of the values array so that it has an element for
		 * every column of this table.
		 */
		Object[] ta = new Object[getColumnCount()];
		for (int i = 0; i < Math.min(values.length, getColumnCount()); i++)
			ta[i] = values[i];
		values = ta;
	}
	return values;
}
/**
 * Returns the value for the name column.
 *  
 */
private Object getValueByName(int row, String columnName) {
	int index = getModel().getSchema().getColumnIndex(columnName);
	return getModel().getValueAt(row, index);
}
/**
 * Reports an error using the error handler.
 */
private void reportError(Throwable e) {
	LauncherUtils.handleException(e, this);
}
/**
 * Returns true if the the cell at <code>rowIndex</code> and
 * <code>columnIndex</code> is editable, as decided by the model.
 */
public boolean isCellEditable(int rowIndex, int columnIndex) {
	return getModel().isCellEditable(rowIndex, columnIndex);
}
/**
 * Unregister the specified ActionListener
 *  
 */
private void unregisterActionListener(ActionListener l) {
	listeners.remove(ActionListener.class, l);
}
/**
 * Clear the data associated with this table.
 *   
 */
public final void clearData() {
	getModel().clearRows();
}
private void unregisterSelectionListener(ListSelectionListener l) {
	listeners.remove(ListSelectionListener.class, l);
}
public void removeRow(int index) {
	getModel().removeRow(index);
}
/**
 * This will insert a row immediately before the row specified by
 * rowIndex. No validation is done in this method. Any checking must be handled
 * by the DataModel.
 * 
 * @param data, the data for the new row
 * @param rowIndex, the index in the model before which the row will be inserted.
 */
private void insertRow(Object[] data, int rowIndex) {
	getModel().insertRow(data, rowIndex);
}
/**
 * This inserts a series of rows into the model before the index specified
 * by <code>rowIndex</code>. No checking is done that the data is correct or
 * that values are replaced. When this happens this must be handled by the
 * model.
 * 
 * @param data Object[][] the values to be added to the table.
 * @param rowIndex int the row index before which the row will be added.
 */
private void insertRows(Object[][] data, int rowIndex) {	
	getModel().insertRows(data, rowIndex);
}
/**
 * Remove the specified table model listener.
 */
 public void removeTableModelListener(TableModelListener l) {
 	listeners.remove(TableModelListener.class, l);
 }
/**
 * Scroll the table so that this cell is visible. If the row is negative
 * or not in the model then nothing will happen. Same for the column index.
 * 
 * @param row the row index of the cell in the model.
 * @param column the index of the column in the model.
 */
public final void scrollToCell(int row, int column) {
	// Both indices are mapped to view indices before checking. A row or column with no view
	// position gives a negative index, and nothing is scrolled.
	row = getRowMapping().toViewRow(row);
	column = getColumnMapping().toViewColumn(column);
	if (row < 0)
		return;
	if (column < 0)
		return;
	Rectangle r = getTable().getCellRect(row, column, true);
	getTable().scrollRectToVisible(r);
}
/**
 * Associates this schema with the model of this table.
 * 
 * @param s TableColumns the schema to be used by this model.
 */
public final void setSchema(TableColumns s) {
	getModel().setSchema(s);
}
/**
 * Sets whether or not this <code>RBaseTable</code> is enabled.
 * This extension ensures that the visibility is set to be
 * consistent with whether it is enabled.
 * 
 * @param b boolean true if the component is to be enabled.
 */
public void setEnabled(boolean b) {
	// Disabling also hides the whole panel, and enabling shows it.
	setVisible(b);
	super.setEnabled(b);
}
public final void enableMultiSelection() {
	applySelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
}
public final void selectRow(int row) {
	row = getRowMapping().toViewRow(row);
	// A model row with no view position clears the selection instead of selecting.
	if (row < 0) {
		getTable().clearSelection();
		return;
	}
	getTable().setRowSelectionInterval(row, row);
}
private void applySelectionMode(int mode) {
	getTable().setSelectionMode(mode);
}
/**
 * Set the selection model of the table to SINGLE_SELECTION
 */
private void setSingleSelection() {
	applySelectionMode(ListSelectionModel.SINGLE_SELECTION);
}
public final void setSortEnabled(boolean b) {
	getRowMapping().setSortEnabled(b);
}
/**
 * Applies the widths, renderers, editors and sort priorities of the
 * schema's columns to the columns of the table.
 */
private void configureColumns(TableColumns schema) {

	// Only visible schema columns are configured, matched by position to the table's columns.
	// Extra schema entries beyond the table's column count are ignored.
	int[] cols = schema.getVisibleColumnIndices();
	TableColumnModel colModel = getTable().getColumnModel();
	int columnCount = colModel.getColumnCount();
	Map map = new HashMap();
	List priorities = new ArrayList();
	for (int i = 0; i < cols.length; i++) {
		if (i >= columnCount)
			break;
		String name = schema.getColumnName(cols[i]);
		ColumnSpec spec = schema.getColumnByName(name);
		// Schema widths are scaled by 10. For example, a width of 12 gives a preferred width of
		// 120.
		colModel.getColumn(i).setPreferredWidth(spec.getWidth() * 10); 
		// The class-based default is set first and then replaced by the column's own renderer, if
		// it has one. The editor below follows the same rule.
		colModel.getColumn(i).setCellRenderer(ColumnTypes.rendererFor(spec.getColumnClass()));
		TableCellRenderer r = spec.getRenderer();
		if (r != null)
			colModel.getColumn(i).setCellRenderer(r);
		colModel.getColumn(i).setCellEditor(ColumnTypes.editorFor(spec.getColumnClass()));
		TableCellEditor e = spec.getEditor();
		if (e != null)
			colModel.getColumn(i).setCellEditor(e);
	// Columns with a non-zero sort priority are remembered together with
	// their table column index, then sorted by their priorities.
		int priority = spec.getSortPriority();
		if (priority != 0) {
			priorities.add(spec);
			map.put(spec, new Integer(i));
		}
	}
	// Sorted by absolute priority, so the sign only decides direction. For example, priorities -1
	// and 2 sort first by the -1 column with a false direction, then by the 2 column with a true
	// direction.
	ColumnSpec[] sorted = (ColumnSpec[]) priorities.toArray(new ColumnSpec[priorities.size()]);
	Arrays.sort(sorted, getSortPriorityComparator());
	int[] columns = new int[sorted.length];
	boolean[] dirs = new boolean[sorted.length];
	for (int i = 0; i < sorted.length; i++) {
		ColumnSpec spec = sorted[i];
		columns[i] = ((Integer) map.get(spec)).intValue();
		dirs[i] = spec.getSortPriority() > 0;
	}
	if (columns.length > 0)
		rowMapping.sortByColumns(columns, dirs);
}
private Comparator getSortPriorityComparator() {
	return new SortPriorityComparator(this);
}
/**
 * Sets the value for the cell, can be used by the cell editors
 * to update the model.
 */
public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
	getModel().setValueAt(aValue, rowIndex, columnIndex);
}
/**
 * This will set the value for the specified cell.
 * 
 */
private void setValueByName(Object value, int row, String columnName) {
	int index = getModel().getSchema().getColumnIndex(columnName);
	getModel().setValueAt(value, row, index);
}
/**
 * Sort the table ascending by the specified model column.
 */
private void sortByColumn(int column) {
	column = getColumnMapping().toViewColumn(column);
	getRowMapping().sortByColumn(column, true);
}
private void sortByColumnIndex(int index, boolean ascending) {
	// the direction argument is ignored; the sort is always ascending
	index = getColumnMapping().toViewColumn(index);
	getRowMapping().sortByColumn(index, true);
}
/**
 * Construct the model for this table. This requires creating an instance
 * of the model class that will be used. Then this must be returned. Invoked
 * internally.
 */
protected abstract BaseTableModel createModel();
/**
 * Reconfigures the columns from the schema when the structure has changed,
 * forwards the event and updates the row count label.
 * 
 * @param e
 */
public void tableChanged(TableModelEvent e) {
	// A null event or a first row of -1, the header row used for structure changes, means the
	// schema may have changed, so the columns are configured again before listeners are notified.
	if (e == null || e.getFirstRow() == TableModelEvent.HEADER_ROW) {
		TableColumns schema = model.getSchema();
		configureColumns(schema);
	}
	fireTableModelChanged(e);
	// Singular only for exactly one row. Zero uses the plural, as in "0 rows".
	if (model.getRowCount() == 1) {
		getRowCountLabel().setText("1 " + getRowWord());
	}
	else {
		getRowCountLabel().setText(model.getRowCount() + " " + getRowsWord());
	}
}
//-------------------------------------------------------------------------
//	D E L E G A T E		M E T H O D S	F O R	S E L E C T I O N
//-------------------------------------------------------------------------
public void valueChanged(ListSelectionEvent event) {

	ListSelectionEvent lse = null;
	Object[] listenerList = listeners.getListenerList();
	for (int i = listenerList.length - 2; i >= 0; i -= 2) {
		if (listenerList[i] == ListSelectionListener.class) {
			if (lse == null) {
				// The view range is mapped to a model range, so listeners receive model indices
				// from an event sourced to this panel.
				RowRange vr = new RowRange(event.getFirstIndex(), event.getLastIndex());
				RowRange mr = getRowMapping().toModelRange(vr);
				lse =	new ListSelectionEvent(
							this,
							mr.getFirst(),
							mr.getLast(),
							event.getValueIsAdjusting());
			}
			((ListSelectionListener) listenerList[i + 1]).valueChanged(lse);
		}
	}
}
//------------------------------------------------------------------------
//	A C T I O N	L I S T E N E R
//------------------------------------------------------------------------
public void actionPerformed(ActionEvent e) {
	// The command is compared ignoring case. The value is read through the table, so it is what
	// the view shows at the selected cell, and null is copied as an empty string.
	if (e.getActionCommand().equalsIgnoreCase(CopyActionCommand)) {
		int row = getTable().getSelectedRow();
		int col = getTable().getSelectedColumn();
		if (row < 0 || col < 0)
			return;
		Object value = getTable().getValueAt(row, col);
		if (value == null)
			value = "";
		StringSelection data = new StringSelection(value.toString());
		Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		// The selection object serves as both the contents and the clipboard owner.
		clipboard.setContents(data, data);
	}
}
/**
 * Return the name used to describe the array of rows associated with
 * this table. This name is used in the label at the bottom of the table
 * to give the number of rows.
 */
private static String getRowsWord() {
	return rowsWord;
}
private static void setRowsWord(String name) {
	rowsWord = name;
}
/**
 * Return whether or not the row count label is visible. Note that the default
 * value for this property is false.
 */
private boolean isRowCountLabelVisible() {
	return getRowCountLabel().isVisible();
}
/**
 * Set the visibility of the row count label.
 */
private void setRowCountLabelVisible(boolean value) {
	getRowCountLabel().setVisible(value);
}
private static String getRowWord() {
	return rowWord;
}
private static void setRowWord(String word) {
	rowWord = word;
}
private static boolean isRowCountLabelVisibleDefault() {
	return rowCountLabelVisible;
}
private static void setRowCountLabelVisibleDefault(boolean visible) {
	rowCountLabelVisible = visible;
}
/**
 * Replace an existing row with new data.
 * 
 * @param data, the data for the new row
 * @param rowIndex, the index of the row the given data should associated with.
 */
private void replaceRow(Object[] data, int rowIndex) {
	getModel().replaceRow(data, rowIndex);
}
private void replaceRows(Object[][] data, int rowIndex) {
	getModel().replaceRows(data, rowIndex);
}
/**
 * When auto resizing is on and the columns have preferred widths, the
 * resize mode of the table is switched to AUTO_RESIZE_SUBSEQUENT_COLUMNS
 * if the requested width is larger than the columns and the vertical
 * scroll bar need, and to AUTO_RESIZE_OFF otherwise.
 * 
 * @param x int the requested x coordinate
 * @param y int the requested y coordinate
 * @param width int the requested width
 * @param height int the requested height
 */
public void setBounds(int x, int y, int width, int height) {

	if (isAutoResize()) {
		int n = getTotalPreferredWidth();
		if (n > 0) {
			// Example: with preferred widths summing to 400 and a 17 pixel scroll bar, a width up
			// to 417 turns auto resize off so the table scrolls sideways, and 418 or more lets the
			// columns stretch. The mode is only set when it differs.
			if (width <= n + getScrollPane().getVerticalScrollBar().getWidth()) {
				if (getTable().getAutoResizeMode() != JTable.AUTO_RESIZE_OFF)
					getTable().setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			}
			else {
				if (getTable().getAutoResizeMode() != JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS)
					getTable().setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
			}
		}
	}
	// The mode is chosen before the superclass lays out with the new bounds.
	super.setBounds(x, y, width, height);
}
/**
 * Get the sum of the preferred column widths defined for this table. This
 * is used with the <code>isAutoResize</code> property to decide whether
 * the columns are resized with the table or keep their widths, so that
 * scrolling is available.
 *
 */
private int getTotalPreferredWidth() {
	int total = 0;
	Enumeration en = getTable().getColumnModel().getColumns();
	while (en.hasMoreElements())
		total += ((TableColumn) en.nextElement()).getPreferredWidth();
	return total;
}
/**
 * 
 * @return boolean if true the column widths will be changed as the 
 * table dimensions change. This only applies to growing a table, since
 * when the table is made smaller then the columns are not changed. This 
 * causes a scrollable view to appear. 
 */
private boolean isAutoResize() {
	return autoResize;
}
/**
 * Enables or disables the resizing of columns as the table dimensions change.
 */
public final void enableAutoResize(boolean enable) {
	autoResize = enable;
}
public void setFont(Font font) {
	super.setFont(font);
	getTable().setFont(font);
	FontMetrics fm = getTable().getFontMetrics(font);
	// The row height is ascent plus descent, with no leading, so rows follow the font size.
	getTable().setRowHeight(fm.getAscent() + fm.getDescent());
}
public Font getFont() {
	return super.getFont();
}
public final String getTitle() {
	TableColumns schema = getModel().getSchema();
	if (schema == null)
		return null;
	return schema.getPropertyString();
}
public final String getDescription() {
	TableColumns schema = getModel().getSchema();
	if (schema == null)
		return null;
	return schema.getLocalPropertyString();
}
public final void setTitle(String title) {
	TableColumns schema = getModel().getSchema();
	if (schema == null)
		return;
	schema.setProperties(title);
}
public final void setDescription(String s) {
	TableColumns schema = getModel().getSchema();
	if (schema == null)
		return;
	schema.setLocalProperties(s);
}
public final void doNothing() {}

public final void selectRows(int[] rows) {
	// selectRow clears the selection whenever the mapping gives no view row, and -1 is passed for
	// that. A null array then leaves the selection as it is.
	selectRow(-1);
	if (rows == null)
		return;
	ListSelectionModel listSelectionModel = getTable().getSelectionModel();
	for (int i = 0; i < rows.length; i++) {
		int index = rows[i];
		index = getRowMapping().toViewRow(index);
		// Rows with no view position are skipped; the others are added one by one.
		if (index >= 0) {
			listSelectionModel.addSelectionInterval(index, index);
		}
	}
}

    /**
     * Single selection by default; enableMultiSelection switches to multiple intervals.
     */
    public static final int DEFAULT_LIST_SELECTION_MODE = ListSelectionModel.SINGLE_SELECTION;

    public static final String CopyActionCommand = "Copy";
    

}
