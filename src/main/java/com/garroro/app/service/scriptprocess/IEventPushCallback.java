/*
 * Binder interface that carries one-way events between processes, each event being a name and a
 * content string. The Stub receives transaction code 1 and hands the two strings to the host's
 * event callback. The Proxy writes them in the same order and sends them without waiting for a
 * reply.
 */
package com.garroro.app.service.scriptprocess;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.garroro.app.engine.IsolatedAutomationHost;

public interface IEventPushCallback extends IInterface {
    void onEvent(String name, String content) throws RemoteException;

    abstract class Stub extends Binder implements IEventPushCallback {
        @Override
        public final IBinder asBinder() {
            return this;
        }

        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only user transaction codes carry the interface token
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface("com.garroro.app.service.scriptprocess.IEventPushCallback");
            }
            // 1598968902 is the interface descriptor query
            if (code != 1598968902) {
                if (code != 1) {
                    return super.onTransact(code, data, reply, flags);
                }
                // Strings are read in the order the Proxy writes them, name first and then
                // content, and are passed to the subclass. Because of the cast, every subclass
                // must be an IsolatedAutomationHost.EventCallback.
                String name = data.readString();
                String content = data.readString();
                ((IsolatedAutomationHost.EventCallback) this).onEvent(name, content);
                return true;
            }
            reply.writeString("com.garroro.app.service.scriptprocess.IEventPushCallback");
            return true;
        }

        public static final class Proxy implements IEventPushCallback {
            /**
             * remote is the peer binder. onEvent dereferences it, so it must be set before the
             * first call.
             */
            public IBinder remote;

            @Override
            public final void onEvent(String name, String content) throws RemoteException {
                Parcel parcelObtain = Parcel.obtain();
                try {
                    parcelObtain.writeInterfaceToken("com.garroro.app.service.scriptprocess.IEventPushCallback");
                    parcelObtain.writeString(name);
                    parcelObtain.writeString(content);
                    // One-way call, no reply parcel
                    this.remote.transact(1, parcelObtain, null, 1);
                } finally {
                    parcelObtain.recycle();
                }
            }

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }
        }
    }
}
