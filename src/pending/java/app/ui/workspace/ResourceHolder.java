package app.ui.workspace;

public final class ResourceHolder {
    public static final e0.a_2 clearLabel;
    public static final e0.a_2 copyErrorLabel;

    static {
        // Both objects are built once here, each with its own integer, and are shared by every
        // reader.
        CopyErrorLabelContent copyErrorLabelContent = CopyErrorLabelContent.instance;
        e0.a_2 composableLambda = new e0.a_2(copyErrorLabelContent, -778166096, false);
        copyErrorLabel = composableLambda;
        ClearLabelContent clearLabelContent = ClearLabelContent.instance;
        e0.a_2 composableLambda2 = new e0.a_2(clearLabelContent, 554052180, false);
        clearLabel = composableLambda2;
    }
}
