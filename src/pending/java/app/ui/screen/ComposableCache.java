package app.ui.screen;

/**
 * Both lambdas are built once when the class loads, and every caller shares the same instances.
 */
public final class ComposableCache {
    public static final e0.a_2 shareHintLambda;
    public static final e0.a_2 returnButtonLambda;

    static {
        LanShareTextLambda shareText = LanShareTextLambda.SINGLES;
        shareHintLambda = new e0.a_2(shareText, 314049179, false);
        ReturnButtonLambda returnButton = ReturnButtonLambda.SINGLES;
        returnButtonLambda = new e0.a_2(returnButton, 1024097948, false);
    }
}
