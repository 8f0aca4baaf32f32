/*
 * File filter that hands each accept decision to ScriptRuntime.q, passing the flag fixed at
 * construction unchanged for every file.
 */
package app.dispatch3;

import java.io.File;
import java.io.FileFilter;

public final class FileFilterQ implements FileFilter {

    public final boolean recursive;

    public FileFilterQ(boolean recursive) {
        this.recursive = recursive;
    }

    @Override
    public final boolean accept(File file) {
        return org.lormerex.lormerex.runtime.ScriptRuntime.q(file, recursive);
    }
}
