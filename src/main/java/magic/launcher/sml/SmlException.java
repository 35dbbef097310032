package magic.launcher.sml;

/**
 * Thrown for malformed SML text and for asking an element for a part its type lacks.
 */
public class SmlException extends Exception {
	public SmlException(String message) {
		super(message);
	}
}
