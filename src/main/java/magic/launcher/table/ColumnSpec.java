package magic.launcher.table;

import java.io.Serializable;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import magic.launcher.LauncherUtils;

/**
 * The settings of one table column. The width is in units of 10 pixels. A sort priority of 0
 * leaves the column unsorted; otherwise its sign gives the direction (positive is ascending) and
 * its absolute value the order among the sorted columns. Changes are reported to the change
 * listeners, which is how they reach the table.
 */
public class ColumnSpec implements Serializable {

	private String name;
	private boolean visible;
	private int width;
	private int sortPriority;
	private boolean editable;
	private Class columnClass;
	private transient TableCellRenderer renderer;
	private transient TableCellEditor editor;
	private transient EventListenerList listenerList;

	public ColumnSpec(String name, boolean visible, int width, int sortPriority) {
		this(name, visible, width, sortPriority, false, String.class);
	}
	public ColumnSpec(String name, boolean visible, int width, int sortPriority, boolean editable, Class columnClass) {
		this.name = name;
		this.visible = visible;
		this.width = width;
		this.sortPriority = sortPriority;
		this.editable = editable;
		this.columnClass = columnClass;
	}
	public String getName() {
		return name;
	}
	public Class getColumnClass() {
		return columnClass;
	}
	public boolean isEditable() {
		return editable;
	}
	public boolean isVisible() {
		return visible;
	}
	public int getWidth() {
		return width;
	}
	public int getSortPriority() {
		return sortPriority;
	}
	/**
	 * Null means the default renderer of the column class.
	 */
	public TableCellRenderer getRenderer() {
		return renderer;
	}
	public void setRenderer(TableCellRenderer renderer) {
		this.renderer = renderer;
		fireStateChanged();
	}
	/**
	 * Null means the default editor of the column class.
	 */
	public TableCellEditor getEditor() {
		return editor;
	}
	public void addChangeListener(ChangeListener l) {
		if (listenerList == null)
			listenerList = new EventListenerList();
		listenerList.add(ChangeListener.class, l);
	}
	public void removeChangeListener(ChangeListener l) {
		if (listenerList != null)
			listenerList.remove(ChangeListener.class, l);
	}
	private void fireStateChanged() {
		if (listenerList == null)
			return;
		Object[] listeners = listenerList.getListenerList();
		ChangeEvent event = null;
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == ChangeListener.class) {
				if (event == null)
					event = new ChangeEvent(this);
				((ChangeListener) listeners[i + 1]).stateChanged(event);
			}
		}
	}
	/**
	 * The local settings: the header text, which may hold any character.
	 */
	public String getLocalPropertyString() {
		return name;
	}
	public void setLocalProperties(String s) {
		name = s;
		fireStateChanged();
	}
	/**
	 * The layout settings as "visible,width,sortPriority", with no '/'.
	 */
	public String getPropertyString() {
		return visible + "," + width + "," + sortPriority;
	}
	/**
	 * Reads the string getPropertyString gives. A string of another form changes nothing.
	 */
	public void setProperties(String s) {
		String[] parts = s.split(",");
		if (parts.length != 3)
			return;
		visible = Boolean.valueOf(parts[0].trim()).booleanValue();
		width = LauncherUtils.parseInt(parts[1], width);
		sortPriority = LauncherUtils.parseInt(parts[2], sortPriority);
		fireStateChanged();
	}
}
