package com.garroro.app.domain.agent.npm;

import kotlin.Result;

import android.net.Uri;

import java.io.FileNotFoundException;
import java.util.concurrent.Callable;

import org.lormerex.lormerex.ui.edit.EditorView;

/**
 * Fields must match the mode: mode 0 needs an NpmRemoteFetcher target and a String specifier, and
 * any other mode needs an EditorView target and a Uri payload.
 */
public final class FetchCallable implements Callable {

    public FetchCallable(Comparable comparable, Object obj, int i) {
        this.mode = i;
        this.target = obj;
        this.payload = comparable;
    }

    public final int mode;
    public final Object target;
    public final Comparable payload;

    @Override
    public final Object call() throws FileNotFoundException {
        // A mismatched target or payload type throws ClassCastException from the cast, not a
        // checked exception.
        return switch (this.mode) {
            case 0 -> {
                String specifier = (String) payload;
                yield new Result<>(((NpmRemoteFetcher) target).fetch(specifier));
            }
            default -> EditorView.F((EditorView) target, (Uri) payload);
        };
    }
}
