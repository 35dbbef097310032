/*
 * Runnable that reports the stored exception through the launcher, then calls finishLogin with a
 * null username and password and remember set to true.
 */
package magic.launcher;

final class FailureHandler implements Runnable
{

    FailureHandler(LoginTask task,Exception exception)
    {
        this.task = task;
        error = exception;
    }

    public final void run()
    {
        MagicLauncher.reportError(task.launcher,error);
        task.launcher.finishLogin(null,null,true);
    }

    private LoginTask task;
    private final Exception error;
}
