/*
 * Scans game log lines for one launch. The first ModLoader initialising line registers mods from
 * the held loader and files. The first line showing that startup ended or failed restores disabled
 * mods, and every line after that is ignored.
 */
package magic.launcher;

import java.io.File;

public class LogWatcher {

   boolean started, finished;
   final ClassLoader loader;
   final File[] files;

   public void onLogLine(String line) {
      if (finished) {
         return;
      }
      if (line == null) {
         return;
      }

      if (!started && line.startsWith("ModLoader ") && line.endsWith(" Initializing...")) {
         started = true;
         Launcher.registerModLoaderModsFrom(loader, files);
      }

      // Any line containing Exception or Throwable counts as finished, even before ModLoader has
      // started; in that case registration never happens.
      boolean finish = (line.equals("Done.") || line.startsWith("Starting up SoundSystem")
            || line.startsWith("Loading: net.java.games.input.") || line.contains("Exception") || line
            .contains("Throwable"));
      if (finish) {
         finished = true;
         Launcher.restoreDisabledMods();
      }
   }

   LogWatcher(ClassLoader loader, File[] files) {
      this.loader = loader;
      this.files = files;
      started = false;
      finished = false;
   }

}
