package magic.launcher;

/**
 ** Restores temporarily disabled mods.
 */

final class LauncherTask implements Runnable {

   /**
    * Wraps the mod restore so it can be handed to a thread or executor.
    */
   public final void run() {
      Launcher.restoreDisabledMods();
   }
}
