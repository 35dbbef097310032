/*
 * Shows a Date cell as the date, a space and the 24-hour time, read through a Calendar in the
 * default time zone; non-Date values keep the base renderer's text.
 */
package magic.launcher.table;

import java.awt.Component;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import magic.launcher.LauncherUtils;

final public class DateTimeRenderer
extends DefaultTableCellRenderer {


@Override
public final Component getTableCellRendererComponent(JTable table,Object value,boolean isSelected,boolean hasFocus,int row,int column)
{
  JLabel lbl= (JLabel)super.getTableCellRendererComponent(table,value,isSelected,hasFocus,row,column);
  if(value instanceof Date)
  {
    Date dateValue=(Date)value;
    String dateStr="";
    // A value at zero milliseconds is shown blank. HOUR_OF_DAY gives 0 to 23, and the month is
    // shifted from zero-based to one-based.
    if(dateValue.getTime()!=0)
    {
      Calendar cal= Calendar.getInstance();
      cal.setTime(dateValue);
      int hour=cal.get(Calendar.HOUR_OF_DAY);
      int min=cal.get(Calendar.MINUTE);
      int sec=cal.get(Calendar.SECOND);
      int day=cal.get(Calendar.DAY_OF_MONTH);
      int month=cal.get(Calendar.MONTH) +1;
      int year=cal.get(Calendar.YEAR);
               // Each part passes through LauncherUtils.padNumber with a width, 4 for the year and
               // 2 for the rest.
               String datePart=LauncherUtils.padNumber(day,2) + "-" + LauncherUtils.padNumber(month,2) + "-" + LauncherUtils.padNumber(year,4);
               String timeStr=LauncherUtils.padNumber(hour,2) + ":" + LauncherUtils.padNumber(min,2) + ":" + LauncherUtils.padNumber(sec,2);
               dateStr=datePart+" "+timeStr;
    }
    lbl.setText(dateStr);
  }
  return lbl;
}




}
