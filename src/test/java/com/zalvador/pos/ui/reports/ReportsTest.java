package com.zalvador.pos.ui.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.util.Base64;
import android.webkit.WebView;

import com.zalvador.pos.PosApplication;
import com.zalvador.pos.R;
import com.zalvador.pos.SignedIn;
import com.zalvador.pos.StandIn;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.dataservices.backoffice.models.reports.ZReport;
import com.zalvador.pos.dataservices.onlinepos.models.PostTransactionResult;
import com.zalvador.pos.dataservices.onlinepos.models.TransactionDetail;
import com.zalvador.pos.dataservices.onlinepos.models.TransactionItem;
import com.zalvador.pos.dataservices.onlinepos.models.TransactionType;
import com.zalvador.pos.dataservices.backoffice.models.weborder.DeliveryType;
import com.zalvador.pos.localdata.models.TransactionLineType;
import com.zalvador.pos.repository.backoffice.reports.ZReportRepo;
import com.zalvador.pos.repository.callbacks.SingleItemOfDataCallback;
import com.zalvador.pos.repository.onlinepos.TransactionDetailRepo;
import com.zalvador.pos.ui.reports.ejreport.EjreportViewerDialog;
import com.zalvador.pos.ui.reports.zreport.ZreportViewerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

/** J21: an X report totals the sales uploaded before it, and the journal of the day shows their receipt. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PosApplication.class)
public class ReportsTest {

    static <T> SingleItemOfDataCallback<T> into(AtomicReference<Object> ref) {
        return new SingleItemOfDataCallback<T>() {
            public void onSuccess(T result) { ref.set(result); }
            public void onFailure(Throwable t) { ref.set(t); }
        };
    }

    static String shown(WebView view) {
        return new String(Base64.decode(shadowOf(view).getLastLoadData().data, Base64.DEFAULT));
    }

    @Test
    public void xReportTotalsTheUploadedSaleAndTheJournalShowsItsReceipt() throws Exception {
        SignedIn register = new SignedIn("rita", null);
        TransactionDetail sale = new TransactionDetail();
        sale.Register = 1;
        sale.TransactionNumber = 1;
        sale.SubTotal = 12.5f;
        sale.TransactionType = TransactionType.CashSale;
        sale.DeliveryType = DeliveryType.DirectSell;
        sale.Date = new java.sql.Date(System.currentTimeMillis());
        sale.TransactionItems = new ArrayList<>();
        TransactionItem line = new TransactionItem();
        line.DataType = TransactionLineType.plu.getValue();
        line.Quantity = 1;
        line.Price = 12.5f;
        line.Amount = 12.5f;
        sale.TransactionItems.add(line);
        AtomicReference<Object> posted = new AtomicReference<>();
        new TransactionDetailRepo(PosApplication.appInstance).PostTransactionDetail(sale, null, into(posted));
        StandIn.waitFor(() -> posted.get() != null);
        assertTrue(String.valueOf(posted.get()), posted.get() instanceof PostTransactionResult);

        AtomicReference<Object> report = new AtomicReference<>();
        new ZReportRepo(PosApplication.appInstance).CreateReport(ConfigurationManager.getConfig().getBranch().Id, false, into(report));
        StandIn.waitFor(() -> report.get() != null);
        ZReport x = (ZReport) report.get();
        assertEquals(12.5, x.Details.TotalSales.doubleValue(), 0.001);

        SignedIn.Host activity = register.host;
        ZreportViewerDialog viewer = ZreportViewerDialog.newInstance(-1, x, false);
        viewer.show(activity.getSupportFragmentManager().beginTransaction(), ZreportViewerDialog.ZREPORT_VIEWER_REQUEST_TAG);
        StandIn.waitFor(() -> viewer.getView() != null);
        assertTrue(shown(viewer.requireView().findViewById(R.id.tvContent)).contains("12.50"));

        EjreportViewerDialog journal = EjreportViewerDialog.newInstance(System.currentTimeMillis());
        journal.show(activity.getSupportFragmentManager().beginTransaction(), EjreportViewerDialog.EJREPORT_VIEWER_REQUEST_TAG);
        StandIn.waitFor(() -> journal.getView() != null && shadowOf((WebView) journal.requireView().findViewById(R.id.tvContent)).getLastLoadData() != null);
        assertTrue(shown(journal.requireView().findViewById(R.id.tvContent)).contains("12.50"));
    }
}
