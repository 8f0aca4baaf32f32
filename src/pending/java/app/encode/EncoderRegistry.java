/*
 * Lists which resource classes the registered encoders can produce from a given data class.
 */
package app.encode;

import java.util.ArrayList;

public final class EncoderRegistry {
    public final ArrayList entries = new ArrayList();

    public final synchronized ArrayList findCompatibleClasses(Class dataClass, Class resourceClass) {
        ArrayList result = new ArrayList();
        // When the data class already fits the requested class, the entries are skipped and only
        // that class is returned.
        if (resourceClass.isAssignableFrom(dataClass)) {
            result.add(resourceClass);
            return result;
        }
        for (Entry entry : (ArrayList<Entry>) entries) {
            // An entry matches when it accepts a supertype of the data class and produces a
            // subtype of the request. For example, BitmapDrawable data, a byte[] request and a
            // Drawable-to-byte[] entry give [byte[]].
            boolean compatible = entry.dataClass.isAssignableFrom(dataClass) && resourceClass.isAssignableFrom(entry.resourceClass);
            if (compatible && !result.contains(entry.resourceClass)) {
                result.add(entry.resourceClass);
            }
        }
        return result;
    }

    public static final class Entry<Z, R> {
        public final Class<Z> dataClass;
        public final ResourceEncoder<Z, R> encoder;
        public final Class<R> resourceClass;

        public Entry(Class<Z> dataClass, Class<R> resourceClass, ResourceEncoder<Z, R> encoder) {
            this.dataClass = dataClass;
            this.resourceClass = resourceClass;
            this.encoder = encoder;
        }
    }
}
