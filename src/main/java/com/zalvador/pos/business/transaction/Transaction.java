package com.zalvador.pos.business.transaction;

import com.zalvador.pos.business.transaction.heplers.TransactionMapper;
import com.zalvador.pos.business.transaction.models.PbDetailDto;
import com.zalvador.pos.business.transaction.models.TransactionDetailDto;
import com.zalvador.pos.business.transaction.models.TransactionDto;
import com.zalvador.pos.business.transaction.models.TransactionItemDto;
import com.zalvador.pos.business.transaction.models.TransactionViewerDto;
import com.zalvador.pos.business.transaction.models.TransactionViewerTaxTotal;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.dataservices.backoffice.models.SeldatecSetting;
import com.zalvador.pos.dataservices.backoffice.models.TransactionLine;
import com.zalvador.pos.dataservices.backoffice.models.weborder.DeliveryType;
import com.zalvador.pos.dataservices.onlinepos.models.EFTDetail;
import com.zalvador.pos.dataservices.onlinepos.models.TransactionInvoiceInfo;
import com.zalvador.pos.dataservices.onlinepos.models.TransactionType;
import com.zalvador.pos.dataservices.onlinepos.models.reports.ElectronicJournal;
import com.zalvador.pos.dataservices.onlinepos.models.reports.ElectronicJournalLine;
import com.zalvador.pos.localdata.models.AccountingCustomer;
import com.zalvador.pos.localdata.models.Correction;
import com.zalvador.pos.localdata.models.Discount;
import com.zalvador.pos.localdata.models.EJOperationAction;
import com.zalvador.pos.localdata.models.KpMessage;
import com.zalvador.pos.localdata.models.Modifier;
import com.zalvador.pos.localdata.models.PbDetail;
import com.zalvador.pos.localdata.models.Plu;
import com.zalvador.pos.localdata.models.Pora;
import com.zalvador.pos.localdata.models.Tax;
import com.zalvador.pos.localdata.models.Tender;
import com.zalvador.pos.localdata.models.TransactionDetail;
import com.zalvador.pos.localdata.models.TransactionItemExtended;
import com.zalvador.pos.localdata.models.TransactionLineType;
import com.zalvador.pos.localdata.models.TransactionStatus;
import com.zalvador.pos.utilities.DateTimeUtils;
import com.zalvador.pos.utilities.EJLogUtils;
import com.zalvador.pos.utilities.EntityHelper;
import com.zalvador.pos.utilities.Mapper;
import com.zalvador.pos.utilities.NumberUtils;
import com.zalvador.pos.viewmodels.DiscountType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * The sale being rung up: its current TransactionDetailDto (lines held as a tree, each top-level
 * line with its modifiers, addons and discounts in LinkedLines), the older transactions of the
 * table it belongs to, the EFT details of card payments and the lists of taxes and discounts it
 * prices with.
 *
 * Prices include tax. A PLU line's Amount is Price * Quantity; a discount line linked to it holds
 * the negative discount amount (a surcharge a positive one) and, in Discount, the value it was
 * given (the percentage, or the amount for amount discounts). Tender lines are top-level lines of
 * the current transaction; a tip is booked as a negative "TIP" line on the same tender and the
 * change (cash back) as a negative "CASHBACK" line on the cash tender, so that the net sum of the
 * tender lines is what was paid.
 *
 * The whole object travels between screens as JSON (toJson / toObject), written the way
 * EntityHelper writes the entities it holds.
 */
public class Transaction {
    public static final String OPEN_MODIFIER = "OPEN_MODIFIER";
    public static final String SELL_VOUCHER = "SELL_VOUCHER";
    public static final String TIP = "TIP";
    public static final String CASHBACK = "CASHBACK";

    private static int lastLocalTransactionNumber = 0;

    private TransactionDto transaction;
    private List<Tax> taxes;
    private List<Discount> discounts;
    private boolean oldTransactionsChanged = false;
    private Integer pushPaymentRegisterNumber = null;
    private boolean voucherTransaction = false;
    private String receiptURL = null;
    /** The journal entry this transaction was rebuilt from, and whether its vouchers print again (createFromElectronicJournal). */
    private transient ElectronicJournal sourceJournal = null;
    private transient boolean printVouchers = false;
    /**
     * The value each transaction discount was given (by DiscountType name), so that it is spread
     * again whole when lines come and go.
     */
    private Map<String, Float> transactionDiscountValues = new TreeMap<>();

    private Transaction() {
    }

    //<editor-fold desc="Creation and JSON">

    /**
     * A new transaction when transactionDetail is null (status Temp, a new local number, this
     * register and clerk), otherwise the stored one with its items.
     */
    public static Transaction GetNewInstance(List<Tax> taxes, List<Discount> discounts, TransactionType transactionType, DeliveryType deliveryType,
                                             TransactionDetail transactionDetail, List<TransactionItemExtended> transactionItems) {
        Transaction result = new Transaction();
        result.taxes = taxes != null ? taxes : new ArrayList<>();
        result.discounts = discounts != null ? discounts : new ArrayList<>();
        result.transaction = new TransactionDto();
        if (transactionDetail == null) {
            TransactionDetailDto detail = new TransactionDetailDto();
            detail.TransactionNumber = nextLocalTransactionNumber();
            detail.Register = ConfigurationManager.getConfig().getRegister().Number;
            detail.ClerkNumber = ConfigurationManager.getConfig().getCurrentClerk() != null ? ConfigurationManager.getConfig().getCurrentClerk().Random : null;
            detail.Status = TransactionStatus.Temp.getValue();
            detail.TransactionType = (transactionType != null ? transactionType : TransactionType.CashSale).getValue();
            detail.DeliveryType = (deliveryType != null ? deliveryType : DeliveryType.DirectSell).getValue();
            detail.Signature = UUID.randomUUID().toString();
            detail.Date = DateTimeUtils.getCurrentDateTime();
            detail.Time = DateTimeUtils.getCurrentTime();
            result.transaction.CurrentTransactionDetail = detail;
        } else {
            result.transaction.CurrentTransactionDetail = mapDetail(transactionDetail, transactionItems);
        }
        return result;
    }

    /**
     * Local numbers only have to be unique on this register until the server gives its own; they
     * start from the seconds of the current time and go up from there.
     */
    private static synchronized int nextLocalTransactionNumber() {
        int fromTime = (int) ((System.currentTimeMillis() / 1000L) % 1000000000L);
        lastLocalTransactionNumber = Math.max(lastLocalTransactionNumber + 1, fromTime);
        return lastLocalTransactionNumber;
    }

    public static TransactionViewerDto GetEmptyViewer() {
        return new TransactionViewerDto();
    }

    public static String toJson(Transaction transaction) {
        if (transaction == null) return null;
        return EntityHelper.toJson(transaction);
    }

    public static Transaction toObject(String json) {
        if (json == null || json.trim().equals("")) return null;
        return EntityHelper.toObject(Transaction.class, json);
    }

    @Override
    public Transaction clone() {
        return toObject(toJson(this));
    }

