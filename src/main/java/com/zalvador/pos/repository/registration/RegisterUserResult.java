/*
 * Distinct outcomes of a registration request, as mapped from HTTP responses.
 */
package com.zalvador.pos.repository.registration;

public enum RegisterUserResult {
    UserCreatedSuccessfully,
    UserAlreadyExists,
    EmailAddressInvalid,
    AccountIsNotConfirmed,
    ErrorCreatingUser

}
