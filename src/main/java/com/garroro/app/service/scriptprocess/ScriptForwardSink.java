/*
 * One-way Binder interface that forwards three strings per call. Proxy writes the token and the
 * strings and sends them with the one-way flag and no reply parcel, so callers neither wait nor
 * see remote exceptions. Stub checks the token, reads the strings in the order they were written
 * and passes them positionally to forward.
 */
package com.garroro.app.service.scriptprocess;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ScriptForwardSink extends IInterface {

    abstract class Stub extends Binder implements ScriptForwardSink {
        @Override
        public final IBinder asBinder() {
            return this;
        }

        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Calls in the user code range must start with this descriptor, or enforceInterface
            // throws before any string is read.
            if (code >= 1 && code <= 16777215) data.enforceInterface("com.garroro.app.service.scriptprocess.IScriptForwardSink");
            switch (code) {
                case 1598968902:
                    reply.writeString("com.garroro.app.service.scriptprocess.IScriptForwardSink");
                    return true;
                case 1: {
                    String stream = data.readString();
                    String file = data.readString();
                    String pid = data.readString();
                    // Nothing is written to reply, because the caller sends one-way and reads no
                    // reply.
                    forward(stream, file, pid);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        public static final class Proxy implements ScriptForwardSink {
            public IBinder remote;

            @Override
            public final IBinder asBinder() {
                return remote;
            }

            @Override
            public final void forward(String pid, String stream, String line) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.garroro.app.service.scriptprocess.IScriptForwardSink");
                    data.writeString(pid);
                    data.writeString(stream);
                    data.writeString(line);
                    // Flag 1 is FLAG_ONEWAY: transact returns once the data is queued, which is
                    // why no reply parcel is passed.
                    remote.transact(1, data, null, 1);
                } finally {
                    data.recycle();
                }
            }
        }
    }

    void forward(String pid, String stream, String line) throws RemoteException;
}
