/*
 * Abstract test on an object id; subclasses decide what matches and may throw IOException.
 */
package reftable;

import core.ObjectId;

import java.io.IOException;

public abstract class RefFilter {
    public abstract boolean matches(ObjectId id) throws IOException;
}
