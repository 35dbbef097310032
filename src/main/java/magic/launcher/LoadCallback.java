/*
 * Receives the result of a launcher version check and shows it in the options dialog's
 * latest-version field. A message sets the text and stores the website URL on the dialog. An error
 * shows "Error". Unparsable lines show "Invalid" and are written to the log.
 */
package magic.launcher;

final class LoadCallback implements LogSink {

	private OptionsDialog owner;

	LoadCallback(OptionsDialog optionsDialog) {
		super();
		
		this.owner = optionsDialog;
	}

	/* (non-Javadoc)
	 * @see magic.launcher.LogSink#onMessage(java.lang.String, java.lang.String)
	 */
	public final void onMessage(String msg, String url) {
		owner.getFieldLatestLauncherVersion().setText(msg);
		// Stored on the dialog so its website action can open this URL later.
		owner.website = url;
	}

	/* (non-Javadoc)
	 * @see magic.launcher.LogSink#onError(java.lang.Throwable)
	 */
	public final void onError(Throwable e) {
		e.printStackTrace();
		owner.getFieldLatestLauncherVersion().setText("Error");
	}

	/* (non-Javadoc)
	 * @see magic.launcher.LogSink#onLines(java.lang.String[])
	 */
	public final void onLines(String[] lines) {
		// The field is updated before the lines are logged.
		owner.getFieldLatestLauncherVersion().setText("Invalid");

		LauncherUtils.log("Invalid version file:");
		for (int i = 0; i < lines.length; i++) {
			String s = lines[i];
			LauncherUtils.log(s);
		}
	}

}
