package magic.launcher;

import javax.swing.UIManager;

/**
 * Sets the color of the table cell text based on the value of the
 * "Status" column: values other than "OK" and "???" are shown red, or
 * yellow for error counts and "no mods found". Unchecked rows are gray.
 */
public final class StatusCellRenderer extends javax.swing.table.DefaultTableCellRenderer
{
    /**
     * Standard constructor.
     */
    public StatusCellRenderer()
    {
        super();
        this.selectedColor = UIManager.getDefaults().getColor("Table.selectionForeground");
        // Unchecked rows use this fixed gray, whatever the look and feel.
        this.disabledColor = new java.awt.Color(112, 112, 112);
    }

    /**
     * Color used for normal text.
     */
    private java.awt.Color textColor =
            UIManager.getDefaults().getColor("Table.foreground");

    /**
     * Color used for text in a selected row.
     */
    private java.awt.Color selectedColor;

    /**
     * Color used for disabled (non-checked) text.
     */
    private java.awt.Color disabledColor;

    /**
     * Returns the rendered cell with its text color based on the status
     * value and on the row being checked or unchecked.
     *
     * @param table The table being acted on
     * @param value The value in the table being considered
     * @param isSelected Is the value of the table cell selected
     * @param isFocus Does a cell have focus
     * @param row The row of the cell
     * @param column The column of the cell
     * @return Component The cell as rendered to the table.
     */
    @Override
    public final java.awt.Component getTableCellRendererComponent(javax.swing.JTable table,
                                                                  java.lang.Object value,
                                                                  boolean isSelected,
                                                                  boolean isFocus,
                                                                  int row,
                                                                  int column)
    {
        java.awt.Component cellComponent = null;
        // The base renderer sets the text, background and selection colors. Only the foreground is
        // changed below.
        cellComponent = super.getTableCellRendererComponent(table, value, isSelected,
                                                            isFocus, row, column);
        if (cellComponent instanceof javax.swing.JLabel)
        {
            javax.swing.JLabel cellLabel = (javax.swing.JLabel)cellComponent;
            String cellText = cellLabel.getText();
            java.awt.Color cellColor = isSelected ? this.selectedColor : this.textColor;

            // Status colors apply only to a column whose name is exactly "Status".
            if (LauncherUtils.objectsEqual(table.getColumnName(column), "Status"))
            {
                // "OK" and "???" keep the normal color. Text ending in "errors", such as "3
                // errors", or equal to "no mods found" is yellow. Anything else, including an
                // empty cell, is red.
                if (!cellText.equals("OK") &&
                         !cellText.equals("???"))
                    if (cellText.endsWith("errors") ||
                            cellText.equals("no mods found"))
                        cellColor = java.awt.Color.YELLOW;
                    else
                        cellColor = java.awt.Color.RED;
            }
            // Column 0 holds the row's checked flag. False grays the whole row and overrides the
            // status color; a value that is not a Boolean changes nothing.
            Object checkedValue = table.getValueAt(row, 0);
            if (checkedValue instanceof Boolean)
            {
                Boolean checked = (Boolean) checkedValue;
                if (checked != null &&
                        !checked)
                    cellColor = this.disabledColor;
            }
            // The foreground is set on every call because the same renderer component is reused
            // for every cell.
            cellLabel.setForeground(cellColor);
            cellComponent = cellLabel;
        }
        return cellComponent;
    }
}
