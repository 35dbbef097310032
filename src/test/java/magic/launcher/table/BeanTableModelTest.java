/*
 * Drives a BeanTableModel over Mod beans the way a user does, inside a visible JFrame. All Swing
 * work runs on the event thread through invokeAndWait, so each step has finished before the test
 * reads the results. Mouse clicks are dispatched as synthetic events on the table or its header.
 * Each TableModelEvent is captured in a list that a test clears just before the action it checks,
 * so the list holds only that action's events.
 */
package magic.launcher.table;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import magic.launcher.model.Mod;

/**
 * The mods table as SetupDialog builds it: a BeanTableModel over Mod rows with the schema
 * "Active, Name, Version, Status".
 */
class BeanTableModelTest {

	private JFrame frame;
	private BeanTableModel table;
	/**
	 * The listener fills this list in arrival order, and the tests compare its events by type and
	 * row range.
	 */
	private final List<TableModelEvent> events = new ArrayList<>();
	/**
	 * A single shared instance, so a test can check with assertSame that a column got exactly this
	 * renderer.
	 */
	private final DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();

	@BeforeEach
	void setUp() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			table = new BeanTableModel();
			// With sorting off, view rows equal model rows; only the sorting test turns it on.
			table.setSortEnabled(false);
			table.enableMultiSelection();
			table.getTable().setRowHeight(19);
			table.enableAutoResize(true);
			// The Name width of 40 shows up as a preferred width of 400, as asserted in the first
			// test.
			TableColumns columns = new ColumnedTableModel("Active, Name, Version, Status", new ColumnSpec[] {
					new ColumnSpec("Active", true, 4, 0, true, Boolean.class),
					new ColumnSpec("Name", true, 40, 0, false, String.class),
					new ColumnSpec("Version", true, 8, 0, false, String.class),
					new ColumnSpec("Status", true, 15, 0, false, String.class) },
					new String[] { "Active", "Name", "Version", "Status" });
			table.setSchema(columns);
			table.getTable().setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
			// As SetupDialog does: renderers go on after the schema is installed.
			String[] names = columns.getColumnNames();
			// The loop starts at 1, so the Active column keeps its own renderer.
			for (int i = 1; i < names.length; i++)
				columns.getColumnByName(names[i]).setRenderer(renderer);
			// The listener is added after the schema is set, so schema setup sends no events into
			// the list.
			table.addTableModelListener(events::add);
			frame = new JFrame();
			frame.add(table);
			frame.setSize(700, 300);
			// The frame must be shown so that cell and header rectangles have real sizes for the
			// synthetic clicks to hit.
			frame.setVisible(true);
		});
	}

	@AfterEach
	void tearDown() throws Exception {
		SwingUtilities.invokeAndWait(frame::dispose);
	}

	private static Mod mod(String name, boolean active, String version, String status) {
		Mod mod = new Mod(new File(name), active);
		mod.setVersion(version);
		mod.setStatus(status);
		return mod;
	}

	/** Clicks the Active checkbox of a view row as a user would. */
	private void clickActive(int viewRow) throws Exception {
		// Validating in a separate call first makes sure the layout is done before getCellRect is
		// read.
		SwingUtilities.invokeAndWait(() -> frame.validate());
		SwingUtilities.invokeAndWait(() -> {
			JTable t = table.getTable();
			Rectangle r = t.getCellRect(viewRow, 0, false);
			// The click lands in the middle of the Active cell, column 0, of the given view row.
			int x = r.x + r.width / 2, y = r.y + r.height / 2;
			long now = System.currentTimeMillis();
			// Press, release and click are sent in the order a real mouse click produces them.
			t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_PRESSED, now, InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
			t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_RELEASED, now, 0, x, y, 1, false, MouseEvent.BUTTON1));
			t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_CLICKED, now, 0, x, y, 1, false, MouseEvent.BUTTON1));
		});
	}

	@Test
	void modsShowInTheTableAndAnActiveClickReportsTheRowsBean() throws Exception {
		Mod a = mod("a.zip", true, "1.0", "OK");
		Mod b = mod("b.jar", false, "???", "2 errors");
		SwingUtilities.invokeAndWait(() -> table.setRows(new Object[] { a, b }));
		JTable t = table.getTable();
		assertEquals(4, t.getColumnCount());
		assertEquals("Version", t.getColumnName(2));
		// 40 from the Name spec becomes 400 here.
		assertEquals(400, t.getColumnModel().getColumn(1).getPreferredWidth());
		assertSame(renderer, t.getColumnModel().getColumn(3).getCellRenderer());
		assertEquals(2, t.getRowCount());
		// Row 1 shows b: the Name column holds the file name, and the other cells hold its active
		// flag, version and status.
		assertArrayEquals(new Object[] { Boolean.FALSE, "b.jar", "???", "2 errors" },
				new Object[] { t.getValueAt(1, 0), t.getValueAt(1, 1), t.getValueAt(1, 2), t.getValueAt(1, 3) });

		events.clear();
		clickActive(1);
		assertEquals(Boolean.TRUE, t.getValueAt(1, 0));
		// What ActiveRowListener acts on: one update of column 0 of the model row, whose bean is b.
		assertEquals(1, events.size());
		TableModelEvent e = events.get(0);
		assertArrayEquals(new int[] { TableModelEvent.UPDATE, 1, 1, 0 },
				new int[] { e.getType(), e.getFirstRow(), e.getLastRow(), e.getColumn() });
		assertSame(b, table.getRow(e.getFirstRow()));
		assertEquals(Boolean.TRUE, table.getValueAt(e.getFirstRow(), 0));
	}

	@Test
	void rowsStayPairedWithTheirBeansAfterInsertAndRemove() throws Exception {
		Mod a = mod("a.zip", true, "1", "OK"), b = mod("b.zip", true, "2", "OK"), c = mod("c.zip", false, "3", "OK");
		SwingUtilities.invokeAndWait(() -> {
			// a, c with b inserted at index 1 gives a, b, c; removing row 0 leaves b, c.
			table.setRows(new Object[] { a, c });
			table.insertRow(b, 1);
			table.removeRow(0);
		});
		JTable t = table.getTable();
		assertEquals(2, t.getRowCount());
		assertArrayEquals(new Object[] { b, c }, table.toArray(Mod.class));
		// toArray returns an array of the requested type, Mod[], not Object[].
		assertEquals(Mod[].class, table.toArray(Mod.class).getClass());
		assertEquals("c.zip", t.getValueAt(1, 1));
		events.clear();
		clickActive(1);
		// After the insert and remove, clicking view row 1 still resolves to c, so the beans
		// shifted along with the rows.
		assertSame(c, table.getRow(events.get(0).getFirstRow()));
		SwingUtilities.invokeAndWait(table::clearRows);
		assertEquals(0, t.getRowCount());
		assertEquals(0, table.toArray(Mod.class).length);
	}

	@Test
	void rowChangesReportExactlyTheRowsTheyChange() throws Exception {
		Object[] row = { Boolean.TRUE, "x.zip", "1", "OK" };
		BaseTableModel m = table.getModel();
		SwingUtilities.invokeAndWait(() -> {
			table.setRows(new Object[] { mod("a.zip", true, "1", "OK"), mod("b.zip", true, "2", "OK") });
			// Raw cell arrays are written through BaseTableModel directly, without beans. The two
			// rows inserted at 2 become rows 2..3.
			m.insertRows(new Object[][] { row, row }, 2);
			m.replaceRow(row, 1);
			m.replaceRows(new Object[][] { row }, 2);
			// Writing two rows at 3 when there are five rows updates row 3 and inserts row 4, so
			// it reports one update and one insert.
			m.replaceRows(new Object[][] { row, row }, 3);
			// Writing past the end leaves row 5 as padding, which a schema change must keep.
			m.replaceRow(row, 6);
			table.setSchema(table.getSchema());
		});
		List<String> seen = new ArrayList<>();
		for (TableModelEvent e : events)
			seen.add((e.getType() == TableModelEvent.INSERT ? "insert " : "update ") + e.getFirstRow() + ".." + e.getLastRow());
		// setRows first clears all rows, then inserts its two.
		assertEquals(List.of("update 0.." + Integer.MAX_VALUE, "insert 0..1", "insert 2..3", "update 1..1", "update 2..2",
				"update 3..3", "insert 4..4", "insert 5..6", "update -1..-1"), seen);
		JTable t = table.getTable();
		assertEquals(7, t.getRowCount());
		// Seven rows in total: row 0 is still a bean, row 5 is null padding and row 6 is the raw
		// row.
		assertArrayEquals(new Object[] { "a.zip", null, "x.zip" }, new Object[] { t.getValueAt(0, 1), t.getValueAt(5, 1), t.getValueAt(6, 1) });
	}

	@Test
	void sortingTurnedOnSortsByTheClickedHeaderAndEditsReachTheRightBean() throws Exception {
		Mod a = mod("a.zip", false, "1", "OK"), b = mod("b.zip", true, "2", "OK");
		SwingUtilities.invokeAndWait(() -> {
			// Rows go in as b, a, so a.zip at view row 0 can only come from sorting.
			table.setRows(new Object[] { b, a });
			table.setSortEnabled(true);
			frame.validate();
		});
		SwingUtilities.invokeAndWait(() -> {
			JTableHeader h = table.getTable().getTableHeader();
			Rectangle r = h.getHeaderRect(1);
			// A single click event near the corner of the Name header sorts by that column,
			// ascending.
			h.dispatchEvent(new MouseEvent(h, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, r.x + 5, r.y + 5, 1, false, MouseEvent.BUTTON1));
		});
		JTable t = table.getTable();
		assertEquals("a.zip", t.getValueAt(0, 1));
		events.clear();
		clickActive(0);
		// The click hits view row 0, yet getRow on the event's row returns a, which sits at model
		// row 1.
		assertSame(a, table.getRow(events.get(0).getFirstRow()));
	}
}
