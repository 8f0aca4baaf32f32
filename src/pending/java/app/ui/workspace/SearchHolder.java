package app.ui.workspace;

public final class SearchHolder {
    public static final e0.a_2 content;

    static {
        // Built once in the static initializer, and every reader shares this one object.
        SearchLabelContent searchLabelContent = SearchLabelContent.instance;
        e0.a_2 composableLambda = new e0.a_2(searchLabelContent, -1680498066, false);
        content = composableLambda;
    }
}