    /**
     * Rebuilds the transaction of an electronic journal entry to print its receipt again: same
     * numbers, lines (name in Link1, journal data in Link2) and EFT details. Voucher sale lines are
     * kept with withVoucherLines, and keep the data of their voucher (so that the voucher is printed
     * again) only with printVouchers.
     */
    public static Transaction createFromElectronicJournal(ElectronicJournal electronicJournal, boolean withVoucherLines, boolean printVouchers) {
        Transaction result = new Transaction();
        result.taxes = new ArrayList<>();
        result.discounts = new ArrayList<>();
        result.transaction = new TransactionDto();
        TransactionDetailDto detail = new TransactionDetailDto();
        detail.TransactionNumber = electronicJournal.TransactionNumber;
        detail.Register = electronicJournal.Register;
        detail.ReceiptNumber = electronicJournal.ReceiptNumber != null ? electronicJournal.ReceiptNumber : 0;
        detail.TransactionType = (electronicJournal.TransactionType != null ? electronicJournal.TransactionType : TransactionType.CashSale).getValue();
        detail.DeliveryType = (electronicJournal.DeliveryType != null ? electronicJournal.DeliveryType : DeliveryType.DirectSell).getValue();
        detail.PbNumber = electronicJournal.PbNumber;
        detail.LoweredPbNumber = electronicJournal.PbNumber != null ? electronicJournal.PbNumber.toLowerCase() : null;
        detail.PbLevel = electronicJournal.PbLevel != null ? electronicJournal.PbLevel : 0;
        detail.FastfoodNumber = electronicJournal.FastfoodNumber;
        detail.SubTotal = electronicJournal.SubTotal;
        detail.Status = TransactionStatus.Open.getValue();
        detail.Signature = UUID.randomUUID().toString();
        detail.Date = electronicJournal.Date != null ? new java.sql.Date(electronicJournal.Date.getTime()) : DateTimeUtils.getCurrentDateTime();
        detail.Time = DateTimeUtils.getCurrentTime();
        result.transaction.CurrentTransactionDetail = detail;
        if (electronicJournal.ElectronicJournalLines != null) {
            for (ElectronicJournalLine line : electronicJournal.ElectronicJournalLines) {
                boolean voucherLine = line.DataType == TransactionLineType.Pora.getValue() && SELL_VOUCHER.equals(line.DataRandom);
                if (voucherLine && !withVoucherLines) continue;
                TransactionItemDto item = result.fromJournalLine(line, 0);
                if (voucherLine && !printVouchers) item.Link2 = null;
                detail.TransactionItems.add(item);
            }
        }
        if (electronicJournal.EFTDetails != null)
            result.transaction.EFTDetails.addAll(electronicJournal.EFTDetails);
        result.sourceJournal = electronicJournal;
        result.printVouchers = printVouchers;
        return result;
    }

    public ElectronicJournal getSourceJournal() {
        return sourceJournal;
    }

    public boolean getPrintVouchers() {
        return printVouchers;
    }

    private TransactionItemDto fromJournalLine(ElectronicJournalLine line, int lineLink) {
        TransactionItemDto item = newLine(line.DataType, line.DataRandom, lineLink);
        item.Amount = line.Amount != null ? line.Amount : 0;
        item.Discount = line.Discount != null ? line.Discount : 0;
        item.Price = line.Price != null ? line.Price : 0;
        item.TaxRate = line.TaxRate;
        item.Quantity = line.Quantity;
        item.Link1 = line.DataName;
        item.Link2 = line.MetaData;
        attachNamedEntity(item, line.DataName);
        if (line.LinkedLines != null)
            for (ElectronicJournalLine linked : line.LinkedLines)
                item.LinkedLines.add(fromJournalLine(linked, item.LineNumber));
        return item;
    }
    //</editor-fold>

    //<editor-fold desc="State">

    public TransactionDetailDto getCurrentTransactionDetail() {
        return transaction.CurrentTransactionDetail;
    }

    public List<TransactionDetailDto> getOldTransactionDetails() {
        return transaction.OldTransactionDetails;
    }

    public int getCurrentTransactionNumber() {
        return transaction.CurrentTransactionDetail.TransactionNumber;
    }

    public int getCurrentRegisterNumber() {
        return transaction.CurrentTransactionDetail.Register;
    }

    /**
     * The number given by the server replaces the local one on the detail and on all its lines.
     */
    public void updateCurrentTransactionNumber(int transactionNumber) {
        transaction.CurrentTransactionDetail.TransactionNumber = transactionNumber;
        for (TransactionItemDto line : flatten(transaction.CurrentTransactionDetail.TransactionItems))
            line.TransactionNumber = transactionNumber;
    }

    public boolean IsTransactionActive() {
        return transaction != null && transaction.CurrentTransactionDetail != null;
    }

    /**
     * True while the current transaction has no lines of its own; older table transactions do not
     * count.
     */
    public boolean IsEmptyTransaction() {
        return transaction.CurrentTransactionDetail == null
                || transaction.CurrentTransactionDetail.TransactionItems == null
                || transaction.CurrentTransactionDetail.TransactionItems.size() == 0;
    }

    public void setDeliveryType(DeliveryType deliveryType) {
        if (deliveryType != null)
            transaction.CurrentTransactionDetail.DeliveryType = deliveryType.getValue();
    }

    public void setTable(PbDetail table) {
        if (table == null) {
            transaction.Table = null;
            return;
        }
        transaction.Table = new PbDetailDto();
        Mapper.copy(table, transaction.Table);
        if (transaction.Table.LoweredPbNumber == null && table.PbNumber != null)
            transaction.Table.LoweredPbNumber = table.PbNumber.toLowerCase();
        TransactionDetailDto detail = transaction.CurrentTransactionDetail;
        detail.PbLevel = table.PbLevel;
        detail.PbNumber = table.PbNumber;
        detail.LoweredPbNumber = transaction.Table.LoweredPbNumber;
        // A table's transaction is open on the table (its lookups ask for status Open), not parked.
        detail.Status = TransactionStatus.Open.getValue();
    }

    public PbDetailDto getCurrentTable() {
        return transaction.Table;
    }

    public PbDetail getCurrentTableAsModel() {
        if (transaction.Table == null) return null;
        PbDetail table = new PbDetail();
        Mapper.copy(transaction.Table, table);
        return table;
    }

    /**
     * Loads the other transactions stored for the table; the current transaction is left out of
     * them. They count as unchanged until one of their lines is changed here.
     */
    public void setOldTransactions(List<TransactionDetail> transactionDetails, List<TransactionItemExtended> transactionItems) {
        List<TransactionDetailDto> oldDetails = new ArrayList<>();
        if (transactionDetails != null) {
            for (TransactionDetail detail : transactionDetails) {
                if (detail.TransactionNumber == getCurrentTransactionNumber() && detail.Register == getCurrentRegisterNumber())
                    continue;
                List<TransactionItemExtended> items = new ArrayList<>();
                if (transactionItems != null)
                    for (TransactionItemExtended item : transactionItems)
                        if (item.transactionItem.TransactionNumber == detail.TransactionNumber && item.transactionItem.Register == detail.Register)
                            items.add(item);
                oldDetails.add(mapDetail(detail, items));
            }
        }
        transaction.OldTransactionDetails = oldDetails;
        oldTransactionsChanged = false;
    }

    public boolean getOldTransactionsChanged() {
        return oldTransactionsChanged;
    }

    public List<EFTDetail> getEFTDetails() {
        return transaction.EFTDetails;
    }

    public void addEFTDetail(EFTDetail eftDetail) {
        if (transaction.EFTDetails == null) transaction.EFTDetails = new ArrayList<>();
        if (eftDetail != null) transaction.EFTDetails.add(eftDetail);
    }

    public Integer getPushPaymentRegisterNumber() {
        return pushPaymentRegisterNumber;
    }

    public void setPushPaymentRegisterNumber(Integer pushPaymentRegisterNumber) {
        this.pushPaymentRegisterNumber = pushPaymentRegisterNumber;
    }

    public boolean getVoucherTransaction() {
        return voucherTransaction;
    }

    public void setVoucherTransaction(boolean voucherTransaction) {
        this.voucherTransaction = voucherTransaction;
    }

    public String getReceiptURL() {
        return receiptURL;
    }

    public void setReceiptURL(String receiptURL) {
        this.receiptURL = receiptURL;
    }

    /**
     * The invoice goes to the accounting customer: its details are kept as the invoice info of the
     * current transaction.
     */
    public void setAccountingCustomer(AccountingCustomer customer) {
        if (customer == null) {
            transaction.CurrentTransactionDetail.InvoiceInfo = null;
            return;
        }
        TransactionInvoiceInfo info = new TransactionInvoiceInfo();
        info.InvoiceCustomerNumber = customer.Number;
        info.Name = customer.Name;
        info.OrganisationNumber = customer.OrganisationNumber;
        info.Email = customer.Email;
        info.Address = customer.Address;
        info.PostalCode = customer.PostalCode;
        info.City = customer.City;
        transaction.CurrentTransactionDetail.InvoiceInfo = info;
    }

