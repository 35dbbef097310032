package magic.launcher.table;

/**
 * An inclusive range of row indices.
 */
public final class RowRange {

	private final int first;
	private final int last;

	public RowRange(int first, int last) {
		this.first = first;
		this.last = last;
	}
	public int getFirst() {
		return first;
	}
	public int getLast() {
		return last;
	}
}
