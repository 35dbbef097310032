/*
 * Receives log messages with their source, thrown errors, and batches of lines.
 */
package magic.launcher;

public interface LogSink {

   void onMessage(String msg, String src);

   void onError(Throwable t);

   void onLines(String[] lines);
}
