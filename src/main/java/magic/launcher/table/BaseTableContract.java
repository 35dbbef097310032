package magic.launcher.table;

/**
 * Marks the table panels of this package. It declares no members of its own.
 */
public interface BaseTableContract {
}
