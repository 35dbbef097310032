package magic.launcher;

/**
 * Reports the error first, then calls finishLogin with null credentials and remember set to true.
 */
final class FailureHandler implements Runnable
{

    FailureHandler(LoginTask task,Exception exception)
    {
        launcher = task;
        error = exception;
    }

    public final void run()
    {
        {
            MagicLauncher.reportError(launcher.launcher,error);
            launcher.launcher.finishLogin(null,null,true);
        }
    }

    private LoginTask launcher;
    private final Exception error;
}
