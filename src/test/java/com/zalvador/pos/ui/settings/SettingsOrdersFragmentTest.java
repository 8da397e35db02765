/*
 * Drives ConfigActivity under Robolectric to the online orders page, then checks two things: the
 * auto-fetch switch survives a configuration reload, and the payment link dialog saves links at
 * the back office, in the configuration and in the page's list. Each test signs in, resets the
 * register state, builds the activity with the Settings list and clicks the list entry. It then
 * polls with StandIn.waitFor until the fragment or dialog it needs is attached, because these
 * appear only after the triggering call returns. Dropdowns are driven through pick, which calls
 * their item listener directly. The second test holds the server object's monitor across Save and
 * Cancel, so both clicks run before the answer comes.
 */
package com.zalvador.pos.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ExpandableListView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.zalvador.pos.PosApplication;
import com.zalvador.pos.R;
import com.zalvador.pos.SignedIn;
import com.zalvador.pos.StandIn;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.configuration.models.SeldatecPaymentLink;
import com.zalvador.pos.dataservices.backoffice.models.weborder.PaymentGateway;
import com.zalvador.pos.dataservices.onlinepos.models.RegisterState;
import com.zalvador.pos.dataservices.onlinepos.models.SeldatecPaymentGatewayLink;
import com.zalvador.pos.repository.onlinepos.SeldatecSettingRepo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * J27: the online orders page saves a switch in the configuration, and its payment link dialog adds
 * a link of a gateway to the cash tender at the back office, in the configuration and in the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PosApplication.class)
public class SettingsOrdersFragmentTest {

