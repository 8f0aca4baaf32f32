/*
 * Handles the binder connecting and disconnecting. On connect it stores the service and clears
 * bindPending under serviceLock, then registers the client callback and the automation stream
 * sink. It also installs a reflectively found frozen-state observer on the binder and starts the
 * freeze-exempt ticker once per connection. If a working directory is known, it prewarms it on a
 * new thread. On disconnect it drops the service and the frozen callback, clears ready, interrupts
 * the ticker and calls client.unbind.
 */
package com.garroro.app.service.scriptprocess;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.garroro.app.data.plugin.KotlinResults;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.text.StringsKt;

/** ServiceConnection for the script process binder. */
public final class ScriptServiceConnection implements ServiceConnection {
   public final ScriptProcessClient client;

   public ScriptServiceConnection(ScriptProcessClient client) {
      this.client = client;
   }

   @Override
   public final void onServiceConnected(ComponentName name, IBinder binder) {
      // asInterface turns the raw binder into the service interface; other client methods read the
      // stored service under serviceLock.
      IScriptProcessService service = IScriptProcessService.Stub.asInterface(binder);
      synchronized(client.serviceLock) {
         client.service = service;
         client.bindPending = false;

         Object registered;
         try {
            // Each registration is tried on its own and only logged on failure, so the service
            // stays stored even if a callback or sink is missing.
            service.registerCallback(client.callback);
            registered = Unit.INSTANCE;
         } catch (Throwable e) {
            registered = ResultKt.createFailure(e);
         }

         Throwable registerError = KotlinResults.exceptionOrNull(registered);
         if(registerError != null) {
            Log.w("ScriptProcessClient", "registerCallback: " + registerError.getMessage());
         }

         Object sinkSet;
         try {
            service.setStreamSink(client.getAutomationBridgeExecutor().scriptStreamSink);
            sinkSet = Unit.INSTANCE;
         } catch (Throwable e) {
            sinkSet = ResultKt.createFailure(e);
         }

         Throwable sinkError = KotlinResults.exceptionOrNull(sinkSet);
         if(sinkError != null) {
            Log.w("ScriptProcessClient", "setStreamSink: " + sinkError.getMessage());
         }
      }

      Log.i("RunPipeline", "scriptProcessBound process=main");
      if(binder != null) {
         // A callback left from an earlier binder is removed before the new binder is observed.
         FreezeExemption.clearFrozenCallback();
         FreezeExemption.frozenBinder = binder;

         // The frozen-state callback API is looked up reflectively; it may be missing on the device.
         Object installed;
         try {
            Object[] args = new Object[2];
            Class[] proxyInterfaces = new Class[1];
            Class[] parameterTypes = new Class[2];
            parameterTypes[0] = Executor.class;
            // Class.forName throws if the platform lacks this callback interface; that lands in
            // the catch and leads to the one-time unavailable log.
            Class callbackType = Class.forName("android.os.IBinder$FrozenStateChangeCallback");
            parameterTypes[1] = callbackType;
            proxyInterfaces[0] = callbackType;
            Method method = IBinder.class.getMethod("addFrozenStateChangeCallback", parameterTypes);
            // Frozen-state callbacks are delivered on a dedicated single thread made by
            // FrozenCallbackThreadFactory.
            ExecutorService executor = Executors.newSingleThreadExecutor(new FrozenCallbackThreadFactory());
            ClassLoader classLoader = callbackType.getClassLoader();
            args[0] = executor;
            // A dynamic proxy implements the callback interface at run time and forwards each call
            // to FrozenStateListener.
            Object callback = args[1] = Proxy.newProxyInstance(classLoader, proxyInterfaces, new FrozenStateListener());
            method.invoke(binder, args);
            // The callback and executor are recorded only after registration succeeds.
            FreezeExemption.frozenCallback = callback;
            FreezeExemption.callbackExecutor = executor;
            installed = Log.i("RunPipeline", "frozenObserver installed observedBy=binderCallback");
         } catch (Throwable e) {
            installed = ResultKt.createFailure(e);
         }

         Throwable installError = KotlinResults.exceptionOrNull(installed);
         // The flag limits the unavailable message to once while it stays set, instead of once per
         // reconnect.
         if(installError != null && !FreezeExemption.unavailableLogged) {
            FreezeExemption.unavailableLogged = true;
            String simpleName = installError.getClass().getSimpleName();
            String message = installError.getMessage();
            // The message is cut to its first 60 characters, and a null message prints as null.
            Log.i("RunPipeline", "frozenObserver unavailable reason=" + simpleName + ":" + (message != null ? StringsKt.take(message, 60) : null) + " observedBy=unavailable");
         }
      }

      ScriptProcessClient owner = this.client;
      tickerStart: {
         synchronized(owner.auxLock) {
            // ready stops a second ticker from starting if this callback runs again before a
            // disconnect resets the flag.
            if(owner.ready) {
               break tickerStart;
            }

            owner.ready = true;
         }

         Thread thread = new Thread(new FreezeExemptTicker(owner), "freeze-exempt-ticker");
         // Daemon, so the ticker does not hold up JVM exit.
         thread.setDaemon(true);
         thread.start();
         owner.connectThread = thread;
      }

      String workingDirectory = this.client.workingDirectory;
      if(workingDirectory != null) {
         ScriptProcessClient current = this.client;
         // The prewarm is a blocking binder call, so it runs on its own thread; ServiceConnection
         // callbacks arrive on the main thread.
         new Thread(new PrewarmRunnable(this, service, workingDirectory, current)).start();
      }
   }

   @Override
   public final void onServiceDisconnected(ComponentName name) {
      synchronized(client.serviceLock) {
         client.service = null;
         client.bindPending = false;
      }

      FreezeExemption.clearFrozenCallback();
      ScriptProcessClient owner = this.client;
      synchronized(owner.auxLock) {
         // Resetting ready lets the next connection start a fresh ticker.
         owner.ready = false;
      }

      Thread thread = owner.connectThread;
      if(thread != null) {
         // The ticker is only asked to stop through interruption and is not joined.
         thread.interrupt();
      }

      owner.connectThread = null;
      Log.w("RunPipeline", "scriptProcessDisconnected process=main");
      this.client.unbind();
   }
}
