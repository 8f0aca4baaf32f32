package app.ui.settings;

/** Cached composable lambdas for the appearance title and its back icon. */
public final class ScreenSingletons {

    /** Composable lambda that shows the appearance title. */
    public static final e0.a_2 appearanceLambda = new e0.a_2(AppearanceTitleLambda.INSTANCE, -1128542749, false);
    
    /** Composable lambda that shows the back icon. */
    public static final e0.a_2 backLambda = new e0.a_2(AppearanceBackLambda.INSTANCE, 1238902564, false);
}
