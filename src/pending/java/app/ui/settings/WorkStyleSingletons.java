package app.ui.settings;

/** Cached composable lambdas for the work-style title and its back icon. */
public final class WorkStyleSingletons {

    /** Composable lambda that shows the work-style title. */
    public static final e0.a_2 workStyleLambda = new e0.a_2(WorkStyleTitleLambda.INSTANCE, -33236037, false);

    /** Composable lambda that shows the back icon. */
    public static final e0.a_2 workStyleBackLambda = new e0.a_2(WorkStyleBackLambda.INSTANCE, -1606515430, false);
}
