/*
 * Package-private host and port constants for code in this package.
 */
package pl.jaldevan.integration.lib.nvp;

interface Constants {
  String Q20_HOST = "192.168.44.10";
  int Q20_PORT = 17777;
}
