/*
 * One-way Binder interface for showing a toast from text and a long-or-short flag, and for
 * cancelling. Proxy encodes the boolean as an int and sends with the one-way flag and no reply
 * parcel, so showToast and cancel return without waiting and never see remote exceptions. Stub
 * checks the token, decodes the same fields in the same order and calls the abstract methods.
 */
package com.garroro.app.service.scriptprocess;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ToastSink extends IInterface {

    abstract class Stub extends Binder implements ToastSink {
        @Override
        public final IBinder asBinder() {
            return this;
        }

        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // User-range codes must carry this descriptor, or enforceInterface throws before
            // decoding.
            if (code >= 1 && code <= 16777215) data.enforceInterface("com.garroro.app.service.scriptprocess.IToastSink");
            switch (code) {
                case 1598968902:
                    reply.writeString("com.garroro.app.service.scriptprocess.IToastSink");
                    return true;
                case 1: {
                    String text = data.readString();
                    // Any nonzero int means long, which matches Proxy sending 1 for true and 0 for
                    // false.
                    boolean isLong = data.readInt() != 0;
                    showToast(text, isLong);
                    return true;
                }
                case 2: {
                    // Code 2 carries only the token; nothing is written back, because calls arrive
                    // one-way.
                    cancel();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        public static final class Proxy implements ToastSink {
            public IBinder remote;

            @Override
            public final IBinder asBinder() {
                return remote;
            }

            @Override
            public final void showToast(String text, boolean isLong) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.garroro.app.service.scriptprocess.IToastSink");
                    data.writeString(text);
                    // The boolean travels as an int, 1 or 0, and Stub reads it back as nonzero.
                    data.writeInt(isLong ? 1 : 0);
                    // One-way send: reply is null, and transact returns without waiting for
                    // showToast to run.
                    remote.transact(1, data, null, 1);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public final void cancel() throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.garroro.app.service.scriptprocess.IToastSink");
                    // Code 2 selects cancel on the Stub side; it is also one-way, with no reply.
                    remote.transact(2, data, null, 1);
                } finally {
                    data.recycle();
                }
            }
        }
    }

    void cancel() throws RemoteException;

    void showToast(String text, boolean isLong) throws RemoteException;
}
