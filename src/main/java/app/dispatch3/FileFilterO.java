/*
 * File filter that hands each accept decision to ScriptRuntime.J, passing the flag fixed at
 * construction unchanged for every file.
 */
package app.dispatch3;

import java.io.File;
import java.io.FileFilter;

public final class FileFilterO implements FileFilter {

    public final boolean recursive;

    public FileFilterO(boolean recursive) {
        this.recursive = recursive;
    }

    @Override
    public final boolean accept(File file) {
        return org.lormerex.lormerex.runtime.ScriptRuntime.J(file, recursive);
    }
}
