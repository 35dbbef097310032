package magic.launcher;

import java.awt.Dimension;
import java.awt.Frame;

/**
 ** Thread used by launcher to monitor for initialisation of Minecraft's main
 ** application window.
  */

public final class MinecraftWindowWatcher extends Thread {

   /**
    * These fields are written through the setters and read by run() with no synchronisation. Set
    * them before start().
    */
   private Dimension size = null;
   private boolean maximized = false;
   private boolean fullscreen = false;

   /**
    ** Thread entry point.
    */
   
   public final void run() {
      try {
         // Polls every 100 ms. An interrupt during sleep throws InterruptedException, which ends
         // the thread through the catch below.
         while (!interrupted()) {
            sleep(100);

            Frame[] frames = Frame.getFrames();
            
            for (int i = 0; i < frames.length; i++) {
               Frame frame = frames[i];

               // A match needs the exact title "Minecraft", visibility and focus. A window that
               // never gains focus is never adjusted, and polling continues.
               if (frame.getTitle() != null && frame.getTitle().equals("Minecraft")
                     && frame.isVisible() && frame.hasFocus()) {
                  // Client frame has become visible: set its icon and apply the
                  // configured size and state.
                  frame.setIconImage(LauncherUtils.loadImage("image/ml.gif", frame));
                  // A null size leaves the client's own size. Otherwise the window is resized and
                  // then centred.
                  if (size != null) {
                     frame.setSize(size);
                     LauncherUtils.centerWindow(frame, null);
                  }
                  if (maximized) {
                     frame.setExtendedState(Frame.MAXIMIZED_BOTH);
                  }
                  if (fullscreen) {
                     frame.getGraphicsConfiguration().getDevice().setFullScreenWindow(frame);
                  }
                  // Only the first matching frame is handled. After that the thread ends.
                  return;
               }
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    ** Gets the expected size of the Minecraft application window.
    ** 
    ** @return The window dimensions or <code>null</code>.
    ***/
   
   private Dimension getSize() {
      return size;
   }

   /**
    ** Sets the expected size of the Minecraft application window.
    ** 
    ** @param size The window dimensions or <code>null</code>.
    ***/

   public final void setSize(Dimension size) {
      this.size = size;
   }

   /**
    ** Whether the Minecraft application window should be maximized on open.
    ** 
    ** @return <code>true</code> is window should be maximized.
    ***/   
   
   private boolean isMaximized() {
      return maximized;
   }

   /**
    ** Sets whether the Minecraft application window should be maximized on open.
    ** 
    ** @param maximized <code>true</code> is window should be maximized.
    ***/

   public final void setMaximized(boolean maximized) {
      this.maximized = maximized;
   }
   
   /**
    * Whether the Minecraft application window should be made full screen on open.
    * 
    * @return <code>true</code> if the window should be full screen.
    */
   
   private boolean isFullscreen() {
      return fullscreen;
   }
   
   public final void setFullscreen(boolean fullscreen) {
      this.fullscreen = fullscreen;
   }   

}
