/*
 * Event-thread task that puts the loader's text pane into its scroll pane's viewport.
 */
package magic.launcher;

final class ViewportUpdater implements Runnable {
  private PageLoadThread owner;

  ViewportUpdater(PageLoadThread owner) {
    this.owner = owner;
  }

  public final void run() {
    this.owner.scrollPane.setViewportView(owner.textPane);
  }
}
