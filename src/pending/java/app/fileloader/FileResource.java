/*
 * Wraps one File: get hands back that same File, getSize always reports 1, and recycle has nothing
 * to release.
 */
package app.fileloader;

import A0.O_2;

import java.io.File;

import p3.u_2;

public final class FileResource implements u_2 {
    public final File file;

    public FileResource(File file) {
        O_2.h(file, "Argument must not be null");
        this.file = file;
    }

    @Override
    public final Class<File> b() {
        // Reports the file's runtime class, which is File or a subclass of it.
        return (Class<File>) this.file.getClass();
    }

    @Override
    public final Object get() {
        return this.file;
    }

    @Override
    public final int getSize() {
        return 1;
    }

    @Override
    public final void recycle() {
    }
}
