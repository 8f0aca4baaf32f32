/*
 * Defines the cross-process control surface for running scripts: registering callbacks, executing
 * a script file or a probe script, preparing a run session, stopping one or all runs, prewarming
 * for a working directory, and swapping automation and stream sinks. A client gets an instance
 * through Stub.asInterface and calls the Proxy, which writes the interface token and arguments,
 * makes a blocking transact and then reads back the exception status and the result. On the
 * serving side, Stub.onTransact checks the token, decodes the arguments in the same order, calls
 * the abstract method, and writes a no-exception status followed by any result. Request and reply
 * objects pass through ParcelUtils so that null survives the round trip.
 */
package com.garroro.app.service.scriptprocess;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface IScriptProcessService extends IInterface {
  public static final String DESCRIPTOR = "com.garroro.app.service.scriptprocess.IScriptProcessService";

  void registerCallback(IScriptProcessCallback callback) throws RemoteException;

  void unregisterCallback(IScriptProcessCallback callback) throws RemoteException;

  ScriptExecutionReply executeScriptFile(ScriptExecutionRequest request) throws RemoteException;

  PrepareRunSessionReply prepareRunSession(PrepareRunSessionRequest request) throws RemoteException;

  int stopAll() throws RemoteException;

  long prewarmForWorkingDirectory(String workingRoot, String script) throws RemoteException;

  AutomationSink getAutomationSink() throws RemoteException;

  void setAutomationSink(AutomationSink sink) throws RemoteException;

  ScriptExecutionReply executeHostProbeScript(String script) throws RemoteException;

  void setStreamSink(StreamSink sink) throws RemoteException;

  /** Stops the run of the script at [path]; true when such a run was stopped. */
  boolean stopScript(String path) throws RemoteException;

  /**
   * Encodes a possibly null Parcelable as an int presence flag followed by its body. For example,
   * a null request is written as a lone 0 and read back as null without touching the creator,
   * while a non-null one is written as 1 followed by its own fields.
   */
  final class ParcelUtils {
    public static <T extends Parcelable> T readNullableParcelable(Parcel parcel, Parcelable.Creator<T> creator) {
      // The flag carries no type information, so the reader must pass the creator for the same
      // type the writer sent.
      return parcel.readInt() != 0 ? creator.createFromParcel(parcel) : null;
    }
    public static void writeNullableParcelable(Parcel parcel, Parcelable value, int flags) {
      if (value != null) { parcel.writeInt(1); value.writeToParcel(parcel, flags); }
      else { parcel.writeInt(0); }
    }
  }

  abstract class Stub extends Binder implements IScriptProcessService {
    public Stub() {
      // Registering the descriptor lets asInterface in this process find the object through
      // queryLocalInterface instead of wrapping it.
      attachInterface(this, DESCRIPTOR);
    }

    public static IScriptProcessService asInterface(IBinder obj) {
      if (obj == null) return null;
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (iin instanceof IScriptProcessService) {
        return (IScriptProcessService) iin;
      }
      // Reached for binders from another process, where calls must be marshalled through the
      // Proxy.
      return new Proxy(obj);
    }

    @Override public IBinder asBinder() { return this; }

    @Override public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      switch (code) {
        // This fixed code is answered with DESCRIPTOR ahead of the token check, so a peer can ask
        // which interface this binder implements.
        case 1598968902: reply.writeString(DESCRIPTOR); return true;
        default: break;
      }
      if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
        // For ordinary call codes, a Parcel without the matching token makes enforceInterface
        // throw, and the call is not dispatched.
        data.enforceInterface(DESCRIPTOR);
      }
      switch (code) {
        case TRANSACTION_executeScriptFile: {
          // A request the client sent as null arrives as null, so executeScriptFile receives null
          // rather than an empty object.
          ScriptExecutionRequest request = ParcelUtils.readNullableParcelable(data, ScriptExecutionRequest.CREATOR);
          ScriptExecutionReply res = executeScriptFile(request);
          // The status must precede the result, because the Proxy calls readException before
          // reading the value.
          reply.writeNoException();
          // PARCELABLE_WRITE_RETURN_VALUE marks the object as a return value, letting a Parcelable
          // that honours the flag release resources once written.
          ParcelUtils.writeNullableParcelable(reply, res, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          return true;
        }
        case TRANSACTION_prepareRunSession: {
          PrepareRunSessionRequest request = ParcelUtils.readNullableParcelable(data, PrepareRunSessionRequest.CREATOR);
          PrepareRunSessionReply res = prepareRunSession(request);
          reply.writeNoException();
          ParcelUtils.writeNullableParcelable(reply, res, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          return true;
        }
        case TRANSACTION_stopAll: { int res = stopAll(); reply.writeNoException(); reply.writeInt(res); return true; }
        // A null binder from the client becomes a null callback, because asInterface returns null
        // for it.
        case TRANSACTION_registerCallback: { registerCallback(IScriptProcessCallback.Stub.asInterface(data.readStrongBinder())); reply.writeNoException(); return true; }
        case TRANSACTION_unregisterCallback: { unregisterCallback(IScriptProcessCallback.Stub.asInterface(data.readStrongBinder())); reply.writeNoException(); return true; }
        case TRANSACTION_prewarmForWorkingDirectory: { long res = prewarmForWorkingDirectory(data.readString(), data.readString()); reply.writeNoException(); reply.writeLong(res); return true; }
        case TRANSACTION_setAutomationSink: { setAutomationSink(AutomationSink.AutomationSinkStub.asInterface(data.readStrongBinder())); reply.writeNoException(); return true; }
        // writeStrongInterface writes the sink's binder, or a null binder when there is no sink;
        // the Proxy turns this back into an AutomationSink through AutomationSinkStub.asInterface.
        case TRANSACTION_getAutomationSink: { AutomationSink res = getAutomationSink(); reply.writeNoException(); reply.writeStrongInterface(res); return true; }
        case TRANSACTION_executeHostProbeScript: { ScriptExecutionReply res = executeHostProbeScript(data.readString()); reply.writeNoException(); ParcelUtils.writeNullableParcelable(reply, res, Parcelable.PARCELABLE_WRITE_RETURN_VALUE); return true; }
        case TRANSACTION_setStreamSink: {
          // Use the local sink if present, otherwise wrap the remote binder in a proxy.
          IBinder binder = data.readStrongBinder();
          StreamSink sink;
          if (binder == null) {
            sink = null;
          } else {
            // The lookup uses this literal descriptor string, so a local StreamSink is returned
            // directly only if it registered under that same string; any other binder is wrapped
            // in a proxy.
            IInterface iin = binder.queryLocalInterface("com.garroro.app.service.scriptprocess.IStreamSink");
            if (iin instanceof StreamSink) {
              sink = (StreamSink) iin;
            } else {
              StreamSink.Stub.Proxy proxy = new StreamSink.Stub.Proxy();
              // The proxy receives its binder by field assignment after construction, so this line
              // has to run before the sink is handed to setStreamSink.
              proxy.remote = binder;
              sink = proxy;
            }
          }
          setStreamSink(sink);
          reply.writeNoException();
          return true;
        }
        // The boolean result travels as an int, 1 for true and 0 for false; the Proxy reads any
        // non-zero value as true.
        case TRANSACTION_stopScript: { boolean res = stopScript(data.readString()); reply.writeNoException(); reply.writeInt(res ? 1 : 0); return true; }
        default: return super.onTransact(code, data, reply, flags);
      }
    }

    static final int TRANSACTION_executeScriptFile = 1;
    static final int TRANSACTION_prepareRunSession = 2;
    static final int TRANSACTION_stopAll = 3;
    static final int TRANSACTION_registerCallback = 4;
    static final int TRANSACTION_unregisterCallback = 5;
    static final int TRANSACTION_prewarmForWorkingDirectory = 6;
    static final int TRANSACTION_setAutomationSink = 7;
    static final int TRANSACTION_getAutomationSink = 8;
    static final int TRANSACTION_executeHostProbeScript = 9;
    static final int TRANSACTION_setStreamSink = 10;
    static final int TRANSACTION_stopScript = 11;

    /**
     * Each method obtains request and reply Parcels, writes the token and arguments, and transacts
     * synchronously with flags 0. It then calls readException to rethrow a failure reported by the
     * stub, reads any result, and recycles both Parcels in finally so they return to the pool on
     * success or failure.
     */
    public static class Proxy implements IScriptProcessService {
      private final IBinder mRemote;
      public Proxy(IBinder remote) { mRemote = remote; }
      @Override public IBinder asBinder() { return mRemote; }
      public String getInterfaceDescriptor() { return DESCRIPTOR; }

      @Override public void registerCallback(IScriptProcessCallback callback) throws RemoteException {
        Parcel _data = Parcel.obtain(); Parcel _reply = Parcel.obtain(); try { _data.writeInterfaceToken(DESCRIPTOR);
          // writeStrongInterface sends the callback's binder so the service can call back into
          // this process; a null callback is sent as a null binder.
          _data.writeStrongInterface(callback); mRemote.transact(TRANSACTION_registerCallback, _data, _reply, 0); _reply.readException(); } finally { _reply.recycle(); _data.recycle(); }
      }

      @Override public void unregisterCallback(IScriptProcessCallback callback) throws RemoteException {
        Parcel _data = Parcel.obtain(); Parcel _reply = Parcel.obtain(); try { _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongInterface(callback); mRemote.transact(TRANSACTION_unregisterCallback, _data, _reply, 0); _reply.readException(); } finally { _reply.recycle(); _data.recycle(); }
      }

      @Override public ScriptExecutionReply executeScriptFile(ScriptExecutionRequest input) throws RemoteException {
        Parcel _data = Parcel.obtain(); Parcel _reply = Parcel.obtain(); try { _data.writeInterfaceToken(DESCRIPTOR);
          // The request uses the presence flag, and so does the reply, which is why this method
          // can return null.
          ParcelUtils.writeNullableParcelable(_data, input, 0); mRemote.transact(TRANSACTION_executeScriptFile, _data, _reply, 0); _reply.readException();
          return ParcelUtils.readNullableParcelable(_reply, ScriptExecutionReply.CREATOR); } finally { _reply.recycle(); _data.recycle(); }
      }

      @Override public PrepareRunSessionReply prepareRunSession(PrepareRunSessionRequest input) throws RemoteException {
        Parcel _data = Parcel.obtain(); Parcel _reply = Parcel.obtain(); try { _data.writeInterfaceToken(DESCRIPTOR);
          ParcelUtils.writeNullableParcelable(_data, input, 0); mRemote.transact(TRANSACTION_prepareRunSession, _data, _reply, 0); _reply.readException();
          return ParcelUtils.readNullableParcelable(_reply, PrepareRunSessionReply.CREATOR); } finally { _reply.recycle(); _data.recycle(); }
      }

      @Override public int stopAll() throws RemoteException {
        Parcel _data = Parcel.obtain(); Parcel _reply = Parcel.obtain(); try { _data.writeInterfaceToken(DESCRIPTOR);
          // readException comes before readInt because the stub writes its status ahead of the
          // count.
          mRemote.transact(TRANSACTION_stopAll, _data, _reply, 0); _reply.readException(); return _reply.readInt(); } finally { _reply.recycle(); _data.recycle(); }
      }

      @Override public long prewarmForWorkingDirectory(String wdir, String scriptKey) throws RemoteException {
        Parcel _data = Parcel.obtain(); Parcel _reply = Parcel.obtain(); try { _data.writeInterfaceToken(DESCRIPTOR);
          // The two strings are written in the order the stub reads them, working directory first.
          _data.writeString(wdir); _data.writeString(scriptKey); mRemote.transact(TRANSACTION_prewarmForWorkingDirectory, _data, _reply, 0); _reply.readException(); return _reply.readLong(); } finally { _reply.recycle(); _data.recycle(); }
      }

      @Override public AutomationSink getAutomationSink() throws RemoteException {
        Parcel _data = Parcel.obtain(); Parcel _reply = Parcel.obtain(); try { _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(TRANSACTION_getAutomationSink, _data, _reply, 0); _reply.readException();
          // Wrapping the binder again through asInterface means a sink living in this process
          // comes back as the same object, while a remote one comes back as a proxy.
          return AutomationSink.AutomationSinkStub.asInterface(_reply.readStrongBinder()); } finally { _reply.recycle(); _data.recycle(); }
      }

      @Override public void setAutomationSink(AutomationSink sink) throws RemoteException {
        Parcel _data = Parcel.obtain(); Parcel _reply = Parcel.obtain(); try { _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongInterface(sink); mRemote.transact(TRANSACTION_setAutomationSink, _data, _reply, 0); _reply.readException(); } finally { _reply.recycle(); _data.recycle(); }
      }

      @Override public ScriptExecutionReply executeHostProbeScript(String source) throws RemoteException {
        Parcel _data = Parcel.obtain(); Parcel _reply = Parcel.obtain(); try { _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(source); mRemote.transact(TRANSACTION_executeHostProbeScript, _data, _reply, 0); _reply.readException();
          return ParcelUtils.readNullableParcelable(_reply, ScriptExecutionReply.CREATOR); } finally { _reply.recycle(); _data.recycle(); }
      }

      @Override public void setStreamSink(StreamSink sink) throws RemoteException {
        Parcel _data = Parcel.obtain(); Parcel _reply = Parcel.obtain(); try { _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongInterface(sink); mRemote.transact(TRANSACTION_setStreamSink, _data, _reply, 0); _reply.readException(); } finally { _reply.recycle(); _data.recycle(); }
      }

      @Override public boolean stopScript(String path) throws RemoteException {
        Parcel _data = Parcel.obtain(); Parcel _reply = Parcel.obtain(); try { _data.writeInterfaceToken(DESCRIPTOR);
          // The stub writes 1 or 0, so this comparison turns the int back into the boolean result.
          _data.writeString(path); mRemote.transact(TRANSACTION_stopScript, _data, _reply, 0); _reply.readException(); return _reply.readInt() != 0; } finally { _reply.recycle(); _data.recycle(); }
      }
    }
  }
}
