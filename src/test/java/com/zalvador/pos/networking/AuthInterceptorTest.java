package com.zalvador.pos.networking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import com.zalvador.pos.PosApplication;
import com.zalvador.pos.StandIn;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.dataservices.auth.models.LoginRequest;
import com.zalvador.pos.dataservices.auth.models.LoginResponse;
import com.zalvador.pos.repository.auth.AuthRepo;
import com.zalvador.pos.repository.backoffice.ClerkRepo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.ExecutionException;

/** An access token that has run out is refreshed before the call goes out; a refused refresh leaves the call unauthorized. */
@RunWith(RobolectricTestRunner.class)
public class AuthInterceptorTest {

    @Test
    public void expiredTokenIsRefreshedBeforeTheCall() throws Exception {
        StandIn standIn = new StandIn();
        // The '~' right after {"sub":" makes the token's base64url payload hold a '-'.
        standIn.device(PosApplication.appInstance, "~tom");
        int branch = ConfigurationManager.getConfig().getBranch().Id;
        // Signed in while the back office hands out tokens that have already run out.
        standIn.server.accessTokenSeconds = -10;
        LoginRequest login = new LoginRequest();
        login.Username = "~tom";
        login.password = "Secret#123";
        LoginResponse tokens = new AuthRepo(PosApplication.appInstance).getToken(login).get();
        standIn.server.accessTokenSeconds = 3600;
        ConfigurationManager.getConfig().setToken(tokens.AccessToken);
        ConfigurationManager.getConfig().setRefreshToken(tokens.RefreshToken);

        assertEquals("Manager", new ClerkRepo(PosApplication.appInstance).GetAll(branch).get().get(0).Name);
        assertNotEquals(tokens.AccessToken, ConfigurationManager.getConfig().getToken());

        // A refresh token the back office does not know: the expired token goes out and is refused.
        ConfigurationManager.getConfig().setToken(tokens.AccessToken);
        ConfigurationManager.getConfig().setRefreshToken("unknown");
        assertThrows(ExecutionException.class, () -> new ClerkRepo(PosApplication.appInstance).GetAll(branch).get());
    }
}
