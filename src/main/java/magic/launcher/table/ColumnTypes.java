/*
 * Keeps one table of seven column types, each a label, a Java class, a cell renderer and a cell
 * editor, and maps between them by class, by label or by position. Lookups by class and label find
 * a position in columnTypes and then read that entry through the position helpers, which turn a
 * bad position into IllegalArgumentException. readValue and readValueAt use the same positions to
 * read a JDBC column as the matching Java value.
 */
package magic.launcher.table;

import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import magic.launcher.LauncherUtils;

final public class ColumnTypes {

  /**
   * These positions must match the order of columnTypes and the case numbers in readValue and
   * readValueAt.
   */
  private static int indexString = 0;
  private static int indexBoolean = 1;
  private static int indexInteger = 2;
  private static int indexDouble = 3;
  private static int indexDate = 4;
  private static int indexTime = 5;
  private static int indexDateTime = 6;

  /**
   * Renderer instances are created once and shared by every table that asks for them; all editors
   * here are null, so editorFor returns null for each known class.
   */
  private static ColumnType[] columnTypes=
  {new ColumnType("String", String.class, null, null) ,
   new ColumnType("Boolean" , Boolean.class,null, null),
   new ColumnType("Integer", Integer.class, null, null),
   new ColumnType("Double", Double.class, null, null),
   new ColumnType("Date", Date.class, new DateRenderer(), null),
   new ColumnType("Time", Time.class, new TimeRenderer(), null),
   new ColumnType("DateTime", Timestamp.class, new DateTimeRenderer(), null)};




private static int[] allIndices()
{
  int[] allIndices = new int[ColumnTypes.columnTypes.length];
  for(int i=0;i<allIndices.length;i++)
  {
    allIndices[i]=i;
  }
  return allIndices;

}




/**
 * Stops at the first matching label and returns its class, e.g. "Time" gives java.sql.Time; an
 * unknown label throws.
 */
private static Class classForLabel(String label)
{
  Class type= null;
  boolean found = false;
  for (int i=0;i<columnTypes.length && found==false;i++)
  {
    if (columnTypes[i].label.equals(label))    found=true;
    type=classAt(i);
  }
  if (found==false)
  { throw new IllegalArgumentException("Unknown column type label: "+label);}
  return type;

}





public static TableCellEditor editorFor(Class c)
{
  return editorAt(indexFor(c));

}



private static String labelFor(Class c)
{
  return labelAt(indexFor(c));

}




/**
 * SQL NULL reads as false, 0 or 0.0 in the Boolean, Integer and Double cases, since the JDBC
 * getters return those values for null columns.
 */
private static Object readValue(Class c, ResultSet res, int ind) throws SQLException
{
  int typ=indexFor(c);
  switch(typ){
    case 0:  return LauncherUtils.stringValue( res.getString(ind));
    case 1:  return new Boolean(res.getBoolean(ind));
    case 2:  return new Integer(res.getInt(ind));
    case 3:  return new Double(res.getDouble(ind));
    case 4:  return LauncherUtils.dateValue(res.getDate(ind));
    case 5:  return LauncherUtils.dateValue(res.getTime(ind));
    case 6:  return LauncherUtils.dateValue(res.getTimestamp(ind));

  }
  throw new IllegalArgumentException("Unknown column type: "+typ);

}


private static Object readValueAt(int typ, ResultSet res, int ind) throws SQLException
{
  switch(typ){
    case 0:  return LauncherUtils.stringValue( res.getString(ind));
    case 1:  return new Boolean(res.getBoolean(ind));
    case 2:  return new Integer(res.getInt(ind));
    case 3:  return new Double(res.getDouble(ind));
    case 4:  return LauncherUtils.dateValue(res.getDate(ind));
    case 5:  return LauncherUtils.dateValue(res.getTime(ind));
    case 6:  return LauncherUtils.dateValue(res.getTimestamp(ind));

  }
  throw new IllegalArgumentException("Unknown column type: "+typ);

}



public static TableCellRenderer rendererFor(Class c)
{
  return rendererAt(indexFor(c));

}



/**
 * Uses equals on Class, so only the exact classes in the table match: java.util.Date.class throws
 * here although java.sql.Date is present.
 */
private static int indexFor(Class c)
{
  for (int i = 0; i< columnTypes.length; i++)
  {
      if (columnTypes[i].type.equals(c) == true)
    {
      return i;
    }
  }
  throw new IllegalArgumentException("Unknown column type class: "+c);

}



private static int indexForLabel(String label)
{
  for (int i = 0; i< columnTypes.length; i++)
  {
    if (columnTypes[i].label.equals(label)==true)
    {
      return i;
    }
  }
  throw new IllegalArgumentException("Unknown column type label: "+label);

}



/**
 * Array index errors are rethrown as IllegalArgumentException, so a negative or too-large position
 * fails the same way as an unknown class or label.
 */
private static Class classAt(int i)
{
  try
  {
    return columnTypes[i].type;
  }
  catch(IndexOutOfBoundsException  ioobe)
  {
    throw new IllegalArgumentException("Unknown column type: "+i);
  }

}



private static TableCellEditor editorAt(int i)
{
  try
  {
    return columnTypes[i].editor;
  }
  catch(IndexOutOfBoundsException  ioobe)
  {
    throw new IllegalArgumentException("Unknown column type: "+i);
  }

}



private static String labelAt(int i)
{
  try
  {
    return columnTypes[i].label;
  }
  catch(IndexOutOfBoundsException  ioobe)
  {
    throw new IllegalArgumentException("Unknown column type: "+i);
  }

}



private static TableCellRenderer rendererAt(int i)
{
  try
  {
    return columnTypes[i].renderer;
  }
  catch(IndexOutOfBoundsException  ioobe)
  {
    throw new IllegalArgumentException("Unknown column type: "+i);
  }

}

}
