/*
 * Wraps a non-blocking SocketChannel and keeps at most one shared static instance. open either
 * closes the shared instance and returns a fresh private channel, or reuses the shared one unless
 * the last I/O failed, in which case it reconnects. Reads and writes go through handleConnection,
 * which records whether the last I/O succeeded; throwTimeoutException marks it failed. A failure
 * recorded this way makes the next shared open reconnect.
 */
package pl.jaldevan.integration.lib.connection.sockets;

import java.io.Closeable;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;
import java.util.concurrent.TimeoutException;

@SuppressWarnings("WeakerAccess")
public class LibSocketChannel implements Closeable {

    private final SocketChannel channel;
    /**
     * Static, so an outcome on any instance, private or shared, decides whether the shared
     * instance is reused.
     */
    private static boolean lastConnectionHandled;
    private static volatile LibSocketChannel singleInstance;
    /**
     * Set true only by a successful read, so a channel that has only written reports as not
     * connected.
     */
    private boolean isConnected;

    private LibSocketChannel(SocketChannel channel) {
        this.channel = channel;
    }

    /**
     * Synchronized on the class, so concurrent opens cannot both replace singleInstance.
     */
    static synchronized LibSocketChannel open(InetSocketAddress address, boolean forceNewConnection)
            throws IOException {
        if (forceNewConnection) {
            if (singleInstance != null) {
                singleInstance.channel.close();
                singleInstance = null;
            }

            return new LibSocketChannel(openNewChannel(address));
        } else {
            if (singleInstance == null || !lastConnectionHandled) {
                if (singleInstance != null) {
                    singleInstance.channel.close();
                }

                singleInstance = new LibSocketChannel(openNewChannel(address));
            }

            return singleInstance;
        }
    }

    @Override
    public synchronized void close() throws IOException {
        // The shared instance is never closed here; only open closes it, when replacing it.
        if (this != singleInstance) {
            channel.close();
        }
    }

    /**
     * Reports whether any shared instance currently exists, not whether this object is that
     * instance.
     */
    public boolean isSingleInstance() {
        return singleInstance != null;
    }

    public boolean isConnected() {
        return channel.isConnected() && isConnected;
    }

    int write(ByteBuffer buffer) throws IOException {
        return handleConnection(buffer, false);
    }

    int read(ByteBuffer buffer) throws IOException {
        return handleConnection(buffer, true);
    }

    void throwTimeoutException() throws TimeoutException {
        lastConnectionHandled = false;
        isConnected = false;
        throw new TimeoutException();
    }

    /**
     * Any IOException marks the connection as failed before it is rethrown, so the next shared
     * open reconnects.
     */
    private int handleConnection(ByteBuffer buffer, boolean read) throws IOException {
        try {
            int result = read ? channel.read(buffer) : channel.write(buffer);
            lastConnectionHandled = true;
            if (read) {
                isConnected = true;
            }

            return result;
        } catch (IOException ioEx) {
            lastConnectionHandled = false;
            isConnected = false;
            throw ioEx;
        }
    }

    private static SocketChannel openNewChannel(InetSocketAddress address) throws IOException {
        SocketChannel channel = SocketChannel.open();
        channel.configureBlocking(true);
        // Connects in blocking mode with a 2000 ms limit, then switches to non-blocking so reads
        // and writes return 0 when idle, which SocketsImpl polls.
        channel.socket().connect(address, Constants.SOCKET_WRITE_TIMEOUT);
        channel.configureBlocking(false);
        return channel;
    }
}
