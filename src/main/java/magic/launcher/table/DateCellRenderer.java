/*
 * Renders Date cells in a table as day-month-year text built from a Calendar, passing widths 2, 2
 * and 4 to LauncherUtils.padNumber; other values keep the label the default renderer set up.
 */
package magic.launcher.table;

import java.awt.Component;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import magic.launcher.LauncherUtils;

public final class DateCellRenderer extends DefaultTableCellRenderer {
	@Override
	public final Component getTableCellRendererComponent(final JTable table, Object value, final boolean isSelected, final boolean hasFocus, final int row, final int column) {
		final JLabel label = (JLabel)super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		if ((value instanceof Date)) {
			final Date date = (Date)value;
			final Calendar c = Calendar.getInstance();
			c.setTime(date);
			final int day = c.get(Calendar.DATE);
			// Calendar months count from 0, so March gives 2 and the +1 turns it into 3.
			final int month = c.get(Calendar.MONTH) + 1;
			final int year = c.get(Calendar.YEAR);
			label.setText(LauncherUtils.padNumber(day, 2) + "-" + LauncherUtils.padNumber(month, 2) + "-"
					+ LauncherUtils.padNumber(year, 4));
		}
		return label;
	}
}
