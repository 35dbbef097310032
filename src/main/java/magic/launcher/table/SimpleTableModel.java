package magic.launcher.table;

/**
 * The plain BaseTableModel, starting with an empty schema.
 */
public class SimpleTableModel extends BaseTableModel {

	protected TableColumns createSchema() {
		return new ColumnedTableModel("", new ColumnSpec[0], new String[0]);
	}
}
