/*
 * A view model for splitting a table's order between two transactions. getTable and canUseTable
 * resolve the table and check which register holds it. fetchSourceTransaction loads the table's
 * lines into transaction and tempTransaction, and InitDestinationTransaction creates an empty
 * destinationTransaction. moveItemNew, moveItemBackNew and splitQuantity then move lines between
 * tempTransaction and destinationTransaction. splitTableNew removes the destination's items from
 * transaction, builds a SplitTableRequest from both and sends it through
 * PbDetailRepo.SplitPbDetail. Each of the three Transaction fields is mirrored into its own
 * LiveData by a set*Viewer method after every change, and the catalog lists loaded in the
 * constructor serve every lookup.
 */
package com.zalvador.pos.viewmodels;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.zalvador.pos.business.transaction.Transaction;
import com.zalvador.pos.business.transaction.models.TransactionItemDto;
import com.zalvador.pos.business.transaction.models.TransactionViewerDto;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.dataservices.backoffice.models.weborder.DeliveryType;
import com.zalvador.pos.dataservices.onlinepos.models.SplitTableRequest;
import com.zalvador.pos.dataservices.onlinepos.models.SplitTableResult;
import com.zalvador.pos.dataservices.onlinepos.models.TransactionType;
import com.zalvador.pos.localdata.models.Discount;
import com.zalvador.pos.localdata.models.Modifier;
import com.zalvador.pos.localdata.models.PbDetail;
import com.zalvador.pos.localdata.models.PbDetailStatus;
import com.zalvador.pos.localdata.models.Plu;
import com.zalvador.pos.localdata.models.Tax;
import com.zalvador.pos.localdata.models.TransactionDetail;
import com.zalvador.pos.localdata.models.TransactionItemExtended;
import com.zalvador.pos.localdata.models.TransactionLineType;
import com.zalvador.pos.repository.callbacks.SingleItemOfDataCallback;
import com.zalvador.pos.repository.localdata.DiscountRepository;
import com.zalvador.pos.repository.localdata.ModifierRepository;
import com.zalvador.pos.repository.localdata.PluRepository;
import com.zalvador.pos.repository.localdata.TaxRepository;
import com.zalvador.pos.repository.onlinepos.PbDetailRepo;
import com.zalvador.pos.utilities.DateTimeUtils;
import com.zalvador.pos.utilities.Mapper;
import com.zalvador.pos.utilities.NumberUtils;
import com.zalvador.pos.viewmodels.callbacks.TaskCallback;

import java.util.List;
import java.util.stream.Collectors;

/**
 * Members used here without a declaration (pbDetailRepo, transactionDetailRepository,
 * transactionItemRepository, saveTransactionLocal, lockTable, print, application and the
 * cloud-preparing methods) come from BaseTransactionViewModel.
 */
public class SplitTableDialogViewModel extends BaseTransactionViewModel {

  //<editor-fold desc="Transaction Viewer start">
  public final MutableLiveData<TransactionViewerDto> transactionViewer = new MutableLiveData<>();
  /**
   * Publishes the working copy of the table's order, which is the side items are moved out of and
   * back into by moveItemNew and moveItemBackNew.
   */
  public final MutableLiveData<TransactionViewerDto> tempTransactionViewer = new MutableLiveData<>();
  /**
   * Publishes the split-off part that is being built, which becomes the SplinterTransaction of the
   * request.
   */
  public final MutableLiveData<TransactionViewerDto> destinationTransactionViewer = new MutableLiveData<>();
  //</editor-fold>

  public PbDetail sourceTable;
  /**
   * Holds the table's full order as loaded. The moveItemNew and moveItemBackNew path leaves it
   * untouched until updateMainTransactionBeforeSend removes the split-off items just before
   * sending.
   */
  public Transaction transaction;
  /**
   * Exists only after fetchSourceTransaction has run with ignoreTempTransaction false; the
   * non-deprecated move and split methods all change this copy and never transaction.
   */
  public Transaction tempTransaction;
  /**
   * Stays null until InitDestinationTransaction runs, so the move methods need that call first.
   */
  public Transaction destinationTransaction;
  /**
   * True while the destination's items have not yet been taken out of transaction. It is cleared
   * once they are removed and set again only after a successful split, so a retry after a failed
   * send does not remove the same items twice.
   */
  boolean needToUpdateMainTransactionBeforeSend = true;
  /**
   * The repositories are only used by the constructor to fill the lookup lists below.
   */
  protected final PluRepository pluRepository;
  protected final ModifierRepository modifierRepository;
  protected final DiscountRepository discountRepository;
  protected final TaxRepository taxRepository;
  /**
   * Catalog lists searched by Random in the find* methods; addons comes from a separate repository
   * call, so findAddon never searches plus.
   */
  public List<Plu> plus, addons;
  public List<Modifier> modifiers;
  public List<Discount> discounts;
  public List<Tax> taxes;

