/*
 * Converts a resource of one type into a resource of another type, guided by options.
 */
package app.encode;

import engine.Resource;
import load.Options;

public interface ResourceEncoder<Z, R> {
    Resource<R> encode(Resource<Z> resource, Options options);
}
