/*
 * Defines the callback contract that a script-running side uses to report run starts, run ends,
 * batches of console lines and console clears, along with the Binder plumbing that carries those
 * calls across processes. The Stub turns incoming transactions back into calls on a local
 * implementation. The Proxy packs each call's arguments into a Parcel and sends it one-way, so the
 * sender never waits for the receiver. Both sides rely on the same transaction codes and the same
 * field order in each Parcel, so changing one side without the other breaks decoding.
 */
package com.garroro.app.service.scriptprocess;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IScriptProcessCallback extends IInterface {
  public static final String DESCRIPTOR = "com.garroro.app.service.scriptprocess.IScriptProcessCallback";

  void onExecutionStarted(String runId, String displayTitle) throws RemoteException;

  void onExecutionFinished(String runId, boolean cancelled, String message) throws RemoteException;

  /**
   * Carries a batch of console lines as parallel arrays, where index i of each array describes the
   * same line; each array is marshalled with its own length, so the five are decoded independently
   * of one another.
   */
  void onConsoleLines(long[] sequenceNumbers, long[] timestamps, int[] levels, String[] text,
      String[] scriptKeys) throws RemoteException;

  void onConsoleCleared() throws RemoteException;

  abstract class Stub extends Binder implements IScriptProcessCallback {
    public Stub() {
      // Registering the descriptor lets queryLocalInterface find this object, which is how
      // asInterface can return it directly to callers in the same process.
      attachInterface(this, DESCRIPTOR);
    }

    public static IScriptProcessCallback asInterface(IBinder obj) {
      if (obj == null) return null;
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      // A same-process caller gets the implementation itself and skips Parcel marshalling; any
      // other binder is wrapped in a Proxy.
      if (iin instanceof IScriptProcessCallback) {
        return (IScriptProcessCallback) iin;
      }
      return new Proxy(obj);
    }

    @Override public IBinder asBinder() { return this; }

    @Override public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      switch (code) {
        // This fixed code is answered with DESCRIPTOR before any token check, so a peer can ask
        // which interface this binder implements.
        case 1598968902: reply.writeString(DESCRIPTOR); return true;
        default: break;
      }
      // For ordinary call codes the Parcel must start with the interface token the Proxy writes;
      // enforceInterface throws otherwise, and the call is not dispatched.
      if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
        data.enforceInterface(DESCRIPTOR);
      }
      switch (code) {
        case TRANSACTION_onExecutionStarted: onExecutionStarted(data.readString(), data.readString()); return true;
        // The boolean travels as an int, so any non-zero value reads as cancelled; the Proxy
        // writes 1 or 0.
        case TRANSACTION_onExecutionFinished: onExecutionFinished(data.readString(), data.readInt() != 0, data.readString()); return true;
        // Arrays are read in exactly the order the Proxy wrote them; swapping two reads would hand
        // timestamps in as sequence numbers. Nothing is written to reply because these calls
        // arrive one-way.
        case TRANSACTION_onConsoleLines: onConsoleLines(data.createLongArray(), data.createLongArray(), data.createIntArray(), data.createStringArray(), data.createStringArray()); return true;
        case TRANSACTION_onConsoleCleared: onConsoleCleared(); return true;
        default: return super.onTransact(code, data, reply, flags);
      }
    }

    static final int TRANSACTION_onExecutionStarted = 1;
    static final int TRANSACTION_onExecutionFinished = 2;
    static final int TRANSACTION_onConsoleLines = 3;
    static final int TRANSACTION_onConsoleCleared = 4;

    public static class Proxy implements IScriptProcessCallback {
      private final IBinder mRemote;
      public Proxy(IBinder remote) { mRemote = remote; }
      @Override public IBinder asBinder() { return mRemote; }
      public String getInterfaceDescriptor() { return DESCRIPTOR; }
      @Override public void onExecutionStarted(String runId, String displayTitle) throws RemoteException {
        Parcel _data = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(runId);
          _data.writeString(displayTitle);
          // FLAG_ONEWAY makes transact return without waiting for the receiver, so no reply Parcel
          // is passed and an exception thrown by the receiving implementation is not reported back
          // here.
          mRemote.transact(TRANSACTION_onExecutionStarted, _data, null, FLAG_ONEWAY);
        } finally {
          // Recycling in finally returns the Parcel to the pool even when transact throws
          // RemoteException.
          _data.recycle();
        }
      }
      @Override public void onExecutionFinished(String runId, boolean cancelled, String message) throws RemoteException {
        Parcel _data = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(runId);
          _data.writeInt(cancelled ? 1 : 0);
          _data.writeString(message);
          mRemote.transact(TRANSACTION_onExecutionFinished, _data, null, FLAG_ONEWAY);
        } finally {
          _data.recycle();
        }
      }
      @Override public void onConsoleLines(long[] sequenceNumbers, long[] timestamps, int[] levels, String[] text, String[] scriptKeys) throws RemoteException {
        Parcel _data = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeLongArray(sequenceNumbers);
          _data.writeLongArray(timestamps);
          _data.writeIntArray(levels);
          _data.writeStringArray(text);
          _data.writeStringArray(scriptKeys);
          mRemote.transact(TRANSACTION_onConsoleLines, _data, null, FLAG_ONEWAY);
        } finally {
          _data.recycle();
        }
      }
      @Override public void onConsoleCleared() throws RemoteException {
        Parcel _data = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(TRANSACTION_onConsoleCleared, _data, null, FLAG_ONEWAY);
        } finally {
          _data.recycle();
        }
      }
    }
  }
}
