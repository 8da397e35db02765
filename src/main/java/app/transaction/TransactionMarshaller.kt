/*
 * Converts transaction actions to and from PersistableBundle payloads for the request pipeline
 * that ActionProcessor defines. On the way out, toPayload calls writeAction, which picks write
 * helpers by the action's runtime type and then adds a field specific to the message id.
 * marshalHeader adds localised request options to the header. On the way in, handle dispatches on
 * the message id, and for results unmarshalResponse picks a reader by action type. Most readers
 * log a parse failure and return null, but readAmount throws, so a bad amount drops the whole
 * enclosing transaction.
 */
package app.transaction

import android.os.PersistableBundle
import app.bundle.ActionProcessor
import app.bundle.ProtocolVersions
import app.bundle.createProxy
import app.bundle.parseCredentials
import app.bundle.parseFailure
import app.bundle.parseMessage
import app.bundle.parseResponseKey
import app.bundle.parseScheme
import app.bundle.parseTransactionInfo
import app.codec.ChunkedReadOnlyList
import app.codec.MessageId
import app.codec.ProtocolException
import app.codec.ProtocolVersion
import app.codec.TaskKey
import app.codec.Volume
import app.codec.getBundle
import app.codec.getValue
import app.codec.putValue
import app.components.bundleFromMap
import app.domain.DefaultAcquirer
import app.domain.DefaultBatch
import app.domain.DefaultCardToken
import app.domain.TransactionRecord
import app.domain.LoyaltyTokenImpl
import app.domain.PrintableReceipt
import app.domain.ReceiptTokenImpl
import app.domain.StoreRecord
import app.format.AppIdentity
import app.format.LocalisedFields
import app.format.ReceiptFields
import app.format.Status
import app.format.createId
import app.format.emptyIdentity
import app.format.identityForLocale
import app.log.Logger3
import app.constants.BundleKeys.Data
import app.constants.BundleKeys.Header
import app.protocol.Messages
import app.protocol.RequestType
import app.request.ActionInvocation
import app.request.ClientFailure
import app.request.ClientImpl
import app.request.ClientRequest
import app.request.RequestOptionsImpl
import io.renbeza.client.Entity
import io.renbeza.client.Tier
import io.renbeza.client.domain.Amount
import io.renbeza.client.domain.Batch
import io.renbeza.client.domain.Currencies
import io.renbeza.client.domain.PaymentProcessors
import io.renbeza.client.domain.Scheme
import io.renbeza.client.domain.Transaction
import io.renbeza.client.domain.TransactionCvm
import io.renbeza.client.domain.TransactionState
import io.renbeza.client.domain.TransactionType
import io.renbeza.client.domain.batchTypeOf
import io.renbeza.client.domain.processor
import io.renbeza.client.transaction.CancellationTransaction
import io.renbeza.client.transaction.GetBatches
import io.renbeza.client.transaction.GetReceipt
import io.renbeza.client.transaction.GetTransaction
import io.renbeza.client.transaction.GetTransactions
import io.renbeza.client.transaction.LoyaltyTransaction
import io.renbeza.client.transaction.PaymentTransaction
import io.renbeza.client.transaction.ProcessPendingTransaction
import io.renbeza.client.transaction.RefundTransaction
import io.renbeza.client.transaction.StoreCard
import io.renbeza.client.transaction.TransactionAction
import java.util.Locale

/**
 * The client's logger is used for the template resolver. Parse failures go to log, and when log is
 * null they are dropped without a trace.
 */