    public void setAccountingCustomerComments(String comments) {
        if (transaction.CurrentTransactionDetail.InvoiceInfo == null)
            transaction.CurrentTransactionDetail.InvoiceInfo = new TransactionInvoiceInfo();
        transaction.CurrentTransactionDetail.InvoiceInfo.Comments = comments;
    }
    //</editor-fold>

    //<editor-fold desc="Prices">

    /**
     * 1 unless the register is in fast-food mode, where eat in, takeaway and table each have the
     * price level set for them.
     */
    public int getPriceLevelBasedOnDeliveryType() {
        int priceLevel = 1;
        if (ConfigurationManager.getConfig() != null && ConfigurationManager.getConfig().getIsFastFood()) {
            SeldatecSetting setting = ConfigurationManager.getConfig().getSeldatecSetting();
            DeliveryType deliveryType = DeliveryType.getByValue(transaction.CurrentTransactionDetail.DeliveryType);
            if (setting != null && deliveryType != null) {
                switch (deliveryType) {
                    case EatIn:
                        priceLevel = setting.PriceLevelEatin;
                        break;
                    case Takeaway:
                        priceLevel = setting.PriceLevelTakeaway;
                        break;
                    case Table:
                        priceLevel = setting.PriceLevelTable;
                        break;
                }
            }
        }
        return priceLevel;
    }

    /**
     * Levels 2 to 4 give Price2 to Price4; any other level gives Price1.
     */
    public float getPriceBasedOnDeliveryType(Plu plu) {
        switch (getPriceLevelBasedOnDeliveryType()) {
            case 2:
                return plu.Price2;
            case 3:
                return plu.Price3;
            case 4:
                return plu.Price4;
            default:
                return plu.Price1;
        }
    }

    /**
     * The rate of the first tax the PLU is flagged with (IsTax1 is the first tax of the list, in
     * id order); 0 when it has none.
     */
    private float getTaxRate(Plu plu) {
        if (plu == null || taxes == null) return 0;
        boolean[] flags = {plu.IsTax1, plu.IsTax2, plu.IsTax3, plu.IsTax4, plu.IsTax5, plu.IsTax6, plu.IsTax7, plu.IsTax8};
        for (int i = 0; i < flags.length; i++) {
            if (flags[i]) return i < taxes.size() ? taxes.get(i).Rate : 0;
        }
        return 0;
    }

    /**
     * The unit price of the line before any discount.
     */
    public float calcPriceBeforeDiscount(TransactionItemDto line) {
        if (line.Price != 0 || line.Quantity == 0) return line.Price;
        return line.Amount / line.Quantity;
    }

    public float calcPriceBeforeDiscount(TransactionLine line) {
        if (line.Quantity1 == 0) return 0;
        return line.Amount / line.Quantity1;
    }
    //</editor-fold>

    //<editor-fold desc="Lines">

    private TransactionItemDto newLine(int dataType, String dataRandom, int lineLink) {
        return newLine(transaction.CurrentTransactionDetail, dataType, dataRandom, lineLink);
    }

    /**
     * Line numbers are counted per transaction, so a line linked to a line of an older table
     * transaction is numbered and registered in that transaction.
     */
    private TransactionItemDto newLine(TransactionDetailDto detail, int dataType, String dataRandom, int lineLink) {
        TransactionItemDto line = new TransactionItemDto();
        detail.MaxLineNumber++;
        line.LineNumber = detail.MaxLineNumber;
        line.LineLink = lineLink;
        line.TransactionNumber = detail.TransactionNumber;
        line.Register = detail.Register;
        line.DataType = dataType;
        line.DataRandom = dataRandom;
        line.Date = DateTimeUtils.getCurrentDateTime();
        line.Time = DateTimeUtils.getCurrentTime();
        line.PriceLevel = getPriceLevelBasedOnDeliveryType();
        return line;
    }

    private TransactionItemDto newPluLine(Plu plu, float quantity, float price, int lineLink) {
        TransactionItemDto line = newLine(TransactionLineType.plu.getValue(), plu.Random, lineLink);
        line.plu = plu;
        line.Price = price;
        line.Quantity = quantity;
        line.QuantityPerItem = 1;
        line.Amount = price * quantity;
        line.TaxRate = getTaxRate(plu);
        return line;
    }

    public TransactionItemDto addPlu(Plu plu, float quantity, boolean countInTotalQuantity) throws Exception {
        if (plu == null) throw new Exception("Item Not Found!");
        return addPlu(plu, quantity, getPriceBasedOnDeliveryType(plu), countInTotalQuantity);
    }

    /**
     * At the price given, always on a new line.
     */
    public TransactionItemDto addPlu(Plu plu, float quantity, float price) throws Exception {
        return addPlu(plu, quantity, price, false);
    }

    /**
     * With countInTotalQuantity the quantity goes onto an existing line of the same PLU at the same
     * price that carries nothing else (no condiments or discounts); otherwise, and when there is no
     * such line, a new line is added. Returns the line.
     */
    public TransactionItemDto addPlu(Plu plu, float quantity, float price, Boolean countInTotalQuantity) throws Exception {
        if (plu == null) throw new Exception("Item Not Found!");
        List<TransactionItemDto> items = transaction.CurrentTransactionDetail.TransactionItems;
        if (countInTotalQuantity != null && countInTotalQuantity) {
            for (TransactionItemDto line : items) {
                if (line.DataType == TransactionLineType.plu.getValue() && plu.Random.equals(line.DataRandom)
                        && line.Price == price && carriesOnlyTransactionDiscounts(line) && line.Link1 == null) {
                    setQuantity(line, line.Quantity + quantity);
                    EJLogUtils.putEJLogPlu(EJOperationAction.Edit, plu, TransactionMapper.MapTransactionItemFromDto(line));
                    return line;
                }
            }
        }
        TransactionItemDto line = newPluLine(plu, quantity, price, 0);
        items.add(line);
        reapplyTransactionDiscounts();
        EJLogUtils.putEJLogPlu(EJOperationAction.Add, plu, TransactionMapper.MapTransactionItemFromDto(line));
        return line;
    }

    private static boolean carriesOnlyTransactionDiscounts(TransactionItemDto line) {
        for (TransactionItemDto linked : line.LinkedLines)
            if (!(linked.DataType == TransactionLineType.Discount.getValue() && !DiscountType.Item.name().equals(linked.Link1)))
                return false;
        return true;
    }

    /**
     * Finds a line of the current transaction by its number, linked lines included.
     */
    public TransactionItemDto getLineFromCurrent(int lineNumber) {
        return findLine(transaction.CurrentTransactionDetail.TransactionItems, lineNumber);
    }

    public float getLineTotalFromCurrent(int lineNumber) {
        TransactionItemDto line = getLineFromCurrent(lineNumber);
        if (line == null) return 0;
        float total = 0;
        for (TransactionItemDto item : flatten(Collections.singletonList(line)))
            total += item.Amount;
        return NumberUtils.FixAccuracy(total);
    }

    /**
     * How many of this PLU the transaction holds, table transactions included.
     */
    public float getPluQuantity(Plu plu) {
        float quantity = 0;
        for (TransactionDetailDto detail : allDetails())
            for (TransactionItemDto line : detail.TransactionItems)
                if (line.DataType == TransactionLineType.plu.getValue() && plu.Random.equals(line.DataRandom))
                    quantity += line.Quantity;
        return quantity;
    }

    /**
     * Sets the quantity of a line of the current transaction to quantity, or when that is null
     * changes it by delta; a line that reaches 0 is taken off.
     */
    public void changePluQuantity(int lineNumber, Float quantity, float delta) {
        TransactionItemDto line = getLineFromCurrent(lineNumber);
        if (line == null) return;
        float newQuantity = quantity != null ? quantity : line.Quantity + delta;
        if (NumberUtils.FixAccuracy(newQuantity) == 0) {
            removeLine(transaction.CurrentTransactionDetail.TransactionItems, line);
            reapplyTransactionDiscounts();
            return;
        }
        setQuantity(line, newQuantity);
    }

