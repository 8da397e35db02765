/*
 * Refund tests. One walks the whole screen flow: a one-cola sale posted through
 * TransactionDetailRepo, then the journal viewer's refund action, the refund dialog and the tender
 * dialog it opens. Three feed back-office-shaped sales straight into RefundDialogViewModel to
 * check refund totals and tenders when a line carries a discount or names a key that no longer
 * exists. One checks the date the find-transaction dialog shows in a time zone west of UTC. Each
 * test first builds a SignedIn whose lambda posts the taxes, department, PLU, clerk or discount it
 * relies on, and the Random keys in the sale lines must match those posted.
 */
package com.zalvador.pos.ui.transactions.refund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.zalvador.pos.PosApplication;
import com.zalvador.pos.R;
import com.zalvador.pos.SignedIn;
import com.zalvador.pos.StandIn;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.dataservices.backoffice.models.TransactionLine;
import com.zalvador.pos.dataservices.backoffice.models.weborder.DeliveryType;
import com.zalvador.pos.dataservices.onlinepos.models.TransactionDetail;
import com.zalvador.pos.dataservices.onlinepos.models.TransactionItem;
import com.zalvador.pos.dataservices.onlinepos.models.TransactionType;
import com.zalvador.pos.localdata.models.TransactionLineType;
import com.zalvador.pos.repository.callbacks.SingleItemOfDataCallback;
import com.zalvador.pos.repository.localdata.ClerkRepository;
import com.zalvador.pos.repository.onlinepos.TransactionDetailRepo;
import com.zalvador.pos.ui.reports.ejreport.EjreportViewerDialog;
import com.zalvador.pos.ui.transactions.FindCloudTransactionDialog;
import com.zalvador.pos.utilities.NumberUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/** J19: a sold cola is refunded from the day's journal: one unit chosen (no more than sold), then on to the tender. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PosApplication.class)
public class RefundTest {

    @Test
    public void colaFromTheJournalIsRefundedUpToTheQuantitySold() throws Exception {
        SignedIn register = new SignedIn("ray", (r, b) -> {
            r.post("/v2/" + b + "/taxes", "{\"Random\":\"t25\",\"Name\":\"VAT 25\",\"Rate\":25}");
            r.post("/v2/" + b + "/departments", "{\"Random\":\"d1\",\"Name\":\"Drinks\",\"DefaultTax1\":true}");
            // The PLU is keyed "cola" at price 20 in department d1; the sale line below names it
            // by that Random.
            r.post("/v2/" + b + "/plus/apos", "{\"Random\":\"cola\",\"Name1\":\"Cola\",\"Price1\":20,\"Department\":\"d1\"}");
            // The clerk with code 3 is posted with IsRefund set, then looked up by that code and
            // made the current clerk before any refund is tried.
            r.post("/v2/" + b + "/clerks", "{\"Random\":\"c3\",\"Code\":\"3\",\"LoginCode\":\"3\",\"Name\":\"Head\",\"IsRefund\":true}");
        });
        ConfigurationManager.getConfig().setCurrentClerk(new ClerkRepository(PosApplication.appInstance).getActiveByCode("3").get());
        TransactionDetail sale = new TransactionDetail();
        sale.Register = 1;
        sale.TransactionNumber = 1;
        sale.SubTotal = 20f;
        sale.TransactionType = TransactionType.CashSale;
        sale.DeliveryType = DeliveryType.DirectSell;
        // The sale is dated now, the same moment the journal below is opened for.
        sale.Date = new java.sql.Date(System.currentTimeMillis());
        sale.TransactionItems = new ArrayList<>();
        TransactionItem line = new TransactionItem();
        // The online-POS item takes TransactionLineType.plu.getValue(), whereas the back-office
        // lines in the later tests take getValueAsReporting(): the two models number line types
        // differently.
        line.DataType = TransactionLineType.plu.getValue();
        line.DataRandom = "cola";
        line.Quantity = 1;
        line.Price = 20f;
        line.Amount = 20f;
        sale.TransactionItems.add(line);
        // A one-slot array lets the anonymous callback hand back either the result or the
        // throwable. The wait below ends on either one, and the outcome is not asserted.
        Object[] posted = new Object[1];
        new TransactionDetailRepo(PosApplication.appInstance).PostTransactionDetail(sale, null, new SingleItemOfDataCallback<>() {
            public void onSuccess(com.zalvador.pos.dataservices.onlinepos.models.PostTransactionResult result) { posted[0] = result; }
            public void onFailure(Throwable t) { posted[0] = t; }
        });
        StandIn.waitFor(() -> posted[0] != null);

        FragmentManager fm = register.host.getSupportFragmentManager();
        EjreportViewerDialog journal = EjreportViewerDialog.newInstance(System.currentTimeMillis());
        journal.show(fm.beginTransaction(), EjreportViewerDialog.EJREPORT_VIEWER_REQUEST_TAG);
        // The test treats the journal toolbar's tag being set as the sign that the journal is
        // ready, before it touches the toolbar's menu.
        StandIn.waitFor(() -> journal.getView() != null && journal.requireView().findViewById(R.id.tbContent).getTag() != null);
        MaterialToolbar bar = journal.requireView().findViewById(R.id.tbContent);
        // The menu handler is called directly with the refund item instead of clicking the
        // toolbar.
        journal.onBarsMenuItemClick(bar, bar.getMenu().findItem(R.id.action_refund));
        // The refund dialog is added asynchronously, so the test waits for it by tag and then
        // waits for its view.
        StandIn.waitFor(() -> fm.findFragmentByTag(RefundDialog.REFUND_REQUEST_TAG) != null);
        RefundDialog refund = (RefundDialog) fm.findFragmentByTag(RefundDialog.REFUND_REQUEST_TAG);
        StandIn.waitFor(() -> refund.getView() != null);

        RecyclerView lines = SignedIn.laidOut(refund.requireView().findViewById(R.id.rvTransactionItem));
        // The first row is the cola line; its increment is tapped twice against a sold quantity of
        // 1.
        lines.getChildAt(0).findViewById(R.id.ibIncQuent).performClick();
        lines.getChildAt(0).findViewById(R.id.ibIncQuent).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // One cola was sold: the second tap takes no more.
        assertEquals("1", ((TextView) lines.getChildAt(0).findViewById(R.id.tvRefundQuantity)).getText().toString());
        // One cola at 20 refunded gives a total of -20, compared in the text
        // NumberUtils.ConvertAmountToString makes of -20.
        assertEquals(NumberUtils.ConvertAmountToString(-20f), ((TextView) refund.requireView().findViewById(R.id.tvRefundTotalAmount)).getText().toString());

        refund.requireView().findViewById(R.id.btRefund).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The refund button must have opened the tender dialog, found under the literal tag
        // "TENDER_REFUND_REQUEST_TAG".
        assertNotNull(fm.findFragmentByTag("TENDER_REFUND_REQUEST_TAG"));
    }

    @Test
    public void aWholeLineIsRefundedWithAllOfItsOpenAmountDiscount() throws Exception {
        new SignedIn("rod", (r, b) -> {
            r.post("/v2/" + b + "/taxes", "{\"Random\":\"t25\",\"Name\":\"VAT 25\",\"Rate\":25}");
            r.post("/v2/" + b + "/departments", "{\"Random\":\"d1\",\"Name\":\"Drinks\",\"DefaultTax1\":true}");
            // IsDiscountAllowed is set on this PLU, and the discount posted next is an open
            // item-amount discount.
            r.post("/v2/" + b + "/plus/apos", "{\"Random\":\"cola\",\"Name1\":\"Cola\",\"Price1\":20,\"Department\":\"d1\",\"IsDiscountAllowed\":true}");
            r.post("/v2/" + b + "/discounts", "{\"Random\":\"open\",\"Name\":\"Open amount\",\"IsItem\":true,\"IsAmount\":true,\"IsOpen\":true}");
        });
        // Two colas sold with 6.00 taken off the line.
        TransactionLine discount = new TransactionLine();
        discount.LineType = TransactionLineType.Discount.getValueAsReporting();
        discount.Random = "open";
        // The open discount records its 6.00 in Quantity1 and has no Amount.
        discount.Quantity1 = 6;
        TransactionLine cola = new TransactionLine();
        cola.LineType = TransactionLineType.plu.getValueAsReporting();
        cola.Random = "cola";
        cola.Quantity1 = 2;
        cola.Amount = 40;
        // The discount is linked under the cola line, not listed beside it in the sale.
        cola.LinkedTransactionLines = new ArrayList<>(java.util.List.of(discount));
        com.zalvador.pos.dataservices.backoffice.models.TransactionDetail sale = new com.zalvador.pos.dataservices.backoffice.models.TransactionDetail();
        sale.TransactionLines = new ArrayList<>(java.util.List.of(cola));

        // The view model is driven without any screen: setSourceTransaction builds
        // sourceTransactionLines from the sale, and its first entry is the cola.
        RefundDialogViewModel refund = new RefundDialogViewModel(PosApplication.appInstance);
        refund.setSourceTransaction(sale);
        // Both units are chosen by setting refundQuantity directly; the effect of refundItem is
        // then read from destinationTransaction's total.
        refund.sourceTransactionLines.get(0).refundQuantity = 2;
        refund.refundItem(refund.sourceTransactionLines.get(0));

        // Worked: 2 × 20 = 40, less the 6 discount, is 34, refunded as -34. The tolerance absorbs
        // float rounding.
        assertEquals(-34f, refund.destinationTransaction.GetViewer().Total, 0.001f);
    }

    @Test
    public void aLineWhoseDiscountWasSinceDeletedIsStillRefunded() throws Exception {
        new SignedIn("roy", (r, b) -> {
            r.post("/v2/" + b + "/taxes", "{\"Random\":\"t25\",\"Name\":\"VAT 25\",\"Rate\":25}");
            r.post("/v2/" + b + "/departments", "{\"Random\":\"d1\",\"Name\":\"Drinks\",\"DefaultTax1\":true}");
            r.post("/v2/" + b + "/plus/apos", "{\"Random\":\"cola\",\"Name1\":\"Cola\",\"Price1\":20,\"Department\":\"d1\",\"IsDiscountAllowed\":true}");
        });
        // One cola sold with 5.00 off by a discount the back office has deleted since, as the sale records it.
        TransactionLine discount = new TransactionLine();
        discount.LineType = TransactionLineType.Discount.getValueAsReporting();
        // "gone" is not among the keys posted above, so this discount exists only as the sale
        // recorded it.
        discount.Random = "gone";
        discount.Quantity1 = 1;
        // The discount's recorded Amount is -5. The expected -15 below is 20 less 5, negated, so
        // it follows from this recorded amount alone.
        discount.Amount = -5;
        TransactionLine cola = new TransactionLine();
        cola.LineType = TransactionLineType.plu.getValueAsReporting();
        cola.Random = "cola";
        cola.Quantity1 = 1;
        cola.Amount = 20;
        cola.LinkedTransactionLines = new ArrayList<>(java.util.List.of(discount));
        com.zalvador.pos.dataservices.backoffice.models.TransactionDetail sale = new com.zalvador.pos.dataservices.backoffice.models.TransactionDetail();
        sale.TransactionLines = new ArrayList<>(java.util.List.of(cola));

        RefundDialogViewModel refund = new RefundDialogViewModel(PosApplication.appInstance);
        refund.setSourceTransaction(sale);
        refund.sourceTransactionLines.get(0).refundQuantity = 1;
        refund.refundItem(refund.sourceTransactionLines.get(0));

        assertEquals(-15f, refund.destinationTransaction.GetViewer().Total, 0.001f);
    }

    @Test
    public void aTenderSinceDeletedIsLeftOutOfTheRefundTenders() throws Exception {
        // Nothing is posted, so the tender key "gone" below matches no tender.
        new SignedIn("rex", (r, b) -> {});
        TransactionLine paid = new TransactionLine();
        paid.LineType = TransactionLineType.Tender.getValueAsReporting();
        paid.Random = "gone";
        com.zalvador.pos.dataservices.backoffice.models.TransactionDetail sale = new com.zalvador.pos.dataservices.backoffice.models.TransactionDetail();
        sale.TransactionLines = new ArrayList<>(java.util.List.of(paid));

        RefundDialogViewModel refund = new RefundDialogViewModel(PosApplication.appInstance);
        refund.setSourceTransaction(sale);

        // The unknown tender must be dropped, leaving the refund's tender list empty.
        assertTrue(refund.getTenderMethodsFromSource().isEmpty());
    }

    /** J19: on a register west of UTC, the day picked to find a sale to refund is shown as picked, not as the day before. */
    @Test
    public void aDayPickedWestOfUtcIsShownAsPicked() throws Exception {
        SignedIn register = new SignedIn("wes", null);
        // The default time zone is JVM-wide, so it is saved here and restored in finally to keep
        // it from leaking into later tests.
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        // Honolulu is UTC-10 with no daylight saving, so its local days start ten hours after UTC
        // days all year.
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Pacific/Honolulu"));
        try {
            FragmentManager fm = register.host.getSupportFragmentManager();
            FindCloudTransactionDialog find = FindCloudTransactionDialog.newInstance(FindCloudTransactionDialog.FIND_TRANS_FOR_REFUND_REQUEST_CODE);
            find.show(fm, FindCloudTransactionDialog.FIND_TRANS_FOR_REFUND_REQUEST_TAG);
            shadowOf(Looper.getMainLooper()).idle();
            // The start day last picked: 10 March 2024.
            new androidx.lifecycle.ViewModelProvider(find).get(com.zalvador.pos.viewmodels.FindCloudTransactionViewModel.class).dateFrom = new java.text.SimpleDateFormat("yyyy-MM-dd").parse("2024-03-10").getTime();
            // The date field is the EditText inside the edDateFrom layout; clicking it opens the
            // picker.
            TextView from = ((com.google.android.material.textfield.TextInputLayout) find.requireView().findViewById(R.id.edDateFrom)).getEditText();
            from.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The picker is found under the tag "Tag" and confirmed through the Material date
            // picker's confirm button, without another day being chosen.
            fm.findFragmentByTag("Tag").requireView().findViewById(com.google.android.material.R.id.confirm_button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // A Material date picker's selection is midnight UTC. Formatted in Honolulu,
            // 2024-03-10T00:00Z would read 2024-03-09 at 14:00, so only a conversion that keeps
            // the UTC day shows "2024-03-10".
            assertEquals("2024-03-10", from.getText().toString());
        } finally {
            java.util.TimeZone.setDefault(zone);
        }
    }
}
