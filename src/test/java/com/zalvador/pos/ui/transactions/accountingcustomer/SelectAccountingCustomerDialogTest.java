/*
 * Shows SelectAccountingCustomerDialog on the reused HostActivity with one customer stored, then
 * checks the fragment result after OK and after cancel. A second test checks that the open dialog
 * survives activity recreation. The listener writes each posted Bundle into result, so the later
 * cancel overwrites what OK posted.
 */
package com.zalvador.pos.ui.transactions.accountingcustomer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.FragmentManager;

import com.zalvador.pos.R;
import com.zalvador.pos.localdata.models.AccountingCustomer;
import com.zalvador.pos.repository.localdata.AccountingCustomerRepository;
import com.zalvador.pos.utilities.EntityHelper;
import com.zalvador.pos.ui.tenders.TenderInputDialogsTest.HostActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Paying on account: the customer picked from the stored list goes back with the comments. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SelectAccountingCustomerDialogTest {

    /**
     * Set by the listener; each posted Bundle replaces the previous one.
     */
    private Bundle result;

    @Test
    public void pickedCustomerAndCommentsGoBackAndCancelGivesNone() throws Exception {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        AccountingCustomer customer = new AccountingCustomer();
        customer.Number = "10001";
        customer.Name = "Hansen AS";
        customer.OrganisationNumber = "999888777";
        // get() waits until the customer is stored, before the dialog loads its list.
        new AccountingCustomerRepository(activity.getApplication()).insertItem(customer).get();

        FragmentManager fm = activity.getSupportFragmentManager();
        fm.setFragmentResultListener(SelectAccountingCustomerDialog.ACCOUNTING_CUSTOMER_REQUEST_CODE, activity, (k, b) -> result = b);
        SelectAccountingCustomerDialog dialog = SelectAccountingCustomerDialog.newInstance();
        dialog.show(fm.beginTransaction(), "ACCOUNTING_CUSTOMER_REQUEST_TAG");
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = dialog.requireView().findViewById(R.id.lvCustomers);
        // The list fills after the dialog is shown, so it is polled up to 50 times, 20 ms apart
        // (about one second), idling the looper each time.
        for (int i = 0; i < 50 && list.getCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // OK stays disabled until a customer is picked.
        assertFalse(dialog.requireView().findViewById(R.id.btOk).isEnabled());
        shadowOf(list).performItemClick(0);
        ((EditText) dialog.requireView().findViewById(R.id.edComments)).setText("PO 4711");
        dialog.requireView().findViewById(R.id.btOk).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(result.getBoolean(SelectAccountingCustomerDialog.ACCOUNTING_CUSTOMER_MODEL_RESULT_KEY));
        // The picked customer comes back as a string, which EntityHelper turns back into an
        // AccountingCustomer.
        AccountingCustomer picked = EntityHelper.toObject(AccountingCustomer.class, result.getString(SelectAccountingCustomerDialog.ACCOUNTING_CUSTOMER_RESULT_KEY));
        assertEquals("10001", picked.Number);
        assertEquals("PO 4711", result.getString(SelectAccountingCustomerDialog.ACCOUNTING_CUSTOMER_COMMENTS_RESULT_KEY));

        // Cancel on the same dialog posts a new result with the flag false and no customer string.
        dialog.requireView().findViewById(R.id.btCancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(result.getBoolean(SelectAccountingCustomerDialog.ACCOUNTING_CUSTOMER_MODEL_RESULT_KEY));
        assertNull(result.getString(SelectAccountingCustomerDialog.ACCOUNTING_CUSTOMER_RESULT_KEY));
    }

    @Test
    public void theOpenPickerIsBuiltAgainWhenTheScreenIsRecreated() {
        ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class).setup();
        SelectAccountingCustomerDialog.newInstance().show(controller.get().getSupportFragmentManager().beginTransaction(), "ACCOUNTING_CUSTOMER_REQUEST_TAG");
        shadowOf(Looper.getMainLooper()).idle();

        // recreate destroys and rebuilds the activity; the check then finds the restored dialog
        // under the same tag in the new activity's fragment manager.
        controller.recreate();

        assertTrue(controller.get().getSupportFragmentManager().findFragmentByTag("ACCOUNTING_CUSTOMER_REQUEST_TAG") instanceof SelectAccountingCustomerDialog);
    }
}
