/*
 * Binder interface with three calls that each return a string about a module: resolve a specifier,
 * transform source for a file name, and load source relative to a path. Stub runs on the receiving
 * side: it checks the interface token, reads the arguments in order, calls the abstract method,
 * then writes an exception header followed by the string. Proxy runs on the calling side: it
 * writes the same token and arguments, makes a blocking transaction and reads the reply back.
 * Codes 1, 2 and 3 and the argument order must match on both sides, because parcels carry no field
 * names.
 */
package com.garroro.app.service.scriptprocess;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface NpmModuleSink extends IInterface {

    abstract class Stub extends Binder implements NpmModuleSink {
        @Override
        public final IBinder asBinder() {
            return this;
        }

        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes 1 to 16777215 form the user call range, so each such call must begin with this
            // exact descriptor or enforceInterface throws. Codes outside the range skip the check.
            if (code >= 1 && code <= 16777215) data.enforceInterface("com.garroro.app.service.scriptprocess.INpmModuleSink");
            switch (code) {
                // Answers the standard Binder interface-descriptor query by writing the descriptor
                // string; no token check applies because the code is above the user range.
                case 1598968902:
                    reply.writeString("com.garroro.app.service.scriptprocess.INpmModuleSink");
                    return true;
                case 1: {
                    String specifier = data.readString();
                    // The result is written only after writeNoException, so the proxy's
                    // readException finds a clean header before it reads the string.
                    String result = resolveModule(specifier);
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                // Reads source and then file name, the same order in which Proxy.transformModule
                // writes code and filePath.
                case 2: {
                    String source = data.readString();
                    String fileName = data.readString();
                    String result = transformModule(source, fileName);
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                // Reads fromPath and then request, the same order in which Proxy.loadModuleSource
                // writes them.
                case 3: {
                    String fromPath = data.readString();
                    String request = data.readString();
                    String result = loadModuleSource(fromPath, request);
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
            }
            // Unknown codes fall through to Binder's default handling, which covers built-in
            // requests and otherwise reports the call as unhandled.
            return super.onTransact(code, data, reply, flags);
        }

        public static final class Proxy implements NpmModuleSink {
            /**
             * Binder of the remote Stub; it must be assigned before any call, because every method
             * transacts on it directly.
             */
            public IBinder remote;

            @Override
            public final IBinder asBinder() {
                return remote;
            }

            @Override
            public final String resolveModule(String moduleSpecifier) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.garroro.app.service.scriptprocess.INpmModuleSink");
                    data.writeString(moduleSpecifier);
                    // Flags 0 makes this a blocking call that waits for the reply parcel.
                    remote.transact(1, data, reply, 0);
                    // readException rethrows any exception the remote side wrote in the header
                    // before the string is read.
                    reply.readException();
                    return reply.readString();
                } finally {
                    // Both parcels return to the pool in finally, so they are recycled even when
                    // transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final String loadModuleSource(String fromPath, String request) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.garroro.app.service.scriptprocess.INpmModuleSink");
                    data.writeString(fromPath);
                    data.writeString(request);
                    // Sends code 3 even though this method is declared second; the code, not the
                    // declaration order, ties it to loadModuleSource in Stub.
                    remote.transact(3, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final String transformModule(String code, String filePath) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.garroro.app.service.scriptprocess.INpmModuleSink");
                    data.writeString(code);
                    data.writeString(filePath);
                    // Code 2 selects transformModule on the Stub side.
                    remote.transact(2, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    String resolveModule(String moduleSpecifier) throws RemoteException;

    String loadModuleSource(String fromPath, String request) throws RemoteException;

    String transformModule(String code, String filePath) throws RemoteException;
}
