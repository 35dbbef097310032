package magic.launcher.sml;

import java.util.ArrayList;
import java.util.List;

import magic.launcher.StatusPoller;

/**
 * A simple mutable list of SmlElement objects,
 * along with methods to handle those lists efficiently.
 */
public final class SmlList
{
	/**
	 * Holds only SmlElement objects and never null, because add and insert drop null arguments;
	 * findElement and serializedLength cast and dereference entries without a null check.
	 */
	private List elements;

	/**
	 * Instantiate an empty SmlList.
	 */
	public SmlList()
	{
		elements = new ArrayList(2);
	}

	/**
	 * Warning: the array elements are not copied.
	 * Just the Strings in it are shallow copied.
	 */
	private SmlList(String[] values)
	{
		elements = new ArrayList(2);
		// A null array yields an empty list rather than an exception.
		if (values == null) return;
		for (int i = 0; i < values.length; i++)
		{
			final String word = values[i];
			add(new SmlElement(word));
		}
	}
	
	private SmlList(SmlElement[] elements)
	{
		this.elements = new ArrayList(2);
		for (int i = 0; i < elements.length; i++) 
		{
			final SmlElement element = elements[i];
			add(element);
		}
	}
	
	/**
	 * Add an element to this list.
	 * Warning: the SmlElement object is NOT copied.
	 */
	public final void add(SmlElement element)
	{
		if (element == null) return;
		this.elements.add(element);
	}

	private void insert(SmlElement element, int index)
	{
		if (element == null) return;
		// Out-of-range indexes are clamped rather than rejected. On a list of size 4, index -3
		// inserts at the front and index 10 appends at position 4.
		if (index < 0) index = 0;
		if (index > elements.size()) index = elements.size();
		elements.add(index, element);
	}

	private void putDouble(String name, double value)
	{
		final String stringValue = Double.toString(value);
		final SmlElement element = new SmlElement(name, stringValue);
		add(element);
	}

	public final void putInt(String name, int value)
	{
		final String stringValue = Integer.toString(value);
		final SmlElement element = new SmlElement(name, stringValue);
		add(element);
	}

	public final void putBoolean(String name, boolean value)
	{
		final String stringValue = Boolean.toString(value);
		final SmlElement element = new SmlElement(name, stringValue);
		add(element);
	}
	
	public final void putString(String name, String value)
	{
		final SmlElement element = new SmlElement(name, value);
		add(element);
	}

	public final void putStrings(String name, String[] values)
	{
		// Each string becomes a simple element in a nested section named by name. A null array
		// gives an empty section.
		final SmlElement element = new SmlElement(name, new SmlList(values));
		add(element);
	}
	
	public final void putSection(String name, SmlList section)
	{
		final SmlElement element = new SmlElement(name, section);
		add(element);
	}

	public final void addAll(SmlList that)
	{
		// The elements are shared, not copied, so changes to an element show in both lists.
		for (int i = 0; i < that.size(); i++) 
		{
			this.add(that.get(i));
		}
	}

	public final SmlList copy() throws SmlException
	{
		final SmlList result = new SmlList();
		for (int i = 0; i < this.size(); i++) 
		{
			// Each element is copied through SmlElement.copy, so the result shares no element
			// objects with this list. A failing copy aborts the whole copy with SmlException.
			result.add(this.get(i).copy());
		}
		return result;
	}
		
	/**
	 * Will return null if anything goes wrong.
	 */
	private SmlList sectionOrNull(int index)
	{
		try
		{
			return this.sectionAt(index);
		}
		catch (SmlException e)
		{
			return null;
		}
	}

	/**
	 * Will return null if anything goes wrong.
	 */
	private SmlList findSection(String fullName)
	{
		SmlList curSection = this;
		while (true)
		{
			final int dotIndex = fullName.indexOf('.');
			if (dotIndex < 0) 
			{
				/* No dot. We should now have nothing but an element name. */
				try
				{
					final SmlElement element = curSection.findElement(fullName);
					if (element == null) return null;
					return element.getCompoundList();
				}
				catch (SmlException e)
				{
					return null;
				}
			}
			else
			{
				/* Found a dot. Get the sub-section indicated by this dot. */
				final String rest = fullName.substring(dotIndex + 1);
				final String name = fullName.substring(0, dotIndex);
				// A name without a dot resolves to that section's compound list. "a.b.c" therefore
				// walks a, then b, and the last step returns the list of c, with null as soon as
				// any segment is missing.
				curSection = curSection.findSection(name);
				if (curSection == null) return null;
				fullName = rest;
			}
		}
	}

