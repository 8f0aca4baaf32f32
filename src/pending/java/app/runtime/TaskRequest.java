package app.runtime;

import java.util.Set;
import java.util.UUID;

/**
 * Built through Builder, whose build passes the builder's id, work spec and tags straight to this
 * constructor.
 */
public final class TaskRequest extends HttpResult {
    public TaskRequest(UUID uuid, I2.D_2 workSpec, Set set) {
        super(uuid, workSpec, set);
    }

    public static final class Builder extends HttpResult.AbstractBuilder {
        // Not meant to be used: always fails with a NullPointerException.
        public Builder() {
            super(null);
            throw null;
        }

        @Override
        public final HttpResult build() {
            return new TaskRequest(this.uuid, this.workSpec, this.tags);
        }

        @Override
        public final HttpResult.AbstractBuilder getThis() {
            return this;
        }

        public Builder(Class workerClass) {
            super(workerClass);
        }
    }
}
