/*
 * Keeps the state of a suspended ExplorerSemanticInterpreter.buildCandidates call: a saved long in
 * J$0, saved references in L$0 and L$1, the last resume result and the resume label.
 */
package com.garroro.app.data.explore;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.garroro.app.data.explore.ExplorerSemanticInterpreter", f = "ExplorerSemanticInterpreter.kt", l = 411, m = "buildCandidates")
public final class BuildCandidatesContinuation extends ContinuationImpl {
  public long J$0;
  public ExplorerSemanticInterpreter L$0;
  public String L$1;
  public Object result;
  public final ExplorerSemanticInterpreter this$0;
  public int label;
  public BuildCandidatesContinuation(ExplorerSemanticInterpreter explorerSemanticInterpreter, ContinuationImpl continuation) {
    super(continuation);
    this$0 = explorerSemanticInterpreter;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    // The sign bit flags a resumption, so buildCandidates continues from the saved step and reads
    // its inputs from this object rather than from the null argument.
    this.label = Integer.MIN_VALUE | this.label;
    return ExplorerSemanticInterpreter.buildCandidates(this$0, null, this);
  }
}
