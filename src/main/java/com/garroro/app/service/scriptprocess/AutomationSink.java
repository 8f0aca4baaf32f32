/*
 * Defines a Binder IPC contract with five string-based operations, together with both of its ends.
 * The stub unpacks incoming transactions and calls the local implementation. The proxy packs each
 * call into a Parcel and sends it to a remote binder. Callers turn an IBinder into an
 * AutomationSink through asInterface, which gives back the local object when the binder lives in
 * the same process and a proxy otherwise. Both sides must agree on the descriptor string, the
 * transaction code for each method and the order in which arguments are written and read. The
 * subscribe operation passes an IEventPushCallback binder across, and the receiving side rewraps
 * it the same way.
 */
package com.garroro.app.service.scriptprocess;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface AutomationSink extends IInterface {
    String request(String method) throws RemoteException;

    String evaluate(String expression, String context) throws RemoteException;

    void postEvent(String event, String data) throws RemoteException;

    void subscribe(String event, IEventPushCallback callback) throws RemoteException;

    void unsubscribe(String event) throws RemoteException;

    abstract class AutomationSinkStub extends Binder implements AutomationSink {
        /**
         * Returns null for a null binder. queryLocalInterface yields an object only when one was
         * registered under this descriptor in this process. Otherwise a new proxy is built on
         * every call, so callers get distinct wrapper objects for the same binder.
         */
        public static AutomationSink asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("com.garroro.app.service.scriptprocess.IAutomationSink");
            if (iin != null && (iin instanceof AutomationSink)) {
                return (AutomationSink) iin;
            }
            // The proxy takes no constructor argument, so remote has to be assigned here before
            // any of its methods run.
            AutomationSinkProxy proxy = new AutomationSinkProxy();
            proxy.remote = obj;
            return proxy;
        }

        @Override
        public final IBinder asBinder() {
            return this;
        }

        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes 1 through 16777215 span IBinder.FIRST_CALL_TRANSACTION to
            // LAST_CALL_TRANSACTION. For these codes the sender's interface token is checked, and
            // enforceInterface throws SecurityException on a mismatch. A caller must therefore
            // write the token first, as every proxy method does.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface("com.garroro.app.service.scriptprocess.IAutomationSink");
            }
            // This code equals IBinder.INTERFACE_TRANSACTION, and answering it with the descriptor
            // lets a peer ask which interface this binder implements. It lies outside the checked
            // range, so no token is read for it.
            if (code == 1598968902) {
                reply.writeString("com.garroro.app.service.scriptprocess.IAutomationSink");
                return true;
            }
            // Each case must read arguments in the same order and types as the matching proxy
            // method writes them. The codes do not follow declaration order: request is 1,
            // unsubscribe 2, subscribe 3, evaluate 4 and postEvent 5.
            switch (code) {
                case 1:
                    String arg0 = data.readString();
                    String result = request(arg0);
                    // The success marker goes before the result, so the proxy's readException
                    // consumes it and then reads the string.
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                case 2:
                    String arg02 = data.readString();
                    unsubscribe(arg02);
                    reply.writeNoException();
                    return true;
                case 3:
                    String arg03 = data.readString();
                    IBinder b0 = data.readStrongBinder();
                    IEventPushCallback arg1;
                    // A null binder reaches subscribe as a null callback.
                    if (b0 == null) {
                        arg1 = null;
                    } else {
                        // A callback from the same process is used directly. A binder from another
                        // process is wrapped in a proxy whose remote is set by hand.
                        IInterface iin = b0.queryLocalInterface("com.garroro.app.service.scriptprocess.IEventPushCallback");
                        if (iin != null && iin instanceof IEventPushCallback) {
                            arg1 = (IEventPushCallback) iin;
                        } else {
                            IEventPushCallback.Stub.Proxy p = new IEventPushCallback.Stub.Proxy();
                            p.remote = b0;
                            arg1 = p;
                        }
                    }
                    subscribe(arg03, arg1);
                    reply.writeNoException();
                    return true;
                case 4:
                    String arg04 = data.readString();
                    String arg12 = data.readString();
                    String result2 = evaluate(arg04, arg12);
                    reply.writeNoException();
                    reply.writeString(result2);
                    return true;
                case 5:
                    String arg05 = data.readString();
                    String arg13 = data.readString();
                    postEvent(arg05, arg13);
                    reply.writeNoException();
                    return true;
                default:
                    // Any other code falls back to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static final class AutomationSinkProxy implements AutomationSink {
            /**
             * Public and mutable, and every call transacts on whatever binder it holds at that
             * moment.
             */
            public IBinder remote;

            public final void subscribe(String event, IEventPushCallback callback) throws RemoteException {
                // Parcel.obtain draws from a pool. Both parcels are recycled in finally, so they
                // go back to the pool even when transact or readException throws.
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken("com.garroro.app.service.scriptprocess.IAutomationSink");
                    parcel.writeString(event);
                    // Writes the callback's binder, or a null binder for a null callback, which
                    // the stub reads back with readStrongBinder.
                    parcel.writeStrongInterface(callback);
                    this.remote.transact(3, parcel, reply, 0);
                    // Rethrows an exception that the stub side reported, or else consumes the
                    // success marker.
                    reply.readException();
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            public final void postEvent(String event, String data) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken("com.garroro.app.service.scriptprocess.IAutomationSink");
                    parcel.writeString(event);
                    parcel.writeString(data);
                    this.remote.transact(5, parcel, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            public final void unsubscribe(String event) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken("com.garroro.app.service.scriptprocess.IAutomationSink");
                    parcel.writeString(event);
                    this.remote.transact(2, parcel, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            public final IBinder asBinder() {
                // Returns the remote binder rather than the proxy, so passing this sink on
                // forwards the original binder.
                return this.remote;
            }

            public final String request(String method) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken("com.garroro.app.service.scriptprocess.IAutomationSink");
                    parcel.writeString(method);
                    this.remote.transact(1, parcel, reply, 0);
                    reply.readException();
                    // The string is read inside try, before finally recycles the reply parcel.
                    return reply.readString();
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            public final String evaluate(String expression, String context) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken("com.garroro.app.service.scriptprocess.IAutomationSink");
                    parcel.writeString(expression);
                    parcel.writeString(context);
                    this.remote.transact(4, parcel, reply, 0);
                    reply.readException();
                    // As in request, the reply is read inside try, before finally recycles the
                    // parcel.
                    return reply.readString();
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }
        }
    }
}
