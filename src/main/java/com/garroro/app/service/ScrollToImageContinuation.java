/*
 * Keeps executeScrollToImageViaLormeRex resumable across its many suspension points: before each
 * suspension the method's live values are stored in this frame, and invokeSuspend calls the method
 * again with the frame so it resumes at the saved label.
 */
package com.garroro.app.service;

import android.graphics.Bitmap;

import java.io.File;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/**
 * Resumption frame for executeScrollToImageViaLormeRex; its fields keep ints, a double, files, a
 * bitmap and a flag across each suspension.
 */
@DebugMetadata(c = "com.garroro.app.service.FloatingBallService", f = "FloatingBallService.kt", l = {2588, 2593, 2595, 2634, 2648, 2655, 2679, 2681, 2686, 2692, 2694}, m = "executeScrollToImageViaLormeRex")
public final class ScrollToImageContinuation extends ContinuationImpl {
    public int I$0;
    public int I$1;
    public int I$2;
    public int I$3;
    public int I$4;
    public int I$5;
    public int I$6;
    public int I$7;
    // The only floating-point value preserved across suspension; it is saved and restored without
    // change.
    public double D$0;
    public FloatingBallService L$0;
    // Typed Object, unlike the other reference slots, so whatever the method keeps here must be
    // cast back when restored.
    public Object L$1;
    public String L$2;
    public String L$3;
    public File L$4;
    public File L$5;
    // A bitmap held across suspension stays referenced, and so stays in memory, until the method
    // moves past that point.
    public Bitmap L$6;
    public boolean Z$0;
    // Suspension point reached; invokeSuspend sets its top bit to mark the call as a resumption.
    public int label;
    public Object result;
    public final FloatingBallService this$0;

    public ScrollToImageContinuation(FloatingBallService serviceVar, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = serviceVar;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.executeScrollToImageViaLormeRex(null, this);
    }
}
