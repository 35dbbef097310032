/*
 * Grid of Objects stored as a Vector of row arrays, where each row is either an array of
 * columnCount cells or a null placeholder. insertRow and setRow store a copy of the caller's array
 * and pad any gap before the target row with null rows. setCell instead pads with empty arrays and
 * turns a null row into an array before writing. Reads through getCell return null for any
 * position outside the stored data.
 */
package magic.launcher.table;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

public final class ObjectGrid
implements Serializable {
	/**
	 * Width required of arrays passed to insertRow and setRow; it is 0 with the public constructor
	 * until setColumnCount changes it.
	 */
	private int columnCount = 0;
	private Vector rows = new Vector(10);

	public ObjectGrid() {
	}

	private ObjectGrid(final int columnCount) {
		this.columnCount = columnCount;
	}

	private ObjectGrid(final int columnCount, final int initialCapacity) {
		this(columnCount);
		this.rows = new Vector(initialCapacity);
	}

	private ObjectGrid(final int columnCount, final int initialCapacity, final int capacityIncrement) {
		this(columnCount);
		this.rows = new Vector(initialCapacity, capacityIncrement);
	}

	private int capacity() {
		return this.rows.capacity();
	}

	private static void doNothing() {
	}

	private int getColumnCount() {
		return this.columnCount;
	}

	/**
	 * A null result can mean a stored null, a null padding row, or a row or column out of range.
	 */
	public final Object getCell(final int row, final int column) {
		if ((row < 0) || (row >= this.rows.size())) {
			return null;
		}
		final Object[] cells = (Object[])this.rows.elementAt(row);
		if (cells == null) {
			return null;
		}
		if ((column < 0) || (column >= cells.length)) {
			return null;
		}
		return cells[column];
	}

	public final Object[] getRow(final int row) {
		if (row >= this.rows.size()) {
			return null;
		}
		// Returns the stored array itself, so writes into it change the grid.
		return (Object[])this.rows.elementAt(row);
	}

	public final void insertRow(Object[] data, final int row) {
		if (row < 0) {
			throw new IndexOutOfBoundsException("Invalid row");
		}
		if (data == null) {
			data = new Object[this.columnCount];
		}
		if (data.length != this.columnCount) {
			throw new IndexOutOfBoundsException("Data array has wrong length");
		}
		// Uses > rather than >= because insertElementAt accepts an index equal to the size;
		// inserting at row 5 into 2 rows adds nulls at 2, 3 and 4, then the new row lands at 5.
		while (row > this.rows.size()) {
			this.rows.addElement(null);
		}
		this.rows.insertElementAt(data.clone(), row);
	}

	public final void setRow(Object[] data, final int row) {
		if (row < 0) {
			throw new IndexOutOfBoundsException("Invalid row");
		}
		if (data == null) {
			data = new Object[this.columnCount];
		}
		if (data.length != this.columnCount) {
			throw new IndexOutOfBoundsException("Data array has wrong length");
		}
		// setElementAt needs an existing index, so rows are padded until row is below the size.
		while (row >= this.rows.size()) {
			this.rows.addElement(null);
		}
		this.rows.setElementAt(data.clone(), row);
	}

	private void resizeRows() {
		final Enumeration enumeration = this.rows.elements();
		final Vector newRows = new Vector(this.rows.size());
		while (enumeration.hasMoreElements()) {
			final Object[] cells = (Object[])enumeration.nextElement();
			final Object[] newRow = new Object[this.columnCount];
			System.arraycopy(cells, 0, newRow, 0, Math.min(cells.length, newRow.length));
			newRows.addElement(newRow);
		}
		this.rows = newRows;
	}

	public final void clear() {
		this.rows.removeAllElements();
	}

	public final void removeRow(final int row) {
		if (row < 0) {
			throw new IndexOutOfBoundsException("Invalid row number - negative");
		}
		if (row >= this.rows.size()) {
			throw new IndexOutOfBoundsException("Invalid row number - after the end");
		}
		// Later rows shift up by one.
		this.rows.removeElementAt(row);
	}

	/**
	 * Every row is copied into a fresh array of the new width. Shrinking from 5 to 3 drops the
	 * last two cells, and growing adds null cells. Padding rows stay null.
	 */
	public final void setColumnCount(final int count) {
		this.columnCount = count;
		final Enumeration enumeration = this.rows.elements();
		final Vector newRows = new Vector(this.rows.size());
		while (enumeration.hasMoreElements()) {
			final Object[] cells = (Object[])enumeration.nextElement();
			if (cells == null) {
				newRows.addElement(null);
				continue;
			}
			final Object[] newRow = new Object[this.columnCount];
			System.arraycopy(cells, 0, newRow, 0, Math.min(cells.length, newRow.length));
			newRows.addElement(newRow);
		}
		this.rows = newRows;
	}

	public final void setCell(final Object obj, final int row, final int column) {
		if (row < 0) {
			throw new IndexOutOfBoundsException("Invalid row");
		}
		if (column < 0) {
			throw new IndexOutOfBoundsException("Invalid column");
		}
		// With 4 columns, writing row 3 of an empty grid adds four blank 4-cell rows, indexes 0 to
		// 3.
		while (row >= this.rows.size()) {
			this.rows.addElement(new Object[this.columnCount]);
		}
		Object[] cells = (Object[])this.rows.elementAt(row);
		if (cells == null) {
			cells = new Object[this.columnCount];
			this.rows.setElementAt(cells, row);
		}
		if (column >= cells.length) {
			throw new IndexOutOfBoundsException("Column out of range");
		}
		cells[column] = obj;
	}

	public final void fillColumn(final Object obj, final int col) {
		// Covers only rows that already exist; a column at or past a row's width throws on the
		// first such row.
		for (int i = 0; i < this.rows.size(); i++) {
			this.setCell(obj, i, col);
		}
	}

	public final void fillRow(final Object obj, final int row) {
		// setCell may create rows up to row before the first write.
		for (int i = 0; i < this.columnCount; i++) {
			this.setCell(obj, row, i);
		}
	}

	public final int getRowCount() {
		return this.rows.size();
	}
}
