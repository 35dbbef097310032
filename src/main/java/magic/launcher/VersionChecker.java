package magic.launcher;

import java.io.InputStream;
import java.net.URL;

import javax.swing.SwingUtilities;

public final class VersionChecker extends Thread
{
    /**
     * Package-private so that VersionNotifier can reach the listener.
     */
    LogSink listener = null;

    public VersionChecker(LogSink listener)
    {
        this.listener = listener;
    }

    @Override
    public final void run()
    {
        // Without a listener there is nobody to report to, so no request is made.
        if(listener == null)
            return;
        try
        {
            URL url = new URL("http://launcher.example/version.php");
            InputStream is = url.openStream();
            byte bytes[] = LauncherUtils.readAll(is);
            String info = new String(bytes, "ASCII");
            String lines[] = LauncherUtils.split(info, "\n\r");
            if(!isValidVersionInfo(lines))
            {
                listener.onLines(lines);
                return;
            }
            String version = lines[0];
            String downloadUrl = lines[1];
            scheduleNotify(version, downloadUrl);
        }
        catch(Exception e)
        {
            listener.onError(e);
        }
    }

    private void scheduleNotify(String version, String url)
    {
        SwingUtilities.invokeLater(new VersionNotifier(this, version, url));
    }

    private static boolean isValidVersionInfo(String lines[])
    {
        if(lines == null)
            return false;
        if(lines.length < 2)
            return false;
        if(!lines[1].startsWith("http://"))
            return false;
        else
            return true;
    }
}
