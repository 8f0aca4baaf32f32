/*
 * Holds two shared ComposableLambda instances, built once when the class loads. One wraps
 * LanShareTextLambda and the other wraps ReturnButtonLambda. The false flag means neither one
 * tracks reads for recomposition.
 */
package app.ui.screen;

public final class ComposableCache {
    public static final androidx.compose.runtime.internal.ComposableLambda shareHintLambda;
    public static final androidx.compose.runtime.internal.ComposableLambda returnButtonLambda;

    static {
        LanShareTextLambda shareText = LanShareTextLambda.SINGLES;
        shareHintLambda = new androidx.compose.runtime.internal.ComposableLambdaImpl(314049179, false, shareText);
        ReturnButtonLambda returnButton = ReturnButtonLambda.SINGLES;
        returnButtonLambda = new androidx.compose.runtime.internal.ComposableLambdaImpl(1024097948, false, returnButton);
    }
}
