package app.ui.settings;

/** Cached composable lambdas for the settings title and its back icon. */
public final class SettingsSingletons {

    /** Composable lambda that shows the settings title. */
    public static final e0.a_2 settingsTitleLambda = new e0.a_2(SettingsTitleLambda.INSTANCE, 886174624, false);

    /** Composable lambda that shows the back icon. */
    public static final e0.a_2 settingsBackLambda = new e0.a_2(SettingsBackLambda.INSTANCE, -569415873, false);
}
