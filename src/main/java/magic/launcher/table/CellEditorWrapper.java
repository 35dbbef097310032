/*
 * Wraps a table cell editor so that every TableCellEditor call, from listener registration to
 * starting, stopping and cancelling an edit, is passed unchanged to the editor given to the
 * constructor, returning its result. The wrapper holds no state of its own besides that delegate.
 */
package magic.launcher.table;

import java.awt.Component;
import java.util.EventObject;

import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.table.TableCellEditor;

/**
 * Provides the trivial delegate operations for a table cell editor. All
 * calls are forwarded to the wrapped editor.
 */
public final class CellEditorWrapper
implements TableCellEditor {

	/**
	 * Set only by the constructor and never replaced; if it is null, the first forwarded call
	 * throws NullPointerException.
	 */
	private TableCellEditor delegate = null;

	public CellEditorWrapper(TableCellEditor delegate) {
		super();
		this.delegate = delegate;
	}
	public final void addCellEditorListener(CellEditorListener l) {
		delegate.addCellEditorListener(l);
	}
	public final void cancelCellEditing() {
		delegate.cancelCellEditing();
	}
	public final Object getCellEditorValue() {
		return delegate.getCellEditorValue();
	}
	public final Component getTableCellEditorComponent(JTable table,
			Object value, boolean isSelected, int row, int column) {
		return delegate.getTableCellEditorComponent(table, value, isSelected, row, column);
	}
	public final boolean isCellEditable(EventObject e) {
		return delegate.isCellEditable(e);
	}
	public final void removeCellEditorListener(CellEditorListener l) {
		delegate.removeCellEditorListener(l);
	}
	public final boolean shouldSelectCell(EventObject event) {
		return delegate.shouldSelectCell(event);
	}
	public final boolean stopCellEditing() {
		return delegate.stopCellEditing();
	}
}
