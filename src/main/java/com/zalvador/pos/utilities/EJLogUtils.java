/*
 * Writes electronic-journal records. Each EJLog is stamped with the current time, register number
 * and current clerk, then stored through a static repository, and each call waits until the insert
 * finishes. The overloads fill the fields from a TransactionItem, or derive the operation type and
 * info text from the item's line type. Until ejLogRepository is assigned, every call returns
 * without logging.
 */
package com.zalvador.pos.utilities;

import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.localdata.models.Discount;
import com.zalvador.pos.localdata.models.EJLog;
import com.zalvador.pos.localdata.models.EJOperationAction;
import com.zalvador.pos.localdata.models.EJOperationType;
import com.zalvador.pos.localdata.models.Modifier;
import com.zalvador.pos.localdata.models.Plu;
import com.zalvador.pos.localdata.models.Tender;
import com.zalvador.pos.localdata.models.TransactionItem;
import com.zalvador.pos.localdata.models.TransactionItemExtended;
import com.zalvador.pos.localdata.models.TransactionLineType;
import com.zalvador.pos.repository.localdata.EJLogRepository;

import java.sql.Date;
import java.util.concurrent.ExecutionException;

public class EJLogUtils {
    /**
     * Assigned from outside this class. While it is null, putEJLog does nothing.
     */
    public static EJLogRepository ejLogRepository;

    public static void putEJLog(EJOperationType operationType,EJOperationAction operationAction,String operationInfo, String description, Integer transactionNumber,Integer lineNumber,String random,Float quantity,Float amount,Integer lineLink) {
        if(ejLogRepository==null) {
            return;
        }


        EJLog ejLog = new EJLog();
        ejLog.DateTime = new Date(System.currentTimeMillis());
        // Register and clerk are read from the configuration on every call, so each record carries
        // the clerk active at logging time.
        ejLog.Register = ConfigurationManager.getConfig().getRegister().Number;
        ejLog.Clerk = ConfigurationManager.getConfig().getCurrentClerk().Random;
        ejLog.OperationType = operationType;
        ejLog.OperationAction = operationAction;
        ejLog.OperationInfo = operationInfo;
        ejLog.Description = description;
        ejLog.TransactionNumber = transactionNumber;
        ejLog.LineNumber = lineNumber;
        ejLog.Random = random;
        // FixAccuracy is applied only to non-null quantity and amount. A null value is stored as
        // null.
        ejLog.Quantity = quantity == null ? null : NumberUtils.FixAccuracy(quantity);
        ejLog.Amount = amount == null ? null : NumberUtils.FixAccuracy(amount);
        ejLog.LineLink = lineLink;
        // Each new record starts with Sent set to false.
        ejLog.Sent = false;

        try {
            // get() blocks the calling thread until the insert completes. Failures are only
            // printed, so the caller never learns that a record was lost.
            ejLogRepository.insertItem(ejLog).get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }

    public static void putEJLog(EJOperationType operationType,EJOperationAction operationAction,String operationInfo,String description,TransactionItem transactionItem) {
        // Copies the transaction number, line number, random, quantity, amount and line link from
        // the item.
        putEJLog(operationType,operationAction,operationInfo,description,
                 transactionItem.TransactionNumber,
                 transactionItem.LineNumber,
                 transactionItem.DataRandom,
                 transactionItem.Quantity,
                 transactionItem.Amount,
                 transactionItem.LineLink);
    }

    public static void putEJLog(EJOperationAction operationAction,TransactionItemExtended transactionItemExtended) {
        EJOperationType opType;
        // The description is always empty on this path. The info text stays empty when no line
        // type matches.
        String opInfo="";
        String opDescription="";

        // The item's DataType number is compared with each line type's value. Each branch reads
        // the related entity for that type (plu, modifier, discount or tender), which must be set
        // for that type.
        if (transactionItemExtended.transactionItem.DataType == TransactionLineType.plu.getValue()) {
            opInfo=transactionItemExtended.plu.Name1;
            opType=EJOperationType.Plu;
        } else if (transactionItemExtended.transactionItem.DataType == TransactionLineType.Addon.getValue()) {
            opInfo=transactionItemExtended.plu.Name1;
            opType=EJOperationType.Addon;
        } else if (transactionItemExtended.transactionItem.DataType == TransactionLineType.Modifier.getValue()) {
            opInfo=transactionItemExtended.modifier.Name;
            opType=EJOperationType.Modifier;
        } else if (transactionItemExtended.transactionItem.DataType == TransactionLineType.Discount.getValue()) {
            opInfo=transactionItemExtended.discount.Name;
            opType=EJOperationType.Discount;
        } else if (transactionItemExtended.transactionItem.DataType == TransactionLineType.Tender.getValue()) {
            opInfo=transactionItemExtended.tender.Name;
            opType=EJOperationType.Tender;
        } else {
            // An unrecognised line type is still logged, with a null operation type and empty
            // info.
            opType=null;
        }
        putEJLog(opType,operationAction,opInfo,opDescription,transactionItemExtended.transactionItem);
    }

    public static void putEJLogPlu(EJOperationAction operationAction,Plu plu, TransactionItem transactionItem) {
        // Each typed helper below uses the entity's display name as info text and an empty
        // description.
        String opInfo=plu.Name1;
        putEJLog(EJOperationType.Plu,operationAction,opInfo,"",transactionItem);
    }

    public static void putEJLogModifier(EJOperationAction operationAction,Modifier modifier, TransactionItem transactionItem) {
        String opInfo=modifier.Name;
        putEJLog(EJOperationType.Modifier,operationAction,opInfo,"",transactionItem);
    }

    public static void putEJLogAddon(EJOperationAction operationAction,Plu plu, TransactionItem transactionItem) {
        String opInfo=plu.Name1;
        putEJLog(EJOperationType.Addon,operationAction,opInfo,"",transactionItem);
    }

    public static void putEJLogDiscount(EJOperationAction operationAction,Discount discount, TransactionItem transactionItem) {
        String opInfo=discount.Name;
        putEJLog(EJOperationType.Discount,operationAction,opInfo,"",transactionItem);
    }

    public static void putEJLogTender(EJOperationAction operationAction,Tender tender, TransactionItem transactionItem) {
        String opInfo=tender.Name;
        putEJLog(EJOperationType.Tender,operationAction,opInfo,"",transactionItem);
    }
}
