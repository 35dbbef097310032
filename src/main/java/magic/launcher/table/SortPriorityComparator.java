package magic.launcher.table;

import java.util.Comparator;

/**
 * Orders column specifications by the absolute value of their sort priority.
 */
final class SortPriorityComparator
implements Comparator {

	private BaseTablePanel table;

	SortPriorityComparator(BaseTablePanel tableTest) {
		super();
	}
	/**
	 * The sign is ignored. Equal priorities compare as 0, and because Arrays.sort is stable for
	 * objects they keep their column order.
	 */
	public final int compare(Object left, Object right) {
		ColumnSpec l = (ColumnSpec) left;
		ColumnSpec r = (ColumnSpec) right;
		int k_left = Math.abs(l.getSortPriority());
		int k_right = Math.abs(r.getSortPriority());
		if (k_left > k_right)
			return 1;
		if (k_left < k_right)
			return -1;
		return 0;
	}
}
