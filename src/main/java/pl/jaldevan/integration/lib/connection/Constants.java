/*
 * Millisecond timeouts, a retry limit and a read buffer size used by LibConnection.
 */
package pl.jaldevan.integration.lib.connection;

interface Constants {

    int T1_CONNECTION_TIMEOUT = 2000;
    int CONNECT_EXCEPTION_TIMEOUT = 500;
    int WRITE_READ_FORCED_TRIES = 3;
    int DEFAULT_READ_BUFFER = 1024;
}
