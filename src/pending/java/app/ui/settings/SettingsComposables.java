package app.ui.settings;

/**
 * Both holders are built once when the class loads. Each wraps a field-less singleton with a fixed
 * int and false.
 */
final public class SettingsComposables {
    final public static e0.a_2 aboutTopBar;

    final public static e0.a_2 backNavIcon;

    static {
        AboutTopBarContent content = AboutTopBarContent.INSTANCE;
        aboutTopBar = new e0.a_2(
                content,
                -1712204983,
                false
        );
        BackNavIconContent content2 = BackNavIconContent.INSTANCE;
        backNavIcon = new e0.a_2(
                content2,
                -1378903606,
                false
        );
    }
}
