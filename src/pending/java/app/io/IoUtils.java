/*
 * Stream helpers that copy, skip, or drain an InputStream, plus a quiet close and static buffers.
 * toByteArray feeds copy into a CallbackOutputStream that writes into a ByteArrayOutput. The
 * static block builds per-thread 8192-element byte and char pools from BufferSupplier(0) and
 * ScratchSupplier(0), and one scratchBuffer array shared by all threads, which
 * ZeroedBufferSupplier zeroes and returns.
 */
package app.io;

import app.buffer.AbstractByteArrayOutput;
import app.buffer.ByteArrayOutput;
import app.buffer.CallbackOutputStream;
import app.build.SizedBuilder;
import app.callback.StreamCallback;
import app.strings.Strings;
import app.text.BuilderAppender;

import com.stardust.lormerex.core.ui.attribute.OutputTarget;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Objects;
import java.util.function.Supplier;

public final class IoUtils {
    public static final byte[] EMPTY_BYTES;
    public static final ThreadLocal<byte[]> byteBufferPool;
    public static final byte[] scratchBuffer;
    public static final ThreadLocal<char[]> charBufferPool;

    public IoUtils() {
    }

    /**
     * Null is ignored, and any Exception thrown by close() is swallowed, so cleanup code never
     * receives a second exception from here.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
                ;
            }
        }
    }

    /**
     * Reads 8192-byte chunks until read returns -1, writing exactly the bytes read each time; an
     * empty stream returns 0. Null streams fail before any read.
     */
    public static long copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        Objects.requireNonNull(in, "inputStream");
        Objects.requireNonNull(out, "outputStream");
        long byteCount = 0L;

        int bytesRead;
        for (; -1 != (bytesRead = in.read(buffer)); byteCount += (long) bytesRead) {
            out.write(buffer, 0, bytesRead);
        }

        return byteCount;
    }

    /**
     * Asks the supplier for a buffer on every pass and reads at most min(remain, buf.length). With
     * toSkip 10000 and 8192-byte buffers, it reads up to 8192 bytes and then up to 1808. On end of
     * stream it breaks before subtracting, so a stream holding only 5000 bytes returns 5000.
     */
    public static long skip(InputStream inputStream, long toSkip, Supplier<byte[]> bufferSupplier) throws IOException {
        if (toSkip < 0L) {
            throw new IllegalArgumentException(BuilderAppender.append(toSkip, "Skip count must be non-negative, actual: "));
        } else {
            long remain;
            long n;
            byte[] buf;
            for(remain =  toSkip; remain > 0L; remain -= n) {
                buf = (byte[])bufferSupplier.get();
                n = inputStream.read(buf, 0, (int)Math.min(remain, (long)buf.length));
                if (n < 0L) {
                    break;
                }
            }

            return toSkip - remain;
        }
    }

    /**
     * Drains the stream into memory. It rejects a negative builder buffer size before allocating,
     * so a bad size fails before any byte is read.
     */
    public static byte[] toByteArray(InputStream in) throws IOException {
        // reads the default size so the buffer class is initialised first
        int defaultSize = ByteArrayOutput.DEFAULT_SIZE;
        SizedBuilder builder = new ByteArrayOutput.Builder();
        AbstractByteArrayOutput<ByteArrayOutput> output = new ByteArrayOutput();
        int bufferSize = builder.bufferSize;
        if (bufferSize < 0) {
            throw new IllegalArgumentException(Strings.concat("Negative initial size: ", bufferSize));
        }
        output.allocate(bufferSize);
        // the stream hands every write on to the buffer above
        try (CallbackOutputStream stream = new CallbackOutputStream(new StreamCallback(5), new OutputTarget(output, 3))) {
            copy(in, stream);
            // The bytes are taken inside the try block, before try-with-resources closes the
            // stream.
            return output.toByteArray();
        }
    }

    static {
        char separatorChar = File.separatorChar;
        EMPTY_BYTES = new byte[0];
        System.lineSeparator();
        // withInitial defers creation, so each thread allocates its own buffer on first get().
        byteBufferPool = ThreadLocal.withInitial((Supplier)(new BufferSupplier(0)));
        // A single array for every thread, unlike the per-thread pools around it.
        scratchBuffer = new byte[8192];
        charBufferPool = ThreadLocal.withInitial((Supplier)(new ScratchSupplier(0)));
    }
}
