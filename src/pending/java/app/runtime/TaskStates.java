package app.runtime;

/**
 * Implements TaskState only to expose its shared state constants.
 */
public final class TaskStates implements TaskState {
}
