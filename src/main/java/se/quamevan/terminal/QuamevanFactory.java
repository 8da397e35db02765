/*
 * Creates terminal handles. A networked handle pairs an ECR id with its own QuamevanIO, set up
 * either for a later outgoing connect or bound at once to a socket the caller already holds.
 */
package se.quamevan.terminal;

import java.io.IOException;
import java.net.Socket;

public class QuamevanFactory {

    public static final int DEFAULT_PORT = 5555;
    public static final int DEFAULT_TIMEOUT = 5 * 1000; // 5 secs

    public QuamevanTerminal getTerminal(short ecrId, String ipAddress, int port, int timeout) {
        QuamevanIO quamevanIO = new QuamevanIO(ipAddress, port, timeout);
        return new QuamevanTerminalImpl(ecrId, quamevanIO);
    }

    /**
     * Binding the socket lets a later connect() return at once while that socket reports
     * connected; address, port and timeout are taken from the socket.
     */
    public QuamevanTerminal getTerminal(short ecrId, Socket socket) throws IOException{
        QuamevanIO quamevanIO = new QuamevanIO();

        QuamevanTerminalImpl quamevanTerminal = new QuamevanTerminalImpl(ecrId, quamevanIO);

        quamevanIO.setSocket(socket);

        return quamevanTerminal;
    }

    public QuamevanTerminal getTerminal(short ecrId, String ipAddress) {
        return getTerminal(ecrId, ipAddress, DEFAULT_PORT, DEFAULT_TIMEOUT);
    }

    public QuamevanTerminal getMockTerminal(boolean debugMode){
        return new MockTerminal(debugMode);
    }
}