    /**
     * Same for a line of any transaction of the table, found by transaction and line number. A
     * line that reaches 0 stays (the older transactions keep it as voided) unless removeWhenEmpty.
     */
    public void changePluQuantity(int transactionNumber, int lineNumber, Float quantity, float delta, boolean removeWhenEmpty) {
        TransactionDetailDto detail = findDetail(transactionNumber);
        if (detail == null) return;
        TransactionItemDto line = findLine(detail.TransactionItems, lineNumber);
        if (line == null) return;
        if (detail != transaction.CurrentTransactionDetail) oldTransactionsChanged = true;
        float newQuantity = quantity != null ? quantity : line.Quantity + delta;
        if (NumberUtils.FixAccuracy(newQuantity) == 0) newQuantity = 0;
        if (newQuantity == 0 && removeWhenEmpty) {
            removeLine(detail.TransactionItems, line);
            reapplyTransactionDiscounts();
            return;
        }
        setQuantity(line, newQuantity);
    }

    public boolean deletePluLine(int lineNumber) {
        TransactionItemDto line = getLineFromCurrent(lineNumber);
        if (line == null || line.DataType != TransactionLineType.plu.getValue()) return false;
        boolean removed = removeLine(transaction.CurrentTransactionDetail.TransactionItems, line);
        reapplyTransactionDiscounts();
        if (removed && line.plu != null)
            EJLogUtils.putEJLogPlu(EJOperationAction.Delete, line.plu, TransactionMapper.MapTransactionItemFromDto(line));
        return removed;
    }

    private void setQuantity(TransactionItemDto line, float quantity) {
        line.Quantity = quantity;
        recalcLine(line);
        reapplyTransactionDiscounts();
    }

    /**
     * Amounts of the line and its linked lines after a change of quantity or price.
     */
    private void recalcLine(TransactionItemDto line) {
        if (line.DataType == TransactionLineType.plu.getValue() || line.DataType == TransactionLineType.Addon.getValue()
                || line.DataType == TransactionLineType.Pora.getValue())
            line.Amount = line.Price * line.Quantity;
        for (TransactionItemDto linked : line.LinkedLines) {
            if (linked.DataType == TransactionLineType.Modifier.getValue()) {
                linked.Quantity = line.Quantity;
            } else if (linked.DataType == TransactionLineType.Addon.getValue()) {
                linked.Quantity = linked.QuantityPerItem * line.Quantity;
                recalcLine(linked);
            }
        }
        for (TransactionItemDto linked : line.LinkedLines)
            if (linked.DataType == TransactionLineType.Discount.getValue() && DiscountType.Item.name().equals(linked.Link1))
                calcDiscountLine(linked, line.Amount);
    }
    //</editor-fold>

    //<editor-fold desc="Condiments">

    public TransactionItemDto addModifier(Modifier modifier, int lineNumber) {
        return addModifier(modifier, getLineFromCurrent(lineNumber));
    }

    /**
     * A modifier is added once per line; an open modifier keeps its text in Link1.
     */
    public TransactionItemDto addModifier(Modifier modifier, TransactionItemDto parent) {
        if (modifier == null || parent == null) return null;
        boolean isOpen = OPEN_MODIFIER.equals(modifier.Random);
        for (TransactionItemDto linked : parent.LinkedLines)
            if (linked.DataType == TransactionLineType.Modifier.getValue() && modifier.Random.equals(linked.DataRandom)
                    && (!isOpen || (modifier.Name != null && modifier.Name.equals(linked.Link1))))
                return linked;
        TransactionItemDto line = newLine(detailOf(parent), TransactionLineType.Modifier.getValue(), modifier.Random, parent.LineNumber);
        line.modifier = modifier;
        line.Quantity = parent.Quantity;
        line.QuantityPerItem = 1;
        line.TaxRate = parent.TaxRate;
        if (isOpen) line.Link1 = modifier.Name;
        parent.LinkedLines.add(line);
        EJLogUtils.putEJLogModifier(EJOperationAction.Add, modifier, TransactionMapper.MapTransactionItemFromDto(line));
        return line;
    }

    public void deleteModifier(Modifier modifier, int lineNumber) {
        TransactionItemDto parent = getLineFromCurrent(lineNumber);
        if (modifier == null || parent == null) return;
        boolean isOpen = OPEN_MODIFIER.equals(modifier.Random);
        parent.LinkedLines.removeIf(l -> l.DataType == TransactionLineType.Modifier.getValue() && modifier.Random.equals(l.DataRandom)
                && (!isOpen || (modifier.Name != null && modifier.Name.equals(l.Link1))));
    }

    /**
     * quantity is the number of addons per item; choosing an addon the line already has sets it to
     * that number.
     */
    public TransactionItemDto addAddon(Plu addon, int lineNumber, int quantity) {
        TransactionItemDto parent = getLineFromCurrent(lineNumber);
        if (addon == null || parent == null) return null;
        int perItem = quantity > 0 ? quantity : 1;
        for (TransactionItemDto linked : parent.LinkedLines) {
            if (linked.DataType == TransactionLineType.Addon.getValue() && addon.Random.equals(linked.DataRandom)) {
                linked.QuantityPerItem = perItem;
                recalcLine(parent);
                refreshItemDiscount(parent);
                reapplyTransactionDiscounts();
                return linked;
            }
        }
        return addAddon(addon, parent, getPriceBasedOnDeliveryType(addon), perItem);
    }

    public TransactionItemDto addAddon(Plu addon, TransactionItemDto parent, float price, int quantityPerItem) {
        if (addon == null || parent == null) return null;
        TransactionItemDto line = newLine(detailOf(parent), TransactionLineType.Addon.getValue(), addon.Random, parent.LineNumber);
        line.plu = addon;
        line.Price = price;
        line.QuantityPerItem = quantityPerItem;
        line.Quantity = quantityPerItem * parent.Quantity;
        line.Amount = price * line.Quantity;
        line.TaxRate = getTaxRate(addon);
        parent.LinkedLines.add(line);
        refreshItemDiscount(parent);
        reapplyTransactionDiscounts();
        EJLogUtils.putEJLogAddon(EJOperationAction.Add, addon, TransactionMapper.MapTransactionItemFromDto(line));
        return line;
    }

    public void deleteAddon(Plu addon, int lineNumber) {
        TransactionItemDto parent = getLineFromCurrent(lineNumber);
        if (addon == null || parent == null) return;
        parent.LinkedLines.removeIf(l -> l.DataType == TransactionLineType.Addon.getValue() && addon.Random.equals(l.DataRandom));
        reapplyTransactionDiscounts();
    }

    public TransactionItemDto addKpMessage(KpMessage kpMessage, int flags) {
        if (kpMessage == null) return null;
        TransactionItemDto line = newLine(TransactionLineType.KPMessage.getValue(), kpMessage.Random, 0);
        line.kpMessage = kpMessage;
        line.Quantity = 1;
        line.Link1 = kpMessage.Name;
        line.Link2 = String.valueOf(flags);
        transaction.CurrentTransactionDetail.TransactionItems.add(line);
        return line;
    }

    public void deleteKpMessage(int lineNumber) {
        TransactionItemDto line = getLineFromCurrent(lineNumber);
        if (line != null && line.DataType == TransactionLineType.KPMessage.getValue())
            removeLine(transaction.CurrentTransactionDetail.TransactionItems, line);
    }
    //</editor-fold>

    //<editor-fold desc="Discounts">

    public boolean applyDiscount(Discount discount, Float openAmount, int lineNumber) {
        return applyDiscount(discount, openAmount, getLineFromCurrent(lineNumber));
    }

