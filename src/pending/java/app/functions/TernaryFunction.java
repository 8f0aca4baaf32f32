package app.functions;

/**
 * Three-argument function, with arguments passed in declared order.
 */
public interface TernaryFunction<P1, P2, P3, R> extends kotlin.Function<R> {

    R invoke(P1 p1, P2 p2, P3 p3);
}
