/*
 * Frame that serves as an applet's stub, answering its queries about code base, document base,
 * context and parameters. createApplet loads a named applet class through the classLoader field
 * and creates an instance of it. getCodeBase builds a fixed URL; the document base, context and
 * every parameter come back null, and resize requests are ignored.
 */
package magic.launcher;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Frame;
import java.net.MalformedURLException;
import java.net.URL;

public class AppletFrame extends Frame implements AppletStub
{
    private ClassLoader classLoader = null;
    private Applet applet;
    
    public static void main(String args[]) {
    	
    }
    
    
    private AppletFrame(Applet applet)
    {
        super("Minecraft");
    }


    private Applet createApplet()
        throws ClassNotFoundException, IllegalAccessException, InstantiationException
    {
        Class appletClass = classLoader.loadClass("net.minecraft.client.MinecraftApplet");
        // newInstance runs the class's no-argument constructor; a loaded class that is not an
        // Applet fails at the cast with a ClassCastException.
        return (Applet)appletClass.newInstance();
    }

    private static void initialize()
    {
    }

    public void appletResize(int width, int height)
    {
    }

    public AppletContext getAppletContext()
    {
        return null;
    }

    public URL getCodeBase()
    {
        try
        {
            return new URL("http://www.minecraft.net/game/");
        }
        catch(MalformedURLException malformedurlexception)
        {
            malformedurlexception.printStackTrace();
        }
        return null;
    }

    public URL getDocumentBase()
    {
        return null;
    }

    public String getParameter(String par)
    {
        return null;
    }

}
