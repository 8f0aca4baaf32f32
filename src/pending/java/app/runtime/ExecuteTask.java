package app.runtime;

public final class ExecuteTask implements androidx.concurrent.futures.CallbackToFutureAdapter.Resolver {
    public final K2.a_2 executor;
    public final ComposeHelper state;
    public final String name;
    public final kotlin.jvm.functions.Function0 action;
    public final androidx.lifecycle.MutableLiveData liveData;

    public ExecuteTask(K2.a_2 executor, ComposeHelper composeHelper, String name, kotlin.jvm.functions.Function0 action, androidx.lifecycle.MutableLiveData liveData) {
        this.executor = executor;
        this.state = composeHelper;
        this.name = name;
        this.action = action;
        this.liveData = liveData;
    }

    @Override
    public final Object a(androidx.concurrent.futures.CallbackToFutureAdapter.Completer completer) {
        kotlin.jvm.functions.Function0 action = this.action;
        androidx.lifecycle.MutableLiveData liveData = this.liveData;
        ComposeHelper composeHelper = this.state;
        String name = this.name;
        // Only hands the work to the executor and returns at once; the completer is finished later
        // inside ExecuteRunnable, never here.
        ExecuteRunnable runnable = new ExecuteRunnable(composeHelper, name, action, liveData, completer);
        ((J2.q_2) this.executor).execute(runnable);
        return kotlin.Unit.INSTANCE;
    }
}
