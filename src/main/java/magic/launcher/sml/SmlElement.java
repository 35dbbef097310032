package magic.launcher.sml;

import magic.launcher.StatusPoller;

/**
 * A SmlElement can be either a compound or a simple element.
 * 
 * Simple element: "value"<br>
 * Compound element: &lt;name element1 element2 ... &gt;<br>
 * 
 * Compound element names may not contain "=", "&lt;", "&gt;", periods (.), commas (,),
 * quotes, blanks or control characters.
 * 
 */
public final class SmlElement {
	
	/**
	 * Open and close quotes are the same character, so a value ends at the next quote that is not
	 * escaped by a backslash.
	 */
	private static char QUOTE_OPEN = '\"';
	private static char QUOTE_CLOSE = '\"';
	private static char ANGLE_OPEN = '<';
	private static char ANGLE_CLOSE = '>';
	private static char HASH = '#';
	private static char NEWLINE = '\n';
	
	private static int TYPE_END = 0;
	static int TYPE_SIMPLE = 1;
	static int TYPE_COMPOUND = 2;
	
	private int type = TYPE_END;
	private String simpleValue = null;
	private String compoundName = null;
	private SmlList compoundList = null;
	
	/**
	 * A null value is stored as "", so appendTo and the getters never see null.
	 */
	public SmlElement(String simpleValue) {
		type = TYPE_SIMPLE;
		this.simpleValue = simpleValue;
		if (this.simpleValue == null) {
			this.simpleValue = "";
		}
	}
	
	/**
	 * A null compoundValue gives an empty list rather than a list holding an empty value.
	 */
	public SmlElement(String compoundName, String compoundValue) {
		type = TYPE_COMPOUND;
		this.compoundName = compoundName;
		this.compoundList = new SmlList();
		if (compoundValue != null) {
			this.compoundList.add(new SmlElement(compoundValue));
		}
	}
	
	public SmlElement(String compoundName, SmlList compoundList) {
		type = TYPE_COMPOUND;
		this.compoundName = compoundName;
		this.compoundList = compoundList;
	}
	
	
	// Escape characters
	private static char BACKSLASH = '\\';
	/**
	 * Because this equals QUOTE_OPEN, the sequence backslash plus quote decodes to a quote.
	 */
	private static char ESCAPED_QUOTE = QUOTE_OPEN;
	private static char UNICODE_MARKER = 'u';
	
