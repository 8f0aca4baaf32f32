/*
 * Exposes one shared, untracked ComposableLambda with a fixed key, whose body is
 * DeleteActionLambda.instance.
 */
package app.ui.workspace;

import androidx.compose.runtime.internal.ComposableLambda;

public final class DeleteActionHolder {
    public static final ComposableLambda deleteAction = new androidx.compose.runtime.internal.ComposableLambdaImpl(-156089704, false, DeleteActionLambda.instance);
}
