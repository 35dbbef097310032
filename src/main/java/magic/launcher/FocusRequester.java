/*
 * Runnable that first validates the component if its layout is stale and then asks for keyboard
 * focus for it.
 */
package magic.launcher;

import java.awt.Component;

final class FocusRequester implements Runnable {
  private final Component component;

  FocusRequester(Component component) {
    this.component = component;
  }

  public final void run() {
    if (!(component.isValid()))
      component.validate();
    this.component.requestFocus();
  }
}
