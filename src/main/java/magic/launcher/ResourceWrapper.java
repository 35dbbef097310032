package magic.launcher;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import sun.misc.Resource;

/**
 * Forwards each accessor to the wrapped resource. sun.misc is JDK-internal, so this builds only
 * where that package is available.
 */
public final class ResourceWrapper extends Resource {
   private Resource wrapped;

   public ResourceWrapper(Resource resource) {
      wrapped = resource;
   }

   public final URL getCodeSourceURL() {
      return wrapped.getCodeSourceURL();
   }

   public final int getContentLength() throws IOException {
      return wrapped.getContentLength();
   }

   public final InputStream getInputStream() throws IOException {
      return wrapped.getInputStream();
   }

   public final String getName() {
      return wrapped.getName();
   }

   public final URL getURL() {
      return wrapped.getURL();
   }
}