    /**
     * An item discount replaces the one the line had. A percentage is taken off the line and each
     * of its addons, an amount off the line only. Returns false when the line or its PLU does not
     * allow it.
     */
    public boolean applyDiscount(Discount discount, Float openAmount, TransactionItemDto line) {
        if (discount == null || line == null) return false;
        if (line.plu != null && !line.plu.IsDiscountAllowed) return false;
        float value = openAmount != null ? openAmount : discount.Fixed;
        removeItemDiscount(line);
        TransactionItemDto discountLine = addDiscountLine(line, discount, value, DiscountType.Item);
        if (discount.IsPercentage)
            for (TransactionItemDto linked : line.LinkedLines)
                if (linked.DataType == TransactionLineType.Addon.getValue())
                    addDiscountLine(linked, discount, value, DiscountType.Item);
        EJLogUtils.putEJLogDiscount(EJOperationAction.Add, discount, TransactionMapper.MapTransactionItemFromDto(discountLine));
        if (line.TransactionNumber != getCurrentTransactionNumber()) oldTransactionsChanged = true;
        reapplyTransactionDiscounts();
        return true;
    }

    /**
     * For a line of an older transaction of the table; remove takes its item discount off.
     */
    public boolean applyDiscountOnOldPlu(Discount discount, Float openAmount, TransactionItemDto line, boolean remove) {
        if (line == null) return false;
        TransactionDetailDto detail = findDetail(line.TransactionNumber);
        TransactionItemDto target = detail != null ? findLine(detail.TransactionItems, line.LineNumber) : null;
        if (target == null) target = line;
        if (target.TransactionNumber != getCurrentTransactionNumber()) oldTransactionsChanged = true;
        if (remove) {
            removeItemDiscount(target);
            reapplyTransactionDiscounts();
            return true;
        }
        return applyDiscount(discount, openAmount, target);
    }

    public void deleteDiscount(int transactionNumber, int lineNumber, DiscountType discountType) {
        TransactionDetailDto detail = findDetail(transactionNumber);
        if (detail == null) return;
        TransactionItemDto line = findLine(detail.TransactionItems, lineNumber);
        if (line == null) return;
        if (detail != transaction.CurrentTransactionDetail) oldTransactionsChanged = true;
        if (discountType == DiscountType.Item) {
            removeItemDiscount(line);
        } else {
            if (discountType == DiscountType.All) removeItemDiscount(line);
            line.LinkedLines.removeIf(l -> l.DataType == TransactionLineType.Discount.getValue()
                    && (discountType == DiscountType.All || discountType.name().equals(l.Link1)));
        }
        reapplyTransactionDiscounts();
    }

    /**
     * A transaction discount (first or second) over all PLU lines that allow discounts, table
     * transactions included: a percentage off each line, an amount spread over the lines in
     * proportion to what they come to (the second discount after the first). A null discount takes
     * that discount off. Returns false when no line can take it.
     */
    public boolean applyTransactionDiscount(Discount discount, Float openAmount, DiscountType discountType) {
        removeTransactionDiscount(discountType);
        transactionDiscountValues.remove(discountType.name());
        if (discount == null) return true;
        float value = openAmount != null ? openAmount : discount.Fixed;
        transactionDiscountValues.put(discountType.name(), value);
        return spreadTransactionDiscount(discount, value, discountType);
    }

    /**
     * The item discount on the line, or null.
     */
    public Discount getItemDiscount(TransactionItemDto line) {
        if (line == null) return null;
        for (TransactionItemDto linked : line.LinkedLines)
            if (linked.DataType == TransactionLineType.Discount.getValue() && DiscountType.Item.name().equals(linked.Link1))
                return linked.discount != null ? linked.discount : findDiscount(linked.DataRandom);
        return null;
    }

    /**
     * The second transaction discount when second, else the first one; null when none is applied.
     */
    public Discount getTransactionDiscount(boolean second) {
        TransactionItemDto line = firstDiscountLine(second ? DiscountType.SecondTransaction : DiscountType.Transaction);
        if (line == null) return null;
        return line.discount != null ? line.discount : findDiscount(line.DataRandom);
    }

    public float getTotalTransactionDiscountAmount() {
        return sumDiscountLines(DiscountType.Transaction);
    }

    public float getTotal2ndTransactionDiscountAmount() {
        return sumDiscountLines(DiscountType.SecondTransaction);
    }

    private Discount findDiscount(String random) {
        if (discounts == null || random == null) return null;
        for (Discount discount : discounts)
            if (random.equals(discount.Random)) return discount;
        return null;
    }

    private TransactionItemDto addDiscountLine(TransactionItemDto parent, Discount discount, float value, DiscountType discountType) {
        TransactionItemDto line = newLine(detailOf(parent), TransactionLineType.Discount.getValue(), discount.Random, parent.LineNumber);
        line.discount = discount;
        line.Discount = value;
        line.Quantity = 1;
        line.QuantityPerItem = 1;
        line.TaxRate = parent.TaxRate;
        line.Link1 = discountType.name();
        parent.LinkedLines.add(line);
        if (discountType == DiscountType.Item) calcDiscountLine(line, parent.Amount);
        return line;
    }

    /**
     * A percentage of the base, or the amount (with the sign of the base, never more than the
     * base); capped at the discount's Max when that is set. A discount takes off, a surcharge adds.
     */
    private void calcDiscountLine(TransactionItemDto line, float base) {
        Discount discount = line.discount != null ? line.discount : findDiscount(line.DataRandom);
        if (discount == null) return;
        float amount;
        if (discount.IsPercentage) {
            amount = base * line.Discount / 100f;
        } else {
            amount = Math.min(Math.abs(line.Discount), Math.abs(base)) * Math.signum(base);
        }
        if (discount.Max > 0 && Math.abs(amount) > discount.Max)
            amount = discount.Max * Math.signum(amount);
        amount = NumberUtils.FixAccuracy(amount);
        line.Amount = discount.IsSurcharge ? amount : -amount;
        line.Price = line.Amount;
    }

    private void removeItemDiscount(TransactionItemDto line) {
        line.LinkedLines.removeIf(l -> l.DataType == TransactionLineType.Discount.getValue() && DiscountType.Item.name().equals(l.Link1));
        for (TransactionItemDto linked : line.LinkedLines)
            if (linked.DataType == TransactionLineType.Addon.getValue())
                linked.LinkedLines.removeIf(l -> l.DataType == TransactionLineType.Discount.getValue() && DiscountType.Item.name().equals(l.Link1));
    }

    private void refreshItemDiscount(TransactionItemDto line) {
        for (TransactionItemDto linked : new ArrayList<>(line.LinkedLines)) {
            if (linked.DataType == TransactionLineType.Discount.getValue() && DiscountType.Item.name().equals(linked.Link1)) {
                Discount discount = linked.discount != null ? linked.discount : findDiscount(linked.DataRandom);
                if (discount != null) applyDiscountLines(line, discount, linked.Discount);
                return;
            }
        }
    }

    private void applyDiscountLines(TransactionItemDto line, Discount discount, float value) {
        removeItemDiscount(line);
        addDiscountLine(line, discount, value, DiscountType.Item);
        if (discount.IsPercentage)
            for (TransactionItemDto linked : line.LinkedLines)
                if (linked.DataType == TransactionLineType.Addon.getValue())
                    addDiscountLine(linked, discount, value, DiscountType.Item);
    }

    private List<TransactionItemDto> discountablePluLines() {
        List<TransactionItemDto> lines = new ArrayList<>();
        for (TransactionDetailDto detail : allDetails())
            for (TransactionItemDto line : detail.TransactionItems) {
                TransactionItemDto plu = line;
                if (line.DataType == TransactionLineType.Correction.getValue() && line.LinkedLines.size() > 0)
                    plu = line.LinkedLines.get(0);
                if (plu.DataType == TransactionLineType.plu.getValue() && plu.Quantity != 0
                        && (plu.plu == null || plu.plu.IsDiscountAllowed))
                    lines.add(plu);
            }
        return lines;
    }

    /**
     * What the line comes to: itself, its addons and the discounts on both; the second transaction
     * discount is left out so that it works on the total after the first.
     */
    private float lineNet(TransactionItemDto line) {
        float net = 0;
        for (TransactionItemDto item : flatten(Collections.singletonList(line)))
            if (!(item.DataType == TransactionLineType.Discount.getValue() && DiscountType.SecondTransaction.name().equals(item.Link1)))
                net += item.Amount;
        return net;
    }

