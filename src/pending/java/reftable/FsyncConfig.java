/*
 * Reads write settings from a repository Config: the block size from its CoreConfig section, and
 * two fsync flags under "core" that default to false when unset. Each value is fixed at
 * construction.
 */
package reftable;

import core.Config;
import core.CoreConfig;

public final class FsyncConfig {
    public final boolean fsyncObjectFiles;
    public final boolean fsyncRefFiles;
    public final int blockSize;
    public static final StringFormatter DEFAULT = new StringFormatter(0);

    public FsyncConfig(Config config) {
        super();
        this.blockSize = ((CoreConfig) config.get(CoreConfig.KEY)).blockSize;
        this.fsyncObjectFiles = config.getBoolean("core", "fsyncobjectfiles", false);
        this.fsyncRefFiles = config.getBoolean("core", "fsyncreffiles", false);
    }
}
