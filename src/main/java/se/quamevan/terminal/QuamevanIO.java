/*
 * Moves length-prefixed frames over one TCP socket: a four-byte big-endian length, then that many
 * payload bytes. connect() opens a socket to the stored address and port, or the caller supplies
 * one; both paths end in setSocket, which creates the streams every read and write needs.
 * readPrinterResponse waits through readWithConnectionCheck, while read uses plain blocking reads.
 * close clears the socket and streams, so later reads and writes throw IllegalStateException.
 */
package se.quamevan.terminal;

import java.io.Closeable;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

class QuamevanIO {
    private static final int READ_CHUNK_SIZE = 8192;

    private String address;
    private int port;
    /**
     * Serves as the connect timeout and as the single-byte wait in waitForByte, where 0 waits
     * without limit; setSocket overwrites it with the socket's SO_TIMEOUT.
     */
    private int timeout;

    private Socket socket;

    private DataOutputStream out;
    private InputStream in;

    QuamevanIO() { }

    QuamevanIO(String address, int port, int timeout) {
        this.address = address;
        this.port = port;
        this.timeout = timeout;
    }

    void setSocket(Socket socket) throws IOException
    {
        this.socket = socket;
        this.address = socket.getInetAddress().getHostAddress();
        this.port = socket.getPort();
        this.timeout = socket.getSoTimeout();
        this.in = socket.getInputStream();
        this.out = new DataOutputStream(socket.getOutputStream());
    }

    void connect() throws IOException {
        // A held, connected socket is reused; after close() the field is null and a new socket is
        // opened.
        if(socket != null && socket.isConnected()) return;

        Socket sock = new Socket();
        sock.connect(new InetSocketAddress(address, port), timeout);

        setSocket(sock);
    }

    /**
     * Sends the bytes from index 0 up to the current position, not up to the limit.
     */
    void write(ByteBuffer bb) throws IOException {
        byte[] b = new byte[bb.position()];
        ((Buffer) bb).position(0);
        bb.get(b);
        write(b);
    }

    /**
     * A 5-byte array goes out as 00 00 00 05 followed by the 5 bytes; an empty array sends just
     * the zero length prefix.
     */
    void write(byte[] data) throws IOException {
        if(out == null) throw new IllegalStateException("terminal is not connected");

        out.writeInt(data.length);
        out.flush();
        out.write(data);
        out.flush();
    }

    /**
     * Reads only what available() reports, so buffered bytes never block; when nothing is buffered
     * it waits for one byte through waitForByte. A wait that yields 0 triggers a 15-second
     * reachability probe: an unreachable host raises IllegalStateException, a reachable one just
     * repeats the wait, so a silent but reachable peer is waited on indefinitely. Returns fewer
     * than buffer.length bytes only at end of stream.
     */
    int readWithConnectionCheck(InputStream in, byte[] buffer) throws IOException
    {
        // Reads until the buffer is full, checking reachability whenever nothing was read
        int bytesRead = 0;
        while (bytesRead < buffer.length)
        {
            int byteToRead = Math.min(in.available(), buffer.length - bytesRead);
            int result = byteToRead > 0 ? in.read(buffer, bytesRead, byteToRead) : waitForByte(in, buffer, bytesRead);
            if (result == -1)
                break;
            if (result == 0 && !socket.getInetAddress().isReachable(15000))
                throw new IllegalStateException("terminal is not connected");
            bytesRead += result;
        }

        return bytesRead;
    }

    // Waits up to the timeout for one byte, so that a closed stream gives -1; 0 when nothing came
    private int waitForByte(InputStream in, byte[] buffer, int offset) throws IOException
    {
        // The old SO_TIMEOUT is restored in finally, so the temporary one never outlives this
        // single read, even when it times out.
        int soTimeout = socket.getSoTimeout();
        socket.setSoTimeout(timeout);
        try {
            return in.read(buffer, offset, 1);
        } catch (SocketTimeoutException e) {
            return 0;
        } finally {
            socket.setSoTimeout(soTimeout);
        }
    }

    byte[] readPrinterResponse() throws IOException {
        if(in == null) throw new IllegalStateException("terminal is not connected");

        byte[] buffer = new byte[4];

        readWithConnectionCheck(in, buffer);

        ByteBuffer byteBuffer = ByteBuffer.wrap(buffer);
        // Big-endian decode: prefix bytes 00 00 01 00 give a length of 256.
        int length = byteBuffer.getInt();

        Logger.log("QuamevanIO", "length: " + length);

        byte[] returnBuffer = readPayload(length, true);

        StringBuilder sb = new StringBuilder();
        for(int i = 0 ; i< length; i++){
            sb.append("").append(String.format("", returnBuffer[i])).append(" ");
        }
        Logger.log("QuamevanIO", "raw: " + sb.toString());

        return returnBuffer;
    }
    byte[] read() throws IOException {
        if(in == null) throw new IllegalStateException("terminal is not connected");

        byte[] buffer = new byte[4];

        // readFully throws EOFException if the stream ends inside the four-byte prefix.
        new DataInputStream(in).readFully(buffer);

        ByteBuffer byteBuffer = ByteBuffer.wrap(buffer);
        int length = byteBuffer.getInt();

        Logger.log("QuamevanIO", "length: " + length);

        byte[] returnBuffer = readPayload(length, false);

        StringBuilder sb = new StringBuilder();
        for(int i = 0 ; i< length; i++){
            sb.append("").append(String.format("", returnBuffer[i])).append(" ");
        }
        Logger.log("QuamevanIO", "raw: " + sb.toString());

        return returnBuffer;
    }

    /**
     * Reads exactly length bytes in chunks of at most READ_CHUNK_SIZE, so 20000 is read as 8192,
     * 8192 and 3616. Zero returns an empty array; a negative length raises IOException.
     */
    private byte[] readPayload(int length, boolean checkConnection) throws IOException {
        if (length < 0) throw new IOException("invalid message length: " + length);

        ByteArrayOutputStream payload = new ByteArrayOutputStream(Math.min(length, READ_CHUNK_SIZE));
        int remaining = length;
        while (remaining > 0) {
            byte[] chunk = new byte[Math.min(remaining, READ_CHUNK_SIZE)];
            // A plain read may return a partial count, which is kept while the loop asks again;
            // with the check, a short count means the stream ended and becomes an EOFException.
            int result = checkConnection ? readWithConnectionCheck(in, chunk) : in.read(chunk, 0, chunk.length);
            if (result > 0) {
                payload.write(chunk, 0, result);
                remaining -= result;
            }
            if (result == -1 || (checkConnection && result < chunk.length))
                throw new EOFException("connection closed after " + (length - remaining) + " of " + length + " bytes");
        }
        return payload.toByteArray();
    }

    /**
     * Streams close before the socket; failures are printed, not thrown, so all three fields are
     * always cleared.
     */
    void close(){
        if(socket == null) return;

        close(out);
        close(in);
        close(socket);

        out = null;
        in = null;
        socket = null;
    }

    void close(Closeable c){
        try {
            if(c == null) return;

            c.close();
        }catch (IOException e){
            e.printStackTrace();
        }
    }

    void close(Socket c){
        try {
            if(c == null) return;

            c.close();
        }catch (IOException e){
            e.printStackTrace();
        }
    }
}
