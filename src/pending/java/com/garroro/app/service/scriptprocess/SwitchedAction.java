/*
 * Zero-argument function whose behavior is picked by kind, with two untyped slots holding that
 * case's inputs. Kind 0 writes a byte array to a ParcelFileDescriptor through an auto-closing
 * stream and logs any failure. The other kinds invoke two callbacks, pass an id, level or target
 * id to a callback, clear two collections, set a boolean state to false before a photo action, or
 * flip the console's projects-expanded flag. Kinds 3 and 4 return a delegated call's result; every
 * other kind returns Unit.
 */
package com.garroro.app.service.scriptprocess;

import android.os.ParcelFileDescriptor;

import com.garroro.app.domain.model.ProtectionLevel;

import java.io.OutputStream;
import java.util.LinkedHashSet;

import kotlin.jvm.functions.Function1;

import org.lormerex.lormerex.runtime.api.augment.threads.VolatileDisposeNativeObject;
import org.lormerex.lormerex.ui.explorer.ExplorerView;

import app.floating.dispatch.ClearableCollection;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import app.ui.screen.ConsoleUiState;
import app.ui.screen.ConsoleViewModel;
import app.ui.screen.DeviceSchedTask;
import app.ui.screen.ImagePickActions;
import app.ui.screen.ProjectItemComposables;
import app.ui.screen.SlotAnnotationRowData;
import common.Closeables;
import kotlinx.coroutines.flow.MutableStateFlow;
import androidx.compose.runtime.MutableState;

public final class SwitchedAction implements Function0 {
   public final int kind;
   public final Object first;
   public final Object second;

   public SwitchedAction(StreamSinkStub sink, ParcelFileDescriptor descriptor, byte[] bytes) {
      this.kind = 0;
      this.first = descriptor;
      this.second = bytes;
   }

   /**
    * A kind outside 0 to 8 reaches the default case, which expects second to be a
    * SlotAnnotationRowData.
    */
   public SwitchedAction(Object first, Object second, int kind) {
      this.kind = kind;
      this.first = first;
      this.second = second;
   }

   @Override
   public final Object invoke() {
      Object first = this.first;
      Object second = this.second;
      switch(this.kind) {
      case 0:
         ParcelFileDescriptor descriptor = (ParcelFileDescriptor)first;
         byte[] bytes = (byte[])second;

         Object outcome;
         writeBlock: {
            Throwable error;
            failBlock: {
               OutputStream stream;
               try {
                  // AutoCloseOutputStream closes the descriptor when the stream closes, so this
                  // call takes ownership of the descriptor.
                  stream = new ParcelFileDescriptor.AutoCloseOutputStream(descriptor);
               } catch (Throwable e) {
                  error = e;
                  break failBlock;
               }

               try {
                  stream.write(bytes);
                  stream.flush();
               } catch (Throwable e) {
                  try {
                     // closeFinally closes the stream while keeping the write error primary;
                     // rethrowing sends that error into the failure path.
                     Closeables.closeFinally(stream, e);
                     throw e;
                  } catch (Throwable closeError) {
                     error = closeError;
                     break failBlock;
                  }
               }

               try {
                  // On a clean write the stream is closed with no pending error, and a close
                  // failure still counts as a failed write.
                  Closeables.closeFinally(stream, null);
                  outcome = Unit.INSTANCE;
                  break writeBlock;
               } catch (Throwable e) {
                  error = e;
               }
            }

            outcome = ResultKt.createFailure(error);
         }

         // Failures are only logged, and Unit is returned either way, so the caller never sees a
         // write error.
         Throwable failure = Result.exceptionOrNull(outcome);
         if(failure != null) {
            android.util.Log.e("ZhiliuAutomationSink", "stream write failed: " + failure.getMessage());
         }

         return Unit.INSTANCE;
      case 1:
         ((Function0)first).invoke();
         ((Function0)second).invoke();
         return Unit.INSTANCE;
      case 2:
         String id = ((DeviceSchedTask)second).id;
         ((Function1)first).invoke(id);
         return Unit.INSTANCE;
      case 3:
         return ((VolatileDisposeNativeObject.Companion)null).e((VolatileDisposeNativeObject)first, (Class)second);
      case 4:
         return ExplorerView.ExplorerItemViewHolder.L((ExplorerView.ExplorerItemViewHolder)first, (Integer)second);
      case 5:
         ((Function1)first).invoke((ProtectionLevel)second);
         return Unit.INSTANCE;
      case 6:
         ((ClearableCollection)first).clear();
         ((LinkedHashSet)second).clear();
         return Unit.INSTANCE;
      case 7:
         ((MutableState)second).setValue(Boolean.FALSE);
         ((ImagePickActions)first).onTakePhoto.invoke();
         return Unit.INSTANCE;
      case 8:
         float cardPadding = ProjectItemComposables.CardPadding;
         // The target value is the opposite of the passed MutableState's flag and is computed
         // once, before the retry loop.
         boolean expanded = !((ConsoleUiState)((MutableState)second).getValue()).projectsExpanded;
         ConsoleViewModel viewModel = (ConsoleViewModel)first;
         MutableStateFlow stateFlow;
         Object current;
         ConsoleUiState state;

         // Retry until the toggled state is written without a concurrent change.
         do {
            stateFlow = viewModel.uiState;
            current = stateFlow.getValue();
            state = (ConsoleUiState)current;
         } while(!stateFlow.compareAndSet(current, ConsoleUiState.copy$default(state, false, false, false, null, null, null, expanded, null, null, false, null, null, null, null, false, null, null, 262079)));

         return Unit.INSTANCE;
      default:
         // The row's target id is passed between the fixed strings CONTROL and CONST.
         String targetId = ((SlotAnnotationRowData)second).targetId;
         ((Function3)first).invoke("CONTROL", targetId, "CONST");
         return Unit.INSTANCE;
      }
   }
}
