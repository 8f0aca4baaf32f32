/*
 * Runnable that does one of three actions chosen by kind: write a byte array to a
 * ParcelFileDescriptor, pass a Notification to Events.d, or pass a string to ScriptOperations.g0.
 * target and argument are stored as Object and cast in run, so each kind must be paired with
 * matching types or run throws ClassCastException.
 */
package com.garroro.app.service.scriptprocess;

import android.os.ParcelFileDescriptor;

import java.io.OutputStream;

import org.lormerex.lormerex.core.notification.Notification;
import org.lormerex.lormerex.runtime.api.Events;
import org.lormerex.lormerex.ui.common.ScriptOperations;

public final class ScriptActionTask implements Runnable {
    /**
     * 0 writes bytes to a descriptor, 1 goes to Events.d, and any other value goes to
     * ScriptOperations.g0.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    public ScriptActionTask(Object obj, Object obj2, int i) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
    }

    /**
     * Fixes kind at 0, so target is the descriptor and argument the bytes.
     */
    public ScriptActionTask(HttpSink httpSink, ParcelFileDescriptor parcelFileDescriptor, byte[] bArr) {
        this.kind = 0;
        this.target = parcelFileDescriptor;
        this.argument = bArr;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                ParcelFileDescriptor parcelFileDescriptor = (ParcelFileDescriptor) this.target;
                byte[] bArr = (byte[]) this.argument;
                // Write the bytes through the descriptor; if that fails, close the descriptor itself.
                Object result;
                try {
                    // AutoCloseOutputStream owns the descriptor, so closing the stream also closes
                    // the descriptor.
                    OutputStream outputStream = new ParcelFileDescriptor.AutoCloseOutputStream(parcelFileDescriptor);
                    try {
                        outputStream.write(bArr);
                    } catch (Throwable th) {
                        // closeFinally closes the stream and attaches any close failure to th as
                        // suppressed before th is rethrown to the outer catch.
                        kotlin.io.CloseableKt.closeFinally(outputStream, th);
                        throw th;
                    }
                    // On success the stream, and with it the descriptor, is closed with no pending
                    // error.
                    kotlin.io.CloseableKt.closeFinally(outputStream, null);
                    result = kotlin.Unit.INSTANCE;
                } catch (Throwable th2) {
                    result = kotlin.ResultKt.createFailure(th2);
                }
                // On any failure the descriptor is closed directly, since the failure may have
                // happened before the stream existed or while it was closing.
                if (com.garroro.app.data.plugin.KotlinResults.exceptionOrNull(result) != null) {
                    try {
                        parcelFileDescriptor.close();
                    } catch (Throwable th3) {
                        // A failure while closing is wrapped and discarded, so it does not escape
                        // run.
                        kotlin.ResultKt.createFailure(th3);
                    }
                }
                return;
            }
            case 1:
                Events.d((Events) this.target, (Notification) this.argument);
                return;
            default:
                ScriptOperations.g0((ScriptOperations) this.target, (String) this.argument);
                return;
        }
    }
}
