/*
 * Declares the Binder contract of a script-execution service and provides both of its ends. A
 * client obtains the interface through Stub.asInterface. It then installs sink objects and
 * callbacks through the setter and register methods, runs scripts with executeScriptContent and
 * can call stopAll, which returns an int. For each call the Proxy writes the descriptor token,
 * then the arguments, then transacts with a fixed code. The Stub checks the token, reads the
 * arguments in the same order, calls the concrete implementation and writes a success marker
 * followed by any result. Sinks and callbacks cross as binders and are rewrapped on the receiving
 * side, so the service can call back into them across processes.
 */
package com.garroro.app.service.scriptprocess;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface IUntrustedScriptService extends IInterface {
    /**
     * Must be identical on both sides, because each proxy call writes it as the interface token
     * and the Stub enforces it.
     */
    String DESCRIPTOR = "com.garroro.app.service.scriptprocess.IUntrustedScriptService";

    ScriptExecutionReply executeScriptContent(UntrustedScriptRequest request) throws RemoteException;

    int stopAll() throws RemoteException;

    void setToastSink(ToastSink sink) throws RemoteException;

    void setHttpSink(IHttpSink sink) throws RemoteException;

    void setFileSink(IFileSink sink) throws RemoteException;

    void setScriptForwardSink(ScriptForwardSink sink) throws RemoteException;

    void setNpmModuleSink(NpmModuleSink sink) throws RemoteException;

    void setAutomationSink(AutomationSink sink) throws RemoteException;

    void setStreamSink(StreamSink sink) throws RemoteException;

    void registerCallback(UntrustedScriptCallback callback) throws RemoteException;

    void unregisterCallback(UntrustedScriptCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements IUntrustedScriptService {
        /**
         * These codes are part of the wire format, so both sides must map each method to the same
         * number. Renumbering or reusing a code breaks any peer built against the old numbering.
         * The codes start at 1, which is FIRST_CALL_TRANSACTION, and do not follow declaration
         * order: setFileSink is 8 even though it is declared before setScriptForwardSink.
         */
        static final int TRANSACTION_executeScriptContent = 1;
        static final int TRANSACTION_stopAll = 2;
        static final int TRANSACTION_setToastSink = 3;
        static final int TRANSACTION_setHttpSink = 4;
        static final int TRANSACTION_setScriptForwardSink = 5;
        static final int TRANSACTION_setNpmModuleSink = 6;
        static final int TRANSACTION_setAutomationSink = 7;
        static final int TRANSACTION_setFileSink = 8;
        static final int TRANSACTION_setStreamSink = 9;
        static final int TRANSACTION_registerCallback = 10;
        static final int TRANSACTION_unregisterCallback = 11;

        public Stub() {
            // Registering this object under DESCRIPTOR is what lets queryLocalInterface in
            // asInterface return it in-process. Same-process callers therefore call it directly
            // without Parcel marshaling.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IUntrustedScriptService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // instanceof also rejects null, so a binder with nothing registered for this
            // descriptor falls through to a new Proxy.
            if (iin instanceof IUntrustedScriptService) {
                return (IUntrustedScriptService) iin;
            }
            // A new Proxy is created on every call, even for the same binder.
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The token is checked only for codes inside the user call range. Any proxy that skips
            // writeInterfaceToken gets a SecurityException here.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            // This code lies outside the checked range, so the descriptor is answered without
            // reading a token.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_executeScriptContent -> {
                    UntrustedScriptRequest arg0;
                    // The leading int is a presence flag, matching the proxy's writeInt(1) or
                    // writeInt(0). A value of 0 passes a null request, and any other value means
                    // the parcelable follows.
                    if (data.readInt() != 0) {
                        arg0 = UntrustedScriptRequest.CREATOR.createFromParcel(data);
                    } else {
                        arg0 = null;
                    }
                    ScriptExecutionReply result = this.executeScriptContent(arg0);
                    reply.writeNoException();
                    // The reply uses the same flag scheme. PARCELABLE_WRITE_RETURN_VALUE tells the
                    // object it is being written as a return value.
                    if (result != null) {
                        reply.writeInt(1);
                        result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_stopAll -> {
                    int result = this.stopAll();
                    reply.writeNoException();
                    // Written after the success marker, where the proxy reads it back with
                    // readInt.
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_setToastSink -> {
                    ToastSink arg0;
                    IBinder b0 = data.readStrongBinder();
                    // A null binder reaches the setter as a null sink, so implementations receive
                    // null whenever the client passed null.
                    if (b0 == null) {
                        arg0 = null;
                    } else {
                        // The queried descriptor strings differ from the Java type names, for
                        // example IToastSink for ToastSink. A sink is used directly only if its
                        // local object was registered under exactly this string. Otherwise even an
                        // in-process sink is wrapped in a proxy.
                        IInterface iin = b0.queryLocalInterface("com.garroro.app.service.scriptprocess.IToastSink");
                        if (iin instanceof ToastSink) {
                            arg0 = (ToastSink) iin;
                        } else {
                            // The proxy has no binder constructor, so remote is assigned right
                            // after creation.
                            ToastSink.Stub.Proxy p = new ToastSink.Stub.Proxy();
                            p.remote = b0;
                            arg0 = p;
                        }
                    }
                    this.setToastSink(arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setHttpSink -> {
                    IHttpSink arg0;
                    IBinder b0 = data.readStrongBinder();
                    if (b0 == null) {
                        arg0 = null;
                    } else {
                        IInterface iin = b0.queryLocalInterface("com.garroro.app.service.scriptprocess.IHttpSink");
                        if (iin instanceof IHttpSink) {
                            arg0 = (IHttpSink) iin;
                        } else {
                            IHttpSink.Stub.Proxy p = new IHttpSink.Stub.Proxy();
                            p.remote = b0;
                            arg0 = p;
                        }
                    }
                    this.setHttpSink(arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setScriptForwardSink -> {
                    ScriptForwardSink arg0;
                    IBinder b0 = data.readStrongBinder();
                    if (b0 == null) {
                        arg0 = null;
                    } else {
                        IInterface iin = b0.queryLocalInterface("com.garroro.app.service.scriptprocess.IScriptForwardSink");
                        if (iin instanceof ScriptForwardSink) {
                            arg0 = (ScriptForwardSink) iin;
                        } else {
                            ScriptForwardSink.Stub.Proxy p = new ScriptForwardSink.Stub.Proxy();
                            p.remote = b0;
                            arg0 = p;
                        }
                    }
                    this.setScriptForwardSink(arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setNpmModuleSink -> {
                    NpmModuleSink arg0;
                    IBinder b0 = data.readStrongBinder();
                    if (b0 == null) {
                        arg0 = null;
                    } else {
                        IInterface iin = b0.queryLocalInterface("com.garroro.app.service.scriptprocess.INpmModuleSink");
                        if (iin instanceof NpmModuleSink) {
                            arg0 = (NpmModuleSink) iin;
                        } else {
                            NpmModuleSink.Stub.Proxy p = new NpmModuleSink.Stub.Proxy();
                            p.remote = b0;
                            arg0 = p;
                        }
                    }
                    this.setNpmModuleSink(arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setAutomationSink -> {
                    IBinder b0 = data.readStrongBinder();
                    // Converts through AutomationSinkStub.asInterface, which gives null for a null
                    // binder and otherwise the local object or a new proxy. That is the same
                    // outcome the inline blocks in the other cases produce.
                    AutomationSink arg0 = AutomationSink.AutomationSinkStub.asInterface(b0);
                    this.setAutomationSink(arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setFileSink -> {
                    IFileSink arg0;
                    IBinder b0 = data.readStrongBinder();
                    if (b0 == null) {
                        arg0 = null;
                    } else {
                        IInterface iin = b0.queryLocalInterface("com.garroro.app.service.scriptprocess.IFileSink");
                        if (iin instanceof IFileSink) {
                            arg0 = (IFileSink) iin;
                        } else {
                            IFileSink.Stub.Proxy p = new IFileSink.Stub.Proxy();
                            p.remote = b0;
                            arg0 = p;
                        }
                    }
                    this.setFileSink(arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setStreamSink -> {
                    StreamSink arg0;
                    IBinder b0 = data.readStrongBinder();
                    if (b0 == null) {
                        arg0 = null;
                    } else {
                        IInterface iin = b0.queryLocalInterface("com.garroro.app.service.scriptprocess.IStreamSink");
                        if (iin instanceof StreamSink) {
                            arg0 = (StreamSink) iin;
                        } else {
                            StreamSink.Stub.Proxy p = new StreamSink.Stub.Proxy();
                            p.remote = b0;
                            arg0 = p;
                        }
                    }
                    this.setStreamSink(arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_registerCallback -> {
                    UntrustedScriptCallback arg0;
                    IBinder b0 = data.readStrongBinder();
                    if (b0 == null) {
                        arg0 = null;
                    } else {
                        // A cross-process callback is wrapped in a fresh proxy on each call. Two
                        // calls carrying the same client callback therefore yield different
                        // wrapper instances that share one underlying binder.
                        IInterface iin = b0.queryLocalInterface("com.garroro.app.service.scriptprocess.IUntrustedScriptCallback");
                        if (iin instanceof UntrustedScriptCallback) {
                            arg0 = (UntrustedScriptCallback) iin;
                        } else {
                            UntrustedScriptCallback.Stub.Proxy p = new UntrustedScriptCallback.Stub.Proxy();
                            p.remote = b0;
                            arg0 = p;
                        }
                    }
                    this.registerCallback(arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterCallback -> {
                    UntrustedScriptCallback arg0;
                    IBinder b0 = data.readStrongBinder();
                    if (b0 == null) {
                        arg0 = null;
                    } else {
                        // Unwrapped exactly as in registerCallback, so the object passed to
                        // unregisterCallback is a different wrapper from the one that was
                        // registered, though over the same binder.
                        IInterface iin = b0.queryLocalInterface("com.garroro.app.service.scriptprocess.IUntrustedScriptCallback");
                        if (iin instanceof UntrustedScriptCallback) {
                            arg0 = (UntrustedScriptCallback) iin;
                        } else {
                            UntrustedScriptCallback.Stub.Proxy p = new UntrustedScriptCallback.Stub.Proxy();
                            p.remote = b0;
                            arg0 = p;
                        }
                    }
                    this.unregisterCallback(arg0);
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes not listed above, apart from INTERFACE_TRANSACTION, go to Binder's default
            // handling.
            return super.onTransact(code, data, reply, flags);
        }

        public static class Proxy implements IUntrustedScriptService {
            /**
             * The remote service binder that every call transacts on; it is set once at
             * construction.
             */
            private IBinder mRemote;

            public Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override public IBinder asBinder() {
                return mRemote;
            }

            /**
             * Answers from the local constant without any transaction.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public ScriptExecutionReply executeScriptContent(UntrustedScriptRequest request) throws RemoteException {
                // Both parcels come from the pool and are recycled in finally, even when transact
                // or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                ScriptExecutionReply result;
                try {
                    // The token must come first, because the Stub enforces it before reading
                    // anything else.
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (request != null) {
                        data.writeInt(1);
                        // The argument is written with flags 0, and the int 1 before it tells the
                        // Stub that a request follows.
                        request.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_executeScriptContent, data, reply, 0);
                    // Rethrows an exception reported by the service side before any result is
                    // read.
                    reply.readException();
                    // The result is decoded inside try, before finally recycles the reply, and
                    // returned only after cleanup.
                    if (reply.readInt() != 0) {
                        result = ScriptExecutionReply.CREATOR.createFromParcel(reply);
                    } else {
                        result = null;
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public int stopAll() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_stopAll, data, reply, 0);
                    reply.readException();
                    // Read before the reply parcel is recycled.
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public void setToastSink(ToastSink sink) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Writes the sink's binder, or a null binder for a null sink, which the Stub
                    // turns back into null.
                    data.writeStrongInterface(sink);
                    mRemote.transact(TRANSACTION_setToastSink, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setHttpSink(IHttpSink sink) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongInterface(sink);
                    mRemote.transact(TRANSACTION_setHttpSink, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setScriptForwardSink(ScriptForwardSink sink) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongInterface(sink);
                    mRemote.transact(TRANSACTION_setScriptForwardSink, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setNpmModuleSink(NpmModuleSink sink) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongInterface(sink);
                    mRemote.transact(TRANSACTION_setNpmModuleSink, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setAutomationSink(AutomationSink sink) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // AutomationSink stubs return themselves from asBinder and its proxies return
                    // their remote. Passing a proxy here therefore forwards the original binder
                    // rather than wrapping it again.
                    data.writeStrongInterface(sink);
                    mRemote.transact(TRANSACTION_setAutomationSink, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setFileSink(IFileSink sink) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongInterface(sink);
                    mRemote.transact(TRANSACTION_setFileSink, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setStreamSink(StreamSink sink) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongInterface(sink);
                    mRemote.transact(TRANSACTION_setStreamSink, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void registerCallback(UntrustedScriptCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The callback travels as its binder, so the service can invoke it back in
                    // this process.
                    data.writeStrongInterface(callback);
                    mRemote.transact(TRANSACTION_registerCallback, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void unregisterCallback(UntrustedScriptCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongInterface(callback);
                    mRemote.transact(TRANSACTION_unregisterCallback, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
