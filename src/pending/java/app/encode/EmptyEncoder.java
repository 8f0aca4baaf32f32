/*
 * Passes a resource through unchanged where no encoding step is needed; one shared instance serves
 * every type.
 */
package app.encode;

import engine.Resource;
import load.Options;

public final class EmptyEncoder<Z> implements ResourceEncoder<Z, Z> {
    public static final EmptyEncoder<?> INSTANCE = new EmptyEncoder<>();

    @Override
    public Resource<Z> encode(Resource<Z> resource, Options options) {
        return resource;
    }
}
