package magic.launcher;

import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLClassLoader;

public final class PatchedClassLoader extends URLClassLoader {

   /**
    * Class Loader constructor. Replaces the loader's internal class path with
    * a wrapped one.
    **
    ** @param urls
    *           An array of class urls.
    */

   public PatchedClassLoader(URL[] urls) {
      // URLClassLoader's constructor must run first because it sets up "ucp".
      super(urls);
      try {
         // Replaces the private class path with a WrappedClassPath over the same URLs. Where that
         // field is missing or inaccessible, the constructor throws RuntimeException.
         Field field = URLClassLoader.class.getDeclaredField("ucp");
         field.setAccessible(true);
         field.set(this, new WrappedClassPath(urls));
      } catch (Exception e) {
         throw new RuntimeException(e.getMessage(), e);
      }
   }

}
