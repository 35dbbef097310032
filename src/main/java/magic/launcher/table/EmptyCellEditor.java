/*
 * Implements a cell editor that never edits: it reports cells as not editable, supplies no
 * component or value, ignores listeners and refuses to stop or select.
 */
package magic.launcher.table;

import java.awt.Component;
import java.util.EventObject;

import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.table.TableCellEditor;

final public class EmptyCellEditor
implements TableCellEditor {


public final void addCellEditorListener(CellEditorListener cel)
{}



public final void cancelCellEditing()
{}



public final Object getCellEditorValue()
{
  return null;

}



public final Component getTableCellEditorComponent(JTable jTable,Object value,boolean isSelected,int row,int column)
{
  return null;

}



/**
 * JTable checks this before starting an edit, so no edit session ever begins with this editor.
 */
public final boolean isCellEditable(EventObject anEvent)
{
  return false;

}



public final void removeCellEditorListener(CellEditorListener cel)
{}



public final boolean shouldSelectCell(EventObject anEvent)
{
  return false;

}



public final boolean stopCellEditing()
{
  return false;

}

}
