package magic.launcher.table;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

//------
// Table model that forwards the requests to the wrapped model
// and re-fires its change events
//------
public class TableModelWrapper extends AbstractTableModel implements TableModelListener {
  protected TableModel model;
  
  public TableModelWrapper() {}
  
  public Class getColumnClass(int columnIndex) {
    return model.getColumnClass(columnIndex);
  }
  
  public int getColumnCount() {
  	// With no model these report an empty table. The other methods require setModel to have been
  	// called.
  	if (model == null) {
  		return 0;
  	}
    return model.getColumnCount();
  }
  
  public String getColumnName(int columnIndex) {
    return model.getColumnName(columnIndex);
  }
  
  private TableModel getModel() {
    return model;
  }
  
  public int getRowCount() {
  	if (model == null) {
  		return 0;
  	}
    return model.getRowCount();
  }
  
  public Object getValueAt(int rowIndex, int columnIndex) {
    return model.getValueAt(rowIndex,columnIndex);
  }
  
  public boolean isCellEditable(int rowIndex, int columnIndex) {
    return model.isCellEditable(rowIndex,columnIndex);
  }
  
  public void setModel(TableModel newModel) {
    if (model != null) {
      model.removeTableModelListener(this);
    }
    // newModel must not be null, since it is registered as a listener immediately. Detaching first
    // stops the old model's events from being re-fired.
    model = newModel;
    model.addTableModelListener(this);
    // Passed on as a structure change of the new model, so a table showing this wrapper takes its
    // columns and rows afresh.
    tableChanged(new TableModelEvent(model, TableModelEvent.HEADER_ROW));
  }
  
  public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
    model.setValueAt(aValue,rowIndex,columnIndex);
  }
  
  public void tableChanged(TableModelEvent e) {
    // The event is forwarded unchanged, so its source is still the wrapped model.
    fireTableChanged(e);
  }
}