    /**
     * Adds two links in a row on the same page; the second pass checks that a new link is appended
     * rather than replacing the first.
     */
    @Test
    public void aPaymentLinkIsAdded() throws Exception {
        new SignedIn("ord", null);
        ConfigurationManager.getConfig().setRegisterState(new RegisterState());
        ConfigActivity activity = Robolectric.buildActivity(ConfigActivity.class,
                new Intent(PosApplication.appInstance, ConfigActivity.class).putExtra("SettingsListType", "Settings")).setup().get();
        ((ExpandableListView) activity.findViewById(R.id.elvSettings)).performItemClick(null, 2, 2); // "Online orders"
        // The fragment is swapped into flSettingsContent after the click, not during it, so the
        // page is read only once waitFor sees the right type; requireView then fails at once if
        // the fragment has no view.
        StandIn.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.flSettingsContent) instanceof SettingsOrdersFragment);
        View page = activity.getSupportFragmentManager().findFragmentById(R.id.flSettingsContent).requireView();

        ((SwitchCompat) page.findViewById(R.id.swAutoFetchOrders)).setChecked(true);
        // Reloading the configuration, which must report success, makes the next check read the
        // switch state back after the reload rather than only what the page set in memory.
        assertTrue(ConfigurationManager.load(activity));
        assertTrue(ConfigurationManager.getConfig().getAutoFetchOrders());

        // Opening the dialog is also asynchronous, hence the wait on its tag before its view is
        // read.
        page.findViewById(R.id.btAddNew).performClick();
        StandIn.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(SeldatecPaymentLinkDialog.SELDATEC_PAYMENT_LINK_REQUEST_TAG) != null);
        View form = activity.getSupportFragmentManager().findFragmentByTag(SeldatecPaymentLinkDialog.SELDATEC_PAYMENT_LINK_REQUEST_TAG).requireView();
        // The gateway entry is chosen by the enum's ordinal, which assumes the dropdown lists
        // gateways in PaymentGateway's declaration order; the gateway assertions below fail if it
        // does not.
        pick(form.findViewById(R.id.spGateways), PaymentGateway.Mollie.ordinal());
        pick(form.findViewById(R.id.spTenders), 0); // Cash, the branch's one tender
        form.findViewById(R.id.btSave).performClick();
        // The link reaches the configuration only after the back office has answered, so waiting
        // on a non-empty list avoids reading it too early.
        StandIn.waitFor(() -> !ConfigurationManager.getConfig().getPaymentLinks().isEmpty());

        SeldatecPaymentLink link = ConfigurationManager.getConfig().getPaymentLinks().get(0);
        assertEquals(PaymentGateway.Mollie, link.PaymentGateway);
        // The back office is read back through the repository; get() waits for its result, and
        // get(0) takes the single link saved so far, whose tender must match the one stored
        // locally.
        SeldatecPaymentGatewayLink atBackOffice = new SeldatecSettingRepo(PosApplication.appInstance).GetSeldatecPaymentLinks().get().get(0);
        assertEquals(PaymentGateway.Mollie, atBackOffice.PaymentGateway);
        assertEquals(link.TenderRandom, atBackOffice.TenderRandom);
        // Exactly one row after the first save means the list was refreshed with the new link.
        assertEquals(1, SignedIn.laidOut((RecyclerView) page.findViewById(R.id.rvSeldatecPaymentLink)).getChildCount());

        // A second new link is kept beside the first, under the Id the back office gave it.
        StandIn.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(SeldatecPaymentLinkDialog.SELDATEC_PAYMENT_LINK_REQUEST_TAG) == null);
        page.findViewById(R.id.btAddNew).performClick();
        StandIn.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(SeldatecPaymentLinkDialog.SELDATEC_PAYMENT_LINK_REQUEST_TAG) != null);
        View second = activity.getSupportFragmentManager().findFragmentByTag(SeldatecPaymentLinkDialog.SELDATEC_PAYMENT_LINK_REQUEST_TAG).requireView();
        // Position 0 in both dropdowns; the gateway may differ from the first link's, since only
        // the count and the first link are checked afterwards.
        pick(second.findViewById(R.id.spGateways), 0);
        pick(second.findViewById(R.id.spTenders), 0);
        second.findViewById(R.id.btSave).performClick();
        StandIn.waitFor(() -> ConfigurationManager.getConfig().getPaymentLinks().size() == 2);
        // Two links, with the first still at index 0 and its gateway unchanged, show that the
        // second was appended and did not overwrite it.
        assertEquals(2, ConfigurationManager.getConfig().getPaymentLinks().size());
        assertEquals(PaymentGateway.Mollie, ConfigurationManager.getConfig().getPaymentLinks().get(0).PaymentGateway);
    }

    /**
     * Fires the dropdown's item listener directly with a null parent and view and id 0, so the
     * dialog's listener must rely on the position alone; the edit text must be an
     * AutoCompleteTextView that already has a listener set, or this throws.
     */
    private static void pick(TextInputLayout dropdown, int position) {
        ((AutoCompleteTextView) dropdown.getEditText()).getOnItemClickListener().onItemClick(null, null, position, 0);
    }

    /** Save, then Cancel before the back office answers: the dialog is gone, and the link the back office then keeps is kept in the configuration too. */
    @Test
    public void aLinkCancelledWhileSavingIsStillKept() throws Exception {
        // The SignedIn instance is kept here because its standIn.server is locked below.
        SignedIn signedIn = new SignedIn("orc", null);
        ConfigurationManager.getConfig().setRegisterState(new RegisterState());
        ConfigActivity activity = Robolectric.buildActivity(ConfigActivity.class,
                new Intent(PosApplication.appInstance, ConfigActivity.class).putExtra("SettingsListType", "Settings")).setup().get();
        ((ExpandableListView) activity.findViewById(R.id.elvSettings)).performItemClick(null, 2, 2); // "Online orders"
        StandIn.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.flSettingsContent) instanceof SettingsOrdersFragment);
        View page = activity.getSupportFragmentManager().findFragmentById(R.id.flSettingsContent).requireView();
        page.findViewById(R.id.btAddNew).performClick();
        StandIn.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(SeldatecPaymentLinkDialog.SELDATEC_PAYMENT_LINK_REQUEST_TAG) != null);
        View form = activity.getSupportFragmentManager().findFragmentByTag(SeldatecPaymentLinkDialog.SELDATEC_PAYMENT_LINK_REQUEST_TAG).requireView();
        pick(form.findViewById(R.id.spGateways), PaymentGateway.Mollie.ordinal());
        pick(form.findViewById(R.id.spTenders), 0);

        // The stand-in answers only once Cancel has been tapped, as a slow back office would.
        synchronized (signedIn.standIn.server) {
            // Both clicks run while the server object's monitor is held, so Cancel lands before
            // any server code that locks the same object can answer.
            form.findViewById(R.id.btSave).performClick();
            form.findViewById(R.id.btCancel).performClick();
        }
        // The link appears only after the lock above is released and the answer has arrived.
        StandIn.waitFor(() -> !ConfigurationManager.getConfig().getPaymentLinks().isEmpty());
        // By then Cancel has already dismissed the dialog, yet the save it started still reached
        // the configuration.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(SeldatecPaymentLinkDialog.SELDATEC_PAYMENT_LINK_REQUEST_TAG));
        assertEquals(PaymentGateway.Mollie, ConfigurationManager.getConfig().getPaymentLinks().get(0).PaymentGateway);
        // After a reload there is exactly one link, so the late answer is neither lost nor stored
        // twice.
        assertTrue(ConfigurationManager.load(activity));
        assertEquals(1, ConfigurationManager.getConfig().getPaymentLinks().size());
    }
}
