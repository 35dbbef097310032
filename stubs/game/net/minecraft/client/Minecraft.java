// Stand-in for the game's client class net.minecraft.client.Minecraft, which these machines lack.
// It prints the user and session it was given, shows a frame titled "Minecraft" that takes the focus,
// calls the stand-in ModLoader when one is on its class path, prints "Done." and ends the process
// when its window is closed.
package net.minecraft.client;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class Minecraft {

    public static void main(String[] args) {
        System.out.println("User: " + args[0]);
        System.out.println("Session: " + args[1]);
        Frame frame = new Frame("Minecraft");
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                System.exit(0);
            }
        });
        frame.setSize(854, 480);
        frame.setVisible(true);
        // Takes the focus, and takes it back while a window shown just before (the log window)
        // is still being activated.
        for (int i = 0; i < 50 && !frame.hasFocus(); i++) {
            frame.toFront();
            frame.requestFocus();
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                break;
            }
        }
        try {
            Class<?> modLoader = Class.forName("ModLoader", true, Minecraft.class.getClassLoader());
            modLoader.getMethod("init", new Class[0]).invoke(null, new Object[0]);
        } catch (ClassNotFoundException e) {
            // no ModLoader on the class path
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.out.println("Done.");
    }

    public void tick() {
    }
}
