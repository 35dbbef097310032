/*
 * Forwards button presses on a MessageDialog to its static handlers, matching the event source by
 * reference against each of the five buttons. Cancel, No, OK and Yes store their flag as the
 * result and dispose the dialog; X only disposes it, so the result stays FLAG_NONE.
 */
package magic.launcher;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MessageDialogListener implements ActionListener
{

    MessageDialogListener(MessageDialog dialog)
    {
       this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent event)
    {
        if(event.getSource() == dialog.getCancelButton())
            MessageDialog.handleCancel(dialog, event);
        if(event.getSource() == dialog.getNoButton())
            MessageDialog.handleNo(dialog, event);
        if(event.getSource() == dialog.getOkButton())
            MessageDialog.handleOk(dialog, event);
        if(event.getSource() == dialog.getXButton())
            MessageDialog.handleClose(dialog, event);
        if(event.getSource() == dialog.getYesButton())
            MessageDialog.handleYes(dialog, event);
    }

    private MessageDialog dialog;
}
