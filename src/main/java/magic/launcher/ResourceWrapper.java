package magic.launcher;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import jdk.internal.loader.Resource;

/**
 * Forwards each accessor to the wrapped resource. jdk.internal.loader is JDK-internal, so this builds
 * only with --add-exports java.base/jdk.internal.loader=ALL-UNNAMED.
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