class TransactionMarshaller(

    val client: ClientImpl,

    override val log: Logger3?

) : ActionProcessor<TransactionAction<*>> {

    /**
     * A fixed value exposed through ActionProcessor. It is separate from the ProtocolVersion
     * argument that the helpers below compare against.
     */
    override val version: Int = 10

    /**
     * Resolves receipt templates by identity. readTransactionRecord passes it a lambda that reads
     * the template bytes, so when those bytes are read is up to the resolver.
     */
    private val bundleHelper = TemplateResolver(client.log)

    /**
     * Writes the request fields for the action directly into data. Every helper skips a null
     * value, so optional fields are simply absent from the bundle. An action type not listed here
     * throws a ClientFailure, with code 310 and detailed code 100, as an exception.
     */
    fun writeAction(info: ActionInvocation<TransactionAction<*>>, data: PersistableBundle, protocol: ProtocolVersion) {
        when (val transaction = info.action) {
            is PaymentTransaction -> {
                // Payment and loyalty requests write the same five fields. Refund writes only
                // amount, scheme and POS reference.
                writeAmount(transaction.amount, data, protocol)
                writeScheme(transaction.scheme, data, protocol)
                writePosReference(transaction.posReferenceNumber, data, protocol)
                writeStoreCard(transaction.storeCard, data, protocol)
                writeSurcharge(transaction.surcharge, data, protocol)
            }
            is RefundTransaction -> {
                writeAmount(transaction.amount, data, protocol)
                writeScheme(transaction.scheme, data, protocol)
                writePosReference(transaction.posReferenceNumber, data, protocol)
            }
            is LoyaltyTransaction -> {
                writeAmount(transaction.amount, data, protocol)
                // NO_SCHEME is mapped to null, so writeScheme writes no scheme keys at all for a
                // loyalty request that has no scheme.
                writeScheme(
                    if (transaction.scheme == Scheme.NO_SCHEME) null else transaction.scheme, data,
                    protocol
                )
                writePosReference(transaction.posReferenceNumber, data, protocol)
                writeStoreCard(transaction.storeCard, data, protocol)
                writeSurcharge(transaction.surcharge, data, protocol)
            }
            is CancellationTransaction -> {
                // A cancellation without its own request id takes it from the first invocation
                // argument. If that argument is a ClientFailure, the failure is thrown instead.
                // Any other non-String value makes Class.cast throw, while a null argument casts
                // to null and writeRequestId then writes nothing.
                var ref = transaction.requestId
                if (ref == null) {
                    val arg0 = info.arguments[0]
                    if (arg0 is ClientFailure) throw arg0.asFailureException()
                    ref = String::class.java.cast(info.arguments[0])
                }
                writeRequestId(ref, data, protocol)
            }
            is GetTransaction -> writeRequestId(transaction.requestId, data, protocol)
            is GetReceipt -> writeRequestId(transaction.requestId, data, protocol)
            is ProcessPendingTransaction -> writeRequestId(transaction.requestId, data, protocol)
            is GetBatches -> {
                // noop
            }
            is GetTransactions -> {
                // Entity, tier and batch number are independent filters, and each one left null is
                // simply not written.
                writeEntity(transaction.entity, data, protocol)
                writeTier(transaction.origin, data, protocol)
                writeBatchNumber(transaction.batchNumber, data, protocol)
            }
            else -> throw ClientFailure(
                code = 310,
                detailedCode = 100,
                message = "!marshall: $this (${TransactionMarshaller::class.qualifiedName})"
            ).asFailureException()
        }
    }

    /**
     * Turns a result bundle into the value the action returns. The requestId parameter is not read
     * here; GetReceipt uses the action's own requestId instead. The payment, refund, loyalty, get,
     * cancellation and pending actions all produce a single Transaction or null. GetTransactions
     * and GetBatches produce lists, which are never null.
     */
    fun unmarshalResponse(
        action: TransactionAction<*>,
        requestId: TaskKey?,
        posData: PersistableBundle?,
        protocol: ProtocolVersion,
        data: PersistableBundle?
    ): Any? {
        return when (action) {
            is PaymentTransaction,
            is RefundTransaction,
            is LoyaltyTransaction,
            is GetTransaction -> readTransaction(data, protocol, posData)
            is GetReceipt -> readTransactionRecord(data, protocol, action.requestId, posData = posData)
            is GetTransactions -> readTransactions(data, protocol, posData)
            is GetBatches -> readBatches(data, protocol)
            is CancellationTransaction,
            is ProcessPendingTransaction -> readTransaction(data, protocol, posData)
            else -> throw ClientFailure(
                code = 310,
                detailedCode = 100,
                message = "!unmarshall: $action (${action::class.qualifiedName})"
            ).asFailureException()
        }
    }

    /**
     * Puts the scheme id and name directly into data. The new bundle it returns is left empty, and
     * the result is null only when scheme is null.
     */
    fun writeScheme(scheme: Scheme?, data: PersistableBundle, protocol: ProtocolVersion): PersistableBundle? {
        return scheme?.let {
            PersistableBundle().also {
                data.putValue(Data.Scheme.ID, scheme.id)
                data.putValue(Data.Scheme.NAME, scheme.name)
            }
        }
    }

    fun writeStoreCard(
        storeCard: StoreCard?,
        data: PersistableBundle,
        protocol: ProtocolVersion
    ): PersistableBundle? {
        return storeCard?.let {
            PersistableBundle().also {
                // values past the third one are sent as the matching one of the first three
                val name = (if (storeCard.ordinal > 2) StoreCard.values()[storeCard.ordinal - 3] else storeCard).name
                // Before protocol version 7 the name gets a prefix. For example, ordinal 4 uses
                // the constant at ordinal 1, and a constant named X is sent as STORE_CARD_X.
                val normalizedName = if (protocol < ProtocolVersions.version7) "STORE_CARD_$name" else name
                data.putValue(Data.CardToken.STORE_CARD, normalizedName)
            }
        }
    }

    /**
     * Builds a printable receipt from a receipt bundle. readTransaction can pass in an acquirer,
     * store and receipt token it has already parsed, and these take the place of the values read
     * here. Any exception is caught, including one from a !! on locale, requestId, scheme or
     * receipt token. The exception is logged and null is returned, so a bad receipt never fails
     * the transaction that holds it.
     */
    private fun readTransactionRecord(
        source: PersistableBundle?,
        protocol: ProtocolVersion,
        requestId: String?,
        acquirer: DefaultAcquirer? = null,
        store: StoreRecord? = null,
        receiptToken: ReceiptTokenImpl? = null,
        posData: PersistableBundle? = null
    ): PrintableReceipt? {
        var receipt: PrintableReceipt? = null
        if (source != null && !source.isEmpty()) {
            try {
                // The locale tag is required; without it the !! throws and the receipt is null.
                val locale = Locale.forLanguageTag(source.getValue(Data.Receipt.LOCALE, protocol)!!)
                // The scheme in the receipt bundle comes first, and the caller's receipt token
                // scheme is the fallback.
                val scheme = parseScheme(source.getValue(Data.Receipt.SCHEME), protocol) ?: receiptToken?.scheme
                // A token passed in by the caller wins. Otherwise a token is built only when both
                // the token string and the scheme exist. If neither happens, rt stays null and the
                // !! at construction throws.
                val rt: ReceiptTokenImpl? = receiptToken ?: run {
                    val token = source.getValue(Data.ReceiptToken.TOKEN)
                    if (token == null || scheme == null) null else ReceiptTokenImpl(token, scheme)
                }
                // A store passed in by the caller is preferred. A missing store in both places
                // raises a ProtocolException that names the store key.
                val storeField = store
                    ?: parseTransactionInfo(source.getValue(Data.Receipt.STORE), protocol)
                    ?: throw ProtocolException(protocol, source, Data.Receipt.STORE.key, null)
                // An absent status, or one that matches no constant, becomes UNKNOWN.
                val status = readStatus(source.getValue(Data.Receipt.STATUS), protocol)
                val templateFields = LocalisedFields(locale, status)
                var templateId: AppIdentity
                // The template identity depends on the protocol. Below version 5, any PIN_USED or
                // SVPA entry already in templateFields is copied under CVM_USED or ATERM, and a
                // fixed processor constant's terminal prefix is used. Below version 6, a template
                // id string is used as a hint together with the locale. From version 6 on, a
                // config bundle is parsed.
                if (protocol < ProtocolVersions.version5) {
                    templateFields.getEntry("PIN_USED")?.let { templateFields.put("CVM_USED", it) }
                    templateFields.getEntry("SVPA")?.let { templateFields.put("ATERM", it) }
                    templateId = identityForLocale(PaymentProcessors.NETS.terminalPrefix)
                } else if (protocol < ProtocolVersions.version6) {
                    val templateIdHint = source.getValue(Data.Receipt.TEMPLATE) as String?
                    templateId = identityForLocale(templateIdHint, locale = locale)
                } else {
                    templateId = readReceiptConfig(source.getValue(Data.Receipt.TEMPLATE) as PersistableBundle?, protocol)
                    // When the parsed config names no locale, the receipt's own locale is filled
                    // in.
                    if (templateId.locale == null) {
                        templateId = templateId.withLocale(locale)
                    }
                }

                val template = bundleHelper.resolveTemplate(templateId) {
                    readBytes(source.getValue(Data.Receipt.TEMPLATE_DATA), protocol)
                }
                // Without a VALUES sub-bundle, fields are read from the source bundle itself,
                // using the known keys plus the fixed pair. With VALUES present, the block labels
                // of the template's transactions are added to the known keys instead.
                var values: PersistableBundle? = source.getValue(Data.Receipt.VALUES)
                val keys: Collection<String> = if (values == null) {
                    listOf("PIN_USED", "PIN_USED") // start with 2 duplicates
                } else {
                    template.transactionsFor().map(ReceiptFields::blockLabel)
                }
                if (values == null) values = source
                // A name repeated in the key list is read and put again, which leaves the same
                // entry in place.
                readReceiptFields(values, templateFields, ReceiptFields.KNOWN_KEYS + keys, protocol)

                // The entity is read only from protocol 5 on. An absent or unrecognised entity
                // makes the receipt use POS.
                val optPrivate = if (protocol < ProtocolVersions.version5) {
                    null
                } else {
                    readEntity(source.getValue(Data.Receipt.ENTITY), protocol)
                }

                // requestId, scheme and rt must be non-null here, or the !! throws into the catch
                // below.
                receipt = PrintableReceipt(
                    requestId!!,
                    optPrivate ?: Entity.POS,
                    acquirer, storeField, scheme!!, rt!!, templateFields,
                    templateId, template, posData ?: source.getValue(Data.Transaction.POS_DATA)
                )
            } catch (e: Throwable) {
                // The source bundle and the exception go to the log, and receipt stays null.
                log?.log(
                    6, e,
                    "__36e1917b436a38ed97895f70c6558f36b8e0eab23f2bf2ccf9cc042047a3d37e__%s__0ac9a58383cf4c1e2ca3db35edf56e4f__%s",
                    source, e
                )
            }
        }
        return receipt
    }

    /**
     * Reads one transaction bundle into a TransactionRecord. A missing required field (one read
     * with !!) or any parse error is logged, and null is returned. readTransactions calls this for
     * each entry in a list, and it calls readTransactionRecord for the nested receipt.
     */
    private fun readTransaction(
        data: PersistableBundle?,
        protocol: ProtocolVersion,
        posData: PersistableBundle?
    ): Transaction? {
        var transaction: TransactionRecord? = null
        if (data != null && !data.isEmpty()) {
            try {
                val tid = data.getValue(Data.Transaction.ID)
                val requestId = data.getValue(Data.Transaction.REQUEST_ID)
                // When the entity is absent or unknown, the origin is APP if the response has no
                // request id and POS if it has one.
                val origin =
                    readEntity(data.getValue(Data.Transaction.ENTITY), protocol) ?: (if (requestId == null) Entity.APP else Entity.POS)
                val posReferenceNumber = data.getValue(Data.Transaction.POS_REFERENCE)
                val terminalId = data.getValue(Data.Transaction.TERMINAL_ID)
                // A missing batch number defaults to "0". Uppercasing uses the US locale so the
                // result does not vary with the device locale.
                val batchNumber = data.getValue(Data.Transaction.BATCH_NUMBER)?.uppercase(Locale.US) ?: "0"
                // The batch type is required. Both a missing key and a value that batchTypeOf
                // cannot map throw here.
                val batchType = batchTypeOf(data.getValue(Data.Transaction.BATCH_TYPE)!!)!!
                val groupId = data.getValue(Data.Transaction.GROUP_ID)

                // Parsed as a decimal long, so "0042" gives 42. A non-numeric string throws, and
                // the whole transaction comes back null.
                val number = data.getValue(Data.Transaction.NUMBER, protocol)!!.toLong(10)
                // The timestamp must be stored as a Number; any other type fails the cast.
                val stimestamp = (data.getValue(Data.Transaction.TIMESTAMP, protocol) as Number).toLong()
                val type = data.getValue(Data.Transaction.TYPE, protocol)!!.createProxy(TransactionType::class.java)
                val state = data.getValue(Data.Transaction.STATE, protocol)!!.createProxy(TransactionState::class.java)
                val cvm = data.getValue(Data.Transaction.CVM, protocol)!!.createProxy(TransactionCvm::class.java)
                // Credentials are required; missing ones raise a ProtocolException naming the
                // credentials key.
                val cred = parseCredentials(data.getValue(Data.Transaction.CREDENTIALS), protocol)
                    ?: throw ProtocolException(protocol, data, Data.Transaction.CREDENTIALS.key, null)
                // readAmount throws instead of returning null, so a missing amount makes this
                // transaction null.
                val amount = readAmount(data.getValue(Data.Transaction.AMOUNT), protocol)
                val fee = data.getValue(Data.Transaction.FEE)
                val store = parseTransactionInfo(data.getValue(Data.Transaction.STORE), protocol)
                val merchantReference = data.getValue(Data.Transaction.MERCHANT_REFERENCE)
                val card = readCard(data.getValue(Data.Transaction.CARD), protocol)
                val cardToken = readTerminalKey(data.getValue(Data.Transaction.CARD_TOKEN), protocol)
                val cardPresent = data.getValue(Data.Transaction.CARD_PRESENT)
                val receiptToken = readReceiptToken(data.getValue(Data.Transaction.RECEIPT_TOKEN), protocol)
                val acquirerId = data.getValue(Data.Transaction.ACQUIRER_ID)
                val acquirer = parseMessage(data.getValue(Data.Transaction.ACQUIRER), acquirerId, protocol)
                // The scheme is taken from the card first, then from the receipt token, and only
                // then from the transaction's own scheme field.
                val scheme = card?.scheme ?: receiptToken?.scheme
                    ?: parseScheme(data.getValue(Data.Transaction.SCHEME), protocol)

                // pos data of the response wins over the one passed in
                val receiptData = data.getValue(Data.Transaction.POS_DATA) ?: posData
                // A receipt is read only when the response carries a request id. It reuses the
                // acquirer, store and token already parsed above.
                val receipt = requestId?.let {
                    readTransactionRecord(
                        data.getValue(Data.Transaction.RECEIPT), protocol,
                        it, acquirer, store, receiptToken, receiptData
                    )
                }
                // The STAN comes from the response first, then from the receipt's STAN entry, and
                // finally falls back to "000000".
                val stan = data.getValue(Data.Transaction.STAN)
                    ?: receipt?.get("STAN")
                    ?: "000000"

                val failure = parseFailure(data.getValue(Data.Transaction.FAILURE), protocol)
                // A null request id is stored as an empty string, and a missing store falls back
                // to the receipt's store. Each !! here turns an absent field into a logged failure
                // and a null result.
                transaction = TransactionRecord(
                    tid!!, origin, acquirer!!, requestId ?: "",
                    posReferenceNumber!!, acquirerId!!, batchNumber, batchType,
                    stan, number, merchantReference!!, store ?: receipt?.store, cred, terminalId!!,
                    groupId!!, stimestamp, cardToken, cardPresent, card, receiptToken, scheme!!,
                    type, state, amount, fee, cvm, receipt, receiptData,
                    failure
                )
            } catch (e: Throwable) {
                log?.log(
                    6, e,
                    "__36e1917b436a38ed97895f70c6558f36b8e0eab23f2bf2ccf9cc042047a3d37e__%s__0ac9a58383cf4c1e2ca3db35edf56e4f__%s",
                    data, e
                )
            }
        }
        return transaction
    }

    /**
     * For each field name F, reads the strings stored under "F.name" and "F.value". An entry is
     * put only when at least one of them exists. For example, only STAN.value = "123" gives an
     * entry for STAN with a null name.
     */
    private fun readReceiptFields(
        source: PersistableBundle,
        receiptData: LocalisedFields,
        fields: Collection<String>,
        protocol: ProtocolVersion
    ) {
        for (field in fields) {
            val name: String? = source.getValue("$field.name", String::class.java)
            val value: String? = source.getValue("$field.value", String::class.java)
            if (name != null || value != null) {
                receiptData.put(field, LocalisedFields.LocalisedValue(name, value))
            }
        }
    }

    /**
     * Needs both a token string and a response key parsed from the same bundle. A missing response
     * key raises a ProtocolException, which is caught, logged and turned into null.
     */
    private fun readTerminalKey(data: PersistableBundle?, protocol: ProtocolVersion): DefaultCardToken? {
        var cardToken: DefaultCardToken? = null
        if (data != null && !data.isEmpty()) {
            try {
                val posEntry = data.getValue(Data.CardToken.TOKEN, protocol)
                val responseKey = parseResponseKey(data, protocol)
                    ?: throw ProtocolException(protocol, data, Data.ResponseKey.ID.key, null)
                cardToken = DefaultCardToken(posEntry!!, responseKey)
            } catch (e: Throwable) {
                log?.log(
                    6, e,
                    "__36e1917b436a38ed97895f70c6558f36b8e0eab23f2bf2ccf9cc042047a3d37e__%s__0ac9a58383cf4c1e2ca3db35edf56e4f__%s",
                    data, e
                )
            }
        }
        return cardToken
    }

    /**
     * Currency, number and count are required; batch type and totals are optional. Totals become
     * an Amount in the batch currency. Any failure is logged and gives null.
     */
    private fun readBatch(data: PersistableBundle?, protocol: ProtocolVersion): Batch? {
        var batch: DefaultBatch? = null
        if (data != null && !data.isEmpty()) {
            try {
                val currency = Currencies.of(data.getValue(Data.Batch.CURRENCY, protocol)!!)
                val totals = data.getValue(Data.Batch.AMOUNT)
                batch = DefaultBatch(
                    data.getValue(Data.Batch.NUMBER, protocol)!!.uppercase(Locale.US),
                    data.getValue(Data.Transaction.BATCH_TYPE)?.let { batchTypeOf(it) },
                    (data.getValue(Data.Batch.COUNT, protocol) as Number).toLong(),
                    currency,
                    totals?.let { Amount(it, currency) }
                )
            } catch (e: Throwable) {
                log?.log(
                    6, e,
                    "__36e1917b436a38ed97895f70c6558f36b8e0eab23f2bf2ccf9cc042047a3d37e__%s__0ac9a58383cf4c1e2ca3db35edf56e4f__%s",
                    data, e
                )
            }
        }
        return batch
    }

    /**
     * Unlike the other readers, this one throws a ProtocolException for a null or empty bundle and
     * wraps any parse error. Callers therefore never get a null amount. For example, minor 1250
     * with currency code "EUR" gives Amount(1250, EUR).
     */
    private fun readAmount(data: PersistableBundle?, protocol: ProtocolVersion): Amount {
        if (data == null || data.isEmpty()) throw ProtocolException(protocol, data, null, null)
        try {
            val long = data.getValue(Data.Amount.MINOR, protocol)
            val curr = data.getValue(Data.Amount.CURRENCY, protocol)
            return Amount((long as Number).toLong(), Currencies.of(curr as String))
        } catch (e: Throwable) {
            throw ProtocolException(protocol, data, null, e)
        }
    }

    /**
     * The entry count comes from the "s" key when present, and otherwise from the bundle's total
     * key count. Indices 0 through total inclusive are tried, and any entry that throws or reads
     * as null is left out. A null data bundle gives an empty list.
     */
    private fun readBatches(data: PersistableBundle?, protocol: ProtocolVersion): List<Batch> {
        return data?.let {
            val total = it.getValue("s", Int::class.java) ?: it.size()
            val batches = ArrayList<Batch>(total)
            for (v in 0..total) {
                try {
                    readBatch(it.getBundle(v), protocol)?.let { batch -> batches.add(batch) }
                } catch (ignore: Throwable) {
                    // an unreadable entry is skipped
                }
            }

            // Chunk metadata is built only when a chunk size is present. Without it there is no
            // chunk, and the plain list is returned.
            val chunk = it.getValue(Data.Chunk.SIZE)?.let { windowSize ->
                val windowStart = it.getValue(Data.Chunk.START) ?: 0
                val count = it.getValue(Data.Chunk.TOTAL)
                // Without an explicit completion flag, the window counts as complete when a total
                // is known and the start has reached it. Start 40 with total 40 gives true; an
                // unknown total gives false.
                val windowOfRecent = it.getValue(Data.Chunk.COMPLETE)
                    ?: (count != null && windowStart >= count)
                val timestamps = it.getValue(Data.Chunk.TIMESTAMPS) ?: false
                val validStatus = it.getValue(Data.Chunk.VALID) ?: true
                val volume = it.getValue(Data.Chunk.VOLUME)
                // An index outside Volume's constants throws, and the catch turns that into null.
                val volumeValue = volume?.let { index ->
                    try {
                        Volume.values()[index]
                    } catch (ignore: Exception) {
                        null
                    }
                }

                ChunkedReadOnlyList.Chunk(
                    windowSize, windowStart, count,
                    timestamps, windowOfRecent, volumeValue,
                    validStatus
                )
            }
            when {
                // An empty unchunked result becomes null here, and the outer elvis then turns it
                // into an empty list.
                chunk == null -> if (batches.isEmpty()) null else batches
                else -> ChunkedReadOnlyList(batches, chunk)
            }
        } ?: emptyList()
    }

    /**
     * Works like readBatches, but each entry is read by readTransaction, with the caller's posData
     * as the fallback for entries that carry none.
     */
    private fun readTransactions(
        data: PersistableBundle?, protocol: ProtocolVersion,
        posData: PersistableBundle?
    ): List<Transaction> {
        return data?.let {
            val total = it.getValue("s", Int::class.java) ?: it.size()
            val transactions = ArrayList<Transaction>(total)
            for (v in 0..total) {
                try {
                    readTransaction(it.getBundle(v), protocol, posData)
                        ?.let { transaction -> transactions.add(transaction) }
                } catch (ignore: Throwable) {
                    // an unreadable entry is skipped
                }
            }

            val chunk = it.getValue(Data.Chunk.SIZE)?.let { windowSize ->
                val windowStart = it.getValue(Data.Chunk.START) ?: 0
                val count = it.getValue(Data.Chunk.TOTAL)
                val windowOfRecent = it.getValue(Data.Chunk.COMPLETE)
                    ?: (count != null && windowStart >= count)
                val timestamps = it.getValue(Data.Chunk.TIMESTAMPS) ?: false
                val validStatus = it.getValue(Data.Chunk.VALID) ?: true
                val volume = it.getValue(Data.Chunk.VOLUME)
                val volumeValue = volume?.let { index ->
                    try {
                        Volume.values()[index]
                    } catch (ignore: Exception) {
                        null
                    }
                }

                ChunkedReadOnlyList.Chunk(
                    windowSize, windowStart, count,
                    timestamps, windowOfRecent, volumeValue,
                    validStatus
                )
            }
            when {
                chunk == null -> if (transactions.isEmpty()) null else transactions
                else -> ChunkedReadOnlyList(transactions, chunk)
            }
        } ?: emptyList()
    }

    /**
     * Scheme, credentials, id and label are all read from this same bundle. The scheme, id and
     * label are required, and credentials may be null. Any failure is logged and gives null.
     */
    private fun readCard(data: PersistableBundle?, protocol: ProtocolVersion): LoyaltyTokenImpl? {
        var card: LoyaltyTokenImpl? = null
        if (data != null && !data.isEmpty()) {
            try {
                val scheme = parseScheme(data, protocol)
                    ?: throw ProtocolException(protocol, data, Data.Scheme.ID.key, null)
                val cred = parseCredentials(data, protocol)
                card = LoyaltyTokenImpl(
                    data.getValue(Data.Card.ID, protocol)!!, scheme,
                    data.getValue(Data.Card.LABEL)!!, cred
                )
            } catch (e: Throwable) {
                log?.log(
                    6, e,
                    "__36e1917b436a38ed97895f70c6558f36b8e0eab23f2bf2ccf9cc042047a3d37e__%s__0ac9a58383cf4c1e2ca3db35edf56e4f__%s",
                    data, e
                )
            }
        }
        return card
    }

    /**
     * The token string and its scheme both come from this bundle, and both are required. A missing
     * one is logged and gives null.
     */
    private fun readReceiptToken(data: PersistableBundle?, protocol: ProtocolVersion): ReceiptTokenImpl? {
        var receiptToken: ReceiptTokenImpl? = null
        if (data != null && !data.isEmpty()) {
            try {
                val scheme = parseScheme(data, protocol)
                    ?: throw ProtocolException(protocol, data, Data.Scheme.ID.key, null)
                receiptToken = ReceiptTokenImpl(data.getValue(Data.ReceiptToken.TOKEN, protocol)!!, scheme)
            } catch (e: Throwable) {
                log?.log(
                    6, e,
                    "__36e1917b436a38ed97895f70c6558f36b8e0eab23f2bf2ccf9cc042047a3d37e__%s__0ac9a58383cf4c1e2ca3db35edf56e4f__%s",
                    data, e
                )
            }
        }
        return receiptToken
    }

    /**
     * Returns the template bytes, or null when the bundle is absent or empty or the read throws.
     */
    private fun readBytes(data: PersistableBundle?, protocol: ProtocolVersion): ByteArray? {
        if (data != null && !data.isEmpty()) {
            try {
                return data.getValue(Data.TemplateData.BYTES)
            } catch (e: Throwable) {
                log?.log(
                    6, e,
                    "__36e1917b436a38ed97895f70c6558f36b8e0eab23f2bf2ccf9cc042047a3d37e__%s__0ac9a58383cf4c1e2ca3db35edf56e4f__%s",
                    data, e
                )
            }
        }
        return null
    }

    /**
     * Builds an identity from the processor's terminal prefix, the credentials' aid and an
     * optional locale; each of these may be null. An absent, empty or unparsable bundle yields
     * emptyIdentity, never null.
     */
    private fun readReceiptConfig(data: PersistableBundle?, protocol: ProtocolVersion): AppIdentity {
        var identity: AppIdentity? = null
        if (data != null && !data.isEmpty()) {
            try {
                val processorName = data.getValue(Data.ReceiptConfig.PROCESSOR)
                val credentials = parseCredentials(data.getValue(Data.ReceiptConfig.CREDENTIALS), protocol)
                val localeRepr = data.getValue(Data.ReceiptConfig.LOCALE)
                val locale = localeRepr?.let {
                    Locale.forLanguageTag(it)
                }

                val processor = processorName.processor()
                identity = createId(processor?.terminalPrefix, credentials?.aid, locale)
            } catch (e: Throwable) {
                log?.log(
                    6, e,
                    "__36e1917b436a38ed97895f70c6558f36b8e0eab23f2bf2ccf9cc042047a3d37e__%s__0ac9a58383cf4c1e2ca3db35edf56e4f__%s",
                    data, e
                )
            }
        }
        return identity ?: emptyIdentity()
    }

    /**
     * The request id goes into data under the header's request-id key. The returned bundle stays
     * empty.
     */
    private fun writeRequestId(requestId: String?, data: PersistableBundle, protocol: ProtocolVersion): PersistableBundle? {
        return requestId?.let { PersistableBundle().also { data.putValue(Header.Request.REQUEST_ID, requestId) } }
    }

    /**
     * Writes minor units and the ISO 4217 currency code, so the readers can rebuild the same
     * Amount.
     */
    private fun writeAmount(amount: Amount?, data: PersistableBundle, protocol: ProtocolVersion): PersistableBundle? {
        return amount?.let { PersistableBundle().also {
            data.putValue(Data.Amount.MINOR, amount.minor)
            data.putValue(Data.Amount.CURRENCY, amount.currency.currencyCode)
        } }
    }

    private fun writeBatchNumber(
        batchNumber: String?,
        data: PersistableBundle,
        protocol: ProtocolVersion
    ): PersistableBundle? {
        return batchNumber?.let { PersistableBundle().also {
            data.putValue(Data.Batch.NUMBER, batchNumber)
        } }
    }

    private fun writeEntity(entity: Entity?, data: PersistableBundle, protocol: ProtocolVersion): PersistableBundle? {
        return entity?.let { PersistableBundle().also {
            data.putValue(Data.Transaction.ENTITY, entity.name)
        } }
    }

    private fun writeSurcharge(
        surcharge: Boolean?,
        data: PersistableBundle,
        protocol: ProtocolVersion
    ): PersistableBundle? {
        return surcharge?.let { PersistableBundle().also {
            data.putValue(Data.Transaction.SURCHARGE, surcharge)
        } }
    }

    fun writePosReference(
        posReferenceNumber: String?,
        data: PersistableBundle,
        protocol: ProtocolVersion
    ): PersistableBundle? {
        return posReferenceNumber?.let { PersistableBundle().also {
            data.putValue(Data.Transaction.POS_REFERENCE, posReferenceNumber)
        } }
    }

    /**
     * The tier name is written under the generic Data.VALUE key.
     */
    private fun writeTier(tier: Tier?, data: PersistableBundle, protocol: ProtocolVersion): PersistableBundle? {
        return tier?.let { PersistableBundle().also {
            data.putValue(Data.VALUE, tier.name)
        } }
    }

    /**
     * A null ack is written as false, and the returned bundle is never null.
     */
    private fun writeAck(ack: Any?, data: PersistableBundle, protocol: ProtocolVersion): PersistableBundle {
        val value = ack ?: false
        return PersistableBundle().also {
            data.putValue(Data.VALUE, value)
        }
    }

    /**
     * The identifier is written under the TYPE key and the module under the CODE key.
     */
    private fun writeMessageId(messageId: MessageId?, data: PersistableBundle): PersistableBundle? {
        return messageId?.let { PersistableBundle().also {
            data.putValue(Data.MessageId.TYPE, messageId.identifier)
            data.putValue(Data.MessageId.CODE, messageId.module)
        } }
    }

    /**
     * Uppercases the text in the US locale, so matching ignores case. Null or unknown text gives
     * null.
     */
    private fun readEntity(entity: String?, protocol: ProtocolVersion): Entity? {
        if (entity != null) {
            try {
                return Entity.valueOf(entity.uppercase(Locale.US))
            } catch (ignore: Exception) {
            }
        }
        return null
    }

    /**
     * Needs an exact, case-sensitive constant name. Null or unknown text gives UNKNOWN.
     */
    private fun readStatus(state: String?, protocol: ProtocolVersion): Status {
        val status = if (state != null) {
            try {
                Status.valueOf(state)
            } catch (ignore: Exception) {
                null
            }
        } else {
            null
        }
        return status ?: Status.UNKNOWN
    }

    /**
     * Runs the base header marshalling first. Only for LocalisedRequestOptions does it then write
     * the locale, ISO codes, batch type, receipt flag and app texts. From protocol 2 on, these go
     * into an OPTIONS sub-bundle, reusing one if the header already holds it; below version 2 they
     * go into the header itself.
     */
    override fun marshalHeader(
        sessionId: String,
        requestId: TaskKey,
        request: ClientRequest,
        options: RequestOptionsImpl,
        requestType: RequestType,
        header: PersistableBundle,
        protocol: ProtocolVersion
    ): PersistableBundle {
        super.marshalHeader(sessionId, requestId, request, options, requestType, header, protocol)
        val localised = options as? LocalisedRequestOptions
        // An OPTIONS bundle already in the header is reused, so the values written below are
        // merged into it rather than replacing it.
        var target: PersistableBundle? = header.getValue(Header.OPTIONS)
        if (localised != null) {
            if (target == null) {
                target = PersistableBundle()
            }
            // older protocols carry the options in the header itself
            if (protocol < ProtocolVersions.version2) {
                target = header
            }
            target.putValue(Header.Request.LOCALE, localised.locale?.toLanguageTag())
            target.putValue(Header.Request.AMOUNT_ISO_CODES, localised.amountIsoCodes)
            target.putValue(Header.Request.BATCH_TYPE, localised.batchType?.toString())
            target.putValue(Header.Request.RECEIPT, localised.receipt.toString())
            // Below protocol 4, only the map entries keyed 100 are sent, as single values. From
            // version 4 on, the whole title and text maps are sent as bundles.
            if (protocol < ProtocolVersions.version4) {
                target.putValue(Header.Request.APP_TITLE, localised.appTitles[100])
                target.putValue(Header.Request.APP_TEXT, localised.appTexts[100])
            } else {
                target.putValue(Header.Request.APP_TITLES, bundleFromMap(localised.appTitles))
                target.putValue(Header.Request.APP_TEXTS, bundleFromMap(localised.appTexts))
            }
            // A sub-bundle made here joins the header.
            if (target !== header) header.putValue(Header.OPTIONS, target)
        }
        return header
    }

    /**
     * Always writes the action fields first, then adds the extra for the message: an amount for
     * cardRead, a message id for requestId and status, and an ack value for ack and result. A data
     * value of the wrong type becomes null through as?, so nothing is added for it. Other message
     * ids add nothing.
     */
    override fun toPayload(
        messageId: MessageId?,
        requestId: TaskKey?,
        info: ActionInvocation<TransactionAction<*>>,
        data: Any?,
        protocol: ProtocolVersion
    ): PersistableBundle {
        val bundle = PersistableBundle()
        writeAction(info, bundle, protocol)
        when (messageId) {
            Messages.cardRead -> writeAmount(data as? Amount, bundle, protocol)
            Messages.requestId, Messages.status -> writeMessageId(data as? MessageId, bundle)
            Messages.ack, Messages.result -> writeAck(data, bundle, protocol)
        }
        return bundle
    }

    /**
     * requestId returns the request id from data. cardRead returns the parsed card or throws. ack
     * returns the failure when there is one, and otherwise the value. result parses the response;
     * if a failure also arrived, the result is stored in failure.value and the failure is
     * returned. Any other message id is parsed as a response.
     */
    override fun handle(
        messageId: MessageId,
        requestId: TaskKey,
        action: TransactionAction<*>,
        data: PersistableBundle?,
        failure: ClientFailure?,
        posData: PersistableBundle?,
        protocol: ProtocolVersion
    ): Any? {
        when (messageId) {
            Messages.requestId -> if (data != null) return data.getValue(Header.Request.REQUEST_ID)
            Messages.cardRead -> return readCard(data, protocol)
                ?: throw ProtocolException(protocol, data, Data.Card.ID.key, null)
            Messages.ack -> {
                if (failure != null) return failure
                if (data != null) return data.getValue(Data.VALUE)
            }
            Messages.result -> {
                val result = unmarshalResponse(action, requestId, posData, protocol, data)
                if (failure != null) {
                    failure.value = result
                    return failure
                }
                return result
            }
            else -> return unmarshalResponse(action, requestId, posData, protocol, data)
        }
        // Reached only when a requestId or ack message arrives without data, and for ack without a
        // failure either.
        return null
    }
}