    private boolean spreadTransactionDiscount(Discount discount, float value, DiscountType discountType) {
        List<TransactionItemDto> lines = discountablePluLines();
        float base = 0;
        for (TransactionItemDto line : lines) base += lineNet(line);
        if (lines.size() == 0 || base == 0) return false;
        for (TransactionItemDto line : lines) {
            float net = lineNet(line);
            float lineValue = discount.IsPercentage ? value : NumberUtils.FixAccuracy(value * net / base);
            TransactionItemDto discountLine = addDiscountLine(line, discount, lineValue, discountType);
            calcDiscountLine(discountLine, net);
            if (line.TransactionNumber != getCurrentTransactionNumber()) oldTransactionsChanged = true;
        }
        return true;
    }

    private void removeTransactionDiscount(DiscountType discountType) {
        for (TransactionItemDto line : discountablePluLinesAll())
            if (line.LinkedLines.removeIf(l -> l.DataType == TransactionLineType.Discount.getValue() && discountType.name().equals(l.Link1))
                    && line.TransactionNumber != getCurrentTransactionNumber())
                oldTransactionsChanged = true;
    }

    private List<TransactionItemDto> discountablePluLinesAll() {
        List<TransactionItemDto> lines = new ArrayList<>();
        for (TransactionDetailDto detail : allDetails())
            for (TransactionItemDto line : detail.TransactionItems) {
                if (line.DataType == TransactionLineType.Correction.getValue() && line.LinkedLines.size() > 0)
                    lines.add(line.LinkedLines.get(0));
                else if (line.DataType == TransactionLineType.plu.getValue())
                    lines.add(line);
            }
        return lines;
    }

    /**
     * After the lines change, the transaction discounts are taken again over the new lines: the
     * same percentage, or the same total amount.
     */
    private void reapplyTransactionDiscounts() {
        for (DiscountType discountType : new DiscountType[]{DiscountType.Transaction, DiscountType.SecondTransaction}) {
            TransactionItemDto first = firstDiscountLine(discountType);
            if (first == null) continue;
            Discount discount = first.discount != null ? first.discount : findDiscount(first.DataRandom);
            if (discount == null) continue;
            Float given = transactionDiscountValues.get(discountType.name());
            float value = first.Discount;
            if (given != null) {
                value = given;
            } else if (!discount.IsPercentage) {
                value = 0;
                for (TransactionItemDto line : discountablePluLinesAll())
                    for (TransactionItemDto linked : line.LinkedLines)
                        if (linked.DataType == TransactionLineType.Discount.getValue() && discountType.name().equals(linked.Link1))
                            value += linked.Discount;
            }
            boolean changedBefore = oldTransactionsChanged;
            removeTransactionDiscount(discountType);
            spreadTransactionDiscount(discount, value, discountType);
            // Spreading the same percentage again over unchanged table lines is no change to them;
            // an amount's shares move with the lines, so the table lines it is spread over changed.
            if (discount.IsPercentage) oldTransactionsChanged = changedBefore;
        }
    }

    private TransactionItemDto firstDiscountLine(DiscountType discountType) {
        for (TransactionItemDto line : discountablePluLinesAll())
            for (TransactionItemDto linked : line.LinkedLines)
                if (linked.DataType == TransactionLineType.Discount.getValue() && discountType.name().equals(linked.Link1))
                    return linked;
        return null;
    }

    private float sumDiscountLines(DiscountType discountType) {
        float sum = 0;
        for (TransactionItemDto line : discountablePluLinesAll())
            for (TransactionItemDto linked : line.LinkedLines)
                if (linked.DataType == TransactionLineType.Discount.getValue() && discountType.name().equals(linked.Link1))
                    sum += linked.Amount;
        return NumberUtils.FixAccuracy(sum);
    }
    //</editor-fold>

    //<editor-fold desc="Corrections">

    /**
     * A correction line carrying the PLU as its first linked line with the quantity taken back
     * (negative), so the correction books the items out. Returns the correction line.
     */
    public TransactionItemDto addCorrectionWithPlu(Correction correction, Plu plu, float quantity, float price) {
        TransactionItemDto line = newLine(TransactionLineType.Correction.getValue(), correction != null ? correction.Random : null, 0);
        line.correction = correction;
        line.Quantity = quantity;
        line.QuantityPerItem = 1;
        TransactionItemDto pluLine = newPluLine(plu, -quantity, price, line.LineNumber);
        line.LinkedLines.add(pluLine);
        transaction.CurrentTransactionDetail.TransactionItems.add(line);
        reapplyTransactionDiscounts();
        return line;
    }

    public void changeQuantityCorrectionOnPlu(TransactionItemDto correctionLine, float quantity) {
        if (correctionLine == null || correctionLine.LinkedLines.size() == 0) return;
        correctionLine.Quantity = quantity;
        setQuantity(correctionLine.LinkedLines.get(0), -quantity);
    }

    /**
     * Books quantity of the line out through a correction that repeats its modifiers, addons and
     * item discount.
     */
    public TransactionItemDto applyCorrectionOnPlu(Correction correction, float quantity, TransactionItemDto line) {
        if (line == null) return null;
        Plu plu = line.plu;
        if (plu == null) {
            plu = new Plu();
            plu.Random = line.DataRandom;
            plu.IsDiscountAllowed = true;
        }
        TransactionItemDto correctionLine = addCorrectionWithPlu(correction, plu, quantity, calcPriceBeforeDiscount(line));
        TransactionItemDto pluLine = correctionLine.LinkedLines.get(0);
        pluLine.TaxRate = line.TaxRate;
        pluLine.Link1 = line.Link1;
        for (TransactionItemDto linked : line.LinkedLines) {
            if (linked.DataType == TransactionLineType.Modifier.getValue()) {
                Modifier modifier = linked.modifier;
                if (modifier == null) {
                    modifier = new Modifier();
                    modifier.Random = linked.DataRandom;
                    modifier.Name = linked.Link1;
                }
                addModifier(modifier, pluLine);
            } else if (linked.DataType == TransactionLineType.Addon.getValue()) {
                Plu addon = linked.plu;
                if (addon == null) {
                    addon = new Plu();
                    addon.Random = linked.DataRandom;
                }
                TransactionItemDto addonLine = addAddon(addon, pluLine, calcPriceBeforeDiscount(linked), (int) linked.QuantityPerItem);
                addonLine.TaxRate = linked.TaxRate;
                recalcLine(pluLine);
            }
        }
        for (TransactionItemDto linked : line.LinkedLines) {
            if (linked.DataType == TransactionLineType.Discount.getValue() && DiscountType.Item.name().equals(linked.Link1)) {
                Discount discount = linked.discount != null ? linked.discount : findDiscount(linked.DataRandom);
                if (discount != null) {
                    float value = discount.IsPercentage || line.Quantity == 0 ? linked.Discount : linked.Discount * quantity / line.Quantity;
                    applyDiscountLines(pluLine, discount, value);
                }
                break;
            }
        }
        reapplyTransactionDiscounts();
        return correctionLine;
    }

    /**
     * Voids every item the table holds: each PLU line shown gets a correction for its whole
     * quantity.
     */
    public void correctEntireTable(Correction correction, TransactionViewerDto viewer) {
        if (viewer == null || viewer.Lines == null) return;
        for (TransactionItemDto line : new ArrayList<>(viewer.Lines))
            if (line.DataType == TransactionLineType.plu.getValue() && line.Quantity != 0)
                applyCorrectionOnPlu(correction, line.Quantity, line);
    }
    //</editor-fold>

    //<editor-fold desc="Paid-out / received-on-account">

    /**
     * Received on account adds the amount, paid out takes it off; the tender line settles it.
     */
    public TransactionItemDto addPoRa(Pora pora, Tender tender, float amount) {
        float signedAmount = pora.IsPo ? -Math.abs(amount) : Math.abs(amount);
        TransactionItemDto line = newLine(TransactionLineType.Pora.getValue(), pora.Random, 0);
        line.pora = pora;
        line.Price = signedAmount;
        line.Quantity = 1;
        line.QuantityPerItem = 1;
        line.Amount = signedAmount;
        transaction.CurrentTransactionDetail.TransactionItems.add(line);
        addTender(tender, signedAmount);
        return line;
    }

