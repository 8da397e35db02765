package com.zalvador.pos.ui.kiosk;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;
import com.zalvador.pos.MainKioskActivity;
import com.zalvador.pos.PosApplication;
import com.zalvador.pos.R;
import com.zalvador.pos.SaleRegister;
import com.zalvador.pos.SignedIn;
import com.zalvador.pos.StandIn;
import com.zalvador.pos.configuration.ConfigurationManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * J28: a register the back office marks as a kiosk opens the kiosk screen; a product is picked from
 * the grid, taken through the item wizard and paid at checkout (the first tender, as the kiosk
 * offers it when paying without a card is allowed), and the success dialog shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PosApplication.class)
public class KioskTest {

    @Test
    public void pickFromGridAndCheckOut() throws Exception {
        SignedIn register = new SignedIn("kim", (r, b) -> {
            r.post("/v2/" + b + "/registers", "{\"Number\":1,\"DefaultLayoutNumber\":1,\"DefaultClerkNumber\":\"1\",\"IsKiosk\":true}");
            r.post("/v2/" + b + "/inzziisettings", "{\"IsEnabled\":true,\"PriceLevelEatin\":1,\"PriceLevelTakeaway\":1,\"PriceLevelTable\":1}");
            r.post("/v2/" + b + "/taxes", "{\"Random\":\"t25\",\"Name\":\"VAT 25\",\"Rate\":25}");
            r.post("/v2/" + b + "/departments", "{\"Random\":\"d1\",\"Name\":\"Drinks\",\"DefaultTax1\":true}");
            r.post("/v2/" + b + "/plus/apos", "{\"Random\":\"cola\",\"Name1\":\"Cola\",\"Price1\":20,\"Department\":\"d1\",\"IsKiosk\":true,\"IsSeldatecEatin\":true,\"IsSeldatecTakeaway\":true}");
            post(b, "/poskeys/1/panels", "{\"Number\":1,\"IsSystemDefined\":true,\"LinkId\":\"MASTER\",\"LinkType\":0,\"KeyStyle\":0,\"TargetContainer\":1,\"Rows\":4,\"Columns\":4}");
            post(b, "/poskeys/1/panels", "{\"Number\":3,\"LinkType\":2,\"LinkId\":\"d1\",\"KeyStyle\":0,\"TargetContainer\":2,\"Rows\":3,\"Columns\":3}");
            post(b, "/poskeys/1/keys", "{\"PanelNumber\":1,\"Position\":1,\"LinkType\":2,\"LinkId\":\"d1\",\"LinkPanelNumber\":3,\"Text\":\"Drinks\"}");
            post(b, "/poskeys/1/keys", "{\"PanelNumber\":3,\"Position\":1,\"LinkType\":3,\"LinkId\":\"cola\",\"Text\":\"Cola\"}");
        });
        assertTrue(ConfigurationManager.getConfig().getRegister().IsKiosk);
        PosApplication.allowToPayWithoutCardInKiosk = true;
        Robolectric.setupContentProvider(PicassoProvider.class);
        MainKioskActivity kiosk = Robolectric.buildActivity(MainKioskActivity.class).setup().get();
        idle();

        kiosk.findViewById(R.id.btEatIn).performClick();
        idle();
        RecyclerView grid = SignedIn.laidOut((RecyclerView) kiosk.findViewById(R.id.rvDetailKeys));
        StandIn.waitFor(() -> { idle(); SignedIn.laidOut(grid); return grid.getChildCount() > 0; });
        grid.getChildAt(0).performClick();
        idle();

        // The item wizard: Done adds the product and goes back to the grid; Charge opens checkout.
        StandIn.waitFor(() -> { idle(); return kiosk.findViewById(R.id.btDone) != null; });
        kiosk.findViewById(R.id.btDone).performClick();
        idle();
        kiosk.findViewById(R.id.btCharge).performClick();
        idle();
        kiosk.findViewById(R.id.btCharge).performClick();
        StandIn.waitFor(() -> { idle(); return kiosk.getSupportFragmentManager().findFragmentByTag("KIOSK_TRANS_SUCCESS_REQUEST_TAG") != null; });
        assertNotNull(kiosk.getSupportFragmentManager().findFragmentByTag("KIOSK_TRANS_SUCCESS_REQUEST_TAG"));
        assertTrue(SaleRegister.uploadedQuietly().contains("\"DataRandom\":\"cola\""));
    }

    @After
    public void cardAgain() {
        PosApplication.allowToPayWithoutCardInKiosk = false;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Paths of the online POS side name the branch office in a header, as the app's client sends it. */
    private static void post(int branch, String path, String json) throws Exception {
        okhttp3.Request request = new okhttp3.Request.Builder().url(com.zalvador.pos.networking.ServerSetting.baseUrl + path)
                .header("Authorization", "Bearer " + ConfigurationManager.getConfig().getToken())
                .header("BranchofficeId", String.valueOf(branch))
                .post(okhttp3.RequestBody.create(json, okhttp3.MediaType.get("application/json"))).build();
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful()) throw new IllegalStateException(path + ": " + response.code());
        }
    }
}
