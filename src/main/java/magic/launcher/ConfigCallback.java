/*
 * Listener for the options dialog: when confirmed, it copies the dialog's news selection into the
 * launcher's profiles and saves them; when not confirmed, nothing changes.
 */
package magic.launcher;

final class ConfigCallback implements StateListener
{

    ConfigCallback(MagicLauncher magicLauncher,OptionsDialog optionsDialog)
    {
        launcher = magicLauncher;
        config = optionsDialog;
    }

    public final void onStateChanged(boolean confirmed)
    {
        if(!confirmed)
            return;
        launcher.profiles.setLoadNews(config.isNewsSelected());

        MagicLauncher.storeProfiles(launcher, launcher.profiles); //save
    }

    private MagicLauncher launcher;
    private final OptionsDialog config;
}
