/*
 * Per-command read timeouts in milliseconds, the generated ecrId length, and the hex token length
 * bounds used by CmdUtils.
 */
package pl.jaldevan.integration.lib.nvp.commands;

interface Constants {

  int DEFAULT_READ_TIMEOUT = 2 * 1000; // 2 sek.
  int RECONCILIATION_READ_TIMEOUT = 120 * 1000; // 120 sek.
  int TRIGGER_UPDATE_READ_TIMEOUT = 5 * 1000; // 5 sek.
  int MAINTENANCE_READ_TIMEOUT = Integer.MAX_VALUE;

  int ECR_ID_LENGTH = 20;

  int TOKEN_MIN_LENGTH = 4;
  int TOKEN_MAX_LENGTH = 6;
}
