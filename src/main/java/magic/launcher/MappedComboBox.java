/*
 * Combo box whose entries are string labels, each mapped to a value in a side map, with an
 * optional " - " blank entry kept at index 0. Callers add entries with addMappedItem and read back
 * the value of the selection or of every entry. The blank entry has no map value, so it yields
 * null. removeAllItems clears both the list and the map, then restores the blank entry if it is
 * enabled.
 */
package magic.launcher;

import java.lang.reflect.Array;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComboBox;

public final class MappedComboBox extends JComboBox
{
    private Map valueMap = new HashMap();

    private boolean hasBlankItem = false;

    private static String blankLabel = " - ";

    public MappedComboBox()
    {
        // hasBlankItem is still false at this point, so a new box starts with no items.
        addBlankItemIfNeeded();
    }

    private void addBlankItemIfNeeded()
    {
        if(hasBlankItem)
            addItem(" - ");
    }

    private boolean hasBlankItem()
    {
        return hasBlankItem;
    }

    public final void enableBlankItem(boolean flag)
    {
        if(flag && !hasBlankItem)
        {
            hasBlankItem = true;
            insertItemAt(" - ", 0);
        } else if(!flag && hasBlankItem)
        {
            hasBlankItem = false;
            removeItem(" - ");
        }
    }

    /**
     * A repeated label replaces the stored value but still adds another entry to the list.
     */
    public final void addMappedItem(String label, Object value)
    {
        valueMap.put(label, value);
        super.addItem(label);
    }

    public final Object getSelectedValue()
    {
        return getValue(getSelectedItem());
    }

    /**
     * type must be a reference type that every mapped value fits, because the new array is cast to
     * Object[] and filled with those values.
     */
    public final Object[] getMappedValues(Class type)
    {
        Object array[] = (Object[]) Array.newInstance(type, getItemCount());
        for(int i = 0; i < array.length; i++)
            array[i] = getValue(getItemAt(i));

        return array;
    }

    private Object getValueAt(int index)
    {
        return getValue(getItemAt(index));
    }

    public final Object getValue(Object key)
    {
        return valueMap.get(key);
    }

    public final void putValue(Object key, Object value)
    {
        valueMap.put(key, value);
    }

    private void setValueAt(int index, Object value)
    {
        Object key = getItemAt(index);
        if(key == null)
            return;
        else
        {
            valueMap.put(key, value);
            return;
        }
    }

    public final Object[] getItemsArray(Class type)
    {
        Object items[] = (Object[]) Array.newInstance(type, getItemCount());
        for(int i = 0; i < items.length; i++)
            items[i] = getItemAt(i);

        return items;
    }

    @Override
    public final void removeAllItems()
    {
        valueMap.clear();
        super.removeAllItems();
        addBlankItemIfNeeded();
    }
}
