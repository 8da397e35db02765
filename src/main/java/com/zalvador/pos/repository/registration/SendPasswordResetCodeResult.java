/*
 * Outcomes of requesting a password reset code, returned by SendPasswordResetCode.
 */
package com.zalvador.pos.repository.registration;

public enum SendPasswordResetCodeResult {
    CodeSentSuccessfully,
    UserNotFound,
    AccountIsNotConfirmed,
    EmailAddressDoesNotMatch
}
