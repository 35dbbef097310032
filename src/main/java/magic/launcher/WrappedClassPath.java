/*
 * Class path over the given URLs whose lookups hand back every found resource wrapped in a
 * ResourceWrapper. Enumerations are wrapped lazily, one element at a time, through
 * WrappedResourceEnumeration.
 */
package magic.launcher;

import java.net.URL;
import java.util.Enumeration;

import jdk.internal.loader.Resource;
import jdk.internal.loader.URLClassPath;

/**
 * Extension of URLClassPath that wraps every Resource it returns,
 * directly or through an enumeration, in a ResourceWrapper.
 */

public final class WrappedClassPath extends URLClassPath {
    public WrappedClassPath(final URL[] paths) { super(paths, null); }

    @Override
    public final Resource getResource(final String name, final boolean check) {
        // When the lookup finds nothing it yields null, and wrap passes that null through.
        return wrap(super.getResource(name, check));
    }

    @Override
    public final Enumeration getResources(final String name, final boolean check) {
        final Enumeration res = super.getResources(name, check);
        return res == null ? null : new WrappedResourceEnumeration(this, res);
    }

    /**
     * Static and package-visible so that the enumeration path wraps in exactly the same way.
     */
    static Resource wrap(final Resource resource) {
        return resource == null ? null : new ResourceWrapper(resource);
    }
}
