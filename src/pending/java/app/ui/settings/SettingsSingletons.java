package app.ui.settings;

/** Cached composable lambdas for the settings title and its back icon. */
public final class SettingsSingletons {

    /** Composable lambda that shows the settings title. */
    public static final androidx.compose.runtime.internal.ComposableLambda settingsTitleLambda = new androidx.compose.runtime.internal.ComposableLambdaImpl(886174624, false, SettingsTitleLambda.INSTANCE);

    /** Composable lambda that shows the back icon. */
    public static final androidx.compose.runtime.internal.ComposableLambda settingsBackLambda = new androidx.compose.runtime.internal.ComposableLambdaImpl(-569415873, false, SettingsBackLambda.INSTANCE);
}
