package app.ui.settings;

import T.v1_2;

/**
 * A sheet wrapper like the others, with a different trailing lambda.
 */
public final class ModalSheetContent implements S7.o_2 {
    public final S7.a_2<D7.D_2> content;

    public ModalSheetContent(S7.a_2<D7.D_2> nullaryFunction) {
        this.content = nullaryFunction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        W.k composer = (W.k) obj;
        if ((((Number) obj2).intValue() & 3) == 2 && composer.t()) {
            composer.x();
            return D7.D_2.a;
        }
        // Only the trailing lambda, WorkStyleSingletons.workStyleBackLambda, sets this apart from
        // the other sheet wrappers.
        v1_2.b(this.content, null, false, null, null, WorkStyleSingletons.workStyleBackLambda, composer, 196608, 30);
        return D7.D_2.a;
    }
}
