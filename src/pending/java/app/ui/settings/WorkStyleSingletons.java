package app.ui.settings;

/** Cached composable lambdas for the work-style title and its back icon. */
public final class WorkStyleSingletons {

    /** Composable lambda that shows the work-style title. */
    public static final androidx.compose.runtime.internal.ComposableLambda workStyleLambda = new androidx.compose.runtime.internal.ComposableLambdaImpl(-33236037, false, WorkStyleTitleLambda.INSTANCE);

    /** Composable lambda that shows the back icon. */
    public static final androidx.compose.runtime.internal.ComposableLambda workStyleBackLambda = new androidx.compose.runtime.internal.ComposableLambdaImpl(-1606515430, false, WorkStyleBackLambda.INSTANCE);
}
