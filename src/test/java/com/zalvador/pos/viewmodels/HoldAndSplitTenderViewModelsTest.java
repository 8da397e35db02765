/*
 * Exercises two view models directly, without their dialogs. Two transactions are stored through
 * the repository, one Temp and one Open, and the hold-list view model's LiveData must deliver only
 * the Temp one. The split-tender view model is then checked at the edge of its allowed amount, for
 * an EFT tender and for an ordinary one.
 */
package com.zalvador.pos.viewmodels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.zalvador.pos.localdata.models.Tender;
import com.zalvador.pos.localdata.models.TransactionDetail;
import com.zalvador.pos.localdata.models.TransactionStatus;
import com.zalvador.pos.repository.localdata.TransactionDetailRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** The hold list (J13) and the split tender (J12) as their dialogs use the view models. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HoldAndSplitTenderViewModelsTest {

    @Test
    public void holdListShowsOnlyParkedTransactions() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TransactionDetailRepository repository = new TransactionDetailRepository(app);
        // Each insert future is awaited so that both rows exist before the view model queries
        // them.
        repository.insertItem(detail(101, TransactionStatus.Temp)).get();
        repository.insertItem(detail(102, TransactionStatus.Open)).get();

        TempTransactionDialogViewModel viewModel = new TempTransactionDialogViewModel(app);
        // A holder that the observer lambda can set, since the lambda cannot assign a local
        // variable.
        AtomicReference<List<TransactionDetail>> shown = new AtomicReference<>();
        viewModel.getAllTempTransactions().observeForever(shown::set);
        // The result may arrive later, so the loop alternates draining the main looper with 20 ms
        // sleeps. It stops when a value appears or after 100 rounds, about 2 seconds.
        for (int i = 0; i < 100 && shown.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One row only: the Open transaction 102 is left out.
        assertEquals(1, shown.get().size());
        assertEquals(101, shown.get().get(0).TransactionNumber);
    }

    @Test
    public void cardPartOfASplitMustCoverWhatTheCardHasToPay() {
        TenderSplitDialogViewModel viewModel = new TenderSplitDialogViewModel(RuntimeEnvironment.getApplication());
        // Set directly: 12.50 is the amount the EFT tender is checked against.
        viewModel.maxAmountAllow = 12.50f;
        Tender card = new Tender();
        card.IsEft = true;
        // One cent below the maximum is refused for an EFT tender and the exact maximum is
        // accepted. A tender with IsEft left false is accepted even at 1.
        assertFalse(viewModel.acceptTenderMehtod(12.49f, card));
        assertTrue(viewModel.acceptTenderMehtod(12.50f, card));
        assertTrue(viewModel.acceptTenderMehtod(1f, new Tender()));
    }

    /**
     * Each row gets register 3 and a signature made unique by its number.
     */
    private static TransactionDetail detail(int number, TransactionStatus status) {
        TransactionDetail detail = new TransactionDetail();
        detail.TransactionNumber = number;
        detail.Register = 3;
        detail.Status = status.getValue();
        detail.Signature = "S" + number;
        return detail;
    }
}