    /**
     * One SELL_VOUCHER line per voucher sold, each for the voucher's amount, with the voucher id in
     * Link1.
     */
    public List<TransactionItemDto> addPoRaVoucherLines(Pora pora, float amount, float quantity, Integer voucherId) {
        List<TransactionItemDto> lines = new ArrayList<>();
        for (int i = 0; i < (int) quantity; i++) {
            TransactionItemDto line = newLine(TransactionLineType.Pora.getValue(), SELL_VOUCHER, 0);
            line.pora = pora;
            line.Price = amount;
            line.Quantity = 1;
            line.QuantityPerItem = 1;
            line.Amount = amount;
            line.Link1 = voucherId != null ? String.valueOf(voucherId) : null;
            transaction.CurrentTransactionDetail.TransactionItems.add(line);
            lines.add(line);
        }
        return lines;
    }
    //</editor-fold>

    //<editor-fold desc="Tenders">

    public TransactionItemDto addTender(Tender tender, float amount) {
        TransactionItemDto line = newLine(TransactionLineType.Tender.getValue(), tender.Random, 0);
        line.tender = tender;
        line.Price = amount;
        line.Quantity = 1;
        line.QuantityPerItem = 1;
        line.Amount = amount;
        transaction.CurrentTransactionDetail.TransactionItems.add(line);
        EJLogUtils.putEJLogTender(EJOperationAction.Add, tender, TransactionMapper.MapTransactionItemFromDto(line));
        return line;
    }

    /**
     * The tender line with a second line for the part given back: a tip on tipTender when isTip,
     * else change on that (cash) tender. secondAmount is negative.
     */
    public TransactionItemDto addTender(Tender tender, float amount, Tender secondTender, float secondAmount, boolean isTip) {
        TransactionItemDto line = addTender(tender, amount);
        if (secondAmount != 0 && secondTender != null)
            addTender(secondTender, secondAmount).Link1 = isTip ? TIP : CASHBACK;
        return line;
    }

    /**
     * E.g. amount 22 with tip -2 and cash back -1.50: 22 on the tender, -2 on it as tip and -1.50
     * on the cash tender.
     */
    public TransactionItemDto addTenderForTipAndCashBack(Tender tender, float amount, float tipAmount, Tender cashTender, float cashBackAmount) {
        TransactionItemDto line = addTender(tender, amount);
        if (tipAmount != 0)
            addTender(tender, tipAmount).Link1 = TIP;
        if (cashBackAmount != 0 && cashTender != null)
            addTender(cashTender, cashBackAmount).Link1 = CASHBACK;
        return line;
    }

    /**
     * What the tenders settle: the tendered amounts less tips and change.
     */
    public float GetPayedAmount() {
        float payed = 0;
        for (TransactionItemDto line : tenderLines()) payed += line.Amount;
        return NumberUtils.FixAccuracy(payed);
    }

    /**
     * What was handed over, before tips and change are taken off.
     */
    public float GetGrossPayedAmount() {
        float payed = 0;
        for (TransactionItemDto line : tenderLines())
            if (!TIP.equals(line.Link1) && !CASHBACK.equals(line.Link1)) payed += line.Amount;
        return NumberUtils.FixAccuracy(payed);
    }

    public float GetPayedTipAmount() {
        float tip = 0;
        for (TransactionItemDto line : tenderLines())
            if (TIP.equals(line.Link1)) tip -= line.Amount;
        return NumberUtils.FixAccuracy(tip);
    }

    /**
     * What tender lines with this voucher code (Link2) have already taken from it.
     */
    public float getUsedAmountOfVoucher(String code) {
        float used = 0;
        if (code == null) return 0;
        for (TransactionItemDto line : tenderLines())
            if (code.equals(line.Link2)) used += line.Amount;
        return NumberUtils.FixAccuracy(used);
    }

    private List<TransactionItemDto> tenderLines() {
        List<TransactionItemDto> lines = new ArrayList<>();
        for (TransactionDetailDto detail : allDetails())
            for (TransactionItemDto line : detail.TransactionItems)
                if (line.DataType == TransactionLineType.Tender.getValue()) lines.add(line);
        return lines;
    }
    //</editor-fold>

    //<editor-fold desc="Matching lines">

    /**
     * Same PLU at the same price with the same modifiers, addons and discounts.
     */
    public boolean AreMatched(TransactionItemDto first, TransactionItemDto second) {
        if (first == null || second == null) return false;
        if (first.DataType != second.DataType) return false;
        if (first.DataRandom == null ? second.DataRandom != null : !first.DataRandom.equals(second.DataRandom)) return false;
        if (Math.abs(calcPriceBeforeDiscount(first) - calcPriceBeforeDiscount(second)) > 0.005f) return false;
        return condimentsKey(first).equals(condimentsKey(second));
    }

    public boolean AreMatched(TransactionItemDto first, TransactionLine second) {
        if (first == null || second == null) return false;
        if (first.DataRandom == null || !first.DataRandom.equals(second.Random)) return false;
        if (Math.abs(calcPriceBeforeDiscount(first) - calcPriceBeforeDiscount(second)) > 0.005f) return false;
        List<String> keys = new ArrayList<>();
        if (second.LinkedTransactionLines != null) {
            for (TransactionLine linked : second.LinkedTransactionLines) {
                if (linked.LineType == TransactionLineType.Modifier.getValueAsReporting())
                    keys.add("M|" + linked.Random + "|" + (OPEN_MODIFIER.equals(linked.Random) ? linked.Name : ""));
                else if (linked.LineType == TransactionLineType.Addon.getValueAsReporting())
                    keys.add("A|" + linked.Random + "|" + (second.Quantity1 != 0 ? (int) (linked.Quantity1 / second.Quantity1) : 0));
                else if (linked.LineType == TransactionLineType.Discount.getValueAsReporting())
                    keys.add("D|" + linked.Random);
            }
        }
        Collections.sort(keys);
        return condimentsKey(first).equals(keys);
    }

    private List<String> condimentsKey(TransactionItemDto line) {
        List<String> keys = new ArrayList<>();
        for (TransactionItemDto linked : line.LinkedLines) {
            if (linked.DataType == TransactionLineType.Modifier.getValue())
                keys.add("M|" + linked.DataRandom + "|" + (OPEN_MODIFIER.equals(linked.DataRandom) ? linked.Link1 : ""));
            else if (linked.DataType == TransactionLineType.Addon.getValue())
                keys.add("A|" + linked.DataRandom + "|" + (int) linked.QuantityPerItem);
            else if (linked.DataType == TransactionLineType.Discount.getValue())
                keys.add("D|" + linked.DataRandom);
        }
        Collections.sort(keys);
        return keys;
    }

    public TransactionItemDto FindMatchedLine(TransactionItemDto line, boolean includeOldTransactions) {
        return FindMatchedLine(line, includeOldTransactions, false);
    }

    /**
     * The first PLU line matching line, from the older table transactions first when
     * includeOldTransactions, then the current one; skipEmpty passes over lines already at 0.
     */
    public TransactionItemDto FindMatchedLine(TransactionItemDto line, boolean includeOldTransactions, boolean skipEmpty) {
        List<TransactionDetailDto> details = new ArrayList<>();
        if (includeOldTransactions && transaction.OldTransactionDetails != null)
            details.addAll(transaction.OldTransactionDetails);
        details.add(transaction.CurrentTransactionDetail);
        for (TransactionDetailDto detail : details)
            for (TransactionItemDto candidate : detail.TransactionItems)
                if (candidate.DataType == TransactionLineType.plu.getValue() && AreMatched(candidate, line)
                        && (!skipEmpty || candidate.Quantity != 0))
                    return candidate;
        return null;
    }
    //</editor-fold>

    //<editor-fold desc="Viewer">

