package app.runtime;

public interface TaskState {
    /**
     * Success and InProgress carry no state, so these two shared instances can stand for every
     * success and in-progress value.
     */
    State.Success success = new State.Success();
    State.InProgress inProgress = new State.InProgress();

    abstract class State {

        public static final class Failure extends State {
            public final Throwable error;

            public Failure(Throwable error) {
                this.error = error;
            }

            @Override
            public final String toString() {
                // Needs a non-null error; a null message is printed as "null".
                return "FAILURE (" + this.error.getMessage() + ")";
            }
        }

        public static final class InProgress extends State {
            @Override
            public final String toString() {
                return "IN_PROGRESS";
            }
        }

        public static final class Success extends State {
            @Override
            public final String toString() {
                return "SUCCESS";
            }
        }
    }
}
