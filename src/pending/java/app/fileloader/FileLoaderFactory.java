/*
 * Turns a File into a FileResource. a wraps the file and ignores width, height and options; b
 * accepts every input.
 */
package app.fileloader;

import java.io.File;
import java.io.IOException;

import n3.g_2;
import n3.i_2;

import p3.u_2;

public final class FileLoaderFactory implements i_2 {
    @Override
    public final u_2 a(Object obj, int width, int height, g_2 options) throws IOException {
        // An argument that is not a File fails here with ClassCastException.
        File file = (File) obj;
        return new FileResource(file);
    }

    @Override
    public final boolean b(Object obj, g_2 options) throws IOException {
        File file = (File) obj;
        return true;
    }
}
