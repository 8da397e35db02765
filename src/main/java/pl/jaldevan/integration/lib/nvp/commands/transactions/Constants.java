/*
 * Fixed protocol values shared by transaction commands: transaction id, currency, amount limit,
 * extra-data index and read timeouts.
 */
package pl.jaldevan.integration.lib.nvp.commands.transactions;

interface Constants {
    String TRANSACTION_ID = "0001";
    String CURRENCY = "PLN";
    int MAX_AMOUNT_LENGTH = 12;
    int EXTRA_ATTRIBUTES_DATA_POSITION = 9;

    int DEFAULT_TRANSACTION_READ_TIMEOUT = 4000;
    int FULL_TRANSACTION_READ_TIMEOUT = 180000;
}
