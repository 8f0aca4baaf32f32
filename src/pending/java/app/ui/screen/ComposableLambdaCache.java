package app.ui.screen;

/**
 * Holds one shared instance per title slot, built once at class initialisation. Each pairs a
 * stateless singleton body with its own fixed integer key.
 */
public final class ComposableLambdaCache {
    public static final e0.a_2 newChatContent;
    public static final e0.a_2 searchChatContent;
    public static final e0.a_2 searchContent;
    public static final e0.a_2 settingsContent;

    static {
        e0.a_2 composableLambda;
        composableLambda = new e0.a_2(SettingsTitleContent.INSTANCE, 1809744971, false);
        settingsContent = composableLambda;
        e0.a_2 composableLambda2;
        composableLambda2 = new e0.a_2(SearchTitleContent.INSTANCE, 1586736898, false);
        searchContent = composableLambda2;
        e0.a_2 composableLambda3;
        composableLambda3 = new e0.a_2(SearchChatTitleContent.INSTANCE, -856746850, false);
        searchChatContent = composableLambda3;
        e0.a_2 composableLambda4;
        composableLambda4 = new e0.a_2(NewChatTitleContent.INSTANCE, -283443526, false);
        newChatContent = composableLambda4;
    }
}
