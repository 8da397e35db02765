/*
 * Rings up sales through Transaction and checks the totals, tax groups and payments it reports,
 * with all prices including tax. Each test starts from the fresh sale built in setUp, which needs
 * ConfigurationManager loaded and a register and clerk set before GetNewInstance runs. Lines are
 * added with addPlu, addAddon, addModifier and the discount calls, then read back through
 * GetViewer and the payed-amount getters. Other tests build their own Transaction for refunds,
 * table orders, recalled held sales, cash in and out, and journal reprints. They also check the
 * conversion to stored rows through TransactionMapper and JSON.
 */
package com.zalvador.pos.business.transaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import com.zalvador.pos.business.transaction.heplers.TransactionMapper;
import com.zalvador.pos.business.transaction.models.TransactionItemDto;
import com.zalvador.pos.business.transaction.models.TransactionViewerDto;
import com.zalvador.pos.business.transaction.models.TransactionViewerTaxTotal;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.dataservices.backoffice.models.weborder.DeliveryType;
import com.zalvador.pos.dataservices.onlinepos.models.TransactionType;
import com.zalvador.pos.dataservices.onlinepos.models.reports.ElectronicJournal;
import com.zalvador.pos.dataservices.onlinepos.models.reports.ElectronicJournalLine;
import com.zalvador.pos.localdata.models.Clerk;
import com.zalvador.pos.localdata.models.Correction;
import com.zalvador.pos.localdata.models.Discount;
import com.zalvador.pos.localdata.models.Modifier;
import com.zalvador.pos.localdata.models.PbDetail;
import com.zalvador.pos.localdata.models.Plu;
import com.zalvador.pos.localdata.models.Pora;
import com.zalvador.pos.localdata.models.Register;
import com.zalvador.pos.localdata.models.Tax;
import com.zalvador.pos.localdata.models.Tender;
import com.zalvador.pos.localdata.models.TransactionItem;
import com.zalvador.pos.localdata.models.TransactionItemExtended;
import com.zalvador.pos.localdata.models.TransactionLineType;
import com.zalvador.pos.localdata.models.TransactionStatus;
import com.zalvador.pos.viewmodels.DiscountType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A sale rung up through Transaction the way the sale screen and the tender dialog call it.
 * Prices include tax: 21% on food (the first tax), 9% on drinks (the second).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TransactionTest {
    /**
     * JUnit makes a new test instance per test method, so each test gets its own cash tender. Only
     * Random and Name are set.
     */
    private final Tender cash = tender("CASH");
    private Discount tenPercentItem;
    /**
     * Rebuilt in setUp before every test, so no lines, discounts or tenders carry over between
     * tests.
     */
    private Transaction sale;

    @Before
    public void setUp() {
        // The configuration must be loaded before getConfig is used; the register and clerk set
        // below are read when the sale is built.
        ConfigurationManager.load(RuntimeEnvironment.getApplication());
        Register register = new Register();
        // This register number comes back as the Register of the mapped transaction detail in
        // jsonRoundTripAndRoomRowsKeepTheSale.
        register.Number = 3;
        ConfigurationManager.getConfig().setRegister(register);
        Clerk clerk = new Clerk();
        clerk.Random = "CLERK1";
        ConfigurationManager.getConfig().setCurrentClerk(clerk);

        // A 10% item discount. It is also passed in the discount list below, so the sale knows it,
        // for example when rebuilding rows.
        tenPercentItem = discount("ITEM10", true, 10);
        tenPercentItem.IsItem = true;
        Tax food = new Tax();
        food.Rate = 21;
        Tax drinks = new Tax();
        drinks.Rate = 9;
        // The tax order fixes the PLU flags: plu(..., 1) sets IsTax1 and takes 21%, plu(..., 2)
        // sets IsTax2 and takes 9%.
        sale = Transaction.GetNewInstance(Arrays.asList(food, drinks), Arrays.asList(tenPercentItem),
                TransactionType.CashSale, DeliveryType.DirectSell, null, null);
    }

    @Test
    public void saleWithCondimentDiscountAndVoidPaidInCashWithChange() throws Exception {
        TransactionItemDto burger = sale.addPlu(plu("BURGER", 10f, 1), 2, true);
        assertEquals(burger, sale.addPlu(plu("BURGER", 10f, 1), 1, true)); // same item again: quantity 3
        sale.addPlu(plu("COLA", 2.5f, 2), 2, true);
        TransactionItemDto fries = sale.addPlu(plu("FRIES", 3f, 1), 1, true);
        // The cheese addon is given quantity 1 but follows the burger's quantity, so it counts as
        // 3 x 1 in the total below.
        sale.addAddon(plu("CHEESE", 1f, 1), burger.LineNumber, 1);
        Modifier noOnion = new Modifier();
        noOnion.Random = "NOONION";
        sale.addModifier(noOnion, burger.LineNumber);
        // Applied after the addon, the 10% is taken off the burger and its cheese together: 33
        // becomes 29.70.
        assertTrue(sale.applyDiscount(tenPercentItem, null, burger.LineNumber));
        assertTrue(sale.deletePluLine(fries.LineNumber));

        // burger 3 x 10 + cheese 3 x 1 = 33, less 10% = 29.70; cola 2 x 2.50 = 5
        TransactionViewerDto viewer = sale.GetViewer();
        // 29.70 + 5.00 = 34.70. The deleted fries add nothing.
        assertEquals(34.70f, viewer.Total, 0.001f);
        // Counts 3 burgers and 2 colas; the cheese addon and the deleted fries are not counted.
        assertEquals(5, viewer.ItemCounter);
        assertEquals(2, viewer.TaxTotals.size());
        // Tax is taken out of tax-inclusive amounts: 5.00 - 5.00/1.09 = 0.41, and 29.70 -
        // 29.70/1.21 = 5.15.
        assertTax(viewer.TaxTotals.get(0), 9, 5.00f, 0.41f);
        assertTax(viewer.TaxTotals.get(1), 21, 29.70f, 5.15f);

        // 40 in cash: the 5.30 over is given back as change on the cash tender
        float remaining = viewer.Total - sale.GetPayedAmount();
        // remaining is 34.70, so the change passed is -(40 - 34.70) = -5.30 on the same cash
        // tender. The sale is then paid exactly while 40 was handed over.
        sale.addTenderForTipAndCashBack(cash, 40f, 0, cash, -(40f - remaining));
        assertEquals(viewer.Total, sale.GetPayedAmount(), 0.001f);
        // The gross amount keeps the full 40 tendered; the payed amount above has the change taken
        // off.
        assertEquals(40f, sale.GetGrossPayedAmount(), 0.001f);
        assertEquals(0f, sale.GetPayedTipAmount(), 0.001f);
        assertEquals(tenPercentItem.Random, sale.getItemDiscount(burger).Random);
    }

    @Test
    public void jsonRoundTripAndRoomRowsKeepTheSale() throws Exception {
        TransactionItemDto burger = sale.addPlu(plu("BURGER", 10f, 1), 1, true);
        // An addon quantity of 2 on one burger: 10 + 2 x 1 = 12, which the 12 in cash settles.
        sale.addAddon(plu("CHEESE", 1f, 1), burger.LineNumber, 2);
        sale.addTender(cash, 12f);

        // The copy is rebuilt only from the JSON text, so equal totals, payments and transaction
        // numbers show the text holds the whole sale.
        Transaction back = Transaction.toObject(Transaction.toJson(sale));
        assertEquals(12f, back.GetViewer().Total, 0.001f);
        assertEquals(12f, back.GetPayedAmount(), 0.001f);
        assertEquals(sale.getCurrentTransactionNumber(), back.getCurrentTransactionNumber());
        // An empty string gives no transaction rather than an empty one.
        assertNull(Transaction.toObject(""));

        // Rows as saveTransactionLocal stores them: every line, each linked one pointing at its parent
        List<TransactionItem> rows = TransactionMapper.MapTransactionItemsFromDto(back.getCurrentTransactionDetail().TransactionItems);
        // Three rows from a burger, its addon and the cash tender: linked lines are flattened into
        // rows and no longer nested.
        assertEquals(3, rows.size());
        assertEquals(burger.LineNumber, rows.get(1).LineLink);
        assertEquals(2f, rows.get(1).Quantity, 0.001f);
        // 3 is the register number set in setUp.
        assertEquals(3, TransactionMapper.MapTransactionDetailFromDto(back.getCurrentTransactionDetail()).Register);
    }

    @Test
    public void discountOnLineAndOnTotal() throws Exception {
        TransactionItemDto burger = sale.addPlu(plu("BURGER", 10f, 1), 1, true);
        sale.addPlu(plu("COLA", 2.5f, 2), 4, true);

        // An amount off the line takes it off that line only, never more than the line
        Discount fiveOff = discount("FIVE", false, 5);
        fiveOff.IsItem = true;
        // The 15 given here overrides the discount's own 5 and is capped at the burger line's 10.
        // The line drops to 0, and the 10 left is the four colas.
        sale.applyDiscount(fiveOff, 15f, burger);
        assertEquals(10f, sale.GetViewer().Total, 0.001f);
        sale.deleteDiscount(sale.getCurrentTransactionNumber(), burger.LineNumber, DiscountType.Item);
        assertEquals(20f, sale.GetViewer().Total, 0.001f);

        // An amount off the total is spread over the lines in proportion, and stays when lines change
        Discount fourOff = discount("TOTAL4", false, 4);
        fourOff.IsTransaction = true;
        // 4 off 20 is shared by line amount: burger 10 and colas 10 each take 2 off.
        assertTrue(sale.applyTransactionDiscount(fourOff, null, DiscountType.Transaction));
        TransactionViewerDto viewer = sale.GetViewer();
        assertEquals(16f, viewer.Total, 0.001f);
        // The burger's share leaves 8 in the 21% group: 8 - 8/1.21 = 1.39.
        assertTax(viewer.TaxTotals.get(1), 21, 8f, 1.39f);
        // The 1 is added to the quantity, so the burger goes to 2. The 4 off stays a fixed amount:
        // 20 + 10 - 4 = 26.
        sale.changePluQuantity(burger.LineNumber, null, 1f);
        assertEquals(26f, sale.GetViewer().Total, 0.001f);
        assertEquals(-4f, sale.getTotalTransactionDiscountAmount(), 0.001f);
        // With the burger gone, the whole 4 off falls on the colas: 10 - 4 = 6.
        assertTrue(sale.deletePluLine(burger.LineNumber));
        assertEquals(6f, sale.GetViewer().Total, 0.001f);
        // false asks for the total discount here, which is fourOff; true gives null in this sale.
        assertEquals(fourOff.Random, sale.getTransactionDiscount(false).Random);
        assertNull(sale.getTransactionDiscount(true));

        // A PLU that allows no discount takes none
        Plu noDiscount = plu("WINE", 8f, 1);
        noDiscount.IsDiscountAllowed = false;
        // addPlu's result is passed straight on; applyDiscount returns false because the PLU has
        // IsDiscountAllowed off.
        assertFalse(sale.applyDiscount(tenPercentItem, null, sale.addPlu(noDiscount, 1, false)));
    }

    @Test
    public void refundBooksNegativeAmountsAndIsPaidBack() {
        // A ReturnProduct transaction with only the 21% tax, so its one tax group is at index 0.
        Transaction refund = Transaction.GetNewInstance(Arrays.asList(tax(21)), Arrays.asList(tenPercentItem), TransactionType.ReturnProduct, DeliveryType.DirectSell, null, null);
        Correction correction = new Correction();
        correction.Random = "REFUND";
        // Two burgers at 10 are booked through a correction. The burger line is the correction
        // line's first linked line, and the discount below goes there.
        TransactionItemDto line = refund.addCorrectionWithPlu(correction, plu("BURGER", 10f, 1), 2, 10f);
        refund.applyDiscount(tenPercentItem, null, line.LinkedLines.get(0));

        TransactionViewerDto viewer = refund.GetViewer();
        assertEquals(-18f, viewer.Total, 0.001f);
        // A refund is booked negative: 2 x 10 less 10% = -18, with tax -18 + 18/1.21 = -3.12.
        assertTax(viewer.TaxTotals.get(0), 21, -18f, -3.12f);
        // Halving the quantity halves the discounted amount: -9.
        refund.changeQuantityCorrectionOnPlu(line, 1);
        assertEquals(-9f, refund.GetViewer().Total, 0.001f);

        // The refund is paid back with a negative cash tender that matches the negative total.
        refund.addTender(cash, -9f);
        assertEquals(refund.GetViewer().Total, refund.GetPayedAmount(), 0.001f);
    }

    @Test
    public void tipOnCardIsKeptApartFromWhatIsPaid() throws Exception {
        sale.addPlu(plu("BURGER", 10f, 1), 2, true);
        Tender card = tender("CARD");
        // The -2 goes back on the card like change. The last argument books it as a tip, so the
        // payed amount is 22 - 2 = 20 and the tip is 2.
        sale.addTender(card, 22f, card, -2f, true);
        assertEquals(20f, sale.GetPayedAmount(), 0.001f);
        assertEquals(22f, sale.GetGrossPayedAmount(), 0.001f);
        assertEquals(2f, sale.GetPayedTipAmount(), 0.001f);
    }

    @Test
    public void heldSaleIsRecalledFromItsRows() throws Exception {
        TransactionItemDto burger = sale.addPlu(plu("BURGER", 10f, 1), 2, true);
        sale.addAddon(plu("CHEESE", 1f, 1), burger.LineNumber, 1);
        sale.applyDiscount(tenPercentItem, null, burger);

        // Rebuilds the held sale from its mapped detail and its rows with their entities, as the
        // local database returns them.
        Transaction recalled = Transaction.GetNewInstance(Arrays.asList(tax(21)), Arrays.asList(tenPercentItem), TransactionType.CashSale, DeliveryType.DirectSell,
                TransactionMapper.MapTransactionDetailFromDto(sale.getCurrentTransactionDetail()), extended(sale));
        // A sale rebuilt this way comes back with Temp status.
        assertEquals(TransactionStatus.Temp.getValue(), recalled.getCurrentTransactionDetail().Status);
        // (2 x 10 + 2 x 1) less 10% = 19.80, the same as the held sale, so the addon and its
        // discount were relinked to the burger.
        assertEquals(19.80f, recalled.GetViewer().Total, 0.001f);
        TransactionItemDto recalledBurger = recalled.getLineFromCurrent(burger.LineNumber);
        assertEquals(2, recalledBurger.LinkedLines.size()); // the cheese (with its own discount) and the burger's discount
        // New lines go on after the highest line number of the held sale, so they never reuse a
        // stored line number.
        assertEquals(sale.getCurrentTransactionDetail().MaxLineNumber + 1, recalled.addPlu(plu("COLA", 2.5f, 1), 1, false).LineNumber);
    }

    @Test
    public void tableKeepsEarlierOrdersApartFromTheNewOne() throws Exception {
        Transaction earlier = Transaction.GetNewInstance(Arrays.asList(tax(21)), null, TransactionType.CashSale, DeliveryType.Table, null, null);
        TransactionItemDto ordered = earlier.addPlu(plu("BURGER", 10f, 1), 2, true);
        PbDetail table = new PbDetail();
        table.PbNumber = "T1";

        Transaction current = Transaction.GetNewInstance(Arrays.asList(tax(21)), null, TransactionType.CashSale, DeliveryType.Table, null, null);
        current.setTable(table);
        // The earlier order is handed over as mapped detail plus rows. Its lines count in the
        // total but stay in their own transaction.
        current.setOldTransactions(Arrays.asList(TransactionMapper.MapTransactionDetailFromDto(earlier.getCurrentTransactionDetail())), extended(earlier));
        current.addPlu(plu("COLA", 2.5f, 1), 1, true);
        assertEquals(22.5f, current.GetViewer().Total, 0.001f);
        // Adding a new line to the current order does not mark the earlier orders as changed.
        assertFalse(current.getOldTransactionsChanged());
        // The lowered table number is taken from the PbNumber set through setTable.
        assertEquals("t1", current.getCurrentTransactionDetail().LoweredPbNumber);

        // A line of the earlier order is found and reduced where it stands
        TransactionItemDto found = current.FindMatchedLine(ordered, true, true);
        assertEquals(earlier.getCurrentTransactionNumber(), found.TransactionNumber);
        // This overload takes the earlier order's transaction number, so the change lands on that
        // order's line. Adding -1 leaves 1 x 10 + 2.5 = 12.5.
        current.changePluQuantity(found.TransactionNumber, found.LineNumber, null, -1f, false);
        assertTrue(current.getOldTransactionsChanged());
        assertEquals(12.5f, current.GetViewer().Total, 0.001f);
    }

    @Test
    public void amountOffTheTableMovesOnEarlierOrdersWhenANewLineComes() throws Exception {
        Discount fourOff = discount("TOTAL4", false, 4);
        fourOff.IsTransaction = true;
        Transaction earlier = Transaction.GetNewInstance(Arrays.asList(tax(21)), Arrays.asList(fourOff), TransactionType.CashSale, DeliveryType.Table, null, null);
        TransactionItemDto ordered = earlier.addPlu(plu("BURGER", 10f, 1), 1, true);
        earlier.applyTransactionDiscount(fourOff, null, DiscountType.Transaction);

        Transaction current = Transaction.GetNewInstance(Arrays.asList(tax(21)), Arrays.asList(fourOff), TransactionType.CashSale, DeliveryType.Table, null, null);
        current.setOldTransactions(Arrays.asList(TransactionMapper.MapTransactionDetailFromDto(earlier.getCurrentTransactionDetail())), extended(earlier));
        assertFalse(current.getOldTransactionsChanged());
        // The salad brings the table to 20. The 4 off is spread again over both lines: 2 each.
        current.addPlu(plu("SALAD", 10f, 1), 1, true);

        // The 4 off is now shared with the new line, so the earlier order's share has changed
        TransactionItemDto found = current.FindMatchedLine(ordered, true, true);
        // The earlier burger's first linked line is its discount share, which fell from -4 to -2.
        // That change marks the earlier orders as changed.
        assertEquals(-2f, found.LinkedLines.get(0).Amount, 0.001f);
        assertTrue(current.getOldTransactionsChanged());
    }

    @Test
    public void deletingAllDiscountsTakesThePercentageOffTheAddonsToo() throws Exception {
        TransactionItemDto burger = sale.addPlu(plu("BURGER", 10f, 1), 1, true);
        sale.addAddon(plu("CHEESE", 1f, 1), burger.LineNumber, 1);
        // Applied after the addon, the 10% also covers the cheese: (10 + 1) x 0.9 = 9.90.
        sale.applyDiscount(tenPercentItem, null, burger);
        assertEquals(9.90f, sale.GetViewer().Total, 0.001f);

        // DiscountType.All removes the discount from the burger and from its addon, bringing back
        // 10 + 1 = 11.
        sale.deleteDiscount(sale.getCurrentTransactionNumber(), burger.LineNumber, DiscountType.All);
        assertEquals(11f, sale.GetViewer().Total, 0.001f);
    }

    @Test
    public void cashInAndOutAreSettledByTheirTenderLine() {
        Pora in = new Pora();
        in.Random = "RA";
        in.IsRa = true;
        // Cash received is booked on the setUp sale and settled by its own cash tender line, so
        // total and payed amount are both 50.
        sale.addPoRa(in, cash, 50f);
        assertEquals(50f, sale.GetViewer().Total, 0.001f);
        assertEquals(50f, sale.GetPayedAmount(), 0.001f);

        // No taxes and no discounts are given; a cash-out needs neither.
        Transaction out = Transaction.GetNewInstance(null, null, TransactionType.OutPayment, DeliveryType.DirectSell, null, null);
        Pora po = new Pora();
        po.Random = "PO";
        po.IsPo = true;
        out.addPoRa(po, cash, 20f);
        TransactionViewerDto viewer = out.GetViewer();
        assertEquals(-20f, viewer.Total, 0.001f);
        assertEquals(viewer.Total, out.GetPayedAmount(), 0.001f);
        // With no taxes given and only a cash-out line, no tax group is built.
        assertTrue(viewer.TaxTotals.isEmpty());
    }

    @Test
    public void journalEntryIsRebuiltForAReprint() {
        ElectronicJournal journal = new ElectronicJournal();
        journal.TransactionNumber = 77;
        journal.Register = 3;
        journal.ReceiptNumber = 12;
        journal.ElectronicJournalLines = Arrays.asList(
                journalLine(TransactionLineType.plu.getValue(), "BURGER", 2, 5f, null),
                journalLine(TransactionLineType.Pora.getValue(), Transaction.SELL_VOUCHER, 1, 20f, "{\"Code\":\"V1\"}"));

        // true keeps the voucher line: 2 x 5 + 20 = 30. The transaction and receipt numbers come
        // from the journal.
        Transaction copy = Transaction.createFromElectronicJournal(journal, true, false);
        assertEquals(77, copy.getCurrentTransactionNumber());
        assertEquals(12, copy.getCurrentTransactionDetail().ReceiptNumber);
        assertEquals(30f, copy.GetViewer().Total, 0.001f);
        assertNull(copy.getCurrentTransactionDetail().TransactionItems.get(1).Link2); // voucher not printed again
        // With false the voucher line is left out and only the burgers count: 2 x 5 = 10.
        assertEquals(10f, Transaction.createFromElectronicJournal(journal, false, false).GetViewer().Total, 0.001f);
    }

    private static ElectronicJournalLine journalLine(int dataType, String random, float quantity, float price, String metaData) {
        ElectronicJournalLine line = new ElectronicJournalLine();
        line.DataType = dataType;
        line.DataRandom = random;
        line.DataName = random;
        line.Quantity = quantity;
        line.Price = price;
        // The amount is derived from price and quantity, matching how the journal stores a line
        // total.
        line.Amount = price * quantity;
        line.MetaData = metaData;
        return line;
    }

    /** The rows of the current transaction as the local database gives them back, with their entities. */
    private static List<TransactionItemExtended> extended(Transaction transaction) {
        List<TransactionItemExtended> rows = new ArrayList<>();
        // flatten gives every line, linked ones included, so the row list covers addons and
        // discounts as stored.
        for (TransactionItemDto line : Transaction.flatten(transaction.getCurrentTransactionDetail().TransactionItems)) {
            TransactionItemExtended row = new TransactionItemExtended();
            row.transactionItem = TransactionMapper.MapTransactionItemFromDto(line);
            row.plu = line.plu;
            row.discount = line.discount;
            rows.add(row);
        }
        return rows;
    }

    private static void assertTax(TransactionViewerTaxTotal taxTotal, float rate, float withTax, float tax) {
        assertEquals(rate, taxTotal.TaxRate, 0.001f);
        assertEquals(withTax, taxTotal.AmountWithTax, 0.001f);
        assertEquals(tax, taxTotal.TaxAmount, 0.001f);
        // Amount is the net part, so net plus tax must give back the tax-inclusive amount.
        assertEquals(withTax - tax, taxTotal.Amount, 0.001f);
    }

    private static Plu plu(String random, float price, int tax) {
        Plu plu = new Plu();
        plu.Random = random;
        plu.Name1 = random;
        plu.Price1 = price;
        plu.IsDiscountAllowed = true;
        // Any tax argument other than 1 or 2 leaves the PLU with no tax flag.
        plu.IsTax1 = tax == 1;
        plu.IsTax2 = tax == 2;
        return plu;
    }

    private static Tax tax(float rate) {
        Tax tax = new Tax();
        tax.Rate = rate;
        return tax;
    }

    private static Tender tender(String random) {
        Tender tender = new Tender();
        tender.Random = random;
        tender.Name = random;
        return tender;
    }

    private static Discount discount(String random, boolean percentage, float value) {
        Discount discount = new Discount();
        discount.Random = random;
        discount.Name = random;
        discount.IsPercentage = percentage;
        // Percentage and amount are set as opposites; Fixed holds the percent or the amount to
        // take off.
        discount.IsAmount = !percentage;
        discount.Fixed = value;
        return discount;
    }
}
