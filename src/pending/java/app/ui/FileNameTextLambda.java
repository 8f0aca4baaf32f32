/*
 * Passes a file's text, or a fixed placeholder string when the text is empty, to G5_2.b for
 * read-only display.
 */
package app.ui;

import T.G5_2;

import kotlin.jvm.functions.Function2;

/**
 * 显示文件内容的只读文字
 */
public final class FileNameTextLambda implements Function2 {
    public final String text;

    public FileNameTextLambda(String text) {
        this.text = text;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        // Recomposition is skipped for a mask of 2 or 6 when the composer is skipping.
        if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            String text = this.text;
            // Only a zero-length string gets the placeholder, and whitespace-only text passes
            // through.
            G5_2.b(text.length() == 0 ? "\uff08\u7a7a\u6587\u4ef6\uff09" : text,
                    androidx.compose.foundation.layout.f_2.f(D7.i_2.u(D7.i_2.I(androidx.compose.ui.Modifier.Companion,
                    D7.i_2.G(composer)), D7.i_2.G(composer)), 10), 0L, runtime.G_2.l(12), null, null, U0.d_2.s, 0L,
                    null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 130996);
        }
        return kotlin.Unit.INSTANCE;
    }
}
