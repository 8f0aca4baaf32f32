/*
 * One-way Binder callback for console output. onConsoleLines sends a batch as five parallel
 * arrays, and onConsoleCleared sends an empty signal. Proxy writes the token and the arrays and
 * transacts with the one-way flag and no reply parcel, so the sender never blocks on the receiver.
 * Stub checks the token, rebuilds the arrays in the same order and calls the abstract methods.
 */
package com.garroro.app.service.scriptprocess;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface UntrustedScriptCallback extends IInterface {

    abstract class Stub extends Binder implements UntrustedScriptCallback {
        @Override
        public final IBinder asBinder() {
            return this;
        }

        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // User-range codes must carry this descriptor, or enforceInterface throws before any
            // array is read.
            if (code >= 1 && code <= 16777215) data.enforceInterface("com.garroro.app.service.scriptprocess.IUntrustedScriptCallback");
            switch (code) {
                case 1598968902:
                    reply.writeString("com.garroro.app.service.scriptprocess.IUntrustedScriptCallback");
                    return true;
                case 1: {
                    // The create calls return null when the sender wrote a null array, so
                    // implementations see nulls exactly as they were sent.
                    long[] lines = data.createLongArray();
                    long[] tsMs = data.createLongArray();
                    int[] levels = data.createIntArray();
                    String[] tags = data.createStringArray();
                    String[] texts = data.createStringArray();
                    // The five arrays are read in the exact order Proxy writes them; reordering
                    // either side would misread the parcel.
                    onConsoleLines(lines, tsMs, levels, tags, texts);
                    return true;
                }
                case 2: {
                    // Code 2 carries only the token and writes no reply.
                    onConsoleCleared();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        public static final class Proxy implements UntrustedScriptCallback {
            public IBinder remote;

            @Override
            public final IBinder asBinder() {
                return remote;
            }

            @Override
            public final void onConsoleLines(long[] lines, long[] tsMs, int[] levels,
                    String[] tags, String[] texts) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.garroro.app.service.scriptprocess.IUntrustedScriptCallback");
                    // Write order is lines, tsMs, levels, tags, texts, and Stub reads them back in
                    // that order.
                    data.writeLongArray(lines);
                    data.writeLongArray(tsMs);
                    data.writeIntArray(levels);
                    data.writeStringArray(tags);
                    data.writeStringArray(texts);
                    // Flag 1 is FLAG_ONEWAY, so transact returns without waiting, and a remote
                    // exception never reaches this caller.
                    remote.transact(1, data, null, 1);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public final void onConsoleCleared() throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.garroro.app.service.scriptprocess.IUntrustedScriptCallback");
                    // Also one-way: the clear signal is queued, and the caller continues at once.
                    remote.transact(2, data, null, 1);
                } finally {
                    data.recycle();
                }
            }
        }
    }

    void onConsoleCleared() throws RemoteException;

    void onConsoleLines(long[] lines, long[] tsMs, int[] levels,
            String[] tags, String[] texts) throws RemoteException;
}