	/**
	 * Will return null if anything goes wrong.
	 */
	private SmlList findSectionAt(String fullName, int index)
	{
		try
		{
			final SmlList section = requireSection(fullName);
			if (section == null) 
			{
				throw new SmlException("Section not found '" + fullName + "' in: \n" + this.toString());
			}
			final SmlList indexed = section.sectionAt(index);
			if (indexed == null) 
			{
				throw new SmlException("Section not found for index " + index + " in: \n" + section.toString());
			}
			return indexed;
		}
		catch (SmlException e)
		{
			return null;
		}
	}
	
	/**
	 * Will ignore exceptions and just return a length-zero array, if necessary.
	 */
	public final SmlList[] getSections(String name)
	{
		SmlList[] result = null;
		try
		{
			result = filterSections(name);
		}
		catch (SmlException e)
		{
			/* Pass. */
		}
		// Any failure, including no matching section, gives an empty array and never null.
		if (result == null) result = new SmlList[0];
		return result;
	}
	
	/**
	 * Will ignore exceptions and just return a length-zero array, if necessary.
	 */
	private SmlList[] getFilteredSections(String fullName, String name)
	{
		SmlList[] result = null;
		try
		{
			final SmlList section = this.requireSection(fullName);
			if (section == null) 
			{
				throw new SmlException("Section not found '" + fullName + "' in: \n" + this.toString());
			}
			final SmlList[] sections = section.filterSections(name);
			if (sections == null)
			{
				throw new SmlException("List array is NULL for filter name '" + name + "' in: \n" + section.toString());
			}
			result = sections;
		}
		catch (SmlException e)
		{
			/* Pass. */
		}
		if (result == null) result = new SmlList[0];
		return result;
	}

	private SmlList sectionAt(int index) throws SmlException
	{
		final SmlElement element = this.get(index);
		if (element == null) 
		{
			throw new SmlException("Element not found at index " + index + " in: \n" + this.toString());
		}
		return element.getCompoundList();
	}
	
	private SmlList requireSection(String fullName) throws SmlException
	{
		SmlList curSection = this;
		while (true)
		{
			final int dotIndex = fullName.indexOf('.');
			if (dotIndex < 0) 
			{
				/* No dot. We should now have nothing but an element name. */
				final SmlElement element = curSection.findElement(fullName);
				if (element == null) 
				{ 
					throw new SmlException("Section not found '" + fullName + "' in: \n" + curSection.toString()); 
				}
				return element.getCompoundList();
			}
			else
			{
				/* Found a dot. Get the sub-section indicated by this dot. */
				final String rest = fullName.substring(dotIndex + 1);
				final String name = fullName.substring(0, dotIndex);
				// Same walk as findSection, but a missing segment throws with the section searched
				// so far in the message. For "a.b", a missing "a" is reported as a sub-section and
				// a missing "b" as a section.
				final SmlElement element = curSection.findElement(name);
				if (element == null) 
				{ 
					throw new SmlException("Sub-section not found '" + name + "' in: \n" + curSection.toString()); 
				}
				curSection = element.getCompoundList();
				fullName = rest;
			}
		}
	}

	private SmlList requireSectionAt(String fullName, int index) throws SmlException
	{
		final SmlList section = requireSection(fullName);
		if (section == null) 
		{
			throw new SmlException("Section not found '" + fullName + "' in: \n" + this.toString());
		}
		final SmlList indexed = section.sectionAt(index);
		if (indexed == null) 
		{
			throw new SmlException("Section not found for index " + index + " in: \n" + section.toString());
		}
		return indexed;
	}
	
	/**
	 * Returns a non-NULL list of non-NULL elements, possibly of length zero.
	 * If the 'name' is null, all named Sections will be returned.
	 * Otherwise, only Sections with names that match this name will be returned.
	 */
	private SmlList[] filterSections(String name) throws SmlException
	{
		final List result = new ArrayList();
		for (int i = 0; i < this.size(); i++) 
		{
			final SmlElement element = this.get(i);
			if (element == null) continue;
			// Simple elements are skipped. A null name keeps every section in list order, and
			// otherwise only exact, case-sensitive name matches are kept.
			if (element.getType() != SmlElement.TYPE_COMPOUND) continue;
			/* Got a Section. Check it's name. */
			final String nameHere = element.getCompoundName();
			if (name != null)
			{
				if (!nameHere.equals(name)) continue;
			}
			/* Yes, okay. */
			final SmlList section = element.getCompoundList();
			result.add(section);
		}
		return (SmlList[])result.toArray(new SmlList[result.size()]);
	}

	/**
	 * Returns a non-NULL list of non-NULL elements, possibly of length zero.
	 * If the 'name' is null, all named Sections will be returned.
	 * Otherwise, only Sections with names that match this name will be returned.
	 */
	private SmlList[] requireFilteredSections(String fullName, String name) throws SmlException
	{
		final SmlList section = requireSection(fullName);
		if (section == null) 
		{
			throw new SmlException("Section not found '" + fullName + "' in: \n" + this.toString());
		}
		final SmlList[] sections = section.filterSections(name);
		if (sections == null) 
		{
			throw new SmlException("List array is NULL for filter name '" + name + "' in: \n" + section.toString());
		}
		return sections;
	}
	
