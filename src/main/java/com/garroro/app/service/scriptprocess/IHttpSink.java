/*
 * Binder interface for sending one HTTP request through another process and getting the response
 * back as a FileResponseHeaders parcel. The Proxy writes method, URL, header key array, header
 * value array, body and timeout in that order. The Stub reads them back in the same order and
 * calls its own sendRequest.
 */
package com.garroro.app.service.scriptprocess;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IHttpSink extends IInterface {
    /**
     * Headers travel as two separate string arrays instead of a map, so keys and values are sent
     * as parallel lists.
     */
    FileResponseHeaders sendRequest(String method, String url, String[] headerKeys, String[] headerValues, byte[] body, int timeoutMs) throws RemoteException;

    abstract class Stub extends Binder implements IHttpSink {
        @Override
        public final IBinder asBinder() {
            return this;
        }

        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only user transaction codes carry the interface token
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface("com.garroro.app.service.scriptprocess.IHttpSink");
            }
            // 1598968902 is the interface descriptor query
            if (code != 1598968902) {
                if (code != 1) {
                    return super.onTransact(code, data, reply, flags);
                }
                String method = data.readString();
                String url = data.readString();
                // createStringArray and createByteArray return null when null was written, so null
                // headers or a null body arrive as null.
                String[] headerKeys = data.createStringArray();
                String[] headerValues = data.createStringArray();
                byte[] body = data.createByteArray();
                int timeoutMs = data.readInt();
                FileResponseHeaders response = ((IHttpSink) this).sendRequest(method, url, headerKeys, headerValues, body, timeoutMs);
                reply.writeNoException();
                // A null response is sent as a 0 marker with no payload, and the Proxy turns that
                // back into null. Both sides must keep this marker in step.
                if (response != null) {
                    reply.writeInt(1);
                    response.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            reply.writeString("com.garroro.app.service.scriptprocess.IHttpSink");
            return true;
        }

        public static final class Proxy implements IHttpSink {
            /**
             * remote must be set before sendRequest is called, because sendRequest dereferences it
             * without a check.
             */
            public IBinder remote;

            @Override
            public final FileResponseHeaders sendRequest(String method, String url, String[] headerKeys, String[] headerValues, byte[] body, int timeoutMs) throws RemoteException {
                Parcel parcelObtain = Parcel.obtain();
                Parcel parcelObtain2 = Parcel.obtain();
                try {
                    parcelObtain.writeInterfaceToken("com.garroro.app.service.scriptprocess.IHttpSink");
                    parcelObtain.writeString(method);
                    parcelObtain.writeString(url);
                    parcelObtain.writeStringArray(headerKeys);
                    parcelObtain.writeStringArray(headerValues);
                    parcelObtain.writeByteArray(body);
                    parcelObtain.writeInt(timeoutMs);
                    // The call blocks until the remote side replies. readException then rethrows
                    // any exception the remote side reported.
                    this.remote.transact(1, parcelObtain, parcelObtain2, 0);
                    parcelObtain2.readException();
                    return parcelObtain2.readInt() != 0 ? FileResponseHeaders.CREATOR.createFromParcel(parcelObtain2) : null;
                } finally {
                    parcelObtain2.recycle();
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
