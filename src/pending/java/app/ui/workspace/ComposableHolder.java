/*
 * Wraps the shared MoreLabelContent instance in a ComposableLambdaImpl once, during class
 * initialisation.
 */
package app.ui.workspace;

public final class ComposableHolder {
    /**
     * Assigned once in the static block and final afterwards, so every reader gets the same
     * ComposableLambda.
     */
    public static final androidx.compose.runtime.internal.ComposableLambda content;

    static {
        MoreLabelContent moreLabelContent = MoreLabelContent.instance;
        androidx.compose.runtime.internal.ComposableLambda composableLambda = new androidx.compose.runtime.internal.ComposableLambdaImpl(137776185, false, moreLabelContent);
        content = composableLambda;
    }
}
