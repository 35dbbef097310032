/*
 * Routes events from the launcher window to static handlers on MagicLauncher. Each action event is
 * compared by reference with every button, the configuration box and both text fields, and each
 * match calls its handler with the launcher and the event. Mouse clicks are routed the same way,
 * but only for the account label; the other four mouse callbacks do nothing.
 */
package magic.launcher;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

final class LauncherButtonListener implements ActionListener,MouseListener
{

    LauncherButtonListener(MagicLauncher magicLauncher)
    {
        launcher = magicLauncher;
    }

    /**
     * The checks are separate ifs rather than a chain, so an event whose source matches no getter
     * is simply ignored. Matching uses ==, so each getter must return the very control that fired
     * the event.
     */
    public final void actionPerformed(ActionEvent event)
    {
        if(event.getSource() == launcher.getCloseButton())
            MagicLauncher.onCloseAction(launcher,event);
        if(event.getSource() == launcher.getDetailsButton())
            MagicLauncher.onDetailsAction(launcher,event);
        if(event.getSource() == launcher.getLoginButton())
            MagicLauncher.onLoginAction(launcher,event);
        if(event.getSource() == launcher.getMinimizeButton())
            MagicLauncher.onMinimizeAction(launcher,event);
        if(event.getSource() == launcher.getOptionsButton())
            MagicLauncher.onOptionsAction(launcher,event);
        if(event.getSource() == launcher.getPlayOfflineButton())
            MagicLauncher.onPlayOfflineAction(launcher,event);
        if(event.getSource() == launcher.getSetupButton())
            MagicLauncher.onSetupAction(launcher,event);
        if(event.getSource() == launcher.getTryAgainButton())
            MagicLauncher.onTryAgainAction(launcher,event);
        if(event.getSource() == launcher.getConfigBox())
            MagicLauncher.onConfigurationAction(launcher,event);
        if(event.getSource() == launcher.getPasswordField())
            MagicLauncher.onSubmitAction(launcher,event);
        if(event.getSource() == launcher.getUsernameField())
            MagicLauncher.onUsernameAction(launcher,event);
    }

    public final void mouseClicked(MouseEvent event)
    {
        if(event.getSource() == launcher.getAccountLabel())
            MagicLauncher.onAccountClicked(launcher,event);
    }

    public final void mouseEntered(MouseEvent mouseevent)
    {
    }

    public final void mouseExited(MouseEvent mouseevent)
    {
    }

    public final void mousePressed(MouseEvent mouseevent)
    {
    }

    public final void mouseReleased(MouseEvent mouseevent)
    {
    }

    private MagicLauncher launcher;
}
