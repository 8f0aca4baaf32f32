/*
 * Wraps the shared CopyErrorLabelContent and ClearLabelContent instances in ComposableLambdaImpl
 * objects once, at class load, and exposes them as two constants.
 */
package app.ui.workspace;

public final class ResourceHolder {
    public static final androidx.compose.runtime.internal.ComposableLambda clearLabel;
    public static final androidx.compose.runtime.internal.ComposableLambda copyErrorLabel;

    static {
        // Both objects are built once here, each with its own integer, and are shared by every
        // reader.
        CopyErrorLabelContent copyErrorLabelContent = CopyErrorLabelContent.instance;
        androidx.compose.runtime.internal.ComposableLambda composableLambda = new androidx.compose.runtime.internal.ComposableLambdaImpl(-778166096, false, copyErrorLabelContent);
        copyErrorLabel = composableLambda;
        ClearLabelContent clearLabelContent = ClearLabelContent.instance;
        // The two wrappers are independent, so swapping this block with the one above would change
        // nothing but construction order.
        androidx.compose.runtime.internal.ComposableLambda composableLambda2 = new androidx.compose.runtime.internal.ComposableLambdaImpl(554052180, false, clearLabelContent);
        clearLabel = composableLambda2;
    }
}
