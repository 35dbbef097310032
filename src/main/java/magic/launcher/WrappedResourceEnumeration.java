/*
 * Forwards to another enumeration and wraps each Resource with WrappedClassPath.wrap only as it is
 * taken.
 */
package magic.launcher;

import java.util.Enumeration;

import jdk.internal.loader.Resource;

/**
 * Enumeration that wraps each Resource of another enumeration.
 */

final class WrappedResourceEnumeration implements Enumeration {
    public final boolean hasMoreElements() { return enumeration.hasMoreElements(); }
    /**
     * The cast requires the inner enumeration to hold only Resource objects.
     */
    public final Object nextElement() { return WrappedClassPath.wrap((Resource)enumeration.nextElement()); }

    WrappedResourceEnumeration(final WrappedClassPath classPath, final Enumeration enumeration) {
        this.classPath = classPath;
        this.enumeration = enumeration;
    }

    private WrappedClassPath classPath;
    private final Enumeration enumeration;
}
