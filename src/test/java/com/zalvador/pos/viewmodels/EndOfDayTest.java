/*
 * Runs end of day across two configured payment devices at once. The test seeds the app's database
 * and configuration, then opens a themed activity whose MainViewModel starts the end of day. It
 * watches the shown dialogs for the network terminal's answer and the started intents for the
 * payment app's request. The two helpers walk each shown dialog's view tree looking for an exact
 * text. The final loop checks that every device got a last end-of-day time.
 */
package com.zalvador.pos.viewmodels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.zalvador.pos.PosApplication;
import com.zalvador.pos.R;
import com.zalvador.pos.StandIn;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.configuration.models.ConfigurationPaymentDevice;
import com.zalvador.pos.configuration.models.PaymentDeviceType;
import com.zalvador.pos.dataservices.onlinepos.models.poskeys.LinkType;
import com.zalvador.pos.localdata.models.Panel;
import com.zalvador.pos.repository.localdata.PanelRepository;
import com.zalvador.pos.standins.CastlesInternalApp;
import com.zalvador.pos.standins.CastlesTerminal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * J22: end of day from the sale screen's drawer (MainViewModel.sendEndOfDayEFT) closes the batch of
 * every payment device: the Castles terminal on the network and the Castles-internal payment app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PosApplication.class)
public class EndOfDayTest {

    public static class HostActivity extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }
    }

    @Test
    public void endOfDayClosesTheCastlesTerminalAndTheInternalPaymentApp() throws Exception {
        new StandIn().device(PosApplication.appInstance, "eod");
        // The function keys' panel, as the sync brings it in; the sale screen's view model reads it.
        Panel functions = new Panel();
        functions.number = 9;
        functions.isSystemDefined = true;
        functions.linkId = "FUNCTIONS";
        functions.linkType = LinkType.Static;
        // insertItem returns a future; get() blocks until the row is written, so the view model
        // created below finds the panel. assertTrue checks that the insert reported success.
        assertTrue(new PanelRepository(PosApplication.appInstance).insertItem(functions).get());
        ConfigurationPaymentDevice castles = new ConfigurationPaymentDevice("T1", "Card", "127.0.0.1", PaymentDeviceType.Castles);
        castles.setId(1);
        ConfigurationPaymentDevice internal = new ConfigurationPaymentDevice("T2", "Card here", "", PaymentDeviceType.CastlesInternal);
        internal.setId(2);
        // An ArrayList copy, because List.of gives a list that throws on any change.
        ConfigurationManager.getConfig().setPaymentDevices(new ArrayList<>(List.of(castles, internal)));
        // Installed before the end of day, so the intent started below resolves to an activity, as
        // the resolveActivity check confirms.
        CastlesInternalApp paymentApp = CastlesInternalApp.install(PosApplication.appInstance, 5000);

        // try-with-resources closes the terminal even when an assertion fails, which frees its
        // port for other tests.
        try (CastlesTerminal terminal = new CastlesTerminal(CastlesTerminal.DEFAULT_PORT, 5000)) {
            HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
            MainViewModel mainViewModel = new ViewModelProvider(activity).get(MainViewModel.class);
            mainViewModel.sendEndOfDayEFT(activity);

            // The Castles terminal's answer is shown in its progress dialog.
            StandIn.waitFor(() -> shows("Accepted"));
            // Checked again so the test fails at this point if the text had not appeared by the
            // time waitFor returned.
            assertTrue(shows("Accepted"));
            // The payment app is asked to close its batch.
            assertEquals("fi.seita.action.PROCESS_EOD", shadowOf(activity).peekNextStartedActivity().getAction());
            assertNotNull(shadowOf(activity).peekNextStartedActivity().resolveActivity(activity.getPackageManager()));
            // Makes the payment app answer the pending request. After that, both devices are
            // expected to carry a last end-of-day time.
            paymentApp.answerNext();
            for (ConfigurationPaymentDevice device : ConfigurationManager.getConfig().getPaymentDevices())
                assertNotNull(device.getLastEndOfDay());
        }
    }

    /**
     * Only dialogs still showing count, because ShadowDialog.getShownDialogs also lists dialogs
     * that were shown and later dismissed.
     */
    private static boolean shows(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            if (dialog.isShowing() && contains(dialog.getWindow().getDecorView(), text))
                return true;
        return false;
    }

    /**
     * Depth-first walk of a view tree. It returns true at the first TextView whose whole text
     * equals the string; contentEquals means a partial match does not count. A view that is
     * neither a matching TextView nor a group ends its branch with false.
     */
    private static boolean contains(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()))
            return true;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (contains(((ViewGroup) view).getChildAt(i), text))
                    return true;
        return false;
    }
}
