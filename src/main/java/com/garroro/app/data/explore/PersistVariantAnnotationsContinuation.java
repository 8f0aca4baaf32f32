/*
 * Carries the suspended state of ExplorerCrawlController.persistVariantAnnotations across its
 * suspension points. It saves loop state between resumes: the maps, the Iterator in L$5, the
 * current VariantConclusion in L$6, a long in J$0 and an int in I$0. This lets iteration continue
 * from the same element, while label records the point to resume.
 */
package com.garroro.app.data.explore;

import app.crawl.VariantConclusion;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

@kotlin.coroutines.jvm.internal.DebugMetadata(
        c = "com.garroro.app.data.explore.ExplorerCrawlController",
        f = "ExplorerCrawlController.kt",
        l = {1189, 1197},
        m = "persistVariantAnnotations"
)
public final class PersistVariantAnnotationsContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public ExplorerCrawlController L$0;
    public String L$1;
    public Map L$2;
    public HashMap L$3;
    public HashMap L$4;
    public Iterator L$5;
    public VariantConclusion L$6;
    public String L$7;
    public HashMap L$8;
    public long J$0;
    public int I$0;
    public int label;
    public Object result;
    public final ExplorerCrawlController this$0;

    public PersistVariantAnnotationsContinuation(ExplorerCrawlController controller, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.this$0 = controller;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Setting the sign bit of label, while keeping its low bits, flags a resumption;
        // persistVariantAnnotations is re-entered with three null parameters and this object as
        // its continuation.
        this.label |= Integer.MIN_VALUE;
        return this$0.persistVariantAnnotations(null, null, null, this);
    }
}
