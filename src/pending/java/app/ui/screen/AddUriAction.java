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
        androidx.compose.runtime.MutableState<List<Uri>> uris = this.uris;
        // The new value is whatever E7.y_2.l0 returns for the current list and uri.
        uris.setValue(E7.y_2.l0(uris.getValue(), uri));
        return kotlin.Unit.INSTANCE;
    }
}
