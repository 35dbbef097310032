/*
 * A PrintStream whose println(String) writes the line and then hands it to every registered
 * LogWatcher.
 */
package magic.launcher;

import java.io.OutputStream;
import java.io.PrintStream;

public final class LogStream extends PrintStream {

   private LogWatcher[] listeners = new LogWatcher[0];

   public LogStream(OutputStream out) {
      super(out);
   }

   public final void println(String x) {
      // The line is written first, so a watcher that throws still leaves the line printed, but the
      // exception stops any later watchers.
      super.println(x);
      for (int i = 0; i < listeners.length; i++) {
         LogWatcher watcher = listeners[i];
         watcher.onLogLine(x);
      }
   }

   public final void addListener(LogWatcher watcher) {
      listeners = (LogWatcher[]) LauncherUtils.appendToArray(listeners, watcher);
   }

}
