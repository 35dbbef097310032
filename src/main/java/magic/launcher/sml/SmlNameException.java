package magic.launcher.sml;

/**
 * Thrown for a compound element without a name; SmlList.parseWith skips such an element.
 */
public class SmlNameException extends SmlException {
	public SmlNameException(String message) {
		super(message);
	}
}
