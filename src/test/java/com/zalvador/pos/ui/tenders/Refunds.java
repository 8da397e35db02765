/*
 * Drives a refund of the last sale through the screens a clerk would use. The journal dialog's
 * refund menu item opens the refund dialog, the first line's quantity is raised by one, the refund
 * button opens the refund's tender dialog, and that dialog's first row pays it. The dialogs appear
 * asynchronously, so each step waits for the view the next step touches.
 */
package com.zalvador.pos.ui.tenders;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.zalvador.pos.R;
import com.zalvador.pos.SaleRegister;
import com.zalvador.pos.SignedIn;
import com.zalvador.pos.StandIn;
import com.zalvador.pos.ui.reports.ejreport.EjreportViewerDialog;

/** The refund of a sale as the clerk makes it from the electronic journal (J19), for the terminal tests. */
public class Refunds {

    /**
     * Opens the journal on the sale screen, refunds one of the last sale's first line and tenders
     * the refund with the first tender the refund offers (the one the sale was paid with).
     */
    public static void refundTheLastSale(SaleRegister register) throws Exception {
        EjreportViewerDialog journal = EjreportViewerDialog.newInstance(System.currentTimeMillis());
        journal.show(register.activity.getSupportFragmentManager().beginTransaction(), EjreportViewerDialog.EJREPORT_VIEWER_REQUEST_TAG);
        // The refund menu item is clicked only after the toolbar has a tag, so the wait checks
        // first for the view and then for the tag.
        StandIn.waitFor(() -> journal.getView() != null && journal.requireView().findViewById(R.id.tbContent).getTag() != null);
        MaterialToolbar toolbar = journal.requireView().findViewById(R.id.tbContent);
        journal.onBarsMenuItemClick(toolbar, toolbar.getMenu().findItem(R.id.action_refund));
        // lines gives null until the refund dialog and its view exist, so it is checked for null
        // before the item count is read.
        StandIn.waitFor(() -> lines(register) != null && lines(register).getAdapter().getItemCount() > 0);
        SignedIn.laidOut(lines(register)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ibIncQuent).performClick();
        // Runs the main looper's work pending from the click before the refund button is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        register.tapIn("REFUND_REQUEST_TAG", R.id.btRefund);
        register.tapRow("TENDER_REFUND_REQUEST_TAG", R.id.rvTenderItems, 0);
    }

    /**
     * Returns null instead of throwing while the dialog is missing or its view is not yet created,
     * so callers can poll it.
     */
    private static RecyclerView lines(SaleRegister register) {
        DialogFragment refund = (DialogFragment) register.activity.getSupportFragmentManager().findFragmentByTag("REFUND_REQUEST_TAG");
        return refund == null || refund.getView() == null ? null : refund.requireView().findViewById(R.id.rvTransactionItem);
    }
}
