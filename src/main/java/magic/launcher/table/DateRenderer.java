/*
 * Renders java.util.Date values, including the java.sql subtypes, as day-month-year text in the
 * default time zone, leaving other values as the base renderer shows them.
 */
package magic.launcher.table;

import java.awt.Component;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import magic.launcher.LauncherUtils;

final public class DateRenderer
extends DefaultTableCellRenderer {

@Override
public final Component getTableCellRendererComponent(JTable table,Object value,boolean isSelected,boolean hasFocus,int row,int column)
{
  JLabel lbl= (JLabel)super.getTableCellRendererComponent(table,value,isSelected,hasFocus,row,column);
  if (value instanceof Date)
  {
    Date date = (Date)value;
    String dateStr="";
    // A time of zero milliseconds shows as an empty cell; Calendar months start at zero, hence the
    // +1.
    if (date.getTime()!=0)
    {
      Calendar cal = Calendar.getInstance();
      cal.setTime(date);
      int day=cal.get(Calendar.DATE);
      int month=cal.get(Calendar.MONTH) + 1;
      int year=cal.get(Calendar.YEAR);
                dateStr= LauncherUtils.padNumber(day,2) + "-" + LauncherUtils.padNumber(month,2) + "-" + LauncherUtils.padNumber(year,4);
    } 
    lbl.setText(dateStr);
  }
  return lbl;
}

}