	public final int size()
	{
		return this.elements.size();
	}
	
	public final SmlElement get(int i)
	{
		// Out-of-range indexes give null instead of an exception; sectionAt, valueAt and the
		// toString loop depend on this null.
		if (i < 0) return null;
		if (i >= this.elements.size()) return null;
		return (SmlElement)elements.get(i);
	}
	
	/**
	 * Will return null if no element with the given name is present.
	 */
	private SmlElement findElement(String fullName) throws SmlException
	{
		/* Look for an element with the given name. */
		for (int j = 0; j < this.size(); j++)
		{
			final SmlElement element = (SmlElement)this.elements.get(j);
			// Only compound elements carry names here, so simple values never match. With
			// duplicate names the first one in list order wins.
			if (element.getType() != SmlElement.TYPE_COMPOUND) continue;
			/* Got a Section. Check its name. */
			final String elementName = element.getCompoundName();
			if (elementName.equals(fullName)) return element;
		}
		return null;
	}
	
	private String valueAt(int index) throws SmlException
	{
		final SmlElement element = this.get(index);
		if (element == null) 
		{
			throw new SmlException("Element not found at index " + index + " in: \n" + this.toString());
		}
		return element.getSimpleValue();
	}

	/**
	 * Will throw an SmlException if anything's wrong.
	 */
	private String firstValue(String fullName) throws SmlException
	{
		final SmlList section = this.requireSection(fullName);
		if (section == null) 
		{
			throw new SmlException("Section not found '" + fullName + "' in: \n" + this.toString());
		}
		final int index = 0;
		final SmlElement element = section.get(index);
		if (element == null) 
		{
			throw new SmlException("Element not found at index " + index + " in: \n" + section.toString());
		}
		return element.getSimpleValue();
	}
	
	private String firstValueIn(String fullName, int index) throws SmlException
	{
		final SmlList section = this.requireSection(fullName);
		if (section == null) 
		{
			throw new SmlException("Section not found '" + fullName + "' in: \n" + this.toString());
		}
		final int firstIndex = 0;
		final SmlElement element = section.get(firstIndex);
		if (element == null) 
		{
			throw new SmlException("Element not found at index " + firstIndex + " in: \n" + section.toString());
		}
		return element.getSimpleValue();
	}

	/**
	 * Returns an array of non-NULL elements, possibly of length zero.
	 * Will throw an SmlException if anything's wrong.
	 */
	private String[] stringValues() throws SmlException
	{
		final List result = new ArrayList();
		for (int i = 0; i < this.size(); i++) 
		{
			final SmlElement element = this.get(i);
			if (element == null) continue;
			// Only simple values are collected, and nested sections are left out.
			if (element.getType() != SmlElement.TYPE_SIMPLE) continue;
			result.add(element.getSimpleValue());
		}
		return (String[])result.toArray(new String[result.size()]);
	}
	
	/**
	 * Returns an array of non-NULL elements, possibly of length zero.
	 * Will throw an SmlException if anything's wrong.
	 */
	private String[] requireStringValues(String name) throws SmlException
	{
		final SmlList section = this.requireSection(name);
		if (section == null) 
		{
			throw new SmlException("Section not found '" + name + "' in: \n" + this.toString());
		}
		final String[] values = section.stringValues();
		if (values == null) 
		{
			throw new SmlException("String array is NULL for name '" + name + "' in: \n" + section.toString());
		}
		return values;
	}

	/**
	 * Will return the 'defaultValue' (or null) if something's missing.
	 */
	private String valueOrDefault(int index, String defaultValue)
	{
		final SmlElement element = this.get(index);
		if (element == null) return defaultValue;
		try
		{
			// A section as the first element counts as missing, so the default is returned.
			if (!element.isSimple()) return defaultValue;
			return element.getSimpleValue();
		}
		catch (SmlException e)
		{
			return defaultValue;
		}
	}
	
	/**
	 * Will return the 'defaultValue' (or null) if something's missing.
	 */
	private String valueOrDefaultIn(String fullName, int index, String defaultValue)
	{
		final SmlList section = this.findSection(fullName);
		if (section == null) return defaultValue;
		return section.valueOrDefault(0, defaultValue);
	}
	
	/**
	 * Will return the 'defaultValue' (or null) if something's missing.
	 */
	public final String getString(String fullName, String defaultValue)
	{
		// Reads the first element of the section at the dotted path. The default is returned when
		// the path is missing, the section is empty, or its first element is itself a section.
		return this.valueOrDefaultIn(fullName, 0, defaultValue);
	}

