/*
 * Compiles a small source with the platform compiler into the temporary folder, reads the
 * resulting class file through ClassFileReader, and checks its class names, field and method
 * signatures and constant pool prefixes; describe flattens each member into one comparable string.
 */
package magic.classfile;

import static org.junit.jupiter.api.Assertions.*;

import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.tools.ToolProvider;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A class compiled here, with long and double constants, a lambda and string concatenation (so its
 * pool holds the newer constant kinds), read as the mod check reads the classes of a mod.
 */
class ClassFileReaderTest {

   @TempDir
   Path dir;

   @Test
   void readsNameSuperFieldsMethodsAndPool() throws Exception {
      Path src = dir.resolve("Sample.java");
      Files.writeString(src, "package p.q;\n"
            + "public class Sample extends java.util.ArrayList implements Runnable {\n"
            + "  public static final long BIG = 1L << 40;\n"
            + "  double d = 2.5;\n"
            + "  private int count;\n"
            + "  public void run() { Runnable r = () -> count++; r.run(); }\n"
            + "  protected String name(int i, long[] a) { return \"s\" + i + d + a.length; }\n"
            + "}\n");
      // The system compiler returns zero on success, and with -d dir the class lands under its
      // package path, p/q/Sample.class.
      assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", dir.toString(), src.toString()));

      ClassFile cf;
      try (InputStream in = new FileInputStream(dir.resolve("p/q/Sample.class").toFile())) {
         cf = new ClassFileReader().readClass(in);
      }
      assertEquals("p.q.Sample", cf.getName());
      assertEquals("Sample", cf.getSimpleName());
      assertEquals("java.util.ArrayList", cf.getSuperName());
      // Fields come in source order as name, descriptor, public flag and method flag: BIG is a
      // public long (J), count a private int (I).
      assertEquals(List.of("BIG J true false", "d D false false", "count I false false"), describe(cf.getFields()));
      // Only the first three methods are compared, since the lambda body adds further methods to
      // the class; the implicit constructor is public because the class is.
      assertEquals(List.of("<init> ()V true true", "run ()V true true", "name (I[J)Ljava/lang/String; false true"),
            describe(cf.getMethods()).subList(0, 3));
      assertEquals("run ()V", cf.getMethods().get(1).toString());
      // Pool entries hold class names in slash form, so java/util/ matches ArrayList while a
      // prefix nowhere in the class matches nothing.
      assertTrue(cf.getConstantPool().hasEntryWithPrefix("java/util/"));
      assertFalse(cf.getConstantPool().hasEntryWithPrefix("forge/"));
   }

   /**
    * Members arrive as a raw List, so each is cast to ClassMember.
    */
   private static List<String> describe(List members) {
      List<String> out = new ArrayList<>();
      for (Object o : members) {
         ClassMember m = (ClassMember) o;
         out.add(m.getName() + " " + m.getDescriptor() + " " + m.isPublic() + " " + m.isMethod());
      }
      return out;
   }
}
