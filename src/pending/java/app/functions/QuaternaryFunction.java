package app.functions;

public interface QuaternaryFunction<P1, P2, P3, P4, R> extends kotlin.Function<R> {

    /**
     * Four-argument entry point is named invoke2, not invoke.
     */
    R invoke2(P1 p1, P2 p2, P3 p3, P4 p4);
}
