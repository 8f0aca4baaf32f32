/*
 * A checked IOException subtype that declares no members, so only the implicit no-argument
 * constructor exists.
 */
package archive.writer;

import java.io.IOException;

@SuppressWarnings("serial")
public final class DecodeException extends IOException {
}
