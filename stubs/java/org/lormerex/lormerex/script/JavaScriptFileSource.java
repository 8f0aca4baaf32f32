// Stand-in for the legacy JavaScript runtime's class org.lormerex.lormerex.script.JavaScriptFileSource
// (the runtime is not in the tree): script text read from a file.
package org.lormerex.lormerex.script;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class JavaScriptFileSource extends JavaScriptSource {
    private final File mFile;
    private String mScript;

    public JavaScriptFileSource(File file) {
        super(file.getName());
        mFile = file;
    }

    public JavaScriptFileSource(String path) {
        this(new File(path));
    }

    public File getFile() {
        return mFile;
    }

    @Override
    public String getScript() {
        if (mScript == null) {
            try {
                mScript = new String(Files.readAllBytes(mFile.toPath()), StandardCharsets.UTF_8);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return mScript;
    }
}
