package magic.launcher.table;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

//------
// Manages and gives access to a set of table columns: the column names, the
// per-column settings, the column order and the column visibility.
//
// Usage:
// 1. Define a subclass that implements the abstract methods (parsing of the column
//    spec string into column names, editability)
// 2. Add listeners, use getters and setters
// 3. Consider that almost all setters fire the state change notification, so frequently
//    calling them can generate notification storms
//
// The "setProperties" / "getPropertyString" methods (and their local counterparts)
// allow to save and restore the table configuration.
//------

// Implementation:
// 1. Each column gets this object registered as its change listener
// 2. There are two global state flags: "layout dirty" is set when either the column list or any
//     of the column attributes have changed; also, notifications on any column change are
//     accepted only if the "notificationsEnabled" flag is set.
// 3. When the index arrays are requested and the "layout dirty" flag is set, the index arrays
//     are recalculated (rebuildIndices)
public abstract class TableColumns implements Serializable, Cloneable, ChangeListener {
  private static final long serialVersionUID = 6040847815965583321L;

  private String columnSpec; // Spec string the column names are parsed from
  private String[] columnNames; // Array of table column names, e.g. {"Path", "Name", "Size"}
  private ColumnSpec[] columns; // Array of column settings. Tied to columnNames
  private String[] columnOrderNames; // Array indicating the local column order (should contain same items as columnNames)

  /**
   * These arrays are derived from columnOrderNames and columns and are not serialized.
   * ensureUpToDate rebuilds them lazily when layoutDirty is set.
   */
  private transient int[] columnOrderIndices; // Array of the column indices, ordered in corresponding to the columnOrder
  private transient int[] visibleColumnIndices; // Columns marked as invisible are removed
  private transient boolean layoutDirty; // set if the column list or column update occures
  private transient boolean notificationsEnabled; // cleared for the periods when column change
                                                  // notifications are not accepted
  private transient EventListenerList listenerList; // For the table change notifications

	/**
	 * Key of the column-order entry in the property string; it shares the namespace with column
	 * names.
	 */
	private static final String COLUMN_ORDER_KEY = "$COLUMN_ORDER$"; // Define the key for the global property list
	
	
	//----
  // Constructor. Creates an empty column set
  //----
  public TableColumns() {
  	//----
  	// The column spec is inited to "", otherwise
  	// we start from the truly empty list
  	//----
    this.columnSpec = "";

    this.columnNames = new String[0];
    this.columnOrderNames = new String[0];
    this.columns = new ColumnSpec[0];
    
    this.columnOrderIndices = new int[0];
    this.visibleColumnIndices = new int[0];
	  this.layoutDirty = true;
	  this.notificationsEnabled = true;
	  this.listenerList = new EventListenerList();
  }

  
  //----
  // Constructor. Creates the columns from the column spec, applies the presented
  // column settings and the column order
  //----
  public TableColumns(String columnSpec, ColumnSpec[] columns, String[] columnOrder) {
    // The listener list is new here, so notifications fired during construction reach no one.
    this();
    setColumnSpec(columnSpec);

    //----
    // Apply the presented column settings
    //----
    String[] oldColumnNames = copyStringArray(columnNames);
    // Settings are matched by position to the names expanded from the spec. Extra entries are
    // ignored, and null entries keep the default column.
    for (int i = 0; i < oldColumnNames.length && i < columns.length; i++) {
      String oldColumn = oldColumnNames[i];
      ColumnSpec newColumn = columns[i];
      if (newColumn == null) {
        continue;
      }
      int ndx = findIndex(oldColumn, this.columnNames);
      if (ndx >= 0) {
        newColumn.addChangeListener(this); // set this as listener
        // The replaced column must stop reporting to this object, otherwise its later changes
        // would still mark the layout dirty.
        if (this.columns[ndx] != null) {
          this.columns[ndx].removeChangeListener(this); // detach the replaced column
        }
        this.columns[ndx] = newColumn;
        this.layoutDirty = true;
        fireStateChanged();
      }
    }

    //----
    // Apply the presented column order
    //----
    setColumnOrder(columnOrder);
  }

  //----
  // Add listener
  //----
  public final void addChangeListener(ChangeListener listener) {
  	listenerList.add(ChangeListener.class, listener);
  }
  
