package magic.launcher;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import magic.launcher.model.GameProfile;
import magic.launcher.sml.SmlException;

/**
 * The launcher window reading a settings file it cannot parse (job 2): the error is shown and the
 * default profile is used.
 */
@Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class SettingsLoadTest {

   @TempDir
   Path home;

   @Test
   void malformedSettingsFileGivesTheDefaults() throws Exception {
      String[] props = { "user.home", "http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort" };
      String[] saved = new String[props.length];
      for (int i = 0; i < props.length; i++) saved[i] = System.getProperty(props[i]);
      System.setProperty("user.home", home.toString());
      // feeds and the update check go to a closed loopback port
      System.setProperty("http.proxyHost", "127.0.0.1");
      System.setProperty("http.proxyPort", "9");
      System.setProperty("https.proxyHost", "127.0.0.1");
      System.setProperty("https.proxyPort", "9");
      try {
         File cfg = new File(LauncherUtils.getWorkingDirectory(), "magic/MagicLauncher.cfg");
         cfg.getParentFile().mkdirs();
         Files.writeString(cfg.toPath(), "<Profile <Name=\"Mine\"> <MinecraftJar=\"/mc/minecraft.jar>\n");

         AtomicReference<MagicLauncher> launcher = new AtomicReference<>();
         SwingUtilities.invokeLater(() -> launcher.set(new MagicLauncher()));
         // the modal error dialog shows the parse error; closing it lets the window start
         Window dialog = null;
         while (dialog == null) {
            Thread.sleep(100);
            for (Window w : Window.getWindows()) if (w instanceof ExceptionDialog && w.isShowing()) dialog = w;
         }
         assertTrue(text(dialog).contains(SmlException.class.getName()));
         Window shown = dialog;
         SwingUtilities.invokeAndWait(shown::dispose);
         while (launcher.get() == null) Thread.sleep(100);

         GameProfile[] profiles = launcher.get().profiles.getProfiles();
         assertEquals(1, profiles.length);
         assertEquals("Default", profiles[0].getName());
         assertEquals(LauncherUtils.getDefaultMinecraftJar(), profiles[0].getMinecraftJar());
         assertEquals(512, profiles[0].getMaxMemory());
      } finally {
         SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows()) w.dispose();
         });
         for (int i = 0; i < props.length; i++) {
            if (saved[i] == null) System.clearProperty(props[i]);
            else System.setProperty(props[i], saved[i]);
         }
      }
   }

   private static String text(Component c) {
      if (c instanceof JTextArea) return ((JTextArea) c).getText();
      String s = "";
      if (c instanceof Container) for (Component child : ((Container) c).getComponents()) s += text(child);
      return s;
   }
}
