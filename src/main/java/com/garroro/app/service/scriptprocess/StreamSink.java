/*
 * Binder interface with four blocking calls. openStream returns a parcelable ScriptSessionHandle,
 * readChunk returns a string, and setMode and append2 return nothing but still wait for an
 * exception header. Stub decodes each code's arguments in the order Proxy writes them, calls the
 * abstract method and writes writeNoException before any result. Proxy obtains data and reply
 * parcels, transacts with flags 0, rethrows remote exceptions through readException and recycles
 * both parcels in finally. The handle is preceded by an int presence marker, so both sides must
 * keep that layout.
 */
package com.garroro.app.service.scriptprocess;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface StreamSink extends IInterface {

    abstract class Stub extends Binder implements StreamSink {
        @Override
        public final IBinder asBinder() {
            return this;
        }

        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // User-range codes must carry this descriptor as their first item, or enforceInterface
            // throws.
            if (code >= 1 && code <= 16777215) data.enforceInterface("com.garroro.app.service.scriptprocess.IStreamSink");
            switch (code) {
                case 1598968902:
                    reply.writeString("com.garroro.app.service.scriptprocess.IStreamSink");
                    return true;
                case 1: {
                    String pid = data.readString();
                    String stream = data.readString();
                    ScriptSessionHandle handle = openStream(pid, stream);
                    reply.writeNoException();
                    // Writes 1 as the presence marker that Proxy checks before it builds the
                    // handle from the reply.
                    reply.writeInt(1);
                    // Flag 1 is PARCELABLE_WRITE_RETURN_VALUE, which marks the handle as a return
                    // value.
                    handle.writeToParcel(reply, 1);
                    return true;
                }
                case 2: {
                    String pid = data.readString();
                    String file = data.readString();
                    String content = readChunk(pid, file);
                    reply.writeNoException();
                    reply.writeString(content);
                    return true;
                }
                case 3: {
                    // Code 3 carries a single int and sends back only the exception header.
                    int mode = data.readInt();
                    setMode(mode);
                    reply.writeNoException();
                    return true;
                }
                case 4: {
                    // Code 4 carries one string and sends back only the exception header.
                    String handle = data.readString();
                    append2(handle);
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        public static final class Proxy implements StreamSink {
            /**
             * Remote Binder; it must be assigned before use, because every call transacts on it.
             */
            public IBinder remote;

            @Override
            public final IBinder asBinder() {
                return remote;
            }

            @Override
            public final ScriptSessionHandle openStream(String packageId, String version) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.garroro.app.service.scriptprocess.IStreamSink");
                    data.writeString(packageId);
                    data.writeString(version);
                    remote.transact(1, data, reply, 0);
                    reply.readException();
                    // A zero marker yields null; otherwise CREATOR reads the handle from the same
                    // reply, right after the exception header and marker.
                    ScriptSessionHandle handle = reply.readInt() != 0 ? ScriptSessionHandle.CREATOR.createFromParcel(reply) : null;
                    return handle;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final String readChunk(String stream, String cursor) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.garroro.app.service.scriptprocess.IStreamSink");
                    data.writeString(stream);
                    data.writeString(cursor);
                    // Code 2 maps to readChunk, and the two strings arrive in the order they are
                    // written here.
                    remote.transact(2, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void setMode(int pid) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.garroro.app.service.scriptprocess.IStreamSink");
                    data.writeInt(pid);
                    remote.transact(3, data, reply, 0);
                    // Even with no return value, the blocking call lets readException surface a
                    // remote failure here.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void append2(String file) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.garroro.app.service.scriptprocess.IStreamSink");
                    data.writeString(file);
                    remote.transact(4, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    void append2(String file) throws RemoteException;

    String readChunk(String stream, String cursor) throws RemoteException;

    void setMode(int pid) throws RemoteException;

    ScriptSessionHandle openStream(String packageId, String version) throws RemoteException;
}