  //----
  // Rebuild the indices if the layout has changed
  //----
  private void ensureUpToDate() {
	  if (layoutDirty) {
	  	rebuildIndices();
	  }
  }

  
  //----
  // Local cloning. Copies the column name and column setting arrays.
  //----
  @Override
  protected Object clone() throws CloneNotSupportedException {
    // The copy is shallow. The clone shares the ColumnSpec objects, columnOrderNames and
    // listenerList with the original. Shared columns still report their changes to the original.
    TableColumns cloned = (TableColumns)super.clone();
    cloned.columnNames = new String[columnNames.length];
    System.arraycopy(columnNames, 0, cloned.columnNames, 0, columnNames.length);
    cloned.columns = new ColumnSpec[columns.length];
    System.arraycopy(columns, 0, cloned.columns, 0, columns.length);
    return cloned;
  }

  
  //----
  // Make the local index enumeration. Call it whenever the column list or the visibility
  // has changed.
  //----
  private void rebuildIndices() {
    // Every name in columnOrderNames must be in columnNames. setColumnOrder keeps this true
    // because it admits only known names, so the exception means that invariant was broken
    // elsewhere.
    columnOrderIndices = new int[columnOrderNames.length]; // The "global" ordering
    for (int i = 0; i < columnOrderNames.length; i++) {
      String name = columnOrderNames[i];
      int ndx = findIndex(name, columnNames);
      if (ndx < 0) {
        throw new IllegalStateException("Internal error: column from columnOrder is not in columnList");
      }
      columnOrderIndices[i] = ndx;
    }

    //----
    // Calculate the visible columns. Instead of removing the hidden ones,
    // -1 placeholders are put to their places.
    //----
    int[] tempArray = copyIntArray(columnOrderIndices);
    // Example: names {"Path","Name","Size"}, order {"Size","Path","Name"}, Name hidden.
    // columnOrderIndices becomes {2,0,1}, tempArray becomes {2,0,-1}, and visibleColumnIndices
    // becomes {2,0}.
    int visibleColumnCount = tempArray.length;
    for (int i = 0; i < tempArray.length; i++) {
      // This relies on every slot of columns being non-null, which setColumnSpec ensures by
      // filling each one.
      ColumnSpec column = columns[tempArray[i]];
      boolean hidden = !column.isVisible();
      if (hidden) {
        tempArray[i] = -1;
        visibleColumnCount--;
      }
    }

    //----
    // Fill out the visible indices
    //----
    visibleColumnIndices = new int[visibleColumnCount];
    int index = 0;
    for (int i = 0; i < tempArray.length; i++) {
      if (tempArray[i] >= 0) {
        visibleColumnIndices[index++] = tempArray[i];
      }
    }

    //----
    // We've done it completely
    //----
    layoutDirty = false;
  }

  
  //----
  // Fire off the event
  //----
  private void fireStateChanged() {
  	ChangeEvent changeEvent = null;
  	Object[] listeners = listenerList.getListenerList();
  	//----
  	// The listenerList array holds pairs:
  	// [n] is the listener type; [n + 1] is the listener instance.
  	//----
  	for (int i = listeners.length - 2; i >= 0; i -= 2) {
  		if (listeners[i] == ChangeListener.class) {
  			if (changeEvent == null) {
  				changeEvent = new ChangeEvent(this);
  			}
  			((ChangeListener)listeners[i + 1]).stateChanged(changeEvent);
  		}
  	}
  }

  
  //----
  // Duplicate the column specs
  //----
  @SuppressWarnings("unused")
	private ColumnSpec[] copyColumns() {
    ColumnSpec[] newArray = new ColumnSpec[columns.length];
    System.arraycopy(columns, 0, newArray, 0, newArray.length);
    return newArray;
  }

  
  //---- 
  // Returns the number of the columns specified
  //---- 
  public final int getColumnCount() {
    return columnNames.length;
  }

  
  //---- 
  // Create the column standard of the specified name
  //---- 
  private static ColumnSpec createColumn(String name) {
    return new ColumnSpec(name, true, 10, 0);
  }

  //---- 
  // Return the column name for the specified column;
  // will trap on an exception
  //---- 
  public final String getColumnName(int column) {
    if (column < columnNames.length && column >= 0) {
      return columnNames[column];
    } else {
      throw new IllegalArgumentException("Invalid column number");
    }
  }
  
  //---- 
  // Returns the (global) index of the specified column
  //---- 
  public final int getColumnIndex(String column) {
    return findIndex(column, columnNames);
  }

