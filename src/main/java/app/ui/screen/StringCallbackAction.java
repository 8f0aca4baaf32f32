/*
 * Click action that, each time it runs, reads the captured card row's id and hands that string to
 * the stored callback.
 */
package app.ui.screen;

import app.ui.screen.ExploreAssetsViewModel.CardRow;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class StringCallbackAction implements Function0 {
    public final Function1<String, Unit> onResult;
    public final CardRow item;

    public StringCallbackAction(Function1<? super String, Unit> function1, CardRow card) {
        this.onResult = (Function1<String, Unit>) function1;
        this.item = card;
    }

    @Override
    public final Object invoke() {
        // A null card or callback fails here with NullPointerException.
        String id = this.item.getId();
        this.onResult.invoke(id);
        return Unit.INSTANCE;
    }
}
