// Stand-in for ModLoader, the mod loader that ships as a mod archive. init() announces it with a line
// "ModLoader <version> Initializing..." and lists the mod_ classes of the archives in the game folder's
// mods folder; readFromClassPath(File) lists the mod_ classes it finds in one file.
import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ModLoader {

    public static void init() {
        System.out.println("ModLoader 1.0 Initializing...");
        String home = System.getProperty("user.home");
        File gameDir = System.getProperty("os.name").startsWith("Mac")
                ? new File(home, "Library/Application Support/minecraft") : new File(home, ".minecraft");
        File[] files = new File(gameDir, "mods").listFiles();
        if (files == null) {
            return;
        }
        for (int i = 0; i < files.length; i++) {
            String name = files[i].getName();
            if (name.endsWith(".zip") || name.endsWith(".jar")) {
                readFromClassPath(files[i]);
            }
        }
    }

    private static void readFromClassPath(File file) {
        try {
            ZipFile zip = new ZipFile(file);
            try {
                Enumeration entries = zip.entries();
                while (entries.hasMoreElements()) {
                    String name = ((ZipEntry) entries.nextElement()).getName();
                    if (name.startsWith("mod_") && name.endsWith(".class") && name.indexOf('$') < 0) {
                        System.out.println("ModLoader: " + name.substring(0, name.length() - 6) + " in "
                                + file.getName());
                    }
                }
            } finally {
                zip.close();
            }
        } catch (IOException e) {
            System.out.println("ModLoader: can not read " + file.getName());
        }
    }
}