  //---- 
  // find the correspondent value of the array
  //---- 
  private static int findIndex(String value, String[] array) {
    // A null name is never found, so getColumnByName and getColumnIndex return null and -1 for it.
    if (value == null) {
      return -1;
    }
    for (int i = 0; i < array.length; i++) {
      if (value.equals(array[i])) {
        return i;
      }
    }
    return -1;
  }

  //---- 
  // Getter-setter
  //---- 
  @SuppressWarnings("unused")
	private String[] getColumnOrderNames() {
  	return copyStringArray(columnOrderNames);
  }

  //---- 
  // Returns the object that represents the specified column
  //---- 
  protected final ColumnSpec getColumn(int index) {
  	// An index at or past the end gives null, while a negative index throws
  	// ArrayIndexOutOfBoundsException.
  	return (index >= columns.length ? null : columns[index]);
  }

  //---- 
  // Returns the object that represents the specified column
  //---- 
  public final ColumnSpec getColumnByName(String columnName) {
    int ndx = findIndex(columnName, columnNames);
    return (ndx >= 0 ? columns[ndx] : null);
  }

  //---- 
  // Returns the string description of the columns
  //---- 
  private String getColumnSpec() {
    return columnSpec;
  }
  
  //---- 
  // Copy array services
  //---- 
  private static int[] copyIntArray(int[] source) {
    int[] newArray = new int[source.length];
    System.arraycopy(source, 0, newArray, 0, newArray.length);
    return newArray;
  }

  //---- 
  // Copy array services
  //---- 
  private static String[] copyStringArray(String[] source) {
    String[] newArray = new String[source.length];
    System.arraycopy(source, 0, newArray, 0, newArray.length);
    return newArray;
  }

  //---- 
  // Returns the strings that contain the names of
  // the columns
  //---- 
  public final String[] getColumnNames() {
    return copyStringArray(columnNames);
  }
  
  //---- 
  // Returns the indices of all available columns
  //---- 
  private int[] identityIndices() {
    int[] identityIndices = new int[columnNames.length];
    for (int i = 0; i < identityIndices.length; i++) {
    	identityIndices[i] = i;
    }
    return identityIndices;
  }

  //---- 
  // Serialize the column names and the column settings
  //---- 
  public final String getLocalPropertyString() {
  	ColumnSpec column;
  	StringBuilder sbPropertyStr = new StringBuilder();
  	String propertyString;
  	String replacement; // The local character replacement
    for (int i = 0; i < columnNames.length; i++) {
      if (i > 0) {
      	sbPropertyStr.append("/");
      }
      sbPropertyStr.append(columnNames[i]);
      sbPropertyStr.append(",");
      column = columns[i];
      propertyString = column.getLocalPropertyString();
      // Replace: '/' with '|'
	  	replacement = propertyString.replace('/', '|');
	  	sbPropertyStr.append(replacement);
    }
    return sbPropertyStr.toString();
  }

  //---- 
  // Serialize the column names and the column settings
  //---- 
  public final String getPropertyString() {
  	ColumnSpec column;
  	StringBuilder sbPropertyStr = new StringBuilder();
    for (int i = 0; i < columnNames.length; i++) {
      if (i > 0) {
      	sbPropertyStr.append("/");
      }
      sbPropertyStr.append(columnNames[i]);
      sbPropertyStr.append(",");
      column = columns[i];
      // The column's string is appended without escaping, so it must not contain '/', or
      // setProperties would split it.
      sbPropertyStr.append(column.getPropertyString());
    }
    if (sbPropertyStr.length() > 0) {
    	sbPropertyStr.append("/");
    }
    // Result example: "Path,p1/Size,p2/$COLUMN_ORDER$,Size,Path". With no columns, the leading '/'
    // is omitted.
    sbPropertyStr.append(COLUMN_ORDER_KEY);
    sbPropertyStr.append(",");
    sbPropertyStr.append(getColumnOrderString());
    return sbPropertyStr.toString();
  }

  //---- 
  // Returns the column order string for the property store
  //---- 
  private String getColumnOrderString() {
  	String[] orderNames = copyStringArray(columnOrderNames);
  	// The capacity is only an initial size guess of five characters per name.
  	StringBuffer orderString = new StringBuffer(orderNames.length * 5);
    for (int i = 0; i < orderNames.length; i++) {
      if (i > 0) {
      	orderString.append(",");
      }
      orderString.append(orderNames[i]);
    }
    return orderString.toString();
  }

