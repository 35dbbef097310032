package magic.launcher.table;

import javax.swing.event.ChangeListener;

/**
 * Listens to the changes of a table schema.
 */
public interface SchemaListener extends ChangeListener {
}
