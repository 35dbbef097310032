/*
 * Listener for the setup dialog: on confirmation it takes the dialog's profiles as the launcher's
 * own, saves them, then refreshes the launcher; when not confirmed, nothing changes.
 */
package magic.launcher;

final class LoaderCallback implements StateListener
{

    LoaderCallback(MagicLauncher magicLauncher,SetupDialog setupDialog)
    {
        launcher = magicLauncher;
        source = setupDialog;
    }

    public final void onStateChanged(boolean confirmed)
    {
        if(!confirmed)
            return;
        launcher.profiles = source.getProfiles();

        MagicLauncher.storeProfiles(launcher, launcher.profiles); //save

        launcher.refreshProfiles(); //refresh
    }

    private MagicLauncher launcher;
    private final SetupDialog source;
}