  //---- 
  // Parse the comma-separated column order and apply it
  //---- 
  private void parseColumnOrder(String orderString) {
  	Vector<String> columns = new Vector<String>();
    // StringTokenizer skips empty tokens, so ",,A," yields only "A".
    StringTokenizer tokenizer = new StringTokenizer(orderString, ",");
    while (tokenizer.hasMoreTokens()) {
    	columns.addElement(tokenizer.nextToken());
    }
    setColumnOrder(columns.toArray(new String[columns.size()]));
  }

  //---- 
  // Return the column indices as the ordered array
  //---- 
  @SuppressWarnings("unused")
	private int[] getColumnOrderIndices() {
  	ensureUpToDate();
  	return columnOrderIndices;
  }

  //---- 
  // Returns the names of the ordered columns
  //---- 
  private String[] getOrderedColumnNames(int[] extensionIndices) {
  	ensureUpToDate();

  	//---- 
  	// Get the list of the visible columns among the non-extension columns
  	//---- 
  	int[] visibleIndices = getVisibleColumnIndices();
  	
  	//---- 
  	// Get the list of the columns from the extensionIndices that isn't 
  	// in the list od the visible columns
  	//---- 
  	if (extensionIndices != null) {
  		int[] tempArray = new int[extensionIndices.length];
  		int tempArrayLength = 0;
  		for (int i = 0; i < extensionIndices.length; i++) {
  			int exColumnNdx = extensionIndices[i];
  			boolean matchFound = false;
  			for (int j = 0; j < visibleIndices.length && !matchFound; j++) {
  				if (visibleIndices[j] == exColumnNdx) {
  					matchFound = true;
  				}
  			}
    		if (!matchFound) {
    			tempArray[tempArrayLength++] = exColumnNdx;
    		}
  		}

  		//---- 
    	// If there are not ignored extension columns, the visibleIndices array is kept
  		//---- 
  		if (tempArrayLength > 0) {
	  		//---- 
	  		// Copy the index list and add the extension columns to the end
	  		//---- 
	  		int[] joinedArray = new int[visibleIndices.length + tempArrayLength];
	  		System.arraycopy(visibleIndices, 0, joinedArray, 0, visibleIndices.length);
	  		System.arraycopy(tempArray, 0, joinedArray, visibleIndices.length, tempArrayLength);
	  		visibleIndices = joinedArray;
  		}
  	}

    //---- 
  	// Map the indices to the column names
  	//---- 
    String[] orderedNames = new String[visibleIndices.length];
    for (int i = 0; i < visibleIndices.length; i++) {
      // getColumnName throws IllegalArgumentException for an extension index outside the column
      // range.
      orderedNames[i] = getColumnName(visibleIndices[i]);
    }
    return orderedNames;
  }

  //---- 
  // Returns the indices of the ordered columns
  //---- 
  private int[] getOrderedColumnIndices(int[] extensionIndices) {
  	ensureUpToDate();

  	//---- 
  	// Get the list of the visible columns among the non-extension columns
  	//---- 
  	int[] visibleIndices = getVisibleColumnIndices();
  	
  	//---- 
  	// Get the list of the columns from the extensionIndices that isn't 
  	// in the list od the visible columns
  	//---- 
  	if (extensionIndices == null) {
  		//---- 
    	// either the index list is null
  		//---- 
      return visibleIndices;
  	}

		// Extension indices that are already visible are skipped, and the rest are appended in the
		// given order. Repeats inside extensionIndices are only checked against the visible list,
		// so they stay. Example: visible {2,0}, extensions {0,1} give {2,0,1}.
		int[] tempArray = new int[extensionIndices.length];
		int tempArrayLength = 0;
		for (int i = 0; i < extensionIndices.length; i++) {
			int exColumnNdx = extensionIndices[i];
			boolean matchFound = false;
			for (int j = 0; j < visibleIndices.length && !matchFound; j++) {
				if (visibleIndices[j] == exColumnNdx) {
					matchFound = true;
				}
			}
  		if (!matchFound) {
  			tempArray[tempArrayLength++] = exColumnNdx;
  		}
		}

  	//---- 
  	// If there are not ignored extension columns, simply return the visibleIndices array
  	//---- 
		if (tempArrayLength <= 0) {
			// This returns the cached internal array itself, so callers must not modify the
			// result.
			return visibleIndices;
		} 

		//---- 
  	// Copy the index list and add the extension columns to the end
  	//---- 
  	int[] joinedArray = new int[visibleIndices.length + tempArrayLength];
  	System.arraycopy(visibleIndices, 0, joinedArray, 0, visibleIndices.length);
  	System.arraycopy(tempArray, 0, joinedArray, visibleIndices.length, tempArrayLength);
  	return joinedArray;
  }