  /**
   * Fills the lookup lists by waiting on each repository read with get() before the view model is
   * usable.
   */
  public SplitTableDialogViewModel(Application application) {
    super(application);

    pluRepository = new PluRepository(application);
    modifierRepository = new ModifierRepository(application);
    discountRepository = new DiscountRepository(application);
    taxRepository = new TaxRepository(application);

    // All reads share one try block, so an exception in one leaves every list after it null; the
    // find* methods then return null for every key.
    try {
      plus = pluRepository.readAll().get();
      modifiers = modifierRepository.readAll().get();
      addons = pluRepository.getAddons();
      discounts = discountRepository.readAll().get();
      taxes = taxRepository.getAllOrderById().get();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  //<editor-fold desc="Transaction Methods start">
  public void setTransactionViewer() {
    // With no transaction loaded yet, an empty viewer is published so the list shows nothing
    // instead of stale data.
    TransactionViewerDto dto = (transaction == null) ? Transaction.GetEmptyViewer() : transaction.GetViewer();
    transactionViewer.setValue(dto);
  }

  public void setTempTransactionViewer() {
    TransactionViewerDto dto = (tempTransaction == null) ? Transaction.GetEmptyViewer() : tempTransaction.GetViewer();
    tempTransactionViewer.setValue(dto);
  }

  public void setDestinationTransactionViewer() {
    TransactionViewerDto dto = (destinationTransaction == null) ? Transaction.GetEmptyViewer() : destinationTransaction.GetViewer();
    destinationTransactionViewer.setValue(dto);
  }
  //</editor-fold>

  public Plu findPlu(String random) {
    if (plus == null || plus.size() == 0 || random == null || random.trim().equals(""))
      return null;

    return plus.stream().filter(s -> s.Random.equals(random)).findFirst().orElse(null);
  }

  public Modifier findModifier(String random) {
    if (modifiers == null || modifiers.size() == 0 || random == null || random.trim().equals(""))
      return null;

    return modifiers.stream().filter(s -> s.Random.equals(random)).findFirst().orElse(null);
  }

  /**
   * Add-ons are looked up only in the addons list, so a Random that exists only among ordinary
   * PLUs gives null here.
   */
  public Plu findAddon(String random) {
    if (addons == null || addons.size() == 0 || random == null || random.trim().equals(""))
      return null;

    return addons.stream().filter(s -> s.Random.equals(random)).findFirst().orElse(null);
  }

  /**
   * Used by every discount-copying method to turn a discount line's DataRandom back into its
   * catalog Discount.
   */
  public Discount findDiscount(String random) {
    if (discounts == null || discounts.size() == 0 || random == null || random.trim().equals(""))
      return null;

    return discounts.stream().filter(s -> s.Random.equals(random)).findFirst().orElse(null);
  }

  /**
   * Fetches the table from the online repository and converts it into the local PbDetail model,
   * handing the result to the callback asynchronously.
   */
  public void getTable(int pbLevel, String pbNumber, TaskCallback<PbDetail> callback) {
    try {
      pbDetailRepo.GetPbDetail(pbLevel, pbNumber, new SingleItemOfDataCallback<com.zalvador.pos.dataservices.onlinepos.models.PbDetail>() {
        @Override
        public void onSuccess(com.zalvador.pos.dataservices.onlinepos.models.PbDetail data) {
          PbDetail table = new PbDetail();
          // When the server knows no such table, a new one is built: busy, assigned to this
          // register, receipt 0, balance 0, stamped with the current date and time.
          if (data == null) {
            table.PbLevel = pbLevel;
            table.PbNumber = pbNumber;
            // LoweredPbNumber is the key fetchSourceTransaction uses to read the table's lines
            // from the local database.
            table.LoweredPbNumber = pbNumber.toLowerCase();
            table.Register = ConfigurationManager.getConfig().getRegister().Number;
            table.Status = PbDetailStatus.Busy.getValue();
            table.ReceiptNumber = 0;
            table.Balance = 0f;
            table.Date = DateTimeUtils.getCurrentDateWithoutTime();
            table.Time = DateTimeUtils.getCurrentTime();
          } else {
            // After the field copy, the lowered number is recomputed from the server's PbNumber so
            // it matches the local lookup key.
            Mapper.copy(data, table);
            table.LoweredPbNumber = data.PbNumber.toLowerCase();
          }
          callback.onSuccess(table);
        }

        @Override
        public void onFailure(Throwable t) {
          callback.onFailure(t);
        }
      });
    } catch (Exception e) {
      e.printStackTrace();
      callback.onFailure(e);
    }
  }

  /**
   * A table is usable when there is none, when it has no register (0), or when it belongs to this
   * register. For example, Register 3 checked from register 5 gives false, while Register 0 gives
   * true.
   */
  public boolean canUseTable(PbDetail table) {
    if (table == null || table.Register == 0 || table.Register == ConfigurationManager.getConfig().getRegister().Number) {
      return true;
    }
    return false;
  }

  /**
   * Asynchronous form: it resolves the table with getTable and reports the synchronous check's
   * result.
   */
  public void canUseTable(int pbLevel, String pbNumber, TaskCallback<Boolean> callback) {
    try {
      getTable(pbLevel, pbNumber, new TaskCallback<PbDetail>() {
        @Override
        public void onSuccess(PbDetail data) {
          callback.onSuccess(canUseTable(data));
        }

        @Override
        public void onFailure(Throwable t) {
          callback.onFailure(t);
        }
      });
    } catch (Exception e) {
      callback.onFailure(e);
    }
  }

  /**
   * Loads a table's current order into transaction (and into tempTransaction unless
   * ignoreTempTransaction is set). It syncs that one table from the server into the local
   * database, then reads the synced lines back locally.
   */
  public void fetchSourceTransaction(PbDetail table, boolean ignoreTempTransaction, TaskCallback<Boolean> callback) {
    try {
      // A null table fails at once without locking anything.
      if (table == null) {
        callback.onFailure(new Exception("No table found!!"));
        return;
      }

      // The table is locked before the sync starts.
      lockTable(table);

      // Any previously loaded transaction is replaced by a fresh empty one here, before the
      // asynchronous sync finishes.
      transaction = Transaction.GetNewInstance(taxes, discounts, TransactionType.CashSale, DeliveryType.Table, null, null);

      // With ignoreTempTransaction true, the existing working copy and its moved-out state are
      // kept as they are.
      if (!ignoreTempTransaction)
        tempTransaction = Transaction.GetNewInstance(taxes, discounts, TransactionType.CashSale, DeliveryType.Table, null, null);

      pbDetailRepo.SyncOneTableToLocalDatabase(table.PbLevel, table.PbNumber, new SingleItemOfDataCallback<Boolean>() {
        @Override
        public void onSuccess(Boolean data) {
          try {
            // Both reads use LoweredPbNumber, so the table passed in must carry it, as getTable
            // provides.
            List<TransactionDetail> transactionDetails = transactionDetailRepository.findByPbDetail(table.PbLevel, table.LoweredPbNumber);
            List<TransactionItemExtended> transactionItemExtendeds = transactionItemRepository.findExtendedByPbDetail(table.PbLevel, table.LoweredPbNumber);
            transaction.setOldTransactions(transactionDetails, transactionItemExtendeds);
            if (!ignoreTempTransaction)
              tempTransaction.setOldTransactions(transactionDetails, transactionItemExtendeds);
          } catch (Exception e) {
            e.printStackTrace();
          }
          transaction.setTable(table);

          if (!ignoreTempTransaction)
            tempTransaction.setTable(table);

          // Passes on the sync's own Boolean result rather than a value of its own.
          callback.onSuccess(data);
        }

        @Override
        public void onFailure(Throwable t) {
          callback.onFailure(t);
        }
      });
    } catch (Exception e) {
      callback.onFailure(e);
    }
  }

  /**
   * Starts a new empty split-off transaction and publishes it; calling it again discards whatever
   * was moved so far.
   */
  public void InitDestinationTransaction() {
    destinationTransaction = Transaction.GetNewInstance(taxes, discounts, TransactionType.CashSale, DeliveryType.Table, null, null);
    setDestinationTransactionViewer();
  }

  /**
   * Holds what extractDiscountFromItem found, at most one discount per kind. Each open amount
   * stays null unless the matching discount is open.
   */
  private static class AppliedDiscounts {
    public Discount itemDiscount = null;
    public Float itemDiscountOpenAmount = null;
    public Discount transactionDiscount = null;
    public Float transactionDiscountOpenAmount = null;
    public Discount transaction2ndDiscount = null;
    public Float transaction2ndDiscountOpenAmount = null;
  }

  /**
   * Reads a line's linked discount lines and sorts each catalog discount into the item,
   * transaction and second-transaction slots. One discount can fill several slots if it has
   * several flags, and a later line overwrites an earlier one in the same slot.
   */
  private AppliedDiscounts extractDiscountFromItem(TransactionItemDto item) throws Exception {
    List<TransactionItemDto> linesDiscount = item.LinkedLines.stream().filter(s -> s.DataType == TransactionLineType.Discount.getValue()).collect(Collectors.toList());

    AppliedDiscounts applied = new AppliedDiscounts();

    for (TransactionItemDto transactionItemDto : linesDiscount) {
      Discount discount = findDiscount(transactionItemDto.DataRandom);
      if (discount.IsItem) {
        applied.itemDiscount = discount;
        if (discount.IsOpen) {
          // A percentage is kept as is. An amount is turned into a per-unit value; for example, an
          // open 6.00 on a line of quantity 3 gives 2.00.
          if (discount.IsPercentage)
            applied.itemDiscountOpenAmount = transactionItemDto.Discount;
          else
            applied.itemDiscountOpenAmount = transactionItemDto.Discount / item.Quantity;
        }
      }
      if (discount.IsTransaction) {
        applied.transactionDiscount = discount;
        if (discount.IsOpen) {
          if (discount.IsPercentage)
            applied.transactionDiscountOpenAmount = transactionItemDto.Discount;
          else
            applied.transactionDiscountOpenAmount = transactionItemDto.Discount / item.Quantity;
        }
      }
      if (discount.Is2ndTransaction) {
        applied.transaction2ndDiscount = discount;
        if (discount.IsOpen) {
          if (discount.IsPercentage)
            applied.transaction2ndDiscountOpenAmount = transactionItemDto.Discount;
          else
            applied.transaction2ndDiscountOpenAmount = transactionItemDto.Discount / item.Quantity;
        }
      }
    }
    return applied;
  }

  /**
   * Recreates a source line in destinationTransaction with the moved quantity. It keeps the price
   * before discount, copies Link1, rebuilds modifiers and add-ons, and reapplies the discounts
   * found on the source line.
   */
  private void addToDestination(TransactionItemDto item, float quantity) throws Exception {
    AppliedDiscounts applied = extractDiscountFromItem(item);
    float price = destinationTransaction.calcPriceBeforeDiscount(item);
    Plu plu = findPlu(item.DataRandom);
    // New destination lines are added with countInTotalQuantity false, which is what all the
    // non-deprecated add paths pass.
    Boolean countInTotalQuantity = false;

    TransactionItemDto itemAdded = destinationTransaction.addPlu(
        plu, quantity, price, countInTotalQuantity);
    itemAdded.Link1 = item.Link1;

    for (TransactionItemDto addOrMod : item.LinkedLines) {
      if (addOrMod.DataType == TransactionLineType.Modifier.getValue()) {
        Modifier mod = null;
        // Open modifiers have no catalog entry, so one is built with the OPEN_MODIFIER key and the
        // free text carried in the line's Link1.
        if (addOrMod.DataRandom.equals("OPEN_MODIFIER")) {
          mod = new Modifier();
          mod.Random = "OPEN_MODIFIER";
          mod.Name = addOrMod.Link1;
        } else {
          mod = findModifier(addOrMod.DataRandom);
        }
        destinationTransaction.addModifier(mod, itemAdded);
      } else if (addOrMod.DataType == TransactionLineType.Addon.getValue()) {
        Plu addon = findAddon(addOrMod.DataRandom);
        float priceAddon = destinationTransaction.calcPriceBeforeDiscount(addOrMod);
        // The add-on's per-item quantity is cast to int, so any fraction is dropped.
        destinationTransaction.addAddon(addon, itemAdded, priceAddon, (int) addOrMod.QuantityPerItem);
      }
    }
    if (applied.itemDiscount != null) {
      // The per-unit open amount is scaled by the moved quantity; for example, 2.00 per unit with
      // 2 moved gives 4.00. Percentages are applied unchanged.
      if (applied.itemDiscount.IsOpen && applied.itemDiscount.IsAmount) {
        applied.itemDiscountOpenAmount = applied.itemDiscountOpenAmount * quantity;
      }
      destinationTransaction.applyDiscount(applied.itemDiscount, applied.itemDiscountOpenAmount, itemAdded);
    }
    // Transaction-level discounts found on the item are applied again to the whole destination
    // each time a line is added.
    if (applied.transactionDiscount != null) {
      destinationTransaction.applyTransactionDiscount(applied.transactionDiscount, applied.transactionDiscountOpenAmount, DiscountType.Transaction);
    }
    if (applied.transaction2ndDiscount != null) {
      destinationTransaction.applyTransactionDiscount(applied.transaction2ndDiscount, applied.transaction2ndDiscountOpenAmount, DiscountType.SecondTransaction);
    }
  }

  /**
   * Moves quantity from transaction, not tempTransaction, into the destination. It merges into a
   * matching line and copies only the item discount.
   */
  @Deprecated
  public void moveItem(TransactionItemDto toMoveTransactionLine, float toMoveQuantity) throws Exception {
    //check to see if we have such item already
    List<TransactionItemDto> itemsTransactionDetail = destinationTransaction.getCurrentTransactionDetail().TransactionItems.
        stream().filter(s -> s.DataType == TransactionLineType.plu.getValue() &&
            s.DataRandom.equals(toMoveTransactionLine.DataRandom) &&
            s.Price == toMoveTransactionLine.Price)
        .collect(Collectors.toList());

    TransactionItemDto destTransLine = null;

    if (itemsTransactionDetail.size() != 0) {
      for (TransactionItemDto destItem : itemsTransactionDetail) {
        if (destinationTransaction.AreMatched(destItem, toMoveTransactionLine)) {
          destTransLine = destItem;
          break;
        }
      }
    }

    if (destTransLine == null) {
      //we dont have such item in destination
      addToDestination(toMoveTransactionLine, toMoveQuantity);
    } else {
      //we add the moved quantity to the matched line
      Discount discount = null;
      Float itemDiscountOpenAmount = null;

      //we find the discount and add it to destination
      List<TransactionItemDto> linesDiscount = toMoveTransactionLine.LinkedLines.stream().filter(s -> s.DataType == TransactionLineType.Discount.getValue()).collect(Collectors.toList());
      for (TransactionItemDto transactionLineDto : linesDiscount) {
        Discount temp = findDiscount(transactionLineDto.DataRandom);
        if (temp.IsItem)
          discount = temp;
        if (temp.IsOpen) {
          if (temp.IsPercentage)
            itemDiscountOpenAmount = transactionLineDto.Discount;
          else
            itemDiscountOpenAmount = transactionLineDto.Discount / toMoveTransactionLine.Quantity;
        }
      }

      destinationTransaction.changePluQuantity(destTransLine.LineNumber, null, toMoveQuantity);

      if (discount != null) {
        if (discount.IsOpen && discount.IsAmount) {
          itemDiscountOpenAmount = itemDiscountOpenAmount * toMoveQuantity;
        }
        destinationTransaction.applyDiscount(discount, itemDiscountOpenAmount, destTransLine);
      }
    }

    TransactionItemDto fromCurrent = transaction.FindMatchedLine(toMoveTransactionLine, true);
    transaction.changePluQuantity(fromCurrent.TransactionNumber, fromCurrent.LineNumber, null, -toMoveQuantity, true);
    setDestinationTransactionViewer();
    setTransactionViewer();
  }

  /**
   * Moves part or all of a tempTransaction line into destinationTransaction. It merges into an
   * equal destination line when one exists, otherwise it creates a new line, and then takes the
   * quantity off the working copy.
   */
  public void moveItemNew(TransactionItemDto toMoveTransactionLine, float toMoveQuantity) throws Exception {
    // Candidates are destination PLU lines with the same DataRandom and an exactly equal Price;
    // AreMatched then makes the final comparison.
    List<TransactionItemDto> itemsTransactionDetail = destinationTransaction.getCurrentTransactionDetail().TransactionItems.
        stream().filter(s -> s.DataType == TransactionLineType.plu.getValue() &&
            s.DataRandom.equals(toMoveTransactionLine.DataRandom) &&
            s.Price == toMoveTransactionLine.Price)
        .collect(Collectors.toList());

    TransactionItemDto destTransLine = null;

    // Lines created by splitQuantity are tagged ITEM_SPLIT and never merged, so each split piece
    // stays its own line in the destination.
    if (itemsTransactionDetail.size() != 0 &&
        (toMoveTransactionLine.Link1 == null || !toMoveTransactionLine.Link1.equals("ITEM_SPLIT"))) {
      for (TransactionItemDto destItem : itemsTransactionDetail) {
        if (destinationTransaction.AreMatched(destItem, toMoveTransactionLine)) {
          destTransLine = destItem;
          break;
        }
      }
    }

    if (destTransLine == null) {
      //we dont have such item in destination
      addToDestination(toMoveTransactionLine, toMoveQuantity);
    } else {
      //we add the moved quantity to the matched line
      AppliedDiscounts applied = extractDiscountFromItem(toMoveTransactionLine);
      // The matched line's quantity is increased by the moved amount. The discounts are then
      // reapplied so that an open amount covers the moved units.
      destinationTransaction.changePluQuantity(destTransLine.LineNumber, null, toMoveQuantity);

      if (applied.itemDiscount != null) {
        if (applied.itemDiscount.IsOpen && applied.itemDiscount.IsAmount) {
          applied.itemDiscountOpenAmount = applied.itemDiscountOpenAmount * toMoveQuantity;
        }
        destinationTransaction.applyDiscount(applied.itemDiscount, applied.itemDiscountOpenAmount, destTransLine);
      }
      if (applied.transactionDiscount != null) {
        destinationTransaction.applyTransactionDiscount(applied.transactionDiscount, applied.transactionDiscountOpenAmount, DiscountType.Transaction);
      }
      if (applied.transaction2ndDiscount != null) {
        destinationTransaction.applyTransactionDiscount(applied.transaction2ndDiscount, applied.transaction2ndDiscountOpenAmount, DiscountType.SecondTransaction);
      }

    }

    // A split piece is taken off by its own transaction and line number, since the passed line is
    // the piece itself. Any other line is first located in tempTransaction with FindMatchedLine.
    if (toMoveTransactionLine.Link1 != null && toMoveTransactionLine.Link1.equals("ITEM_SPLIT")) {
      tempTransaction.changePluQuantity(toMoveTransactionLine.TransactionNumber,
          toMoveTransactionLine.LineNumber, null, -toMoveQuantity, false);
    } else {
      TransactionItemDto fromCurrent = tempTransaction.FindMatchedLine(toMoveTransactionLine, true);
      tempTransaction.changePluQuantity(fromCurrent.TransactionNumber,
          fromCurrent.LineNumber, null, -toMoveQuantity, true);
    }


    // Both sides changed, so both viewers are republished.
    setDestinationTransactionViewer();
    setTempTransactionViewer();
  }

  /**
   * Copies a line back into transaction. It counts the quantity in the total unless the line is
   * tagged ITEM_SPLIT, and only the item discount is carried over.
   */
  @Deprecated
  private void addToOrg(TransactionItemDto toDeleteTransactionLine, float quantityDeleted) throws Exception {
    Discount discount = null;
    Float discountOpenAmount = null;

    List<TransactionItemDto> linesDiscount = toDeleteTransactionLine.LinkedLines.stream().filter(s -> s.DataType == TransactionLineType.Discount.getValue()).collect(Collectors.toList());
    for (TransactionItemDto transactionLineDto : linesDiscount) {
      Discount temp = findDiscount(transactionLineDto.DataRandom);
      if (temp.IsItem)
        discount = temp;
      if (temp.IsOpen) {
        if (temp.IsPercentage)
          discountOpenAmount = transactionLineDto.Discount;
        else
          discountOpenAmount = transactionLineDto.Discount / toDeleteTransactionLine.Quantity;
      }
    }

    float price = transaction.calcPriceBeforeDiscount(toDeleteTransactionLine);
    Plu plu = findPlu(toDeleteTransactionLine.DataRandom);
    Boolean countInTotalQuantity = true;
    if (toDeleteTransactionLine.Link1 != null && toDeleteTransactionLine.Link1.equals("ITEM_SPLIT")) {
      countInTotalQuantity = false;
    }

    TransactionItemDto itemAdded = transaction.addPlu(
        plu, quantityDeleted, price, countInTotalQuantity);
    itemAdded.Link1 = toDeleteTransactionLine.Link1;
    for (TransactionItemDto addOrMod : toDeleteTransactionLine.LinkedLines) {
      if (addOrMod.DataType == TransactionLineType.Modifier.getValue()) {
        Modifier mod = findModifier(addOrMod.DataRandom);
        transaction.addModifier(mod, itemAdded);
      } else if (addOrMod.DataType == TransactionLineType.Addon.getValue()) {
        Plu addon = findAddon(addOrMod.DataRandom);
        transaction.addAddon(addon, itemAdded, transaction.calcPriceBeforeDiscount(addOrMod), (int) addOrMod.QuantityPerItem);
      }
    }
    if (discount != null) {
      if (discount.IsOpen && discount.IsAmount) {
        discountOpenAmount = discountOpenAmount * quantityDeleted;
      }
      transaction.applyDiscount(discount, discountOpenAmount, itemAdded);
    }
  }

  /**
   * Moves quantity from the destination back into transaction. Unlike moveItemBackNew, it always
   * tries to merge, even for ITEM_SPLIT lines.
   */
  @Deprecated
  public void moveItemBack(TransactionItemDto toDeleteTransactionLine, float quantityDeleted) throws Exception {
    List<TransactionItemDto> itemsTransactionDetail = transaction.getCurrentTransactionDetail().TransactionItems.
        stream().filter(s -> s.DataType == TransactionLineType.plu.getValue() &&
            s.DataRandom.equals(toDeleteTransactionLine.DataRandom) &&
            s.Price == toDeleteTransactionLine.Price)
        .collect(Collectors.toList());

    TransactionItemDto currentTransLine = null;

    if (itemsTransactionDetail.size() != 0) {
      for (TransactionItemDto destItem : itemsTransactionDetail) {
        if (transaction.AreMatched(destItem, toDeleteTransactionLine)) {
          currentTransLine = destItem;
          break;
        }
      }
    }

    if (currentTransLine == null) {
      //we dont have such item in the source
      addToOrg(toDeleteTransactionLine, quantityDeleted);
    } else {
      //we add the moved quantity to the matched line
      Discount discount = null;
      Float itemDiscountOpenAmount = null;

      //we find the discount and add it to the source
      List<TransactionItemDto> linesDiscount = toDeleteTransactionLine.LinkedLines.stream().filter(s -> s.DataType == TransactionLineType.Discount.getValue()).collect(Collectors.toList());
      for (TransactionItemDto transactionLineDto : linesDiscount) {
        Discount temp = findDiscount(transactionLineDto.DataRandom);
        if (temp.IsItem)
          discount = temp;
        if (temp.IsOpen) {
          if (temp.IsPercentage)
            itemDiscountOpenAmount = transactionLineDto.Discount;
          else
            itemDiscountOpenAmount = transactionLineDto.Discount / toDeleteTransactionLine.Quantity;
        }
      }

      transaction.changePluQuantity(currentTransLine.LineNumber, null, quantityDeleted);

      if (discount != null) {
        if (discount.IsOpen && discount.IsAmount) {
          itemDiscountOpenAmount = itemDiscountOpenAmount * quantityDeleted;
        }
        transaction.applyDiscount(discount, itemDiscountOpenAmount, currentTransLine);
      }
    }

    TransactionItemDto fromOrdered = destinationTransaction.FindMatchedLine(toDeleteTransactionLine, true);
    destinationTransaction.changePluQuantity(fromOrdered.TransactionNumber, fromOrdered.LineNumber, null, -quantityDeleted, false);
    setDestinationTransactionViewer();
    setTransactionViewer();
  }

  /**
   * Recreates a destination line in tempTransaction with the returned quantity. It follows the
   * same steps as addToDestination, including open modifiers and all three discount kinds.
   */
  private void addToOrgNew(TransactionItemDto toDeleteTransactionLine, float quantityDeleted) throws Exception {
    AppliedDiscounts applied = extractDiscountFromItem(toDeleteTransactionLine);

    float price = tempTransaction.calcPriceBeforeDiscount(toDeleteTransactionLine);
    Plu plu = findPlu(toDeleteTransactionLine.DataRandom);
    Boolean countInTotalQuantity = false;

    TransactionItemDto itemAdded = tempTransaction.addPlu(
        plu, quantityDeleted, price, countInTotalQuantity);
    itemAdded.Link1 = toDeleteTransactionLine.Link1;

    for (TransactionItemDto addOrMod : toDeleteTransactionLine.LinkedLines) {
      if (addOrMod.DataType == TransactionLineType.Modifier.getValue()) {
        Modifier mod = null;
        if (addOrMod.DataRandom.equals("OPEN_MODIFIER")) {
          mod = new Modifier();
          mod.Random = "OPEN_MODIFIER";
          mod.Name = addOrMod.Link1;
        } else {
          mod = findModifier(addOrMod.DataRandom);
        }
        tempTransaction.addModifier(mod, itemAdded);
      } else if (addOrMod.DataType == TransactionLineType.Addon.getValue()) {
        Plu addon = findAddon(addOrMod.DataRandom);
        float priceAddon = tempTransaction.calcPriceBeforeDiscount(addOrMod);
        tempTransaction.addAddon(addon, itemAdded, priceAddon, (int) addOrMod.QuantityPerItem);
      }
    }
    if (applied.itemDiscount != null) {
      if (applied.itemDiscount.IsOpen && applied.itemDiscount.IsAmount) {
        // For example, a per-unit open amount of 1.50 with 2 units returned becomes 3.00 before it
        // is applied to the new line.
        applied.itemDiscountOpenAmount = applied.itemDiscountOpenAmount * quantityDeleted;
      }
      tempTransaction.applyDiscount(applied.itemDiscount, applied.itemDiscountOpenAmount, itemAdded);
    }
    if (applied.transactionDiscount != null) {
      tempTransaction.applyTransactionDiscount(applied.transactionDiscount, applied.transactionDiscountOpenAmount, DiscountType.Transaction);
    }
    if (applied.transaction2ndDiscount != null) {
      tempTransaction.applyTransactionDiscount(applied.transaction2ndDiscount, applied.transaction2ndDiscountOpenAmount, DiscountType.SecondTransaction);
    }
  }

  /**
   * Moves quantity from destinationTransaction back into tempTransaction. It merges with an equal
   * working-copy line unless the line is an ITEM_SPLIT piece, then removes the quantity from the
   * destination.
   */
  public void moveItemBackNew(TransactionItemDto toDeleteTransactionLine, float quantityDeleted) throws Exception {
    List<TransactionItemDto> itemsTransactionDetail = tempTransaction.getCurrentTransactionDetail().TransactionItems.
        stream().filter(s -> s.DataType == TransactionLineType.plu.getValue() &&
            s.DataRandom.equals(toDeleteTransactionLine.DataRandom) &&
            s.Price == toDeleteTransactionLine.Price)
        .collect(Collectors.toList());

    TransactionItemDto currentTransLine = null;

    if (itemsTransactionDetail.size() != 0 &&
        (toDeleteTransactionLine.Link1 == null || !toDeleteTransactionLine.Link1.equals("ITEM_SPLIT"))) {
      for (TransactionItemDto destItem : itemsTransactionDetail) {
        if (tempTransaction.AreMatched(destItem, toDeleteTransactionLine)) {
          currentTransLine = destItem;
          break;
        }
      }
    }

    if (currentTransLine == null) {
      //we dont have such item in the source
      addToOrgNew(toDeleteTransactionLine, quantityDeleted);
    } else {
      //we add the moved quantity to the matched line
      AppliedDiscounts applied = extractDiscountFromItem(toDeleteTransactionLine);
      // The returned quantity is added to the matched working-copy line, and the source line's
      // discounts are reapplied to it.
      tempTransaction.changePluQuantity(currentTransLine.LineNumber, null, quantityDeleted);

      if (applied.itemDiscount != null) {
        if (applied.itemDiscount.IsOpen && applied.itemDiscount.IsAmount) {
          applied.itemDiscountOpenAmount = applied.itemDiscountOpenAmount * quantityDeleted;
        }
        tempTransaction.applyDiscount(applied.itemDiscount, applied.itemDiscountOpenAmount, currentTransLine);
      }
      if (applied.transactionDiscount != null) {
        tempTransaction.applyTransactionDiscount(applied.transactionDiscount, applied.transactionDiscountOpenAmount, DiscountType.Transaction);
      }
      if (applied.transaction2ndDiscount != null) {
        tempTransaction.applyTransactionDiscount(applied.transaction2ndDiscount, applied.transaction2ndDiscountOpenAmount, DiscountType.SecondTransaction);
      }
    }

    // Split pieces are removed from the destination by their own numbers; other lines are first
    // found there with FindMatchedLine.
    if (toDeleteTransactionLine.Link1 != null && toDeleteTransactionLine.Link1.equals("ITEM_SPLIT")) {
      destinationTransaction.changePluQuantity(toDeleteTransactionLine.TransactionNumber,
          toDeleteTransactionLine.LineNumber, null, -quantityDeleted, false);
    } else {
      TransactionItemDto fromOrdered = destinationTransaction.FindMatchedLine(toDeleteTransactionLine, true);
      destinationTransaction.changePluQuantity(fromOrdered.TransactionNumber,
          fromOrdered.LineNumber, null, -quantityDeleted, false);
    }
    setDestinationTransactionViewer();
    setTempTransactionViewer();
  }

  /**
   * Saves both transactions locally and sends them without first removing the split items from
   * transaction.
   */
  @Deprecated
  public void splitTable(PbDetail table, Transaction destinationTransaction,
                         TaskCallback<SplitTableResult> callback) {
    try {
      saveTransactionLocal(transaction);
      saveTransactionLocal(destinationTransaction);

      SplitTableRequest request = new SplitTableRequest();

      // Both request parts are prepared by the base class, and get() waits for each one before the
      // request is sent.
      request.SourceTable = prepareSendTableTransactionsToCloud(transaction, transaction.getCurrentTableAsModel()).get();
      request.SplinterTransaction = prepareSendTransactionToCloud(destinationTransaction.getCurrentTransactionNumber(), destinationTransaction.getCurrentRegisterNumber(), destinationTransaction.getEFTDetails()).get();

      // With nothing to split off, this reports a failure to the callback and returns.
      if (request.SplinterTransaction.TransactionItems == null || request.SplinterTransaction.TransactionItems.size() == 0) {
        callback.onFailure(new Exception("No items to split!!"));
        return;
        //todo decide what to do here
      }

      new PbDetailRepo(application).SplitPbDetail(table.PbLevel, table.PbNumber, request, new SingleItemOfDataCallback<SplitTableResult>() {
        @Override
        public void onSuccess(SplitTableResult data) {
          if (data != null) {
            // After the server accepts the split, the local copies of both transactions are
            // cleared and the returned receipt is printed.
            ClearTransactionFormLocal(transaction.getCurrentTransactionNumber(), transaction.getCurrentRegisterNumber(), transaction.getCurrentTableAsModel(), null);
            ClearTransactionFormLocal(destinationTransaction.getCurrentTransactionNumber(), destinationTransaction.getCurrentRegisterNumber(), null, null);

            print(data.Receipt, null);
          }
          callback.onSuccess(data);
        }

        @Override
        public void onFailure(Throwable t) {
          callback.onFailure(t);
        }
      });
    } catch (Exception e) {
      callback.onFailure(e);
    }
  }

  /**
   * Removes a quantity of one item from transaction, the full table order, and is used only by
   * updateMainTransactionBeforeSend.
   */
  public void moveItemFromMain(TransactionItemDto toMoveTransactionLine, float toMoveQuantity) throws Exception {
    // Removes the quantity from the main transaction one matching line at a time, because the same
    // item can be spread over several lines. For example, moving 3 when the first match holds 2
    // removes 2, leaves 1 to move, and loops to find the next match. The loop only ends when the
    // remaining quantity reaches 0 or no matching line with quantity is left.
    while (toMoveQuantity != 0) {//handle in case of multiple items to delete
      TransactionItemDto fromCurrent = transaction.FindMatchedLine(toMoveTransactionLine, true, true);
      // If no matching line with a positive quantity remains, the loop stops and any quantity
      // still left is not removed.
      if (fromCurrent == null || fromCurrent.Quantity <= 0) break;
      if (fromCurrent.Quantity >= toMoveQuantity) {
        // The whole remaining quantity fits in this line, so it is taken off and the loop ends.
        transaction.changePluQuantity(fromCurrent.TransactionNumber, fromCurrent.LineNumber, null, -toMoveQuantity, false);
        toMoveQuantity = 0;
      } else {
        float itemQuantity = fromCurrent.Quantity;
        transaction.changePluQuantity(fromCurrent.TransactionNumber, fromCurrent.LineNumber, null, -fromCurrent.Quantity, false);
        toMoveQuantity -= itemQuantity;
      }
    }
  }

  /**
   * Makes transaction hold only what stays on the table, by removing every PLU line that ends up
   * in the destination. It then saves both transactions locally and clears the flag. It has to run
   * before the request is built, because SourceTable is prepared from transaction.
   */
  public void updateMainTransactionBeforeSend() throws Exception {
    if (destinationTransaction.getCurrentTransactionDetail() != null &&
        destinationTransaction.getCurrentTransactionDetail().TransactionItems != null)
      for (TransactionItemDto info : destinationTransaction.getCurrentTransactionDetail().TransactionItems) {
        // The full quantity of each destination item line is removed from the main transaction;
        // the tender lines of a paid split part never came from it.
        if (info.DataType == TransactionLineType.plu.getValue()) moveItemFromMain(info, info.Quantity);
      }

    saveTransactionLocal(transaction);
    saveTransactionLocal(destinationTransaction);
    needToUpdateMainTransactionBeforeSend = false;
  }

  public void splitTableNew(PbDetail table, Transaction destinationTransaction,
                            TaskCallback<SplitTableResult> callback) {
    try {
      // The removal is skipped when it already ran for an earlier attempt that failed after this
      // point, so items are not taken out of the main order twice.
      if (needToUpdateMainTransactionBeforeSend) {
        updateMainTransactionBeforeSend();
      }


      SplitTableRequest request = new SplitTableRequest();

      // The source part is prepared from the reduced transaction, not from tempTransaction.
      request.SourceTable = prepareSendTableTransactionsToCloud(transaction, transaction.getCurrentTableAsModel()).get();
      request.SplinterTransaction = prepareSendTransactionToCloud(destinationTransaction.getCurrentTransactionNumber(), destinationTransaction.getCurrentRegisterNumber(), destinationTransaction.getEFTDetails()).get();

      // With nothing to split off, this reports a failure to the callback and returns.
      if (request.SplinterTransaction.TransactionItems == null || request.SplinterTransaction.TransactionItems.size() == 0) {
        callback.onFailure(new Exception("No items to split!!"));
        return;
        //todo decide what to do here
      }

      new PbDetailRepo(application).SplitPbDetail(table.PbLevel, table.PbNumber, request, new SingleItemOfDataCallback<SplitTableResult>() {
        @Override
        public void onSuccess(SplitTableResult data) {
          if (data != null) {
            // The flag is set again only on success, so the next split removes its own destination
            // items.
            needToUpdateMainTransactionBeforeSend = true;
            ClearTransactionFormLocal(transaction.getCurrentTransactionNumber(), transaction.getCurrentRegisterNumber(), transaction.getCurrentTableAsModel(), null);
            ClearTransactionFormLocal(destinationTransaction.getCurrentTransactionNumber(), destinationTransaction.getCurrentRegisterNumber(), null, null);

            print(data.Receipt, null);
          }
          // The callback gets the result even when it is null; in that case nothing is cleared or
          // printed.
          callback.onSuccess(data);
        }

        @Override
        public void onFailure(Throwable t) {
          callback.onFailure(t);
        }
      });
    } catch (Exception e) {
      callback.onFailure(e);
    }
  }

  /**
   * Replaces one working-copy line with several ITEM_SPLIT lines whose quantities come from
   * NumberUtils.divideIntoEqualParts. If that returns null, nothing changes.
   */
  public void splitQuantity(TransactionItemDto item, int partsNumber) throws Exception {
    // The original is looked up before any piece is added, so the new lines are not yet there to
    // be found.
    TransactionItemDto originalToDelete = tempTransaction.FindMatchedLine(item, true);//finding the first item
    float[] fractions = NumberUtils.divideIntoEqualParts(partsNumber, item.Quantity, partsNumber);
    if (fractions == null) return;

    // Each fraction becomes its own line, carrying the original's modifiers, add-ons and
    // discounts.
    for (float singlePieceQuantity : fractions) {
      splitQuantityPlu(item, singlePieceQuantity);
    }
    // The original line's whole quantity is removed only after all the pieces exist.
    tempTransaction.changePluQuantity(originalToDelete.TransactionNumber, originalToDelete.LineNumber, null, -originalToDelete.Quantity, false);
    setTempTransactionViewer();
  }

  /**
   * Adds one piece of a split line to tempTransaction, copying the item's price, modifiers,
   * add-ons and discounts.
   */
  private void splitQuantityPlu(TransactionItemDto item, float singlePieceQuantity) throws Exception {
    AppliedDiscounts applied = extractDiscountFromItem(item);

    float price = tempTransaction.calcPriceBeforeDiscount(item);
    Plu plu = findPlu(item.DataRandom);
    Boolean countInTotalQuantity = false;

    TransactionItemDto itemAdded = tempTransaction.addPlu(plu, singlePieceQuantity, price, countInTotalQuantity);
    // The ITEM_SPLIT tag makes moveItemNew and moveItemBackNew move this piece on its own, without
    // merging and by its own line number.
    itemAdded.Link1 = "ITEM_SPLIT";

    for (TransactionItemDto addOrMod : item.LinkedLines) {
      if (addOrMod.DataType == TransactionLineType.Modifier.getValue()) {
        Modifier mod = null;
        if (addOrMod.DataRandom.equals("OPEN_MODIFIER")) {
          mod = new Modifier();
          mod.Random = "OPEN_MODIFIER";
          mod.Name = addOrMod.Link1;
        } else {
          mod = findModifier(addOrMod.DataRandom);
        }
        tempTransaction.addModifier(mod, itemAdded);
      } else if (addOrMod.DataType == TransactionLineType.Addon.getValue()) {
        Plu addon = findAddon(addOrMod.DataRandom);
        float priceAddon = tempTransaction.calcPriceBeforeDiscount(addOrMod);
        tempTransaction.addAddon(addon, itemAdded, priceAddon, (int) addOrMod.QuantityPerItem);
      }
    }
    if (applied.itemDiscount != null) {
      if (applied.itemDiscount.IsOpen && applied.itemDiscount.IsAmount) {
        // An open amount discount is scaled to the piece; for example, 2.00 per unit on a piece of
        // 0.5 gives 1.00.
        applied.itemDiscountOpenAmount = applied.itemDiscountOpenAmount * singlePieceQuantity;
      }
      tempTransaction.applyDiscount(applied.itemDiscount, applied.itemDiscountOpenAmount, itemAdded);
    }
    if (applied.transactionDiscount != null) {
      tempTransaction.applyTransactionDiscount(applied.transactionDiscount, applied.transactionDiscountOpenAmount, DiscountType.Transaction);
    }
    if (applied.transaction2ndDiscount != null) {
      tempTransaction.applyTransactionDiscount(applied.transaction2ndDiscount, applied.transaction2ndDiscountOpenAmount, DiscountType.SecondTransaction);
    }
  }
}
