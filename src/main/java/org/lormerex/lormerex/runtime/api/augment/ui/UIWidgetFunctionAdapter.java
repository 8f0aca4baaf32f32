/*
 * Binds a Rhino Context, a scope and an argument array at construction. Each later call is
 * forwarded to UIWidget.e along with that call's own arguments.
 */
package org.lormerex.lormerex.runtime.api.augment.ui;

import kotlin.jvm.functions.Function1;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;

public final class UIWidgetFunctionAdapter implements Function1 {
    public final Object[] boundArgs;
    public final Context context;
    public final Scriptable scope;

    public UIWidgetFunctionAdapter(Context context, Scriptable scriptable, Object[] objArr) {
        this.boundArgs = objArr;
        this.scope = scriptable;
        this.context = context;
    }

    @Override
    public final Object invoke(Object obj) {
        Object[] args = (Object[]) obj;
        // The bound arguments come first, then scope, context and the new args. This order differs
        // from the constructor's parameter order.
        return UIWidget.e(this.boundArgs, this.scope, this.context, args);
    }
}