  //---- 
  // Returns the indices of the visible columns
  // (and caches the result for further access)
  //---- 
  protected final int[] getVisibleColumnIndices() {
  	ensureUpToDate();
    // This is the cached array, not a copy; writing into it corrupts the layout until the next
    // rebuild.
    return visibleColumnIndices;
  }

  //---- 
  // Parses the column spec string into the list of column names
  //---- 
  public abstract String[] expandNames(String columnSpec);
  
  //---- 
  // Correct the deserialization
  //---- 
  private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {
    try {
      // Transient fields come back empty: the listener list is recreated, and listeners registered
      // before serialization are not restored. Columns re-register this object, and the indices
      // are rebuilt at once.
      ois.defaultReadObject();
      for (int i = 0; i < columns.length; i++) {
        ColumnSpec column = columns[i];
        if (column != null) {
          column.addChangeListener(this);
        }
      }
      listenerList = new EventListenerList();
      notificationsEnabled = true;
      rebuildIndices();
    } catch (IOException ioe) {
    	System.out.println("TableColumns deserialization exception. May be you are using different version of the class");
    	ioe.printStackTrace();
    	throw ioe;
    } catch (ClassNotFoundException cnfe) {
    	System.out.println("TableColumns deserialization exception. May be you are using different version of the class");
    	cnfe.printStackTrace();
    	throw cnfe;
    }
  }

  //----
  // Remove listener
  //----
  public final void removeChangeListener(ChangeListener listener) {
  	listenerList.remove(ChangeListener.class, listener);
  }
  
  //----
  // Set order of the columns
  //----
  private void setColumnOrder(String[] columnOrder) {
    // The result always has exactly columnNames.length entries. Listed names come first, and null,
    // unknown and repeated names are dropped. Unlisted names then follow in columnNames order.
    // Example: names {"A","B","C"} with order {"C","X","C"} give {"C","A","B"}.
    String[] newColumnOrder = new String[columnNames.length];
    int ndx = 0;
    String[] tempArray = copyStringArray(columnNames);
    for (int i = 0; i < columnOrder.length; i++) {
      String columnName = columnOrder[i];
      if (columnName == null) {
        continue;
      }
      int idx = findIndex(columnName, tempArray);
      if (idx >= 0) {
        newColumnOrder[ndx++] = columnName;
        // Nulling the slot makes a repeated name miss on its next lookup. This also keeps ndx
        // within newColumnOrder's length.
        tempArray[idx] = null; // No more than 1 time for the name
      }
    }
    for (int i = 0; i < tempArray.length; i++) {
      String columnName = tempArray[i];
      if (columnName == null) {
        continue;
      }
      newColumnOrder[ndx++] = columnName;
    }
    columnOrderNames = newColumnOrder;
    layoutDirty = true;
		fireStateChanged();
  }
  
  //---- 
  // Getter-setter
  //---- 
  private void setColumn(String columnName, ColumnSpec columnSpec) {
    if (columnSpec == null) {
      return;
    }
    int ndx = findIndex(columnName, columnNames);
    if (ndx >= 0) {
      columnSpec.addChangeListener(this); // set this as listener
      if (columns[ndx] != null) {
        columns[ndx].removeChangeListener(this); // detach the replaced column
      }
      columns[ndx] = columnSpec;
      layoutDirty = true;
      fireStateChanged();
    }
  }

