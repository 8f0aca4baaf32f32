package app.functions;

/**
 * Nine-parameter function type; it declares no method of its own.
 */
public interface NonaryFunction<P1, P2, P3, P4, P5, P6, P7, P8, P9, R>
		extends kotlin.Function<R> {

}
