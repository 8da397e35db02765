/*
 * Adds retries, proxies and connection setup on top of a Sockets implementation. openConnection
 * asks Sockets for a channel. When a shared single instance exists, it sends a test-communication
 * command through writeAndReadForced, then reads a follow-up frame if the reply was only an
 * acknowledge. writeAndReadForced pairs write and read and repeats the pair on IOException or a
 * purely negative reply. write and read pass bytes to optional proxies, and a timeout of -1
 * selects the Sockets overloads that have no timeout argument.
 */
package pl.jaldevan.integration.lib.connection;

import java.io.IOException;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.util.concurrent.TimeoutException;

import pl.jaldevan.integration.lib.connection.sockets.LibSocketChannel;
import pl.jaldevan.integration.lib.connection.sockets.Sockets;
import pl.jaldevan.integration.lib.nvp.commands.TestCommunicationCmd;
import pl.jaldevan.integration.lib.other.Consumer;
import pl.jaldevan.integration.lib.protocol.LibProtocol;
import pl.jaldevan.integration.lib.protocol.ProtocolException;

public class LibConnection {

  private final Sockets sockets;
  private final int writeTimeout;
  private final int readTimeout;
  /**
   * Optional observers: the write proxy sees each outgoing command and the read proxy sees each
   * trimmed response.
   */
  private Consumer<byte[]> writeProxy = null;
  private Consumer<byte[]> readProxy = null;
  /**
   * True by default, so openConnection passes forceNewConnection false and the shared channel is
   * reused.
   */
  private boolean asSingleInstance = true;

  /**
   * A -1 timeout makes write and read use the Sockets default-timeout overloads.
   */
  public LibConnection(Sockets sockets) {
    this(sockets, -1, -1);
  }

  public LibConnection(Sockets sockets, int writeTimeout, int readTimeout) {
    this.sockets = sockets;
    this.writeTimeout = writeTimeout;
    this.readTimeout = readTimeout;
  }

  public void configureAsSingleInstance(boolean single) {
    asSingleInstance = single;
  }

  public void setWriteProxy(Consumer<byte[]> writer) {
    writeProxy = writer;
  }

  public void setReadProxy(Consumer<byte[]> reader) {
    readProxy = reader;
  }

  /**
   * Loops until a channel is open and, if shared, connected. tries starts at 0 and the loop runs
   * while tries <= 3, so there are at most four attempts.
   */
  public LibSocketChannel openConnection(InetSocketAddress address)
      throws IOException, InterruptedException, ProtocolException {
    LibSocketChannel channel = null;
    Exception clientEx = null;
    int tries = 0;

    do {
      try {
        channel = sockets.open(address, !asSingleInstance);
        // The handshake runs only on the shared channel, since a forced new channel leaves
        // isSingleInstance false.
        if (channel.isSingleInstance()) {
          if (LibProtocol.isJustAcknowledge(
              writeAndReadForced(
                  channel, new TestCommunicationCmd().make(), Constants.T1_CONNECTION_TIMEOUT,
                  Constants.T1_CONNECTION_TIMEOUT))) {
            read(channel, Constants.T1_CONNECTION_TIMEOUT);
          }
        }
        // Clears any failure from an earlier attempt so that a successful attempt ends the loop.
        clientEx = null;
      } catch (ConnectException connect) {
        connect.printStackTrace();
        clientEx = connect;
        // Only refused connections wait 500 ms before the next attempt; other IO and timeout
        // failures retry at once.
        Thread.sleep(Constants.CONNECT_EXCEPTION_TIMEOUT);
      } catch (IOException | TimeoutException ex) {
        ex.printStackTrace();
        clientEx = ex;
      }
      tries++;
    } while ((clientEx != null || (channel.isSingleInstance() && !channel.isConnected()))
        && tries <= Constants.WRITE_READ_FORCED_TRIES);

    // clientEx is tested first, so channel, which is still null if open never succeeded, is not
    // dereferenced. If clientEx is null but the shared channel is unconnected, the IOException has
    // no cause.
    if (clientEx != null || (channel.isSingleInstance() && !channel.isConnected())) {
      throw new IOException("failed to initiate connection", clientEx);
    }

    return channel;
  }

  public byte[] writeAndReadForced(LibSocketChannel channel, byte[] command)
      throws TimeoutException, IOException, InterruptedException {
    return writeAndReadForced(channel, command, writeTimeout, readTimeout);
  }

  /**
   * Repeats write-then-read up to four times. TimeoutException is not caught and ends the loop at
   * once. If every reply is negative, the last negative reply is returned rather than thrown.
   */
  public byte[] writeAndReadForced(
      LibSocketChannel channel, byte[] command, int writeTimeout, int readTimeout)
      throws TimeoutException, IOException, InterruptedException {
    IOException clientEx = null;
    int tries = 0;
    byte[] response = new byte[0];

    do {
      try {
        write(channel, command, writeTimeout);
        response = read(channel, readTimeout);
        clientEx = null;
      } catch (IOException ex) {
        ex.printStackTrace();
        clientEx = ex;
      }
      tries++;
    } while ((clientEx != null || LibProtocol.isJustNegative(response))
        && tries <= Constants.WRITE_READ_FORCED_TRIES);

    if (clientEx != null) {
      throw clientEx;
    }

    return response;
  }

  public void write(LibSocketChannel channel, byte[] command)
      throws TimeoutException, IOException, InterruptedException {
    write(channel, command, writeTimeout);
  }

  public void write(LibSocketChannel channel, byte[] command, int writeTimeout)
      throws TimeoutException, IOException, InterruptedException {
    // The proxy is called before the socket write, so it sees the command even when the write then
    // fails.
    if (writeProxy != null) {
      writeProxy.accept(command);
    }

    int written = writeTimeout != -1
        ? sockets.write(channel, command, writeTimeout)
        : sockets.write(channel, command);

    // SocketsImpl stops early when the channel reports end of stream, so a short count is turned
    // into an IOException here.
    if (written != command.length) {
      throw new IOException("failed to write data to the socket");
    }
  }

  public byte[] read(LibSocketChannel channel)
      throws TimeoutException, IOException, InterruptedException {
    return read(channel, readTimeout);
  }

  public byte[] read(LibSocketChannel channel, int readTimeout)
      throws TimeoutException, IOException, InterruptedException {
    final int bytesRead;
    // One call returns at most 1024 bytes; a longer message stays unread for the next call.
    final byte[] buffer = new byte[Constants.DEFAULT_READ_BUFFER];

    bytesRead = readTimeout != -1
        ? sockets.read(channel, buffer, readTimeout)
        : sockets.read(channel, buffer);

    // The buffer is copied to exactly bytesRead bytes; for example, a 7-byte reply yields a
    // 7-element array.
    byte[] response = new byte[bytesRead];
    System.arraycopy(buffer, 0, response, 0, bytesRead);

    if (readProxy != null) {
      readProxy.accept(response);
    }

    return response;
  }
}
