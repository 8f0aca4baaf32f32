/*
 * Carries the suspended state of ExplorerCrawlController.loadSeed, keeping the controller and app
 * package it needs once resumed. invokeSuspend records the resumed value and calls loadSeed again,
 * passing itself as the frame.
 */
package com.garroro.app.data.explore;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.garroro.app.data.explore.ExplorerCrawlController", f = "ExplorerCrawlController.kt", l = {1028, 1030}, m = "loadSeed")
public final class LoadSeedContinuation extends ContinuationImpl {

    public ExplorerCrawlController controller;

    public String appPackage;

    // Value or failure delivered on resumption, read by loadSeed when it continues.
    public Object result;

    public int label;

    public final ExplorerCrawlController owner;

    public LoadSeedContinuation(final ExplorerCrawlController owner, final ContinuationImpl $completion) {
        super($completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Setting the sign bit of label tells loadSeed it is resuming with this frame.
        this.label |= Integer.MIN_VALUE;
        // The nulls are placeholders, since the resumed call reads its inputs from this frame.
        return ExplorerCrawlController.loadSeed(this.owner, null, null, null, this);
    }
}
