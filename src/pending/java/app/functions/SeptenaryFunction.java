package app.functions;

/**
 * Seven-parameter function type; it declares no method of its own.
 */
public interface SeptenaryFunction<P1, P2, P3, P4, P5, P6, P7, R>
		extends kotlin.Function<R> {

}
