package magic.launcher;

/**
 * Controls the listener to an event from a control in the program's
 * Setup dialog.
 * No input validation is done in the Listener class, simply hand off an event
 * to correct methods that take over it more directly.
 */
final class ControlListener implements
        java.awt.event.ActionListener,
        java.awt.event.ItemListener
{
    private SetupDialog owner;

    /**
     * 
     * @param owner The owner of the Listener; SetupDialog is the owner, so
     * any objects and such can be accessed from SetupDialog
     */
    ControlListener(final SetupDialog owner)
    {
        // The owner is kept so each event is compared against its controls at the time the event
        // arrives.
        this.owner = owner;
    }
    
    /**
     * Take event data and check which conditions match, based on which
     * method will fire as a result of the received event..
     *
     * @param actionEvent <code>ActionEvent</code> whose java.util.EventObject
     *                    source the Listener gets
     */
    public final void actionPerformed(java.awt.event.ActionEvent actionEvent)
    {
        // Each source is compared by identity with the owner's controls. The checks are not
        // exclusive: a control returned by two getters would run both handlers. A source that
        // matches none is ignored.
        if (actionEvent.getSource() == this.owner.getAddButton())
            owner.addModsSafely();
        if (actionEvent.getSource() == this.owner.getCancelButton())
            owner.closeDialogSafely();
        if (actionEvent.getSource() == this.owner.getCloseButton())
            owner.closeWindow();
        if (actionEvent.getSource() == this.owner.getDeleteButton())
            owner.deleteConfigurationSafely();
        if (actionEvent.getSource() == this.owner.getDownloadButton())
            owner.openModsWebsiteSafely();
        if (actionEvent.getSource() == this.owner.getManageButton())
            owner.openModsFolderSafely();
        if (actionEvent.getSource() == this.owner.getMoveDownButton())
            owner.moveModsDownSafely();
        if (actionEvent.getSource() == this.owner.getMoveUpButton())
            owner.moveModsUpSafely();
        if (actionEvent.getSource() == this.owner.getNewButton())
            owner.createConfigurationSafely();
        if (actionEvent.getSource() == this.owner.getOkButton())
            owner.saveAndCloseSafely();
        if (actionEvent.getSource() == this.owner.getRemoveButton())
            owner.removeModsSafely();
        if (actionEvent.getSource() == this.owner.getReplaceButton())
            owner.replaceModsSafely();
        if (actionEvent.getSource() == this.owner.getSelectButton())
            owner.chooseMinecraftJarSafely();
        if (actionEvent.getSource() == this.owner.getSelectJavaButton())
            owner.chooseJavaExeSafely();
        if (actionEvent.getSource() == this.owner.getSelectMinecraftDirButton())
            owner.chooseMinecraftDirSafely();
        if (actionEvent.getSource() == this.owner.getTestButton())
            owner.launchGameSafely();
        if (actionEvent.getSource() == this.owner.getViewLogButton())
            owner.showLogSafely();
        // Checkboxes are handled here through their action events, not their item events.
        if (actionEvent.getSource() == this.owner.getCompatibilityCheckBox())
            owner.reloadStatusesSafely();
        if (actionEvent.getSource() == this.owner.getExternalModsCheckBox())
            owner.applyExternalModsSelectionSafely();
        if (actionEvent.getSource() == this.owner.getJavaCustomCheckBox())
            owner.updateJavaStateSafely();
        if (actionEvent.getSource() == this.owner.getMinecraftDirCustomCheckBox())
            owner.updateMinecraftDirStateSafely();
    }

    /**
     * Take event data and check which conditions match, based on which
     * method will fire as a result of the received event, which implements
     * java.util.EventObject.
     *
     * @param itemEvent <code>ItemEvent</code> whose java.util.EventObject
     *                    source the Listener gets
     */
    public final void itemStateChanged(java.awt.event.ItemEvent itemEvent)
    {
        // Only the configuration box is handled here. A combo box sends one item event for the
        // entry deselected and one for the entry selected, and both are passed on.
        if (itemEvent.getSource() == this.owner.getConfigurationBox())
            owner.onItemChangedSafely(itemEvent);
    }
}
