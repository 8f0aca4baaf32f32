/*
 * Function1 subtype that declares nothing of its own.
 */
package util.sync;

import kotlin.jvm.functions.Function1;

public interface Transform<P, R> extends Function1<P, R> {}
