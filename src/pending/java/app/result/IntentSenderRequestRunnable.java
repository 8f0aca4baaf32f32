/*
 * A Runnable that reports a failed IntentSender launch. When run, it hands the ResultCallback the
 * stored request code with result code 0 (Activity.RESULT_CANCELED). It also passes an Intent
 * carrying the INTENT_SENDER_REQUEST action, with the SendIntentException stored as an extra.
 */
package app.result;

import android.content.Intent;
import android.content.IntentSender;

public final class IntentSenderRequestRunnable implements Runnable {
    public final ResultCallback $launcher;
    public final IntentSender.SendIntentException $sendIntentException;
    public final int $requestCode;

    public IntentSenderRequestRunnable(ResultCallback resultCallback, int requestCode, IntentSender.SendIntentException sendIntentException) {
        this.$launcher = resultCallback;
        this.$requestCode = requestCode;
        this.$sendIntentException = sendIntentException;
    }

    @Override
    public final void run() {
        this.$launcher.deliverResult(this.$requestCode, 0, new Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", this.$sendIntentException));
    }
}
