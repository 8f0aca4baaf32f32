/*
 * Receives console callbacks and passes them to ConsoleBridge: line batches go to
 * acceptExternalLines, and a clear event is emitted on its clear channel.
 */
package com.garroro.app.service.scriptprocess;

import app.runtime2.ConsoleBridge;

public final class UntrustedCallbackImpl extends UntrustedScriptCallback.Stub {
    @Override
    public final void onConsoleLines(long[] lines, long[] tsMs, int[] levels,
            String[] tags, String[] texts) {
        if (lines == null || lines.length == 0) return;
        // A batch with empty lines, or a missing timestamp, level or tag array, is dropped without
        // error.
        if (tsMs == null || levels == null || tags == null) return;
        ConsoleBridge.INSTANCE.acceptExternalLines(lines, tsMs, levels, tags, texts);
    }

    @Override
    public final void onConsoleCleared() {
        // tryEmit does not suspend, so this one-way callback returns at once.
        ConsoleBridge.INSTANCE.getClearChannel().tryEmit(kotlin.Unit.INSTANCE);
    }
}
