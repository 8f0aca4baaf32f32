package app.functions;

/**
 * Five-parameter function type; it declares no method of its own.
 */
public interface QuinaryFunction<P1, P2, P3, P4, P5, R> extends kotlin.Function<R> {
}
