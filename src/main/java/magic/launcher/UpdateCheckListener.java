/*
 * Handles the outcome of an update check. A newer version brings up a yes/no dialog over the frame
 * that can open the download URL, while errors and malformed version files are only logged.
 */
package magic.launcher;

import javax.swing.JFrame;

final class UpdateCheckListener implements LogSink {
    @Override
    public final void onMessage(final String newVersion, final String downloadUrl) {
        // A result of zero or less means the offered version is not after the running one, so no
        // prompt appears.
        if (LauncherUtils.compareVersions(newVersion, LauncherUtils.getVersion()) <= 0) {
            return;
        }

        final MessageDialog dialog =
                new MessageDialog(frame, "A new version of MagicLauncher is available: " + newVersion +
                        "\nDo you want to download it now?", "New version",
                        MessageDialog.FLAG_YES_NO);
        LauncherUtils.centerWindow(dialog, frame);
        dialog.setVisible(true);

        // Only Yes opens the download URL. Any other result closes the prompt with no further
        // action.
        if(dialog.getResult() != MessageDialog.FLAG_YES) return;
        LauncherUtils.openUrl(downloadUrl);
    }

    @Override
    public final void onError(final Throwable e) {
        LauncherUtils.log("Error checking for new version: " + e.getMessage());
    }

    @Override
    public final void onLines(final String[] lines) {
        LauncherUtils.log("Invalid version file:");
        // After the header line, each line of the rejected file is logged on its own.
        for (final String line : lines) LauncherUtils.log(line);
    }

    UpdateCheckListener(final MagicLauncher launcher, final JFrame frame) {
        this.frame = frame;
    }

    private final JFrame frame;
    private MagicLauncher launcher;
}
