/*
 * Posts the user's credentials to the login URL and reads the reply, then hands the outcome back
 * to Swing through invokeLater. The URL comes from the magic.loginUrl system property when it is
 * set. Both a success and a rejected login go to a LaunchTask, while any exception goes to a
 * FailureHandler.
 */
package magic.launcher;

import java.net.URLEncoder;

import javax.swing.SwingUtilities;

final class LoginTask implements Runnable {
    @Override
    public final void run() {
        try {
            // Both credentials are URL-encoded as UTF-8, so an & or = inside a password cannot
            // split the form body.
            final String parameters = "user=" + URLEncoder.encode(username, "UTF-8") +
                    "&password=" + URLEncoder.encode(password, "UTF-8") +
                    "&version=" + 13;
            final String response =
                    LauncherUtils.postRequest(System.getProperty("magic.loginUrl", "https://login.minecraft.net/"), parameters);

            final String[] values = LauncherUtils.split(response, ":\r");

            String mcUsername = null;
            String sessionId = null;
            boolean valid = true;

            // A reply of exactly "Bad login" marks the login invalid, and the account name and
            // session id then stay null.
            if (values.length == 1 && values[0].equals("Bad login")) {
                valid = false;
            } else if (values.length >= 2) {
                // Reply fields 2 and 3 become the account name and session id, and only this
                // branch stores the last login.
                mcUsername = values[2];
                sessionId = values[3];

                MagicLauncher.storeLastLogin(launcher);
            }

            SwingUtilities.invokeLater(new LaunchTask(this, mcUsername, sessionId, valid));

        } catch (final Exception e) {
            SwingUtilities.invokeLater(new FailureHandler(this, e));
        }
    }

    LoginTask(final MagicLauncher frame, final String user, final String pass) {
        launcher = frame;
        username = user;
        password = pass;
    }

    final MagicLauncher launcher;
    private final String username;
    private final String password;
}
