/*
 * Moves byte arrays over a non-blocking LibSocketChannel by polling. Zero-byte results are counted
 * and followed by a 5 ms sleep. A TimeoutException is raised through the channel once the counted
 * waits exceed the timeout. A negative result stops the loop early.
 */
package pl.jaldevan.integration.lib.connection.sockets;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.util.concurrent.TimeoutException;

public class SocketsImpl implements Sockets {

    @Override
    public LibSocketChannel open(InetSocketAddress address, boolean forceNewConnection)
            throws IOException {
        return LibSocketChannel.open(address, forceNewConnection);
    }

    @Override
    public int write(LibSocketChannel channel, byte[] data) throws TimeoutException, IOException,
            InterruptedException {
        return write(channel, data, Constants.SOCKET_WRITE_TIMEOUT);
    }

    @SuppressWarnings("Duplicates")
    @Override
    public int write(LibSocketChannel channel, byte[] data, int writeTimeout)
            throws TimeoutException, IOException, InterruptedException {
        ByteBuffer buffer = ByteBuffer.wrap(data);
        int written;
        int emptyBytesCount = 0;

        // Runs until every byte is written or the channel returns a negative count.
        while (buffer.position() != buffer.limit()) {
            written = channel.write(buffer);
            if (written < 0) {
                break;
            }

            // Any progress resets the idle counter, so the timeout measures continuous stall
            // rather than total time.
            if (written != 0) {
                emptyBytesCount = 0;
                continue;
            }

            if (writeTimeout != 0) {
                // With 2000 ms the check fails once the counter reaches 401 (401 × 5 = 2005 >
                // 2000), about two seconds of stall. A timeout of 0 disables the check, so polling
                // never times out.
                if (emptyBytesCount * Constants.SOCKET_WRITE_WAIT_TIME > writeTimeout) {
                    channel.throwTimeoutException();
                }
            }

            Thread.sleep(Constants.SOCKET_WRITE_WAIT_TIME);
            ++emptyBytesCount;
        }

        // The position is the number of bytes written, which is short of data.length only after a
        // negative write.
        return buffer.position();
    }

    @Override
    public int read(LibSocketChannel channel, byte[] buf)
            throws TimeoutException, IOException, InterruptedException {
        return read(channel, buf, Constants.SOCKET_READ_TIMEOUT);
    }

    @SuppressWarnings("Duplicates")
    @Override
    public int read(LibSocketChannel channel, byte[] buf, int readTimeout)
            throws TimeoutException, IOException, InterruptedException {
        ByteBuffer byteBuffer = ByteBuffer.wrap(buf);
        int read;
        int emptyBytesCount = 0;

        // After data has arrived, keep polling a few extra times for the rest of the message
        while (byteBuffer.position() == 0
                || emptyBytesCount <= Constants.SOCKET_READ_EXTRA_ATTEMPTS) {
            // Once data has arrived, four consecutive empty polls (counter 0 to 3, about 20 ms of
            // silence) end the loop. A full buffer also reads 0 and ends the same way.
            read = channel.read(byteBuffer);
            if (read < 0) {
                break;
            }

            if (read != 0) {
                emptyBytesCount = 0;
                continue;
            }

            // Before the first byte arrives, this gives the same 401-poll limit as writing. After
            // data arrives the counter stays below 5, so the timeout cannot trigger unless
            // readTimeout is under 20.
            if (readTimeout != 0) {
                if (emptyBytesCount * Constants.SOCKET_READ_WAIT_TIME > readTimeout) {
                    channel.throwTimeoutException();
                }
            }

            Thread.sleep(Constants.SOCKET_READ_WAIT_TIME);
            ++emptyBytesCount;
        }
        // End of stream may return fewer bytes, including 0.
        return byteBuffer.position();
    }
}
