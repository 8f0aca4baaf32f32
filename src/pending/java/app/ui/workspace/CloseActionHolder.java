/*
 * Exposes one shared, untracked ComposableLambda with a fixed key, whose body is
 * CloseActionLambda.instance.
 */
package app.ui.workspace;

import androidx.compose.runtime.internal.ComposableLambda;

public final class CloseActionHolder {
    public static final ComposableLambda closeAction = new androidx.compose.runtime.internal.ComposableLambdaImpl(-2069210877, false, CloseActionLambda.instance);
}