    /**
     * The lines of the table's older transactions and of the current one (lines at quantity 0
     * left out), the number of items, the total to pay (tenders not counted) and the tax in it per
     * rate. Each transaction's SubTotal is set to the total of its own lines.
     */
    public TransactionViewerDto GetViewer() {
        TransactionViewerDto viewer = new TransactionViewerDto();
        TransactionDetailDto current = transaction.CurrentTransactionDetail;
        DeliveryType deliveryType = DeliveryType.getByValue(current.DeliveryType);
        viewer.Title = transaction.Table != null ? transaction.Table.PbNumber : (deliveryType != null ? deliveryType.toString() : "");
        viewer.Clerk = current.ClerkNumber;
        viewer.PosRegister = String.valueOf(current.Register);
        viewer.Date = current.Date != null ? DateTimeUtils.getDateAsString(current.Date) : "";

        float total = 0;
        float itemCounter = 0;
        Map<Float, Float> perRate = new TreeMap<>();
        for (TransactionDetailDto detail : allDetails()) {
            float subTotal = 0;
            for (TransactionItemDto line : detail.TransactionItems) {
                if (line.DataType == TransactionLineType.plu.getValue() && line.Quantity == 0) continue;
                viewer.Lines.add(line);
                if (line.DataType == TransactionLineType.plu.getValue()) itemCounter += line.Quantity;
                if (line.DataType == TransactionLineType.Correction.getValue()) itemCounter -= line.Quantity;
                for (TransactionItemDto item : flatten(Collections.singletonList(line))) {
                    if (item.DataType == TransactionLineType.Tender.getValue()) continue;
                    total += item.Amount;
                    subTotal += item.Amount;
                    // Paid-out / received-on-account amounts carry no tax.
                    if (line.DataType == TransactionLineType.Pora.getValue() || item.Amount == 0) continue;
                    Float sum = perRate.get(item.TaxRate);
                    perRate.put(item.TaxRate, (sum == null ? 0 : sum) + item.Amount);
                }
            }
            detail.SubTotal = NumberUtils.FixAccuracy(subTotal);
        }
        viewer.ItemCounter = (int) itemCounter;
        viewer.Total = NumberUtils.FixAccuracy(total);
        for (Map.Entry<Float, Float> entry : perRate.entrySet()) {
            TransactionViewerTaxTotal taxTotal = new TransactionViewerTaxTotal();
            taxTotal.TaxRate = entry.getKey();
            taxTotal.AmountWithTax = NumberUtils.FixAccuracy(entry.getValue());
            taxTotal.TaxAmount = NumberUtils.FixAccuracy(entry.getValue() * entry.getKey() / (100f + entry.getKey()));
            taxTotal.Amount = NumberUtils.FixAccuracy(taxTotal.AmountWithTax - taxTotal.TaxAmount);
            viewer.TaxTotals.add(taxTotal);
        }
        return viewer;
    }
    //</editor-fold>

    //<editor-fold desc="Helpers">

    private List<TransactionDetailDto> allDetails() {
        List<TransactionDetailDto> details = new ArrayList<>();
        if (transaction.OldTransactionDetails != null) details.addAll(transaction.OldTransactionDetails);
        if (transaction.CurrentTransactionDetail != null) details.add(transaction.CurrentTransactionDetail);
        return details;
    }

    private TransactionDetailDto detailOf(TransactionItemDto line) {
        TransactionDetailDto detail = findDetail(line.TransactionNumber);
        return detail != null ? detail : transaction.CurrentTransactionDetail;
    }

    private TransactionDetailDto findDetail(int transactionNumber) {
        for (TransactionDetailDto detail : allDetails())
            if (detail.TransactionNumber == transactionNumber) return detail;
        return null;
    }

    private static TransactionItemDto findLine(List<TransactionItemDto> lines, int lineNumber) {
        if (lines == null) return null;
        for (TransactionItemDto line : lines) {
            if (line.LineNumber == lineNumber) return line;
            TransactionItemDto found = findLine(line.LinkedLines, lineNumber);
            if (found != null) return found;
        }
        return null;
    }

    private static boolean removeLine(List<TransactionItemDto> lines, TransactionItemDto toRemove) {
        if (lines == null) return false;
        if (lines.remove(toRemove)) return true;
        for (TransactionItemDto line : lines)
            if (removeLine(line.LinkedLines, toRemove)) return true;
        return false;
    }

    /**
     * The lines with all their linked lines, parents before children.
     */
    static List<TransactionItemDto> flatten(List<TransactionItemDto> lines) {
        List<TransactionItemDto> result = new ArrayList<>();
        if (lines == null) return result;
        for (TransactionItemDto line : lines) {
            result.add(line);
            result.addAll(flatten(line.LinkedLines));
        }
        return result;
    }

    /**
     * A stored transaction with its items arranged as a tree by LineLink.
     */
    private static TransactionDetailDto mapDetail(TransactionDetail transactionDetail, List<TransactionItemExtended> transactionItems) {
        TransactionDetailDto detail = new TransactionDetailDto();
        Mapper.copy(transactionDetail, detail);
        detail.TransactionItems = new ArrayList<>();
        detail.MaxLineNumber = 0;
        if (transactionItems == null) return detail;
        List<TransactionItemDto> all = new ArrayList<>();
        for (TransactionItemExtended extended : transactionItems) {
            TransactionItemDto item = new TransactionItemDto();
            Mapper.copy(extended.transactionItem, item);
            item.LinkedLines = new ArrayList<>();
            if (item.DataType == TransactionLineType.plu.getValue() || item.DataType == TransactionLineType.Addon.getValue())
                item.plu = extended.plu;
            else if (item.DataType == TransactionLineType.Modifier.getValue())
                item.modifier = extended.modifier;
            else if (item.DataType == TransactionLineType.Discount.getValue())
                item.discount = extended.discount;
            else if (item.DataType == TransactionLineType.Tender.getValue())
                item.tender = extended.tender;
            else if (item.DataType == TransactionLineType.Pora.getValue())
                item.pora = extended.pora;
            else if (item.DataType == TransactionLineType.Correction.getValue())
                item.correction = extended.correction;
            if (item.DataType == TransactionLineType.KPMessage.getValue() || item.DataType == TransactionLineType.Modifier.getValue())
                attachNamedEntity(item, item.Link1);
            all.add(item);
            detail.MaxLineNumber = Math.max(detail.MaxLineNumber, item.LineNumber);
        }
        all.sort(Comparator.comparingInt(i -> i.LineNumber));
        for (TransactionItemDto item : all) {
            TransactionItemDto parent = item.LineLink == 0 ? null : findById(all, item.LineLink);
            if (parent == null) detail.TransactionItems.add(item);
            else parent.LinkedLines.add(item);
        }
        return detail;
    }

    private static TransactionItemDto findById(List<TransactionItemDto> items, int lineNumber) {
        for (TransactionItemDto item : items)
            if (item.LineNumber == lineNumber) return item;
        return null;
    }

    /**
     * Lines whose record is not at hand (a kitchen message, an open modifier, a journal line) get
     * one carrying the key and the name, so that screens can show them.
     */
    private static void attachNamedEntity(TransactionItemDto item, String name) {
        if (item.DataType == TransactionLineType.KPMessage.getValue() && item.kpMessage == null) {
            item.kpMessage = new KpMessage();
            item.kpMessage.Random = item.DataRandom;
            item.kpMessage.Name = name;
        } else if (item.DataType == TransactionLineType.Modifier.getValue() && item.modifier == null) {
            item.modifier = new Modifier();
            item.modifier.Random = item.DataRandom;
            item.modifier.Name = name;
        } else if ((item.DataType == TransactionLineType.plu.getValue() || item.DataType == TransactionLineType.Addon.getValue()) && item.plu == null && name != null) {
            item.plu = new Plu();
            item.plu.Random = item.DataRandom;
            item.plu.Name1 = name;
            item.plu.IsDiscountAllowed = true;
        } else if (item.DataType == TransactionLineType.Tender.getValue() && item.tender == null && name != null) {
            item.tender = new Tender();
            item.tender.Random = item.DataRandom;
            item.tender.Name = name;
        } else if (item.DataType == TransactionLineType.Pora.getValue() && item.pora == null && name != null) {
            item.pora = new Pora();
            item.pora.Random = item.DataRandom;
            item.pora.Name = name;
        }
    }
    //</editor-fold>
}
