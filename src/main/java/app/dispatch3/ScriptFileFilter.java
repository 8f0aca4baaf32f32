/*
 * Accepts or rejects each file by handing it to ScriptRuntime.I and returning that result
 * unchanged.
 */
package app.dispatch3;

import java.io.File;
import java.io.FileFilter;

import org.lormerex.lormerex.runtime.ScriptRuntime;

public final class ScriptFileFilter implements FileFilter {
    @Override
    public final boolean accept(File file) {
        return ScriptRuntime.I(file);
    }
}
