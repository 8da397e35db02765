/*
 * Outcomes of a password reset that are reported as results rather than errors.
 */
package com.zalvador.pos.repository.registration;

public enum ResetPasswordResult {
    PasswordResetSuccessfully,
    UserIsLocked,
    WrongVerificationCode
}