	private static char EQUALS = '=';
	private static String NAME_SEPARATOR_CHARS = EQUALS + " \t\n\r";
	/**
	 * Name scanning stops at '=', blanks, line breaks, a quote or either angle bracket.
	 */
	private static String NAME_END_CHARS = NAME_SEPARATOR_CHARS + QUOTE_OPEN + ANGLE_OPEN + ANGLE_CLOSE;

	
	
	
	/**
	 * Parser support method
	 */
	private static SmlElement parseElement(String sml) throws SmlException {
		return parseElementWith(sml, null, null);
	}
	
	
	/**
	 * Parser support method
	 */
	private static SmlElement parseElementAt(String sml, ConfigFormat pos) throws SmlException {
		return parseElementWith(sml, pos, null);
	}
	
	
	/**
	 * Parser support method 
	 */
	private static SmlElement parseElementHandled(String sml, StatusPoller poller) throws SmlException {
		return parseElementWith(sml, null, poller);
	}
	
	
	/**
	 * Parsing
	 * 
	 * If null is passed as the position, parsing starts at the beginning of the string.
	 */
	public static SmlElement parseElementWith(String sml, ConfigFormat pos, StatusPoller poller) throws SmlException {
		if (sml == null) {
			return null;
		}
		
		if (pos == null) {
			// Without a cursor, parsing starts at 0. A caller's cursor is moved past the parsed
			// element, so successive calls read successive elements.
			pos = new ConfigFormat(0);
		}
		
		SmlElement element = null;
		// Advance to first element start marker or end marker, looking forward through the SML string
		int elementType = TYPE_END;
		int i = pos.getPosition();
		// Every character other than '#', a quote or an angle bracket is skipped here, so stray
		// text between elements is silently dropped.
		while (i < sml.length()) {
			char c = sml.charAt(i);
			if (c == HASH) {
				// Always enter comment mode if HASH is encountered
				pos.advance();
				i = pos.getPosition();
				skipLine(sml, pos);
				i = pos.getPosition();
			} else if (c == QUOTE_OPEN) {
				elementType = TYPE_SIMPLE;
				break;
			} else if (c == ANGLE_OPEN) {
				elementType = TYPE_COMPOUND;
				break;
			} else if (c == ANGLE_CLOSE) {
				elementType = TYPE_END;
				break;
			}
			pos.advance();
			i = pos.getPosition();
		}
		
		// Returns null at a '>' or at the end of the string. At a '>' the cursor stays on it, so
		// the enclosing list can see its own end.
		if (elementType == TYPE_END) {
			return null;
		}
		
		pos.advance();
		int valueStart = pos.getPosition();
		if (elementType == TYPE_SIMPLE) {
			skipSimpleValue(sml, pos);
			// Takes the text between the quotes, excluding both. skipSimpleValue leaves the cursor
			// on the closing quote.
			String value = sml.substring(valueStart, pos.getPosition());
			String valueUnescaped = unescape(value);
			element = new SmlElement(valueUnescaped);
			
		} else {
			
			// Skip comment mode lines
			i = pos.getPosition();
			while (i < sml.length()) {
				char c = sml.charAt(i);
				if (c == HASH) {
					// Skip this line, including its line break
					pos.advance();
					i = pos.getPosition();
					skipLine(sml, pos);
					// skipLine stops on the line break, so this second advance steps over it.
					pos.advance();
					i = pos.getPosition();
				} else if (c == ' ' || c == '\t' || c == NEWLINE || c == '\r' || c < ' ') {
					// Skip blanks and control characters before the name
					pos.advance();
					i = pos.getPosition();
				} else {
					// The first non-space or comment mode char has been found, enter name mode
					break;
				}
			}
			
			skipChars(sml, pos, NAME_SEPARATOR_CHARS);
			int nameStart = pos.getPosition();
			// Example: for <size = "3"> the name is "size". The following skipChars then moves
			// over " = " to the opening quote.
			skipUntil(sml, pos, NAME_END_CHARS);
			int nameEnd = pos.getPosition();
			skipChars(sml, pos, NAME_SEPARATOR_CHARS);
			String compoundName = sml.substring(nameStart, nameEnd);
			
			// An empty name, as in <"x"> or <=>, is rejected. Up to 60 characters following the
			// '<' are quoted in the message.
			if (compoundName.length() <= 0) {
				int endPos = Math.min(valueStart + 60, sml.length());
				String passage = sml.substring(valueStart, endPos);
				throw new SmlNameException("Can not find the name for compound SML element: " + passage);
			}
			
			// skipUntil stops only at separators, so a name can still contain '.', ',' or control
			// characters, and validateName rejects those.
			validateName(compoundName);
			SmlList compoundList = SmlList.parseWith(sml, pos, poller);
			element = new SmlElement(compoundName, compoundList);
		}
		// Steps past the closing quote or the character where the list parse stopped. The guard
		// keeps the cursor from passing the end of the string.
		if (pos.getPosition() < sml.length()) {
			pos.advance();
		}
		
		return element;
	}
	
	
	private static void skipChars(String sml, ConfigFormat pos, String skipChars) {
		int i = pos.getPosition();
		while (i < sml.length()) {
			char c = sml.charAt(pos.getPosition());
			if (skipChars.indexOf(c) < 0) {
				// All characters to skip are consumed, now stop skipping.
				break;
			} else {
				pos.advance();
				i = pos.getPosition();
			}
		}
	}
	
	
	private static void skipUntil(String sml, ConfigFormat pos, String skipUntilChars) {
		int i = pos.getPosition();
		while (i < sml.length()) {
			char c = sml.charAt(pos.getPosition());
			if (skipUntilChars.indexOf(c) >= 0) {
				// A character to skip to is found, now stop skipping.
				break;
			} else {
				pos.advance();
				i = pos.getPosition();
			}
		}
	}
	
	
	private static void skipWhitespace(String sml, ConfigFormat pos) {
		int i = pos.getPosition();
		while (i < sml.length()) {
			char c = sml.charAt(pos.getPosition());
			if (c == HASH) {
				// Skip this line, including its line break
				pos.advance();
				i = pos.getPosition();
				skipLine(sml, pos);
				pos.advance();
				i = pos.getPosition();
			} else if (c == ' ' || c == '\t' || c == '\r' || c == NEWLINE || c < ' ') {
				// Advance cursor
				pos.advance();
				i = pos.getPosition();
			} else {
				break;
			}
		}
	}
	
	
	/**
	 * Moves the cursor to the ANGLE_CLOSE that ends the current compound element,
	 * skipping nested compound elements, simple values and comment lines.
	 */
	private static void skipCompoundBody(String sml, ConfigFormat pos) throws SmlException {
		// Counts nested '<' and '>' so only the '>' at depth zero ends the body. Quoted values are
		// skipped whole, so brackets inside them are not counted.
		int startPos = pos.getPosition();
		int compoundCount = 0;
		int i = pos.getPosition();
		while (i < sml.length()) {
			char c = sml.charAt(pos.getPosition());
			if (c == QUOTE_OPEN) {
				// Advance past this simple value
				pos.advance();
				skipSimpleValue(sml, pos);
			} else if (c == HASH) {
				// Skip this line
				pos.advance();
				i = pos.getPosition();
				skipLine(sml, pos);
				i = pos.getPosition();
			} else if (c == ANGLE_OPEN) {
				compoundCount++;
			} else if (c == ANGLE_CLOSE) {
				if (compoundCount > 0) {
					compoundCount--;
				} else {
					return;
				}
			}
			pos.advance();
			i = pos.getPosition();
		}
		// Reaching the end of the string without a matching '>' is an error, and the message gives
		// the start position.
		throw new SmlException("Missing compound element end separator '>' when parsing: " + sml + "\n" + "Starting at position: " + startPos);
	}
	
	
	private static void skipSimpleValue(String sml, ConfigFormat pos) throws SmlException {
		int valueEnd = sml.indexOf(QUOTE_OPEN, pos.getPosition());
		while (valueEnd > 0 && isEscaped(sml, valueEnd)) {
			// Found quote escaped with a backslash, keep looking for the closing quote
			valueEnd = sml.indexOf(QUOTE_OPEN, valueEnd + 1);
		}
		if (valueEnd < 0) {
			throw new SmlException("Missing simple element end separator \" when parsing: " + sml + "\n" + "Starting at position: " + pos.getPosition());
		}
		// Move to the QUOTE_CLOSE
		pos.setPosition(valueEnd);
	}
	
	
	/**
	 * A quote is escaped when an odd number of backslashes precedes it, so the value "C:\\"
	 * ends at its last quote.
	 */
	private static boolean isEscaped(String sml, int quoteIndex) {
		int i = quoteIndex;
		while (i > 0 && sml.charAt(i-1) == BACKSLASH) {
			i--;
		}
		return (quoteIndex - i) % 2 == 1;
	}
	
	
	public final SmlList getCompoundList() throws SmlException {
		if (type == TYPE_COMPOUND) {
			return compoundList;
		} else {
			throw new SmlException("Trying to get compound list for non-compound element: " + this);
		}
	}
	
	
	public final String getCompoundName() throws SmlException {
		if (type == TYPE_COMPOUND) {
			return compoundName;
		} else {
			throw new SmlException("Trying to get compound name for non-compound element: " + this);
		}
	}
	
	
	/**
	 * Even depths up to 14 return fixed strings. Any other depth is built, e.g. 3 gives three
	 * spaces. A negative depth makes the StringBuffer constructor throw
	 * NegativeArraySizeException.
	 */
	private static String indentSpaces(int depth) {
		switch (depth) {
			case 0: return "";
			case 2: return "  ";
			case 4: return "    ";
			case 6: return "      ";
			case 8: return "        ";
			case 10: return "          ";
			case 12: return "            ";
			case 14: return "              ";
		}
		StringBuffer buff = new StringBuffer(depth);
		for (int i = 0; i < depth; i++) {
			buff.append(' ');
		}
		return buff.toString();
	}
	
	
	public final String getSimpleValue() throws SmlException {
		if (type == TYPE_SIMPLE) {
			return simpleValue;
		} else {
			throw new SmlException("Trying to get simple value for non-simple element: " + this);
		}
	}
	
	
	public final int getType() {
		return type;
	}
	
	
	public final boolean isCompound() {
		return (type == TYPE_COMPOUND);
	}
	
	
	public final boolean isSimple() {
		return (type == TYPE_SIMPLE);
	}
	
	
	/**
	 * Gets toString() for this element with the SML-specific escape sequences.
	 */
	private String toSmlString() {
		StringBuffer buff = new StringBuffer();
		appendTo(buff);
		return buff.toString();
	}
	
	
	/**
	 * For SmlList
	 */
	public final void appendTo(StringBuffer buff) {
		if (type == TYPE_SIMPLE) {
			buff.append(QUOTE_OPEN);
			String value = simpleValue;
			// Apply custom escapes
			StringBuffer result = new StringBuffer(value.length());
			char c;
			for (int i = 0; i < value.length(); i++) {
				c = value.charAt(i);
				if (c == '\\') {
					result.append("\\\\");
				} else if (c == QUOTE_OPEN) {
					result.append("\\" + QUOTE_OPEN);
				} else if (c < ' ' || c > '\u007f') {
					result.append("\\u"+ toHex4(c));
				} else {
					result.append(c);
				}
			}
			buff.append(result.toString());
			buff.append(QUOTE_CLOSE);
		} else if (type == TYPE_COMPOUND) {
			buff.append(ANGLE_OPEN);
			buff.append(compoundName);
			// The parser moves over this '=' because it is one of NAME_SEPARATOR_CHARS.
			buff.append("=");
			compoundList.writeTo(buff);
			buff.append(ANGLE_CLOSE);
		} else {
			throw new IllegalArgumentException("Trying to convert unknown element type: " + type + " to SML string");
		}
	}
	
	
	/**
	 * Gets pretty toString() for this element.
	 */
	public final String toPrettyString(int indentLevel) {
		if (type == TYPE_SIMPLE) {
			return indentSpaces(indentLevel) + toSmlString();
		} else if (type == TYPE_COMPOUND) {
			// An empty list, or a list holding a single simple value, is written on one line.
			// Otherwise the name goes on its own line, with children indented two more spaces and
			// no '='.
			if (compoundList.size() <= 0) {
				// Don't write empty compound values on several lines
				return indentSpaces(indentLevel) + toSmlString();
			} else if (compoundList.size() == 1) {
				// Only one simple value in this list, render it on one line
				SmlElement listValue = compoundList.get(0);
				if (listValue.getType() == SmlElement.TYPE_SIMPLE) {
					return indentSpaces(indentLevel) + toSmlString();
				}
			}
			StringBuffer buff = new StringBuffer();
			buff.append(indentSpaces(indentLevel));
			buff.append(ANGLE_OPEN);
			buff.append(compoundName);
			buff.append("\n");
			buff.append(compoundList.formatIndented(indentLevel+2));
			buff.append(indentSpaces(indentLevel));
			buff.append(ANGLE_CLOSE);
			return buff.toString();
		} else {
			return toSmlString();
		}
	}
	
	
	@Override
	public final String toString() {
		if (type == TYPE_SIMPLE) {
			return "Simple element, value=" + simpleValue;
		} else if (type == TYPE_COMPOUND) {
			return "Compound element, name=" + compoundName + ", list=" + compoundList;
		}
		return "Unknown element";
	}
	
	
	/**
	 * Returns the char argument as 4-digit zero-padded upper-case Hex4 string
	 */
	private static String toHex4(char c) {
		// Example: '\n' gives "a", padded to "000a", upper-cased to "000A".
		String hex = Integer.toHexString(c);
		hex = padTo4(hex, 4, '0');
		hex = hex.toUpperCase();
		return hex;
	}
	
	
	/**
	 * Returns the string argument with backslashes, quotes and non-ASCII characters escaped.
	 */
	private static String escape(String s) {
		StringBuffer result = new StringBuffer(s.length());
		char c;
		for (int i = 0; i < s.length(); i++) {
			c = s.charAt(i);
			if (c == '\\') {
				result.append("\\\\");
			} else if (c == QUOTE_OPEN) {
				result.append("\\" + QUOTE_OPEN);
			} else if (c < ' ' || c > '\u007f') {
				result.append("\\u"+ toHex4(c));
			} else {
				result.append(c);
			}
		}
		return result.toString();
	}
	
	
	public final SmlElement copy() throws SmlException {
		if (type == TYPE_SIMPLE) {
			return new SmlElement(simpleValue);
		} else if (type == TYPE_COMPOUND) {
			return new SmlElement(compoundName, compoundList.copy());
		} else {
			throw new SmlException("Trying to duplicate an element with unknown type");
		}
	}
	
	
	// Parser support methods
	
