/*
 * Combo box whose displayed items are keys into a Hashtable of associated values, with an optional
 * "-" entry kept first that stands for no value. Because hasAllItem starts true, the constructor's
 * resetContents puts "-" in place. The add and remove overrides refuse to add "-" or remove it.
 * Lookups by item or index return null for "-", for unknown items and for entries added through
 * public addItem.
 */
package magic.launcher;

import java.lang.reflect.Array;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JComboBox;

public final class OptionalComboBox extends JComboBox
{
	private Hashtable values = new Hashtable();
	private boolean hasAllItem = true;
	private String allItemKey = "-";


	public OptionalComboBox() {
		super();
		resetContents();
	}

	private boolean matchesAllItem(String key) {
		if (hasAllItem && LauncherUtils.objectsEqual(key, allItemKey))
			return true;
		return false;
	}

	private void resetItems() {
		resetContents();
	}

	@Override
	public final void addItem(Object item) {
		// Public addItem stores no value, so getValueFor returns null for such an item until
		// setValueAt maps it.
		if (hasAllItem && allItemKey.equals(item))
			throw new IllegalArgumentException("Can not add ' - ' to RValuecomboBox with hasItemAll = true");
		super.addItem(item);
	}

	@Override
	public final void removeItem(Object item) {
		// Removing "-" is silently ignored so the placeholder stays at index 0.
		if (hasAllItem && allItemKey.equals(item))
			return;
		values.remove(item);
		super.removeItem(item);
	}

	@Override
	public final void removeItemAt(int i) {
		Object item = super.getItemAt(i);
		// An index with no item is ignored.
		if (item == null)
			return;
		if (hasAllItem && allItemKey.equals(item))
			return;
		values.remove(item);
		super.removeItemAt(i);
	}

	private void addItemWithValue(Object item, Object value) {
		if (item == null)
			throw new IllegalArgumentException("Null item given");
		if (hasAllItem && allItemKey.equals(item))
			throw new IllegalArgumentException("Can not add ' - ' to RValuecomboBox with hasItemAll = true");
		// Hashtable rejects a null value with NullPointerException, so only non-null values can be
		// mapped; the map is written before the item appears.
		values.put(item, value);
		super.addItem(item);
	}

	private boolean hasAllItemFlag() {
		return hasAllItem;
	}

	private Object getSelectedValue() {
		Object item = getSelectedItem();
		return getValueFor(item);
	}

	private Object getValueAtIndex(int i) {
		Object item = getItemAt(i);
		return getValueFor(item);
	}

	private Object getValueFor(Object item) {
		if (item == null)
			return null;
		if (hasAllItem && allItemKey.equals(item))
			return null;
		return values.get(item);
	}

	private void rebuildItems() {
		resetContents();
	}

	@Override
	public final void removeAllItems() {
		resetContents();
	}

	private void resetContents() {
		// Clears both the shown items and the map so no stale value survives, then restores "-" as
		// the only item when it is enabled.
		super.removeAllItems();
		values.clear();
		if (hasAllItem)
			super.addItem(allItemKey);
	}

	private void setHasAllItem(boolean yes) {
		boolean wasHasAllItem = hasAllItem;
		hasAllItem = yes;
		// Only a real change touches the list: enabling inserts "-" at index 0, and disabling
		// drops index 0, where resetContents and this method place it.
		if (wasHasAllItem != yes)
			if (yes) {
				super.insertItemAt(allItemKey, 0);
			} else
			if (getItemCount() > 0) {
				super.removeItemAt(0);
			}
	}

	private void selectByValue(Object value) {
		if (value == null) {
			// A null value selects the "-" entry, the inverse of getValueFor.
			setSelectedItem(allItemKey);
			return;
		}
		// Hashtable key order is unspecified, so when several items map to equal values, which one
		// gets selected is not defined; no match leaves the selection unchanged.
		Enumeration e = values.keys();
		while (e.hasMoreElements()) {
			Object key = e.nextElement();
			Object val = values.get(key);
			if (value.equals(val)) {
				setSelectedItem(key);
				return;
			}
		}
	}

	private String getAllItemKey() {
		return allItemKey;
	}

	private void resetAll() {
		resetContents();
	}

	/**
	 * Every value must be an instance of type or an ArrayStoreException is thrown. The "-" entry
	 * yields null.
	 */
	private Object[] getValuesArray(Class type) {
		Object[] array = (Object[]) Array.newInstance(type, getItemCount());
		for (int i = 0; i < array.length; i++) {
			array[i] = getValueFor(getItemAt(i));
		}
		return array;
	}

	private void setValueAt(int offset, Object value) {
		// An index with no item does nothing; otherwise that item's mapping is replaced, even for
		// "-", though getValueFor still reports null there.
		Object key = getItemAt(offset);
		if (key == null)
			return;
		values.put(key, value);
	}
}
