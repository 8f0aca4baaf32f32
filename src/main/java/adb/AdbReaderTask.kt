package adb

import java.io.IOException

/** The reader loop of an [AdbConnection] ([target]): routes OKAY, CLSE and WRTE to their streams. */
class AdbReaderTask(val target: Any) : () -> Any? {
    override fun invoke(): Any? {
        val r = target as AdbConnection
        try {
            while (!r.closed) {
                // Blocks until a whole message arrives; null means the peer ended the stream.
                // Versions below 0x01000001 carry a payload checksum, newer ones do not.
                val msg = AdbMessage.AdbMessageCodec.read(
                    r.input,
                    maxData = 1_048_576,
                    withChecksum = r.version < 0x01000001
                ) ?: break
                // arg1 of an incoming message is our local id; messages for unknown ids are
                // dropped.
                val stream = r.streams[msg.arg1]
                when (msg.command) {
                    AdbProtocol.AdbCommand.OKAY -> if (stream != null) {
                        // remoteId 0 means the OPEN is still unanswered, so this OKAY is the reply
                        // that accepts it and names the device's id.
                        if (stream.remoteId == 0) {
                            stream.remoteId = msg.arg0
                            stream.opened.complete(true)
                        } else {
                            stream.ackPermits.release() // acknowledgement of a WRTE we sent (flow control)
                        }
                    }
                    AdbProtocol.AdbCommand.CLSE -> stream?.let {
                        r.streams.remove(it.localId)
                        it.opened.complete(false) // wake an OPEN that never got an answer
                        it.abort()
                    }
                    AdbProtocol.AdbCommand.WRTE -> if (stream != null) {
                        // Queue before sending OKAY, so the payload is in place before the device
                        // is allowed to send more.
                        stream.incoming.put(msg.payload)
                        r.sendMessage(
                            AdbMessage(
                                AdbProtocol.AdbCommand.OKAY,
                                arg0 = stream.localId,
                                arg1 = stream.remoteId
                            )
                        )
                    }
                    else -> {} // other commands are ignored
                }
            }
        } catch (e: IOException) {
            // the connection dropped; close() below releases the streams
        } finally {
            // Runs on every exit path, so streams waiting on this connection are woken even after
            // an IOException.
            r.close()
        }
        return Unit
    }
}