	/**
	 * Validates a compound element name
	 */
	private static void validateName(String name) throws SmlException {
		for (int i = 0; i < name.length(); i++) {
			char c = name.charAt(i);
			if (!isNameChar(c)) {
				throw new SmlException("Compound name: " + name + ", contains invalid character '" + c + "'");
			}
		}
	}
	
	
	/**
	 * Utility method
	 */
	private static boolean isNameChar(char c) {
		// Allows printable ASCII from 0x21 to 0x7E, except '=', the angle brackets, '.', ',' and
		// the double quote.
		return (c != '=' && c != '<' && c != '>' && c != '.' && c != ',' && c != QUOTE_OPEN && c > ' ' && c < 127);
	}
	
	
	/**
	 * Returns the string argument padded to 4 characters by inserting '0' in front of the string
	 */
	private static String padTo4(String string, int targetLength, char padChar) {
		if (string == null) {
			string = "";
		}
		// A char never exceeds four hex digits, so for toHex4 this only skips padding when there
		// are already four digits.
		if (string.length() >= 4) {
			return string;
		}
		StringBuffer buff = new StringBuffer(string);
		// Always pads to four with '0'. The targetLength and padChar arguments do not change the
		// result.
		while (buff.length() < 4) {
			buff.insert(0, '0');
		}
		return buff.toString();
	}
	
	
	/**
	 * Returns the string argument with its escape sequences (if any) converted into regular chars.
	 */
	private static String unescape(String s) throws SmlException {
		// Return quickly if there is nothing to unescape
		if (s.indexOf(BACKSLASH) < 0) {
			// With no backslash the same string is returned unchanged.
			return s;
		}
		StringBuffer buff = new StringBuffer(s.length());
		int i = 0;
		try {
			while (i < s.length()) {
				char c = s.charAt(i);
				if (c != BACKSLASH) {
					buff.append(c);
				} else {
					// Check if this is a valid escape sequence
					i++;
					// A trailing lone backslash makes charAt throw. The catch below turns that
					// into an SmlException.
					char c2 = s.charAt(i);			
					if (c2 == UNICODE_MARKER) {
						// Move past the unicode marker
						i++;
						buff.append(parseHexChar(s.substring(i, i+4)));
						// Move past unicode char
						i = i+3;
					} else if (c2 == ESCAPED_QUOTE) {
						buff.append(c2);
					} else if (c2 == BACKSLASH) {
						buff.append(c2);
					} else {
						throw new SmlException("Unknown escape sequence: " + c + c2 + ", at position: " + Integer.toString(i) + " in: \"" + s + "\"");
					}
				}
				i++;
			}
		} catch (StringIndexOutOfBoundsException e) {
			throw new SmlException("Invalid escape sequence at position: " + i + " in: \"" + s + "\"");
		}
		return buff.toString();
	}
	
	
	/**
	 * Returns the character corresponding to the hex string argument converted into a regular char.
	 */
	private static char parseHexChar(String fourHex) throws SmlException {
		try {
			int c = Integer.parseInt(fourHex, 16);
			return (char)c;
		} catch (NumberFormatException e) {
			throw new SmlException("Invalid unicode character: '\\u" + fourHex + "'");
		}
	}
	
	
	/**
	 * Moves the cursor to the first line break in the input string, starting from the current cursor position.
	 */
	private static void skipLine(String sml, ConfigFormat pos) {
		int lineBreak = sml.indexOf(NEWLINE, pos.getPosition());
		if (lineBreak < 0) {
			// Move to the end of the string
			lineBreak = sml.length();
		}
		// Leaves the cursor on the line break, not past it, or at the string length when none
		// follows. Callers step over the break themselves.
		pos.setPosition(lineBreak);
	}
	
	
	/**
	 * Skips comment lines and other characters up to the next element marker and
	 * returns the kind of element found there, or TYPE_END at ANGLE_CLOSE or the end of the string.
	 */
	private static int peekValueKind(String sml, ConfigFormat pos) {
		// Leaves the cursor on the marker it reports, so the caller can parse the element from
		// there.
		int i = pos.getPosition();
		while (i < sml.length()) {
			char c = sml.charAt(pos.getPosition());
			if (c == HASH) {
				// Skip comment mode lines
				pos.advance();
				i = pos.getPosition();
				skipLine(sml, pos);
				i = pos.getPosition();
			} else if (c == QUOTE_OPEN) {
				return TYPE_SIMPLE;
			} else if (c == ANGLE_OPEN) {
				return TYPE_COMPOUND;
			} else if (c == ANGLE_CLOSE) {
				return TYPE_END;
			}
			// Advance cursor
			pos.advance();
			i = pos.getPosition();
		}
		return TYPE_END;
	}
	
	
}
