package magic.launcher.table;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * One entry of the ColumnTypes table: a label, the value class and its default renderer and
 * editor, either of which may be null.
 */
final class ColumnType {

	final String label;
	final Class type;
	final TableCellRenderer renderer;
	final TableCellEditor editor;

	ColumnType(String label, Class type, TableCellRenderer renderer, TableCellEditor editor) {
		this.label = label;
		this.type = type;
		this.renderer = renderer;
		this.editor = editor;
	}
}