  //---- 
  // Set the new columns. 
  //---- 
  private void setColumnSpec(String columnSpec) {
    String[] oldColumnNames = this.columnNames;
    ColumnSpec[] oldColumnSettings = this.columns;

    //---- 
    // Assign new data
    //---- 
    this.columnSpec = columnSpec;
    // Existing ColumnSpec objects are reused by name, so a column keeps its settings across a new
    // spec. Names not seen before get default settings.
    this.columnNames = expandNames(columnSpec);
    this.columns = new ColumnSpec[this.columnNames.length];

    //---- 
    // Change the column settings. Find
    // the corresponding names in the
    // current column settings
    //---- 
    for (int i = 0; i < this.columnNames.length; i++) {
      ColumnSpec column;
      String columnName = this.columnNames[i];
      int ndx = findIndex(columnName, oldColumnNames);
      if (ndx >= 0) {
        column = oldColumnSettings[ndx];
      } else {
        column = createColumn(this.columnNames[i]);
        column.addChangeListener(this); // set this as listener
      }
      this.columns[i] = column;
    }

    //---- 
    // Apply the current column order
    //---- 
    setColumnOrder(this.columnNames);
    this.layoutDirty = true;
		fireStateChanged();
  }

  //---- 
  // Deserialize the column object from the string and apply
  // it to the current object 
  //---- 
  public final void setLocalProperties(String propertyStr) {
  	String currentToken;
    StringTokenizer tokenizer;
    ColumnSpec column;
    int sepNdx;
    String name;
    String filteredValue;
  	
    try {
    	// While this flag is cleared, column changes made by the parse are ignored in
    	// stateChanged. The single notification after the loop covers them all.
    	notificationsEnabled = false;
      tokenizer = new StringTokenizer(propertyStr, "/");
      while (tokenizer.hasMoreElements()) {
      	currentToken = tokenizer.nextToken();
        // Each entry is "name,value" split at the first comma, so a column name must not contain
        // ',' or '/'. Entries without a comma are logged and skipped, and unknown names are
        // ignored.
        sepNdx = currentToken.indexOf(',');
        if (sepNdx < 0) {
        	System.out.println("Error parsing TableColumns local property string: " + propertyStr);
          continue;
        }
        name = currentToken.substring(0, sepNdx);
        filteredValue = currentToken.substring(sepNdx + 1);
        // Replace: '|' with '/'
        // Column strings were stored with '/' turned into '|' because '/' separates the entries.
        // Example: "Name,a|b" restores "a/b" for column Name.
        filteredValue = filteredValue.replace('|', '/');
  			column = getColumnByName(name);
        if (column != null) {
	        column.setLocalProperties(filteredValue);
	  		}
      }
    } finally {
    	// The flag is restored even if parsing throws. The dirty flag and the notification below
    	// run only on normal completion.
    	notificationsEnabled = true;
    }
		layoutDirty = true;
		fireStateChanged();
  }

  //---- 
  // Deserialize the column object from the string and apply
  // it to the current object 
  //---- 
  public final void setProperties(String propertyStr) {
  	String currentToken;
    StringTokenizer tokenizer;
    ColumnSpec column;
    int sepNdx;
    String name;
    String value;

    try {
    	notificationsEnabled = false;
      tokenizer = new StringTokenizer(propertyStr, "/");
      while (tokenizer.hasMoreElements()) {
      	currentToken = tokenizer.nextToken();
        sepNdx = currentToken.indexOf(',');
        if (sepNdx < 0) {
        	System.out.println("Error parsing the TableColumns main property string: " + propertyStr);
          continue;
        }
        name = currentToken.substring(0, sepNdx);
        value = currentToken.substring(sepNdx + 1);
      	//---- 
      	// The column order entry
      	//---- 
        if (name.equals(COLUMN_ORDER_KEY)) {
          // setColumnOrder fires directly rather than through stateChanged, so this entry notifies
          // listeners even while column notifications are suppressed.
          parseColumnOrder(value);
          continue;
        }

        //---- 
        // Process the global column preferencses
        //---- 
        column = getColumnByName(name);
				if (column != null) {
	        column.setProperties(value);
	    		}
      }
    } finally {
    	notificationsEnabled = true;
    }
		layoutDirty = true;
		fireStateChanged();
  }

  //---- 
  // Column change notification
  //---- 
  public void stateChanged(ChangeEvent event) {
    // Any column change, including visibility, can alter visibleColumnIndices, so the layout is
    // marked dirty before listeners are told.
    if (notificationsEnabled) {
    	layoutDirty = true;
			fireStateChanged();
    }
  }

  //---- 
  // Whether the table is editable
  //---- 
  public abstract boolean isEditable();
  
  //---- 
  // Handle serialization
  //---- 
  private static void writeObject(ObjectOutputStream oos) {
    try {
      oos.defaultWriteObject();
    } catch (IOException ioe) {
    	System.out.println("TableColumns serialization exception");
    	ioe.printStackTrace();
    }
  }
}
