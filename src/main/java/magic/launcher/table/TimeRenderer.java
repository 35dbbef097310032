/*
 * Shows a Date cell as hours, minutes and seconds on the 24-hour clock in the default time zone,
 * dropping the date part; other values keep the base renderer's text.
 */
package magic.launcher.table;

import java.awt.Component;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import magic.launcher.LauncherUtils;

final public class TimeRenderer
extends DefaultTableCellRenderer {


@Override
public final Component getTableCellRendererComponent(JTable table,Object value,boolean isSelected,boolean hasFocus,int row,int column)
{
  JLabel lbl= (JLabel)super.getTableCellRendererComponent(table,value,isSelected,hasFocus,row,column);
  if(value instanceof Date)
  {
    Date dateValue=(Date)value;
    String dateStr="";
    // A value at zero milliseconds renders as an empty string, so the cell shows blank instead of
    // the epoch's time.
    if(dateValue.getTime()!=0)
    {
      Calendar cal = Calendar.getInstance();
      cal.setTime(dateValue);
      int hour=cal.get(Calendar.HOUR_OF_DAY);
      int min=cal.get(Calendar.MINUTE);
      int sec=cal.get(Calendar.SECOND);
      dateStr=LauncherUtils.padNumber(hour,2) + ":" + LauncherUtils.padNumber(min,2) + ":" + LauncherUtils.padNumber(sec,2);
    }
    lbl.setText(dateStr);
  }
  return lbl;
}

}
