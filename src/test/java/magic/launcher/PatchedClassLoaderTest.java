/*
 * Checks PatchedClassLoader against a plain URLClassLoader, using two jars built at run time in a
 * JUnit temp folder, each holding one class of package p. jar() writes the source, compiles it
 * with the system Java compiler, packs it with the JDK jar tool and, when asked, signs it with
 * keytool and jarsigner, all run through run() in the temp folder. The plain loader loads signed A
 * with signers and then refuses unsigned B of the same package; the patched loader drops A's
 * signers and loads B.
 */
package magic.launcher;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.tools.ToolProvider;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PatchedClassLoaderTest {

   @TempDir
   Path dir;

   /**
    * Runs in the temp folder and discards the output; a nonzero exit code fails the test with the
    * command line as its message.
    */
   private void run(String... command) throws Exception {
      Process process = new ProcessBuilder(command).directory(dir.toFile()).redirectErrorStream(true)
            .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
      assertEquals(0, process.waitFor(), String.join(" ", command));
   }

   private String tool(String name) {
      // Uses the tools of the JVM running the tests, found under java.home/bin.
      return System.getProperty("java.home") + File.separator + "bin" + File.separator + name;
   }

   /** One class of package p, compiled and jarred, the jar signed when asked. */
   private URL jar(String name, boolean signed) throws Exception {
      Path src = Files.createDirectories(dir.resolve(name + "/p"));
      Files.writeString(src.resolve(name + ".java"), "package p; public class " + name + " {}");
      assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null,
            src.resolve(name + ".java").toString()));
      String jar = name + ".jar";
      run(tool("jar"), "cf", jar, "-C", name, "p/" + name + ".class");
      if (signed) {
         // The keystore "keys" is created in the temp folder; only jar A is signed, so the alias
         // "me" is generated once per test.
         run(tool("keytool"), "-genkeypair", "-keystore", "keys", "-storepass", "secret", "-keypass", "secret",
               "-alias", "me", "-dname", "CN=me", "-keyalg", "RSA");
         run(tool("jarsigner"), "-keystore", "keys", "-storepass", "secret", jar, "me");
      }
      return dir.resolve(jar).toUri().toURL();
   }

   @Test
   void loadsSignedAndUnsignedClassesOfOnePackage() throws Exception {
      URL[] urls = { jar("A", true), jar("B", false) };

      try (URLClassLoader plain = new URLClassLoader(urls, null)) {
         assertNotNull(plain.loadClass("p.A").getSigners());
         // Order matters: A, loaded first, sets the signers of package p, so unsigned B in the
         // same package is refused with a SecurityException.
         assertThrows(SecurityException.class, () -> plain.loadClass("p.B"));
      }
      try (URLClassLoader patched = new PatchedClassLoader(urls)) {
         assertNull(patched.loadClass("p.A").getSigners());
         assertEquals("p.B", patched.loadClass("p.B").getName());
      }
   }
}