	/**
	 * Will return a length-zero array or a partial array, if necessary.
	 */
	private String[] safeStringValues()
	{
		String[] values = null;
		try
		{
			values = this.stringValues();
		}
		catch (SmlException e)
		{
		}
		if (values == null) values = new String[0];
		return values;
	}

	/**
	 * Will ignore exceptions and just return a length-zero array, if necessary.
	 */
	public final String[] getStrings(String name)
	{
		String[] result = null;
		try
		{
			final SmlList section = this.requireSection(name);
			if (section == null) 
			{
				throw new SmlException("Section not found '" + name + "' in: \n" + this.toString());
			}
			final String[] values = section.stringValues();
			if (values == null) 
			{
				throw new SmlException("String array is NULL for name '" + name + "' in: \n" + section.toString());
			}
			result = values;
		}
		catch (SmlException ignored)
		{
		}
		// Returns an empty array when the section is missing. A section with no simple values also
		// gives an empty array.
		if (result == null) result = new String[0];
		return result;
	}
	
	/**
	 * Parses the String with a default ConfigFormat and no poller.
	 */
	public static SmlList parse(String text) throws SmlException
	{
		return parseWithDefaults(text);
	}

	/**
	 * Parses the String with a default ConfigFormat and no poller.
	 */
	private static SmlList parseWithDefaults(String text) throws SmlException
	{
		final ConfigFormat format = new ConfigFormat();
		return SmlList.parseWith(text, format, null);
	}

	/**
	 * Parses elements until no further element is returned.
	 * The poller is passed on to each element parse.
	 */
	public static SmlList parseWith(String text, ConfigFormat format, StatusPoller poller) throws SmlException
	{
		final SmlList result = new SmlList();
		while (true)
		{
			SmlElement element = null;
			boolean parseError = false;
			try
			{
				element = SmlElement.parseElementWith(text, format, poller);
				if (element == null) parseError = true;
			}
			catch (SmlNameException e)
			{
				/* Skip the faulty element and go on parsing. */
			}
			// Runs before the break check, so an element parsed in the same pass is kept. When
			// parseError is set, element is null and nothing is added.
			if (element != null) result.add(element);
			if (parseError) break;
		}
		return result;
	}

	/**
	 * Convert this list to a well-formatted string representation.
	 */
	private String serialize()
	{
		// The estimate is only an initial capacity, and StringBuffer grows past it if needed. Two
		// simple elements plus one section holding three simple elements count 1+1+1+(3+1) = 7, so
		// 7 << 3 = 56 chars are reserved.
		final StringBuffer result = new StringBuffer(serializedLength() << 3);
		writeTo(result);
		return result.toString();
	}
	
	public final void writeTo(StringBuffer buffer)
	{
		for (int i = 0; i < size(); i++)
		{
			final SmlElement element = get(i);
			// Elements are appended in list order with no separator added here, so any delimiting
			// comes from SmlElement.appendTo.
			element.appendTo(buffer);
		}
	}

	public final String formatIndented(int indentLevel)
	{
		final StringBuffer result = new StringBuffer();
		for (int i = 0; i < size(); i++)
		{
			// Puts each element on its own line, ending with a trailing newline. An empty list
			// gives an empty string.
			result.append(get(i).toPrettyString(indentLevel));
			result.append("\n");
		}
		return result.toString();
	}

	/**
	 * Short summary of the size and the first ten elements.
	 */
	public final String toString()
	{
		String s = "SmlList with " + this.size() + " elements: ";
		// Shows at most ten elements. It is called while building SmlException messages, so
		// per-element exceptions are written into the text instead of being thrown from here.
		for (int i = 0; i < Math.min(size(), 10); i++) 
		{
			if (i > 0) s += ", ";
			final SmlElement element = this.get(i);
			try
			{
				if (element.isSimple()) s += "\"" + element.getSimpleValue() + "\"";
				else s += "<" + element.getCompoundName() + "=...>";
			}
			catch (Exception e)
			{
				s += "(exception: " + e.getClass().getName() + ", message: " + e.getMessage() + ")";
			}
		}
		if (this.size() > 10) s += ", ...";
		return s;
	}
		
	/**
	 * Will return an estimate of the serialized length of the list.
	 */
	private int serializedLength()
	{
		int result = 0;
		for (int i = 0; i < elements.size(); i++)
		{
			final SmlElement element = (SmlElement)elements.get(i);
			// Counts one per element, and a section adds its own nested count plus one. A section
			// whose list cannot be read adds only the one.
			result++;
			if (element.isCompound())
			{
				try
				{
					result += element.getCompoundList().serializedLength() + 1;
				}
				catch (SmlException ignored)
				{
				}
			}
		}
		return result;
	}
}
