/*
 * Runs the DAOs of AppDatabase against a fresh in-memory Room database. The database is opened
 * before each test and closed after it, so no rows carry over between tests. The one test inserts
 * rows of each kind and reads them back, and checks that relation classes such as PluExtended,
 * KeyExtended and TransactionItemExtended gather the linked rows. The rows are linked by matching
 * Random values, by panel number, and by transaction number plus register. The key and line
 * helpers build rows that share these linking values.
 */
package com.zalvador.pos.localdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.room.Room;

import com.zalvador.pos.dataservices.backoffice.models.SeldatecPosLicense;
import com.zalvador.pos.localdata.models.Clerk;
import com.zalvador.pos.dataservices.onlinepos.models.poskeys.LinkType;
import com.zalvador.pos.localdata.models.Department;
import com.zalvador.pos.localdata.models.EanNumber;
import com.zalvador.pos.localdata.models.Key;
import com.zalvador.pos.localdata.models.KeyExtended;
import com.zalvador.pos.localdata.models.Panel;
import com.zalvador.pos.localdata.models.PbDetail;
import com.zalvador.pos.localdata.models.Plu;
import com.zalvador.pos.localdata.models.PluExtended;
import com.zalvador.pos.localdata.models.Register;
import com.zalvador.pos.localdata.models.Tax;
import com.zalvador.pos.localdata.models.Tender;
import com.zalvador.pos.localdata.models.TransactionDetail;
import com.zalvador.pos.localdata.models.TransactionItem;
import com.zalvador.pos.localdata.models.TransactionItemExtended;
import com.zalvador.pos.localdata.models.TransactionLineType;
import com.zalvador.pos.localdata.models.TransactionStatus;
import com.zalvador.pos.localdata.models.voucher.DefaultVoucher;
import com.zalvador.pos.localdata.models.voucher.VoucherSetting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.sql.Date;
import java.util.Arrays;
import java.util.List;

