/*
 * Orders ColumnSpec objects ascending by sort priority with the sign dropped, so priorities -2 and
 * 2 compare equal and 1 sorts before -3.
 */
package magic.launcher.table;

import java.util.Comparator;

/**
 * Orders column specifications by the absolute value of their sort priority.
 */
final class SortPriorityComparator
implements Comparator {

	private BaseTablePanel table;

	SortPriorityComparator(BaseTablePanel table) {
		super();
	}
	public final int compare(Object left, Object right) {
		ColumnSpec l = (ColumnSpec) left;
		ColumnSpec r = (ColumnSpec) right;
		int leftPriority = Math.abs(l.getSortPriority());
		int rightPriority = Math.abs(r.getSortPriority());
		if (leftPriority > rightPriority)
			return 1;
		if (leftPriority < rightPriority)
			return -1;
		return 0;
	}
}
