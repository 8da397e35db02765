/*
 * Wraps the account endpoints of the back-office service: registration, verification, profile
 * storage and password reset. Most operations come in two forms. The blocking form returns a
 * Future run on the shared back-office executor, and the other enqueues the call and reports to a
 * SingleItemOfDataCallback. A 200 status is success. For some calls, a 400 is decoded by searching
 * the error body for fixed server messages and turned into an enum or boolean result, while
 * unknown codes and unmatched text become exceptions. The two forms of one operation do not always
 * map the same codes to the same outcome, so compare them before swapping one for the other.
 */
package com.zalvador.pos.repository.registration;

import android.app.Application;

import com.zalvador.pos.dataservices.registration.RegistrationService;
import com.zalvador.pos.dataservices.registration.models.RegisterUserRequest;
import com.zalvador.pos.dataservices.registration.models.ResendVerificationCodeRequest;
import com.zalvador.pos.dataservices.registration.models.ResetPasswordRequest;
import com.zalvador.pos.dataservices.registration.models.SendPasswordResetCodeRequest;
import com.zalvador.pos.dataservices.registration.models.UserProfile;
import com.zalvador.pos.dataservices.registration.models.ValidateUserRequest;
import com.zalvador.pos.networking.RetrofitMyBackOfficeClientInstance;
import com.zalvador.pos.repository.callbacks.SingleItemOfDataCallback;

