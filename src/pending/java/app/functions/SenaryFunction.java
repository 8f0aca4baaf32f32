package app.functions;

public interface SenaryFunction<P1, P2, P3, P4, P5, P6, R> extends kotlin.Function<R> {

    /**
     * Six-argument function, with arguments passed in declared order.
     */
    R invoke(P1 p1, P2 p2, P3 p3, P4 p4, P5 p5, P6 p6);
}
