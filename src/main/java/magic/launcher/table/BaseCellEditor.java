/*
 * Abstract table cell editor that keeps CellEditorListener objects and tells them when editing
 * stops or is canceled, leaving the value and the editor component to subclasses. Editing starts
 * on any non-mouse event, or on a mouse event whose click count reaches clickCountToStart.
 */
package magic.launcher.table;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.EventListenerList;
import javax.swing.table.TableCellEditor;

public abstract class BaseCellEditor implements TableCellEditor {
	/**
	 * Stores (class, listener) pairs in one flat array, so each notify loop starts at length minus
	 * 2, steps back by 2, and reaches the newest listener first.
	 */
	private EventListenerList listeners = new EventListenerList();
	/**
	 * Made on the first notification and reused afterwards, since its only content is this editor
	 * as the source.
	 */
	private ChangeEvent changeEvent = null;
	private int clickCountToStart = 2;

	public void addCellEditorListener(final CellEditorListener listener) {
		this.listeners.add(CellEditorListener.class, listener);
	}

	public void cancelCellEditing() {
		final Object[] listenerList = this.listeners.getListenerList();
		int i = listenerList.length - 2;
		while(true) {
			// With no listeners the array is empty, so i starts at -2 and nothing is called.
			if (i < 0) {
				return;
			}
			if (listenerList[i] == CellEditorListener.class) {
				if (this.changeEvent == null) {
					this.changeEvent = new ChangeEvent(this);
				}
				((CellEditorListener)listenerList[(i + 1)]).editingCanceled(this.changeEvent);
			}
			i -= 2;
		}
	}

	private void fireEditingCanceled() {
		final Object[] listenerList = this.listeners.getListenerList();
		int i = listenerList.length - 2;
		while(true) {
			if (i < 0) {
				return;
			}
			if (listenerList[i] == CellEditorListener.class) {
				if (this.changeEvent == null) {
					this.changeEvent = new ChangeEvent(this);
				}
				((CellEditorListener)listenerList[(i + 1)]).editingCanceled(this.changeEvent);
			}
			i -= 2;
		}
	}

	private void fireEditingStopped() {
		final Object[] listenerList = this.listeners.getListenerList();
		int i = listenerList.length - 2;
		while(true) {
			if (i < 0) {
				return;
			}
			if (listenerList[i] == CellEditorListener.class) {
				if (this.changeEvent == null) {
					this.changeEvent = new ChangeEvent(this);
				}
				((CellEditorListener)listenerList[(i + 1)]).editingStopped(this.changeEvent);
			}
			i -= 2;
		}
	}

	public abstract Object getCellEditorValue();

	private int getClickCountToStart() {
		return this.clickCountToStart;
	}

	public abstract Component getTableCellEditorComponent(final JTable table,
			final Object value, final boolean isSelected, final int row, final int column);

	public boolean isCellEditable(final EventObject anEvent) {
		if ((anEvent instanceof MouseEvent)) {
			final MouseEvent e = (MouseEvent)anEvent;
			// With the default threshold of 2, a single click (count 1) gives false and a double
			// click gives true.
			if (e.getClickCount() >= this.clickCountToStart) {
				return true;
			}
			return false;
		}
		// Any non-mouse event, including null, allows editing.
		return true;
	}

	public void removeCellEditorListener(final CellEditorListener listener) {
		this.listeners.remove(CellEditorListener.class, listener);
	}

	private void setClickCountToStart(final int clickCountToStart) {
		this.clickCountToStart = clickCountToStart;
	}

	public boolean shouldSelectCell(final EventObject anEvent) {
		return true;
	}

	/**
	 * Always returns true after notifying listeners, so this editor never refuses to stop.
	 */
	public boolean stopCellEditing() {
		final Object[] listenerList = this.listeners.getListenerList();
		int i = listenerList.length - 2;
		while(true) {
			if (i < 0) {
				return true;
			}
			if (listenerList[i] == CellEditorListener.class) {
				if (this.changeEvent == null) {
					this.changeEvent = new ChangeEvent(this);
				}
				((CellEditorListener)listenerList[ i + 1]).editingStopped(this.changeEvent);
			}
			i -= 2;
		}
	}
}
