/*
 * Millisecond timeouts, poll sleep times and the extra read-poll count for the socket layer.
 */
package pl.jaldevan.integration.lib.connection.sockets;

interface Constants {

  /**
   * Also used as the connect timeout in LibSocketChannel.openNewChannel.
   */
  int SOCKET_WRITE_TIMEOUT = 2000;
  int SOCKET_READ_TIMEOUT = 2000;
  int SOCKET_READ_EXTRA_ATTEMPTS = 3;
  int SOCKET_WRITE_WAIT_TIME = 5;
  int SOCKET_READ_WAIT_TIME = 5;
}
