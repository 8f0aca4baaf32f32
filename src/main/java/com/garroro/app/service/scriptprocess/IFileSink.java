/*
 * Binder interface through which script code asks another process to open, read and close files
 * and to clear a script's file session. Each Proxy method writes the interface token and its
 * arguments, sends a fixed code and reads back nothing, a string or a ScriptFileParcel. The Stub's
 * onTransact reads the same arguments in the same order and calls the matching method on itself.
 */
package com.garroro.app.service.scriptprocess;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface for script file access. Codes are 1 openFile, 2 closeFile, 3 readFile and 4
 * clearSession. Stub and proxy must keep the same codes and the same argument order.
 */
public interface IFileSink extends IInterface {
    /**
     * closeFile sends only an int, so the receiving side gets no script name or path for this
     * call.
     */
    void closeFile(int mode) throws RemoteException;

    void clearSession(String scriptName) throws RemoteException;

    /**
     * When the Proxy returns null here, the reply carried a 0 presence marker instead of a parcel.
     */
    ScriptFileParcel openFile(String scriptName, String path, String mode) throws RemoteException;

    String readFile(String scriptName, String path, String mode) throws RemoteException;

    abstract class Stub extends Binder implements IFileSink {
        @Override
        public final IBinder asBinder() {
            return this;
        }

        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only user transaction codes carry the interface token
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface("com.garroro.app.service.scriptprocess.IFileSink");
            }
            // 1598968902 is the interface descriptor query
            if (code != 1598968902) {
                if (code != 1) {
                    if (code != 2) {
                        if (code != 3) {
                            if (code != 4) {
                                return super.onTransact(code, data, reply, flags);
                            }
                            // Code 4 is clearSession; it takes the session id only.
                            String scriptName = data.readString();
                            ((IFileSink) this).clearSession(scriptName);
                            reply.writeNoException();
                        } else {
                            // Code 3 is readFile. Script name, path and mode are read in the order
                            // the Proxy writes them, and the string result is written after the
                            // no-exception header.
                            String scriptName = data.readString();
                            String path = data.readString();
                            String mode = data.readString();
                            String content = ((IFileSink) this).readFile(scriptName, path, mode);
                            reply.writeNoException();
                            reply.writeString(content);
                        }
                    } else {
                        // Code 2 is closeFile, a single int.
                        int mode = data.readInt();
                        ((IFileSink) this).closeFile(mode);
                        reply.writeNoException();
                    }
                } else {
                    // Code 1 is openFile, and its arguments are read in the same order as for
                    // readFile.
                    String scriptName = data.readString();
                    String path = data.readString();
                    String mode = data.readString();
                    ScriptFileParcel fileParcel = ((IFileSink) this).openFile(scriptName, path, mode);
                    reply.writeNoException();
                    // The 1 is the presence marker that the Proxy's openFile checks before it
                    // unparcels. The flag 1 passed to writeToParcel marks the parcel as a return
                    // value.
                    reply.writeInt(1);
                    fileParcel.writeToParcel(reply, 1);
                }
                // Each handled code returns true, so Binder treats the transaction as consumed.
                return true;
            }
            reply.writeString("com.garroro.app.service.scriptprocess.IFileSink");
            return true;
        }

        public static final class Proxy implements IFileSink {
            /**
             * remote is the peer binder. Every Proxy call dereferences it, so it must be assigned
             * before use.
             */
            public IBinder remote;

            @Override
            public final ScriptFileParcel openFile(String scriptName, String path, String mode) throws RemoteException {
                Parcel parcelObtain = Parcel.obtain();
                Parcel parcelObtain2 = Parcel.obtain();
                try {
                    parcelObtain.writeInterfaceToken("com.garroro.app.service.scriptprocess.IFileSink");
                    parcelObtain.writeString(scriptName);
                    parcelObtain.writeString(path);
                    parcelObtain.writeString(mode);
                    // Flags 0 make this a blocking two-way call, so the caller waits for the
                    // reply.
                    this.remote.transact(1, parcelObtain, parcelObtain2, 0);
                    // readException rethrows any exception the remote side wrote in place of the
                    // no-exception header. Only after it returns is the rest of the reply read.
                    parcelObtain2.readException();
                    return parcelObtain2.readInt() != 0 ? ScriptFileParcel.CREATOR.createFromParcel(parcelObtain2) : null;
                } finally {
                    parcelObtain2.recycle();
                    parcelObtain.recycle();
                }
            }

            @Override
            public final void closeFile(int mode) throws RemoteException {
                Parcel parcelObtain = Parcel.obtain();
                Parcel parcelObtain2 = Parcel.obtain();
                try {
                    parcelObtain.writeInterfaceToken("com.garroro.app.service.scriptprocess.IFileSink");
                    parcelObtain.writeInt(mode);
                    this.remote.transact(2, parcelObtain, parcelObtain2, 0);
                    parcelObtain2.readException();
                } finally {
                    parcelObtain2.recycle();
                    parcelObtain.recycle();
                }
            }

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override
            public final String readFile(String scriptName, String path, String mode) throws RemoteException {
                Parcel parcelObtain = Parcel.obtain();
                Parcel parcelObtain2 = Parcel.obtain();
                try {
                    parcelObtain.writeInterfaceToken("com.garroro.app.service.scriptprocess.IFileSink");
                    parcelObtain.writeString(scriptName);
                    parcelObtain.writeString(path);
                    parcelObtain.writeString(mode);
                    this.remote.transact(3, parcelObtain, parcelObtain2, 0);
                    parcelObtain2.readException();
                    // A null string written by the remote side reads back as null.
                    return parcelObtain2.readString();
                } finally {
                    parcelObtain2.recycle();
                    parcelObtain.recycle();
                }
            }

            @Override
            public final void clearSession(String scriptName) throws RemoteException {
                Parcel parcelObtain = Parcel.obtain();
                Parcel parcelObtain2 = Parcel.obtain();
                try {
                    parcelObtain.writeInterfaceToken("com.garroro.app.service.scriptprocess.IFileSink");
                    parcelObtain.writeString(scriptName);
                    // clearSession sends only the script name and waits for the reply header,
                    // which is followed by no result.
                    this.remote.transact(4, parcelObtain, parcelObtain2, 0);
                    parcelObtain2.readException();
                } finally {
                    parcelObtain2.recycle();
                    parcelObtain.recycle();
                }
            }
        }
    }
}
