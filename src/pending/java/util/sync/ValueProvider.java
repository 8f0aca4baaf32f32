package util.sync;

import app.functions.NullaryFunction;

/**
 * Adds no members to NullaryFunction. It exists only as a separate type.
 */
public interface ValueProvider<T> extends NullaryFunction<T> {}
