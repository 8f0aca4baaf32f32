/*
 * A no-argument callback that adds one fixed Uri to a list held in Compose state.
 * CollectionsKt.plus returns a new list, and that list replaces the state's value.
 */
package app.ui.screen;

import android.net.Uri;

import java.util.List;

public final class AddUriAction implements kotlin.jvm.functions.Function0 {
    public final Uri uri;
    public final androidx.compose.runtime.MutableState<List<Uri>> uris;

    public AddUriAction(Uri uri, androidx.compose.runtime.MutableState<List<Uri>> uris) {
        this.uri = uri;
        this.uris = uris;
    }

    @Override
    public final Object invoke() {
        // The uri is appended to the current list.
        uris.setValue(kotlin.collections.CollectionsKt.plus(uris.getValue(), uri));
        // Returns Unit to meet the Function0 contract. Callers get no result.
        return kotlin.Unit.INSTANCE;
    }
}
