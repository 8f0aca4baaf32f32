/*
 * Stateless file filter whose accept result is exactly what ScriptRuntime.m returns for the file.
 */
package app.dispatch3;

import java.io.File;
import java.io.FileFilter;

public final class FileFilterH implements FileFilter {

    @Override
    public final boolean accept(File file) {
        return org.lormerex.lormerex.runtime.ScriptRuntime.m(file);
    }
}