/** The DAOs the sale, sync and back-office jobs use store, read, change and remove their rows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DaoCrudTest {
    /**
     * A new in-memory database for each test, thrown away when it is closed.
     */
    private AppDatabase db;

    @Before
    public void open() {
        // Main-thread queries are allowed because the DAO calls run directly on the test thread.
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class)
                .allowMainThreadQueries().build();
    }

    @After
    public void close() {
        db.close();
    }

    @Test
    public void catalogueClerksRegistersAndTransactionsRoundTripWithTheirRelations() {
        Tax tax = new Tax();
        tax.Random = "1";
        tax.Name = "VAT 21";
        tax.Rate = 21f;
        db.taxes().insert(tax);
        // With one tax stored, the first row of the ordered list is that tax.
        assertEquals("VAT 21", db.taxes().getAllOrderById().get(0).Name);

        Plu plu = new Plu();
        plu.Random = "100";
        plu.Name1 = "Coffee";
        plu.Price1 = 2.5f;
        plu.IsTax1 = true;
        db.plus().insert(plu);
        // The EAN row shares Random "100" with the PLU, and that is how PluExtended below finds it
        // among the PLU's eanNumbers.
        EanNumber ean = new EanNumber();
        ean.Random = "100";
        ean.Number = "8712345678906";
        db.eanNumbers().insert(ean);

        plu.Price1 = 2.75f;
        // findById then returns 2.75, so update rewrote the stored PLU row.
        db.plus().update(plu);
        Plu storedPlu = db.plus().findById("100");
        assertEquals(2.75f, storedPlu.Price1, 0f);
        List<PluExtended> extended = db.pluExtendeds().getAll();
        assertEquals("Coffee", extended.get(0).plu.Name1);
        assertEquals("8712345678906", extended.get(0).eanNumbers.get(0).Number);
        // The repositories' readAll: the whole table named after the model class.
        assertEquals(2.75f, db.plus().getAll(Plu.class.getName()).get(0).Price1, 0f);

        // A sale panel's keys load the PLU and the department they link to.
        Department drinks = new Department();
        // Random "30" is the linkId the department key below points at.
        drinks.Random = "30";
        drinks.Name = "Drinks";
        drinks.Group = "G1";
        db.departments().insert(drinks);
        Panel panel = new Panel();
        panel.linkType = LinkType.Static;
        db.panels().insert(panel);
        // The panel number is given by the table on insert, so it is read back before the keys are
        // linked to it.
        int panelNumber = db.panels().getAll().get(0).number;
        // The two keys sit at positions 0 and 1 of the panel and point by LinkType and linkId at
        // PLU "100" and department "30".
        db.keys().insertAll(key(panelNumber, 0, LinkType.Plu, "100"), key(panelNumber, 1, LinkType.Department, "30"));
        List<KeyExtended> keys = db.keyExtendeds().getAllByPanel(panelNumber);
        // The query gives no order, so the key at position 0 is picked by its position rather than
        // by its index in the list.
        KeyExtended pluKey = keys.get(0).key.position == 0 ? keys.get(0) : keys.get(1);
        KeyExtended departmentKey = pluKey == keys.get(0) ? keys.get(1) : keys.get(0);
        assertEquals("Coffee", pluKey.pluExtended.plu.Name1);
        assertEquals("G1", departmentKey.department.Group);

        Tender cash = new Tender();
        cash.Random = "2";
        cash.Name = "Cash";
        db.tenders().insert(cash);
        // With only this tender stored, getCashTender returns it.
        assertEquals("Cash", db.tenders().getCashTender().Name);

        Clerk clerk = new Clerk();
        clerk.Random = "5";
        clerk.Name = "Ann";
        clerk.Code = "1234";
        clerk.LoginCode = "card-5";
        db.clerks().insert(clerk);
        // The same clerk is found by Code "1234" and by LoginCode "card-5".
        assertEquals("Ann", db.clerks().getActiveByCode("1234").Name);
        assertEquals("Ann", db.clerks().getActiveByCode("card-5").Name);
        clerk.IsDisabled = true;
        db.clerks().update(clerk);
        // Once IsDisabled is set, every lookup for active clerks returns null, by either code or
        // by id. findById and getAll still return the row.
        assertNull(db.clerks().getActiveByCode("card-5"));
        assertNull(db.clerks().getActiveByCode("1234"));
        assertNull(db.clerks().getActiveClerkById("5"));
        assertNotNull(db.clerks().findById("5"));
        assertEquals("Ann", db.clerks().getAll(Clerk.class.getName()).get(0).Name);

        Register register = new Register();
        register.BranchId = 9;
        register.Number = 1;
        register.SeldatecPosLicense = new SeldatecPosLicense();
        // The licence's expiration date, nested in the register, is read back to the exact
        // millisecond.
        register.SeldatecPosLicense.ExpirationDate = new Date(1_800_000_000_000L);
        db.registers().insert(register);
        assertEquals(1_800_000_000_000L, db.registers().findByNumber(1).SeldatecPosLicense.ExpirationDate.getTime());

        PbDetail table = new PbDetail();
        table.PbLevel = 1;
        table.PbNumber = "T4";
        // findById below looks the row up by PbLevel 1 and the lowered number "t4". PbNumber keeps
        // the "T4" as entered.
        table.LoweredPbNumber = "t4";
        table.Balance = 12f;
        db.pbDetails().insert(table);
        assertEquals(12f, db.pbDetails().findById(1, "t4").Balance, 0f);

        TransactionDetail detail = new TransactionDetail();
        detail.TransactionNumber = 7;
        detail.Register = 1;
        detail.Status = TransactionStatus.Open.getValue();
        detail.PbLevel = 1;
        detail.PbNumber = "T4";
        detail.LoweredPbNumber = "t4";
        // The header is keyed by TransactionNumber 7 and Register 1, the same pair that line()
        // puts on every item.
        db.transactionDetails().insert(detail);
        // The DataRandom values "100" and "2" match the Random of the PLU and of the tender, so
        // each line can load its linked row.
        db.transactionItems().insertAll(line(1, TransactionLineType.plu, "100"), line(2, TransactionLineType.Tender, "2"));

        List<TransactionItemExtended> lines = db.transactionItemExtendeds().findByTransactionDetail(7, 1);
        assertEquals(2, lines.size());
        // The lines are picked by LineNumber for the same reason the keys are picked by position
        // above.
        TransactionItemExtended pluLine = lines.get(0).transactionItem.LineNumber == 1 ? lines.get(0) : lines.get(1);
        TransactionItemExtended tenderLine = pluLine == lines.get(0) ? lines.get(1) : lines.get(0);
        assertEquals("Coffee", pluLine.plu.Name1);
        // The PLU line carries no tender.
        assertNull(pluLine.tender);
        assertEquals("Cash", tenderLine.tender.Name);
        // Both lines are found through the header's PbLevel 1 and lowered number "t4".
        assertEquals(2, db.transactionItemExtendeds().findByPbDetail(1, "t4").size());

        // Removing the header removes its lines (foreign key cascade).
        db.transactionDetails().delete(detail);
        assertTrue(db.transactionItems().findByTransactionDetail(7, 1).isEmpty());

        // getSettings takes no key and returns the stored settings row, and its voucher list
        // survives the round trip.
        VoucherSetting setting = new VoucherSetting();
        DefaultVoucher voucher = new DefaultVoucher();
        voucher.setName("Gift 25");
        voucher.setAmount(25f);
        setting.setDefaultVouchers(Arrays.asList(voucher));
        db.voucherSettings().insert(setting);
        assertEquals("Gift 25", db.voucherSettings().getSettings().getDefaultVouchers().get(0).getName());
    }

    /**
     * Builds a key on the given panel and position, pointing at the row that linkType and linkId
     * name.
     */
    private static Key key(int panelNumber, int position, LinkType linkType, String linkId) {
        Key key = new Key();
        key.panelNumber = panelNumber;
        key.position = position;
        key.linkType = linkType;
        key.linkId = linkId;
        return key;
    }

    /**
     * Builds a line of transaction 7 on register 1, with quantity 1, whose DataType and DataRandom
     * point at the linked PLU or tender.
     */
    private static TransactionItem line(int lineNumber, TransactionLineType type, String random) {
        TransactionItem item = new TransactionItem();
        item.TransactionNumber = 7;
        item.Register = 1;
        item.LineNumber = lineNumber;
        item.DataType = type.getValue();
        item.DataRandom = random;
        item.Quantity = 1f;
        return item;
    }
}
