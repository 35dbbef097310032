/*
 * Declares a single no-argument action, run through execute.
 */
package magic.launcher.sml;

public interface Task {
	void execute();
}
