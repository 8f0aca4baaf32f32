package app.ui.settings;

/** Cached composable lambdas for the appearance title and its back icon. */
public final class ScreenSingletons {

    /** Composable lambda that shows the appearance title. */
    public static final androidx.compose.runtime.internal.ComposableLambda appearanceLambda = new androidx.compose.runtime.internal.ComposableLambdaImpl(-1128542749, false, AppearanceTitleLambda.INSTANCE);
    
    /** Composable lambda that shows the back icon. */
    public static final androidx.compose.runtime.internal.ComposableLambda backLambda = new androidx.compose.runtime.internal.ComposableLambdaImpl(1238902564, false, AppearanceBackLambda.INSTANCE);
}
