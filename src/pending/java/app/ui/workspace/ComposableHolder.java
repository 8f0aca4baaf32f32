package app.ui.workspace;

public final class ComposableHolder {
    public static final e0.a_2 content;

    static {
        // Built once in the static initializer, and every reader shares this one object.
        MoreLabelContent moreLabelContent = MoreLabelContent.instance;
        e0.a_2 composableLambda = new e0.a_2(moreLabelContent, 137776185, false);
        content = composableLambda;
    }
}
