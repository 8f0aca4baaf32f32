package app.runtime;

public final class ExecuteRunnable implements Runnable {
    public final ComposeHelper state;
    public final String name;
    public final kotlin.jvm.functions.Function0 action;
    public final androidx.lifecycle.MutableLiveData liveData;
    public final androidx.concurrent.futures.CallbackToFutureAdapter.Completer completer;

    public ExecuteRunnable(ComposeHelper composeHelper, String name, kotlin.jvm.functions.Function0 action, androidx.lifecycle.MutableLiveData liveData, androidx.concurrent.futures.CallbackToFutureAdapter.Completer completer) {
        this.state = composeHelper;
        this.name = name;
        this.action = action;
        this.liveData = liveData;
        this.completer = completer;
    }

    @Override
    public final void run() {
        boolean tracing;
        androidx.concurrent.futures.CallbackToFutureAdapter.Completer completer = this.completer;
        String name = this.name;
        kotlin.jvm.functions.Function0 action = this.action;
        androidx.lifecycle.MutableLiveData liveData = this.liveData;
        ComposeHelper composeHelper = this.state;
        // Read once so begin and end trace sections always pair, even if tracing changes during
        // the run.
        tracing = t2.b_2.a();
        try {
            if (tracing) {
                composeHelper.beginTraceSection(name);
            }
            try {
                action.invoke();
                TaskState.State.Success success = TaskState.success;
                liveData.i(success);
                completer.a(success);
            } catch (Throwable error) {
                liveData.i(new TaskState.State.Failure(error));
                completer.b(error);
            }
            kotlin.Unit unit = kotlin.Unit.INSTANCE;
        } finally {
            if (tracing) {
                composeHelper.endTraceSection();
            }
        }
    }
}