import java.util.concurrent.Future;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegistrationRepo {
    /**
     * Retrofit proxy created from the back-office Retrofit instance; each method issues a fresh
     * call from it.
     */
    private final RegistrationService service;
    private final Application application;

    public RegistrationRepo(Application application){
        this.application = application;
        service = RetrofitMyBackOfficeClientInstance.getRetrofitInstance().create(RegistrationService.class);
    }

    /**
     * Maps the response to a RegisterUserResult: 200 is UserCreatedSuccessfully, a 400 is
     * classified by its error text, and anything else fails the Future.
     */
    public Future<RegisterUserResult> RegisterUser(RegisterUserRequest registerUserRequest) {
        return RetrofitMyBackOfficeClientInstance.backofficeExecutor.submit(() -> {
            Response<Void> response = service.RegisterUser(registerUserRequest).execute();

            if(response.code() == 200)
                return RegisterUserResult.UserCreatedSuccessfully;
            else if(response.code() == 400) {
                // Without an error body there is no text to classify, so this 400 is handled like
                // an unknown code.
                if (response.errorBody() == null)
                    throw new Exception("Unable to handle the request, response code" + response.code());
                // string() reads the whole error body. An IOException from it propagates and fails
                // the Future.
                String message = response.errorBody().string();
                // The checks run in order and the first substring found wins, so a body containing
                // both the duplicate-user and invalid-email messages yields UserAlreadyExists.
                // Matching is case-sensitive and includes the trailing period.
                if(message.contains("User already exists."))
                    return RegisterUserResult.UserAlreadyExists;
                if (message.contains("Email address invalid."))
                    return RegisterUserResult.EmailAddressInvalid;
                if(message.contains("Account is not confirmed."))
                    return RegisterUserResult.AccountIsNotConfirmed;
                // A 400 whose text matches none of the three messages fails the same way as an
                // unknown status.
                throw new Exception("Unable to handle the request, response code" + response.code());
            }

            throw new Exception("Unable to handle the request, response code" + response.code());
        });
    }

    /**
     * The callback form reports only true or false and checks the error body for the message,
     * like the Future variant.
     */
    public void RegisterUser(RegisterUserRequest registerUserRequest, SingleItemOfDataCallback<Boolean> callback) {
        // Only the duplicate-user text is mapped here. Bodies with the invalid-email or
        // unconfirmed-account text, which the Future form returns as distinct results, reach
        // onFailure.
        service.RegisterUser(registerUserRequest).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if(response.code() == 200)
                    callback.onSuccess(true);
                else if(response.code() == 400){
                    // The message is read from the error body; any other 400 is a failure.
                    String message = null;
                    try {
                        if (response.errorBody() != null)
                            message = response.errorBody().string();
                    } catch (Exception e) {
                        // A failure while reading the body is swallowed and treated as no message,
                        // so it ends in onFailure rather than escaping from onResponse.
                        message = null;
                    }
                    if(message != null && message.contains("User already exists."))
                        callback.onSuccess(false);
                    else
                        callback.onFailure(new Exception("Unable to handle the request, response code"+ String.valueOf(response.code())));
                }
                else
                    callback.onFailure(new Exception("Unable to handle the request, response code"+ String.valueOf(response.code())));
            }
            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    /**
     * Only 200 counts: a 400 here throws, whereas the callback overload reports the same 400 as
     * onSuccess(false).
     */
    public Future<Boolean> ValidateUser(ValidateUserRequest validateUserRequest) {
        return RetrofitMyBackOfficeClientInstance.backofficeExecutor.submit(() -> {
            Response<Void> response = service.ValidateUser(validateUserRequest).execute();
            if(response.code() == 200)
                return true;

            throw new Exception("Unable to handle the request, response code" + response.code());
        });
    }

    public void ValidateUser(ValidateUserRequest validateUserRequest, SingleItemOfDataCallback<Boolean> callback) {
        service.ValidateUser(validateUserRequest).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if(response.code() == 200)
                    callback.onSuccess(true);
                else if(response.code() == 400)
                    callback.onSuccess(false);
                else
                    callback.onFailure(new Exception("Unable to handle the request, response code"+ String.valueOf(response.code())));
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    /**
     * Any status other than 200 fails the Future, so a completed result is always true.
     */
    public Future<Boolean> ResendVerificationCode(ResendVerificationCodeRequest resendVerificationCodeRequest) {
        return RetrofitMyBackOfficeClientInstance.backofficeExecutor.submit(() -> {
            Response<Void> response = service.ResendVerificationCode(resendVerificationCodeRequest).execute();
            if(response.code() == 200)
                return true;

            throw new Exception("Unable to handle the request, response code" + response.code());
        });
    }

    /**
     * The Future never completes with false: every path other than 200 throws.
     */
    public Future<Boolean> PostUserProfile(UserProfile userProfile) {
        return RetrofitMyBackOfficeClientInstance.backofficeExecutor.submit(() -> {
            Response<Void> response = service.PostUserProfile(userProfile).execute();
            if(response.code() == 200)
                return true;

            throw new Exception("Unable to handle the request, response code" + response.code());
        });
    }

    public void PostUserProfile(UserProfile userProfile, SingleItemOfDataCallback<Boolean> callback) {
        service.PostUserProfile(userProfile).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                // Same 200-only rule as the blocking form, reported through the callback.
                if(response.code() == 200)
                    callback.onSuccess(true);
                else
                    callback.onFailure(new Exception("Unable to handle the request, response code"+ String.valueOf(response.code())));
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    /**
     * A 404 means the server holds no profile and completes the Future with null, so callers must
     * check for it.
     */
    public Future<UserProfile> GetUserProfile() {
        return RetrofitMyBackOfficeClientInstance.backofficeExecutor.submit(() -> {
            Response<UserProfile> response = service.GetUserProfile().execute();
            if(response.code() == 200)
                return response.body();
            else if(response.code() == 404)
                return null;

            throw new Exception("Unable to handle the request, response code" + response.code());
        });
    }

    public void GetUserProfile(SingleItemOfDataCallback<UserProfile> callback) {
        service.GetUserProfile().enqueue(new Callback<UserProfile>() {
            @Override
            public void onResponse(Call<UserProfile> call, Response<UserProfile> response) {
                // Unlike the Future form, a 404 is not mapped to null here; it reaches onFailure
                // like any other code other than 200.
                if(response.code() == 200)
                    callback.onSuccess(response.body());
                else
                    callback.onFailure(new Exception("Unable to handle the request, response code"+ String.valueOf(response.code())));
            }

            @Override
            public void onFailure(Call<UserProfile> call, Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    /**
     * Same shape as RegisterUser: 200 is CodeSentSuccessfully, and a 400 is classified by its
     * error text in the order user not found, account not confirmed, email mismatch. Anything else
     * throws.
     */
    public Future<SendPasswordResetCodeResult> SendPasswordResetCode(SendPasswordResetCodeRequest request) {
        return RetrofitMyBackOfficeClientInstance.backofficeExecutor.submit(() -> {
            Response<Void> response = service.SendPasswordResetCode(request).execute();

            if(response.code() == 200)
                return SendPasswordResetCodeResult.CodeSentSuccessfully;
            else if(response.code() == 400) {
                if (response.errorBody() == null)
                    throw new Exception("Unable to handle the request, response code" + response.code());
                String message = response.errorBody().string();
                if (message.contains("User not found."))
                    return SendPasswordResetCodeResult.UserNotFound;
                // The text searched for here differs from the unconfirmed-account text
                // RegisterUser looks for, so each must follow its own endpoint's wording.
                if (message.contains("Account not confirmed."))
                    return SendPasswordResetCodeResult.AccountIsNotConfirmed;
                if (message.contains("Email address does not match."))
                    return SendPasswordResetCodeResult.EmailAddressDoesNotMatch;
                throw new Exception("Unable to handle the request, response code" + response.code());
            }

            throw new Exception("Unable to handle the request, response code" + response.code());
        });
    }

    /**
     * Each branch returns right after calling the callback, so only one callback call is made per
     * response. The final line covers codes other than 200 and a 400 with no error body.
     */
    public void SendPasswordResetCode(SendPasswordResetCodeRequest request, SingleItemOfDataCallback<SendPasswordResetCodeResult> callback) {
        service.SendPasswordResetCode(request).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if(response.code() == 200) {
                    callback.onSuccess(SendPasswordResetCodeResult.CodeSentSuccessfully);
                    return;
                }

                // A 400 with a null error body skips this block and falls through to the generic
                // failure below.
                if(response.code() == 400 && response.errorBody() != null) {
                    try {
                        String message = response.errorBody().string();

                        if (message.contains("User not found."))
                            callback.onSuccess(SendPasswordResetCodeResult.UserNotFound);
                        else if (message.contains("Account not confirmed."))
                            callback.onSuccess(SendPasswordResetCodeResult.AccountIsNotConfirmed);
                        else if (message.contains("Email address does not match."))
                            callback.onSuccess(SendPasswordResetCodeResult.EmailAddressDoesNotMatch);
                        else callback.onFailure(new Exception("Unable to handle the request, response code" + String.valueOf(response.code())));

                        return;
                    } catch (Exception e) {
                        // A failure reading the body becomes a status-code failure, and the caught
                        // exception is not attached to it.
                        callback.onFailure(new Exception("Unable to handle the request, response code" + String.valueOf(response.code())));
                        return;
                    }
                }

                callback.onFailure(new Exception("Unable to handle the request, response code"+ String.valueOf(response.code())));
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    /**
     * These messages are matched without trailing periods, so any error body containing those
     * phrases matches, whatever surrounds them.
     */
    public Future<ResetPasswordResult> ResetPassword(ResetPasswordRequest request) {
        return RetrofitMyBackOfficeClientInstance.backofficeExecutor.submit(() -> {
            Response<Void> response = service.ResetPassword(request).execute();

            if(response.code() == 200)
                return ResetPasswordResult.PasswordResetSuccessfully;
            else if(response.code() == 400) {
                if (response.errorBody() == null)
                    throw new Exception("Unable to handle the request, response code" + response.code());
                String message = response.errorBody().string();
                if (message.contains("User is locked"))
                    return ResetPasswordResult.UserIsLocked;
                if (message.contains("Wrong verification code"))
                    return ResetPasswordResult.WrongVerificationCode;
                throw new Exception("Unable to handle the request, response code" + response.code());
            }

            throw new Exception("Unable to handle the request, response code" + response.code());
        });
    }

    /**
     * Mirrors the blocking ResetPassword: the same two messages map to results, and a 400 with no
     * error body or with unknown text reaches onFailure.
     */
    public void ResetPassword(ResetPasswordRequest request, SingleItemOfDataCallback<ResetPasswordResult> callback) {
        service.ResetPassword(request).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if(response.code() == 200) {
                    callback.onSuccess(ResetPasswordResult.PasswordResetSuccessfully);
                    return;
                }

                if(response.code() == 400 && response.errorBody() != null) {
                    try {
                        String message = response.errorBody().string();
                        if (message.contains("User is locked"))
                            callback.onSuccess(ResetPasswordResult.UserIsLocked);
                        else if (message.contains("Wrong verification code"))
                            callback.onSuccess(ResetPasswordResult.WrongVerificationCode);
                        else callback.onFailure(new Exception("Unable to handle the request, response code" + String.valueOf(response.code())));
                        // Returning after the callback keeps the generic failure below from firing
                        // a second callback.
                        return;
                    } catch (Exception e) {
                        // Reading the body can fail; the error is reported with the status code
                        // only, and the return stops execution from reaching the final failure
                        // call.
                        callback.onFailure(new Exception("Unable to handle the request, response code" + String.valueOf(response.code())));
                        return;
                    }
                }

                callback.onFailure(new Exception("Unable to handle the request, response code"+ String.valueOf(response.code())));
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                callback.onFailure(t);
            }
        });
    }
}
