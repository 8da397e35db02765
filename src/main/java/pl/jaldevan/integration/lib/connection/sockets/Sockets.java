/*
 * Operations for opening channels and moving bytes, which LibConnection receives as a dependency.
 * Reads and writes return a byte count and may throw TimeoutException.
 */
package pl.jaldevan.integration.lib.connection.sockets;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.TimeoutException;

public interface Sockets {

    /**
     * In SocketsImpl, true gives a separate channel and false the shared one.
     */
    LibSocketChannel open(InetSocketAddress address, boolean forceNewConnection) throws IOException;

    int write(LibSocketChannel channel, byte[] data) throws TimeoutException, IOException, InterruptedException;

    int write(LibSocketChannel channel, byte[] data, int writeTimeout) throws TimeoutException, IOException,
            InterruptedException;

    int read(LibSocketChannel channel, byte[] buf) throws TimeoutException, IOException, InterruptedException;

    int read(LibSocketChannel channel, byte[] buf, int readTimeout) throws TimeoutException, IOException,
            InterruptedException;
}
