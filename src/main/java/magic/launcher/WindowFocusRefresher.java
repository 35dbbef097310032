/*
 * Each time the watched window gains focus, asks the SetupDialog to refresh; losing focus does
 * nothing.
 */
package magic.launcher;

import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

final class WindowFocusRefresher implements WindowFocusListener
{
	private SetupDialog owner;


	WindowFocusRefresher(SetupDialog owner) {
		super();
		this.owner = owner;
	}

	public final void windowGainedFocus(WindowEvent event) {
		owner.refresh();
	}

	public final void windowLostFocus(WindowEvent event) {
	}
}
