/*
 * Event-thread task that hands the version string and download URL to the checker's listener
 * through onMessage.
 */
package magic.launcher;

final class VersionNotifier implements Runnable {
  private VersionChecker checker;
  private final String version;
  private final String url;

  VersionNotifier(VersionChecker checker, String version, String url) {
    this.checker = checker;
    this.version = version;
    this.url = url;
  }

  public final void run() {
    this.checker.listener.onMessage(this.version, this.url);
  }
}
