package app.ui.screen;

import android.net.Uri;

import java.util.List;

public final class AddUriAction implements S7.a_2 {
    public final Uri uri;
    public final W.p0_2<List<Uri>> uris;

    public AddUriAction(Uri uri, W.p0_2<List<Uri>> uris) {
        this.uri = uri;
        this.uris = uris;
    }

    @Override
    public final Object invoke() {
        W.p0_2<List<Uri>> uris = this.uris;
        // The new value is whatever E7.y_2.l0 returns for the current list and uri.
        uris.setValue(E7.y_2.l0(uris.getValue(), uri));
        return D7.D_2.a;
    }
}
