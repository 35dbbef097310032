package magic.launcher.sml;

/**
 * The parse position in the SML text, shared and moved on by SmlElement and SmlList.
 */
public final class ConfigFormat {
	private int position;
	
	public ConfigFormat() {
		this(0);
	}
	
	public ConfigFormat(int position) {
		this.position = position;
	}
	
	public final int getPosition() {
		return position;
	}
	
	public final void advance() {
		position++;
	}
	
	public final void setPosition(int position) {
		this.position = position;
	}
}
