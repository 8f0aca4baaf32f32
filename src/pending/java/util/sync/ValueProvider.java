package util.sync;

import kotlin.jvm.functions.Function0;

/**
 * Adds no members to Function0. It exists only as a separate type.
 */
public interface ValueProvider<T> extends Function0<T> {}
