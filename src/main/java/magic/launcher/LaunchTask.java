/*
 * Runnable that passes the username, password and remember flag captured at construction to
 * finishLogin on the login task's launcher when it runs.
 */
package magic.launcher;

final class LaunchTask implements Runnable {

    private LoginTask task;

    LaunchTask(LoginTask task,String username,String password,boolean remember) {
        this.task=task;
        this.username=username;
        this.password=password;
        this.remember=remember;
    }

    private final String username;
    private final String password;
    private final boolean remember;

    public final void run() {
        this.task.launcher.finishLogin(this.username, this.password, this.remember);

    }
}
