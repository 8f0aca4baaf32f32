package app.ui.settings;

import T.v1_2;

public final class ErrorSheetContent implements S7.o_2 {
    public final S7.a_2<D7.D_2> content;

    public ErrorSheetContent(S7.a_2<D7.D_2> nullaryFunction) {
        this.content = nullaryFunction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Returns early only for a low-bit value of 2 (6 & 3 = 2) when composer.t() is true.
        if ((((Number) obj2).intValue() & 3) == 2) {
            W.k composer = (W.k) obj;
            if (composer.t()) {
                composer.x();
                return D7.D_2.a;
            }
        }
        // Passes PermissionContent.permissionBackButton as the trailing lambda.
        v1_2.b(this.content, null, false, null, null, PermissionContent.permissionBackButton, (W.k) obj, 196608, 30);
        return D7.D_2.a;
    }
}
