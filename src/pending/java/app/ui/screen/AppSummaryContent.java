/*
 * A composable body that passes the summary string of one ChatFilesBrowser.NamedItem to T.G5_2.b,
 * with the other arguments left null or zero. It skips the call when nothing changed and the
 * composer is skipping.
 */
package app.ui.screen;

import agent.tools.ChatFilesBrowser;

public final class AppSummaryContent implements kotlin.jvm.functions.Function2 {
    public final ChatFilesBrowser.NamedItem summaryInfo;

    public AppSummaryContent(ChatFilesBrowser.NamedItem summaryInfo) {
        this.summaryInfo = summaryInfo;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) o;
        if ((((Number) o1).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            T.G5_2.b(summaryInfo.summary, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    null, composer, 0, 0, 131070);
        }
        return kotlin.Unit.INSTANCE;
    }
}
