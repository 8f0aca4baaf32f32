package app.adapter;

import kotlin.Result;
import kotlin.ResultKt;

/**
 * Failure values of the script-process client's frames: the raw failure a {@code Result} wraps,
 * holding an {@link IllegalStateException} with the given message.
 */
public final class ScriptProcessFailures {
   private ScriptProcessFailures() {
   }

   public static Result.Failure illegalState(String message) {
      return (Result.Failure)ResultKt.createFailure(new IllegalStateException(message));
   }
}
