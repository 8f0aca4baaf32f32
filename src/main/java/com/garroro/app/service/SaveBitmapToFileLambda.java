/*
 * Suspend block that saves a bitmap as a JPEG into a given file and reports success as a Boolean.
 * create copies the captured file and bitmap into a fresh instance and stores the coroutine scope
 * argument in L$0; invoke builds that instance and runs invokeSuspend straight away. invokeSuspend
 * never suspends, so the caller always gets the Boolean back directly.
 */
package com.garroro.app.service;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.garroro.app.service.FloatingBallService$executeScrollToImageViaLormeRex$saved$1", f = "FloatingBallService.kt", l = {}, m = "invokeSuspend")
public final class SaveBitmapToFileLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    // Holds the CoroutineScope passed to create; invokeSuspend reads it back but does nothing
    // further with it.
    public Object L$0;
    public final File $templateFile;
    public final Bitmap $bitmap;

    public SaveBitmapToFileLambda(File file, Bitmap bitmap, Continuation<? super SaveBitmapToFileLambda> continuation) {
        super(2, (Continuation) continuation);
        this.$templateFile = file;
        this.$bitmap = bitmap;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        SaveBitmapToFileLambda saveBitmapToFileLambda = new SaveBitmapToFileLambda(this.$templateFile, this.$bitmap, (Continuation) continuation);
        saveBitmapToFileLambda.L$0 = obj;
        return (Continuation<Unit>) (Continuation) saveBitmapToFileLambda;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((SaveBitmapToFileLambda) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    // Writes the bitmap as a JPEG into the template file; any failure yields false.
    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutinesingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, before any file is touched; on a
        // normal start the input is Unit.
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.L$0;
        Object saved;
        try {
            FileOutputStream stream = new FileOutputStream(this.$templateFile);
            boolean compressed;
            try {
                // Quality 90 on the 0 to 100 scale; compress can return false without throwing,
                // and that false is passed on as the result.
                compressed = this.$bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            } catch (Throwable e) {
                // The stream goes to CloseableKt.closeFinally with the failure before it is rethrown, and with
                // null on success, so both paths pass through that call.
                kotlin.io.CloseableKt.closeFinally(stream, e);
                throw e;
            }
            kotlin.io.CloseableKt.closeFinally(stream, null);
            saved = Boolean.valueOf(compressed);
        } catch (Throwable e) {
            // Any failure from opening the stream, compressing or closing is wrapped as
            // Result.Failure, so the single check below can map it to false.
            saved = ResultKt.createFailure(e);
        }
        // Result: true when compress succeeded; false when compress returned false or any step
        // threw.
        return saved instanceof Result.Failure ? Boolean.FALSE : saved;
    }
}
