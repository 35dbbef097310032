/*
 * Backs each table row with a bean and fills its cells by reading the column schema's property
 * paths from that bean through reflection. Every change to the bean list in rows is mirrored into
 * the panel's model at the same index, with cellValues building each cell array by running
 * resolvePath once per column. Lookups by bean compare references, so a bean stored twice is only
 * found at its first position.
 */
package magic.launcher.table;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.Vector;

import magic.launcher.LauncherUtils;

/**
 * Keeps the row beans in rows, parallel to the cell arrays in getModel(). Both must hold the same
 * count in the same order, and each cell array holds the bean's values at columnPaths().
 */
final public class BeanTableModel
extends BaseTablePanel {

 private Vector rows = new Vector();

protected BaseTableModel createModel()
{
  return new SimpleTableModel();
}


private void addRow(Object oRow)
{
  rows.addElement(oRow);updateRow(oRow,rows.size()-1);


}

public final void insertRow(Object bean,int index)
{
  // The bean is stored before the table row, at the same index.
  rows.add(index,bean);
  Object row[]= cellValues(bean);
  getModel().insertRow(row, index);

}



/**
 * An index below zero or past the last row gives null rather than an exception, so the selection
 * helpers may pass an index that has no bean.
 */
public final Object getRow(int index)
{
  if((index<0)||(index>=rows.size()))
  {
    return null;
  }
  return rows.elementAt(index);

}


private int rowCount()
{
  return rows.size();

}




/*
 * Resolves a property path against the bean: plain names use get/is/no-prefix
 * accessors, "[n]" indexes arrays and "(key)" looks up Map entries.
 */
private Object resolvePath(Object bean, String name)
{
  // A null value at any step ends the walk with null, so "Address.City" gives null when getAddress
  // returns null.
  while(bean != null)
  {
    if(name.startsWith(".") == true)
    {
      name = name.substring(1);
    }
    if(name.startsWith("[") == true)
    {
      if(bean.getClass().isArray() == false)
      {
        throw new RuntimeException("Object accessed as array is not an array, name: "+name+", object: "+bean);
      }
      int i = name.indexOf("]");
      if(i < 0)
      {
        throw new RuntimeException("Array close bracket ']' not found in: "+name);
      }
      String num = name.substring(1, i);
      int ix = LauncherUtils.parseInt(num, -1);
      if(ix < 0)
      {
        throw new RuntimeException("Invalid array index in: "+name);
      }
      // An index past the end, such as "[5]" on a three-element array, gives null, while a parsed
      // index below zero throws.
      if(ix >= Array.getLength(bean))
      {
        return null;
      }
      Object child = Array.get(bean,ix);
      if(name.substring(i+1).length()>0) 
      {
        name = name.substring(i+1);
        bean = child;
      }
      else
      {
        return child;
      }
    }
    else if(name.startsWith("(") == true)
    {
      if(bean instanceof Map == false)
      {
        throw new RuntimeException("Object accessed as Map is not an Map, name: "+name+", object: "+bean);
      }
      Map m = (Map) bean;
      int i = name.indexOf(")");
      if(i < 0)
      {
        throw new RuntimeException("Map close bracket ')' not found in: "+name);
      }
      String key = name.substring(1,i);
      Object child = m.get(key);
      if(name.substring(i+1).length() > 0)
      {
        name = name.substring(i+1);
        bean = child;
      }
      else
      {
        return child;
      }
    }
    else
    {
      Object child = null;
      // For "Address.City" this reads "Address" now and keeps ".City" for the next pass, whose
      // leading dot the check above strips.
      int i = indexOfAny(name,".[(");
      String sNext = null;
      if(i >= 0)
      {
        sNext = name.substring(i);
        name = name.substring(0,i);
      }

      Class cl = bean.getClass();
      Method m = null;
      try
      {
        // Public accessors are tried as getX, then isX only when it returns boolean or Boolean,
        // then X itself, none returning void; the segment is used unchanged, so "Name" finds
        // getName while "name" looks for getname.
        m = cl.getMethod("get"+name);
        if(m.getReturnType() == void.class)
        {
          m = null;
        }
      }
      catch(NoSuchMethodException nsme)
      {
      }

      try
      {
        if((m == null) && ((m = cl.getMethod("is"+name)).getReturnType() != boolean.class)
         && (m.getReturnType() != Boolean.class))
        {
          m = null;
        }
      }
      catch(NoSuchMethodException nsme)
      {
      }

      try
      {
        if((m == null) && ((m = cl.getMethod(name)).getReturnType() == void.class))
        {
          m = null;
        }
      }
      catch(NoSuchMethodException nsme)
      {
      }

      // Reflection failures become unchecked exceptions, so a wrong column path fails while cells
      // are being built.
      if(m == null)
      {
        throw new IllegalArgumentException("The class: "+cl.getName()+" has no get method for field: "+name);
      }
      try
      {
        child = m.invoke(bean);
      }
      catch(IllegalAccessException iae)
      {
        throw new RuntimeException("IllegalAccessException when getting the value for field: "+name+" in class: "+cl.getName(), iae);
      }
      catch(InvocationTargetException ite)
      {
        throw new RuntimeException("InvocationTargetException when getting the value for field: "+name+" in class: "+cl.getName(), ite);
      }
      if(sNext == null)
      {
        return child;
      }
      else
      {
        name = sNext;
        bean = child;
      }
    }
  }
  return null;

}



/**
 * Gives the earliest position in s of any character from chars, or -1; for "Items[0].Name" and
 * ".[(" the positions are 8, 5 and none, so 5.
 */
private static int indexOfAny(String s, String chars)
{
  int idx = Integer.MAX_VALUE;
  int[] positions = new int[chars.length()];
  for(int i = 0; i < positions.length; i++)
  {
    positions[i] = s.indexOf(chars.charAt(i));
    if(positions[i] < 0)
    {
      positions[i] = Integer.MAX_VALUE;
    }
  }

  for(int k = 0; k < positions.length; k++)
  {
    if(positions[k] < idx)
    {
      idx = positions[k];
    }
  }
  if(idx == Integer.MAX_VALUE)
  {
    idx = -1;
  }
  return idx;

}

private Object[] toObjectArray()
{
  return toArray(Object.class);

}

/**
 * Copies the beans in row order; each must be an instance of elementType or copyInto throws
 * ArrayStoreException, and a primitive type fails the cast to Object[].
 */
public final Object[] toArray(Class elementType)
{
  Object[] res = (Object[]) Array.newInstance(elementType,rows.size());
  rows.copyInto(res);
  return res;

}



private Object getSelected()
{
  return getRow(getSelectedModelRow());

}

private Object[] selectedToArray(Class elementType)
{
  int[] sel = getSelectedModelRows();
  Object[] res=(Object[]) Array.newInstance(elementType,sel.length);
  for (int i = 0; i < res.length; i++)
  {
    res[i] = getRow(sel[i]);
  }
  return res;

}

private Object[] selectedObjects()
{
  Class elementType= Object.class;
  int[] sel = getSelectedModelRows();
  Object[] res= (Object[]) Array.newInstance(elementType,sel.length);
  for (int i = 0; i < res.length; i++)
  {
    res[i]=getRow(sel[i]);
  }
  return res;

}

/**
 * Keeps the selected model row across clearing and selects it again once every bean's cells are
 * rewritten.
 */
private void reindexRows()
{
  int row=getSelectedModelRow();clearData();
  for(int i=0;i<rows.size();i++)
  { updateRow(getRow(i),i);}
  selectRow(row);



}

public final void clearRows()
{
  rows.removeAllElements();clearData();


}


/**
 * Dropping the bean first keeps both lists aligned; an out-of-range r throws from the Vector
 * before the panel is touched.
 */
public final void removeRow(int r)
{
  rows.removeElementAt(r);
  super.removeRow(r);

}



private void removeElement(Object o)
{
  int idx = indexOfObject(o);
  if(idx < 0)
  {
    return;
  }
  removeRow(idx);

}

private void selectObject(Object o)
{
  int idx = indexOfObject(o);
  if(idx < 0)
  {
    return;
  }
  selectRow(idx);

}

/**
 * Uses == rather than equals, so removeElement and selectObject ignore an equal but distinct bean.
 */
private int indexOfObject(Object o)
{
  for(int i = 0; i< rows.size(); i++)
  {
    if(getRow(i) == o)
    {
      return i;
    }
  }
  return -1;

}



/**
 * A pos equal to the row count appends; a negative or larger pos is ignored.
 */
private void setRow(Object r, int pos)
{
  if(pos< 0)
  {
    return;
  }
  if (pos > rows.size()) {return;}
  if(pos == rows.size())
  {
    rows.addElement(r);
    updateRow(r, rows.size()-1);
  }
  rows.setElementAt(r, pos);
  updateRow(r,pos);

}



/**
 * Every cell array is built before the model is replaced and the beans are stored only after, so a
 * failing path leaves both lists empty from clearRows; a null array just clears.
 */
public final void setRows(Object[] all)
{
  clearRows();
  if(all==null)
  { return;}
  Object [][] r= new Object[all.length][];
  for(int i=0;i<all.length;i++)
  {
    r[i]= cellValues(all[i]);
  }
  getModel().replaceRows(r,0);
  for(int i=0;i<all.length;i++)
  { rows.addElement(all[i]);}

}

private void setRowList(Vector r)
{
  clearRows();
  Object [][] cells= new Object[r.size()][];
  for(int i=0;i< r.size();i++)
  {
    cells[i]= cellValues(r.get(i));
  }
  getModel().replaceRows(cells,0);
  for(int i=0;i<r.size();i++)
  { rows.addElement(r.get(i));}



}





private void updateRow(Object r, int row)
{
  getModel().replaceRow(cellValues(r), row);

}





/**
 * A null bean yields a zero-length array; otherwise there is one value per column path, in order.
 * The schema must be a ColumnedTableModel or the cast throws.
 */
private Object[] cellValues(Object o)
{
  if(o==null)
  { return new Object[]{ };}
  ColumnedTableModel columns= (ColumnedTableModel)getSchema();
  String [] paths=  columns.columnPaths();
  Object [] values= new Object[paths.length];
  for (int i=0;i<paths.length;i++)
  {
     values[i]= resolvePath(o,paths[i]);
  }
  return values;

}




}
