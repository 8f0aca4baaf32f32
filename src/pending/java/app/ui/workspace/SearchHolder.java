/*
 * Creates a ComposableLambdaImpl around the shared SearchLabelContent instance once, during class
 * initialisation, and keeps it in the static content field for every caller to reuse.
 */
package app.ui.workspace;

public final class SearchHolder {
    public static final androidx.compose.runtime.internal.ComposableLambda content;

    static {
        SearchLabelContent searchLabelContent = SearchLabelContent.instance;
        androidx.compose.runtime.internal.ComposableLambda composableLambda = new androidx.compose.runtime.internal.ComposableLambdaImpl(-1680498066, false, searchLabelContent);
        content = composableLambda;
    }
}
