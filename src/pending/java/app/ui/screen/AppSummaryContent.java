package app.ui.screen;

import agent.tools.ChatFilesBrowser;

/**
 * Shows the summary text of one item. summaryInfo must be non-null, since its field is read on
 * every run that is not skipped.
 */
public final class AppSummaryContent implements S7.o_2 {
    public final ChatFilesBrowser.NamedItem summaryInfo;

    public AppSummaryContent(ChatFilesBrowser.NamedItem summaryInfo) {
        this.summaryInfo = summaryInfo;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        W.k composer = (W.k) o;
        if ((((Number) o1).intValue() & 3) == 2 && composer.t()) {
            composer.x();
        } else {
            T.G5_2.b(summaryInfo.summary, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    null, composer, 0, 0, 131070);
        }
        return D7.D_2.a;
    }
}
