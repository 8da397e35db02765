/*
 * OkHttp interceptor that adds a bearer token and the current branch, register and clerk to
 * outgoing requests. Requests to three fixed paths pass through untouched. Every other request
 * first calls refreshTokenIfNeeded, which reads the exp claim of the stored JWT and, within 30
 * minutes of expiry, fetches and saves a new token pair. The headers are then built from
 * ConfigurationManager's current config, each added only when its value is present.
 */
package com.zalvador.pos.networking;

import android.app.Application;
import android.util.Base64;

import com.zalvador.pos.PosApplication;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.dataservices.auth.models.LoginResponse;
import com.zalvador.pos.dataservices.auth.models.RefreshTokenRequest;
import com.zalvador.pos.localdata.models.Branch;
import com.zalvador.pos.localdata.models.Clerk;
import com.zalvador.pos.localdata.models.Register;
import com.zalvador.pos.repository.auth.AuthRepo;

import java.io.IOException;
import java.util.Date;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public class AuthInterceptor implements Interceptor {
    @NotNull
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        // The path comparison is exact and case-sensitive. Because /RefreshToken is excluded, a
        // refresh request passing through here does not start another refresh.
        if (request.url().encodedPath().equals("/AppVersionSetting") ||
                request.url().encodedPath().equals("/login") ||
                request.url().encodedPath().equals("/RefreshToken")) {
            request = chain.request().newBuilder().build();
            return chain.proceed(request);
        }

        Request.Builder builder = chain.request().newBuilder();

        // The refresh runs before the Authorization header is built, so the request carries the
        // new token whenever one was fetched.
        String token = refreshTokenIfNeeded();
        Branch branch = ConfigurationManager.getConfig().getBranch();
        Register register = ConfigurationManager.getConfig().getRegister();
        Clerk clerk = ConfigurationManager.getConfig().getCurrentClerk();

        if (token != null && !token.trim().equals("")) {
            String value = "Bearer " + token;
            builder.addHeader("Authorization", value);
        }

        // A zero branch Id or register Number counts as unset and sends no header.
        if (branch != null && branch.Id != 0) {
            builder.addHeader("BranchofficeId", String.valueOf(branch.Id));
        }

        if (register != null && register.Number != 0) {
            builder.addHeader("RegisterNumber", String.valueOf(register.Number));
        }

        if (clerk != null && clerk.Random != null) {
            builder.addHeader("ClerkRandom", clerk.Random);
        }

        request = builder.build();
        return chain.proceed(request);
    }

    /**
     * Returns the stored token, or the new access token after a successful refresh. Any exception,
     * such as a null or malformed token or a failing refresh call, is printed, and the token read
     * at the start is returned.
     */
    private String refreshTokenIfNeeded() {
        String token = ConfigurationManager.getConfig().getToken();

        try {
            String[] parts = token.split("\\."); // split out the "parts" (header, payload and signature)

            // The JWT payload is the second dot-separated part, decoded as URL-safe Base64 JSON; a
            // token without it throws and is caught below.
            JSONObject payloadJson = new JSONObject(new String(Base64.decode(parts[1], Base64.URL_SAFE)));
            // exp is in Unix seconds, and subtracting 1800 moves the deadline 30 minutes earlier.
            // For example, with exp 10000 a refresh starts once ts reaches 8200.
            int accessTokenExp = Integer.parseInt(payloadJson.get("exp").toString()) - (30 * 60);
            int ts = (int) (new Date().getTime() / 1000);

            if (accessTokenExp <= ts) {
                RefreshTokenRequest refreshTokenRequest = new RefreshTokenRequest();
                refreshTokenRequest.AccessToken = ConfigurationManager.getConfig().getToken();
                refreshTokenRequest.RefreshToken = ConfigurationManager.getConfig().getRefreshToken();
                AuthRepo authRepo = new AuthRepo((Application) PosApplication.appContext);
                LoginResponse response = authRepo.refreshToken(refreshTokenRequest).get();
                // With no response nothing is stored, and the old token is used for this request.
                if (response == null) {
                    return token;
                }
                ConfigurationManager.getConfig().setToken(response.AccessToken);
                ConfigurationManager.getConfig().setRefreshToken(response.RefreshToken);
                ConfigurationManager.save(PosApplication.appContext);
                token = response.AccessToken;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return token;
    }
}
