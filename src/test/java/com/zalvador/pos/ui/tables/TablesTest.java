package com.zalvador.pos.ui.tables;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalvador.pos.PosApplication;
import com.zalvador.pos.R;
import com.zalvador.pos.SaleRegister;
import com.zalvador.pos.StandIn;
import com.zalvador.pos.configuration.ConfigurationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** J14: a table opened by its number on the side pad is taken on the stand-in, then transferred to table 3 typed on the table pad. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PosApplication.class)
public class TablesTest {

    @Test
    public void openATableByNumberAndTransferIt() throws Exception {
        SaleRegister register = new SaleRegister("tom");
        openTable(register);
        // The stand-in holds table 12, taken by this register.
        assertTrue(tables(), tables().contains("\"PbNumber\":\"12\"") && tables().contains("\"Register\":1"));

        register.tap(R.id.btTransferTable);
        register.tapIn("TRANSFER_REQUEST_TAG", R.id.btNewTable);
        register.tapIn("PBPAD_REQUEST_TAG", R.id.btThree);
        register.tapIn("PBPAD_REQUEST_TAG", R.id.btDone);
        String moved = register.activity.getString(R.string.activity_main_message_tableTransferredSuccessfully);
        StandIn.waitFor(() -> moved.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(moved, ShadowToast.getTextOfLatestToast());
        assertTrue(tables(), tables().contains("\"PbNumber\":\"3\""));
    }

    /** Table 12 typed on the side pad, then the tables key, as a waiter opens it. */
    private static void openTable(SaleRegister register) {
        register.tap(R.id.btSideNum);
        register.tap(R.id.btSideNum1);
        register.tap(R.id.btSideNum2);
        register.tap(R.id.btTables);
    }

    /** The branch's tables on the stand-in, as another register reads them. */
    private static String tables() {
        okhttp3.Request request = new okhttp3.Request.Builder().url(com.zalvador.pos.networking.ServerSetting.baseUrl + "/pbdetails/0/3")
                .header("Authorization", "Bearer " + ConfigurationManager.getConfig().getToken())
                .header("BranchofficeId", String.valueOf(ConfigurationManager.getConfig().getBranch().Id))
                .header("RegisterNumber", "2").build();
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request).execute()) {
            String three = response.body().string();
            try (okhttp3.Response all = new okhttp3.OkHttpClient().newCall(request.newBuilder()
                    .url(com.zalvador.pos.networking.ServerSetting.baseUrl + "/pbdetails/0/12").build()).execute()) {
                return three + all.body().string();
            }
        } catch (Exception e) {
            return "";
        }
    }
}
