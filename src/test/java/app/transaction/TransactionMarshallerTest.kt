/*
 * Exercises TransactionMarshaller in both directions at protocol version 9: writing a payment
 * request into a bundle, and reading the payment app's replies back. Replies are built by hand
 * with the BundleKeys.Data key tables, so each test shows which keys a reply needs for the
 * marshaller to yield a Transaction, a Failure that carries its Transaction, nothing when the AID
 * is missing, or the card of a card-read message. A client is created before each test and
 * disposed after it, and the marshaller logs through that client's logger.
 */
package app.transaction

import android.content.ComponentName
import android.os.PersistableBundle
import app.bundle.ProtocolVersions
import app.codec.BundleKey
import app.codec.TaskKey
import app.codec.getValue
import app.codec.putValue
import app.constants.BundleKeys.Data
import app.constants.ConfigKeys.LevelKeys
import app.protocol.Messages
import app.request.ClientImpl
import io.renbeza.client.ClientOptions
import io.renbeza.client.OutputTypes
import io.renbeza.client.Renbeza
import io.renbeza.client.Tier
import io.renbeza.client.domain.Amount
import io.renbeza.client.domain.Integrator
import io.renbeza.client.domain.IntegratorEnvironment
import io.renbeza.client.domain.RenbezaTarget
import io.renbeza.client.domain.Transaction
import io.renbeza.client.transaction.PaymentTransaction
import io.renbeza.client.transaction.PaymentTransactionRequest
import io.renbeza.client.transaction.TransactionRequestOptions
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Currency

/**
 * A payment request as the transaction manager marshals it for the payment app, and the payment
 * app's reply read back into the Transaction the POS reads (state, amount, AID, partial PAN,
 * scheme, type, CVM, store ids, receipt), through the SDK's key tables (BundleKeys.Data); and the
 * options of a payment request, which the POS sets as transaction options.
 */
@RunWith(RobolectricTestRunner::class)
class TransactionMarshallerTest {

    private val protocol = ProtocolVersions.version9
    private lateinit var client: ClientImpl
    private lateinit var marshaller: TransactionMarshaller
    /**
     * The payment every test reuses: 1250 minor units of DKK with pos-1 as its POS reference, and
     * a callback that does nothing.
     */
    private val payment = PaymentTransactionRequest(Amount(1250, Currency.getInstance("DKK")), null, "pos-1",
        null, null, { _, _ -> }, null)

    @Before
    fun client() {
        val application = RuntimeEnvironment.getApplication()
        val integrator = Integrator("pos-integrator", "merchant-1", "0a1b2c3d".toCharArray(),
            IntegratorEnvironment.JavaEnvironment("POS", "renbeza-api-key"), RenbezaTarget.SANDBOX)
        // The client is cast to ClientImpl because the tests need its log and its concrete
        // transaction manager.
        client = Renbeza.clientOrNew {
            ClientOptions(application, integrator, ComponentName(application, "com.zalvador.pos.ui.main.MainActivity"))
        } as ClientImpl
        marshaller = TransactionMarshaller(client, client.log.logger)
    }

    @After
    fun dispose() {
        Renbeza.disposeClient()
    }

    /**
     * Puts one typed value and returns the same bundle, so a whole reply can be written as a
     * single chain.
     */
    private fun <T> PersistableBundle.with(key: BundleKey<T>, value: T) = apply { putValue(key, value) }

    private fun scheme() = PersistableBundle().with(Data.Scheme.ID, 1).with(Data.Scheme.NAME, "Visa")

    /**
     * aid may be null so that a reply can be built without an AID, as
     * aReplyWithoutItsAidGivesNoTransaction does.
     */
    private fun aid(aid: String?) = PersistableBundle().with(Data.Credentials.AID, aid)
        .with(Data.Credentials.NAME, "VISA DEBIT").with(Data.Credentials.SCHEME, "Visa")

    /**
     * The store id is written as the string 4711, and the transaction reads it back as the number
     * 4711L in storeId.
     */
    private fun store() = PersistableBundle().with(Data.Store.ID, "4711").with(Data.Store.ACQUIRER_STORE_ID, "A7")
        .with(Data.Store.NAME, "Corner Shop").with(Data.Store.CITY, "Aarhus").with(Data.Store.COUNTRY, "DK")

    /** The payment app's answer to a payment, as its stand-in writes it. */
    private fun reply(state: String, aid: String? = "A0000000031010"): PersistableBundle {
        val card = scheme().apply { putAll(aid(aid)) }.with(Data.Card.ID, "card-1").with(Data.Card.LABEL, "************1234")
        val receipt = PersistableBundle().with(Data.Receipt.LOCALE, "en-DK").with(Data.Receipt.STATUS, state)
            .with(Data.Receipt.SCHEME, scheme()).with(Data.Receipt.STORE, store())
            .with(Data.Receipt.TEMPLATE, PersistableBundle().with(Data.ReceiptConfig.PROCESSOR, "ELVN-0001")
                .with(Data.ReceiptConfig.CREDENTIALS, aid(aid)).with(Data.ReceiptConfig.LOCALE, "en-DK"))
        // Field values go under NAME.value keys, the same shape as fields.AMOUNT.value in the JSON
        // receipt; the rendered text is checked for the STORE_NAME value.
        receipt.putValue("STORE_NAME.value", "Corner Shop")
        receipt.putValue("STAN.value", "000042")
        val keys = Data.Transaction
        // TERMINAL_ID and the card label hold the same masked number, so partialPan reads
        // ************1234 whichever of the two it comes from.
        return PersistableBundle().with(keys.ID, "T42").with(keys.REQUEST_ID, "pos-request-1").with(keys.ENTITY, "POS")
            .with(keys.POS_REFERENCE, "pos-1").with(keys.TERMINAL_ID, "************1234")
            .with(keys.ACQUIRER_ID, "ELVN-0001").with(keys.BATCH_NUMBER, "1").with(keys.BATCH_TYPE, "0")
            .with(keys.GROUP_ID, "par-1").with(keys.TIMESTAMP, 1_700_000_000_000L).with(keys.NUMBER, "4711")
            .with(keys.TYPE, "PURCHASE").with(keys.STATE, state).with(keys.CVM, "PIN")
            .with(keys.MERCHANT_REFERENCE, "A7").with(keys.STAN, "000042")
            .with(keys.CREDENTIALS, aid(aid)).with(keys.STORE, store()).with(keys.CARD, card)
            .with(keys.AMOUNT, PersistableBundle().with(Data.Amount.MINOR, 1250L).with(Data.Amount.CURRENCY, "DKK"))
            .with(keys.RECEIPT_TOKEN, scheme().with(Data.ReceiptToken.TOKEN, "R42"))
            .with(keys.ACQUIRER, PersistableBundle().with(Data.Acquirer.NAME, "Acquirer").with(Data.Acquirer.PROCESSOR, "ELVN-0001"))
            .with(keys.RECEIPT, receipt)
    }

    /**
     * created = null leaves the key without a creation time, and the request id serves as both id
     * and identifier.
     */
    private val task = TaskKey("pos", Messages.payment, "pos-request-1", "pos-request-1", created = null)

    @Test
    fun paymentIsMarshalledAndItsReplyReadAsTheTransactionThePosReads() {
        // invocationFor is reached through TransactionManagerImpl, the concrete manager, to get
        // the invocation that toPayload takes.
        val info = (client.transactionManager as TransactionManagerImpl).invocationFor(payment)!!
        // The request keeps the amount's minor units and currency under the Amount keys at its top
        // level, beside the POS reference.
        val request = marshaller.toPayload(Messages.payment, null, info, null, protocol)!!
        assertEquals(1250L, request.getValue(Data.Amount.MINOR))
        assertEquals("DKK", request.getValue(Data.Amount.CURRENCY))
        assertEquals("pos-1", request.getValue(Data.Transaction.POS_REFERENCE))

        // With a null failure, a COMPLETED reply yields a Transaction.
        val transaction = marshaller.handle(Messages.result, task, payment, reply("COMPLETED"), null, null, protocol) as Transaction
        assertEquals("COMPLETED", transaction.state.toString())
        assertEquals(Amount(1250, Currency.getInstance("DKK")), transaction.amount)
        assertEquals("A0000000031010", transaction.aid.aid)
        assertEquals("************1234", transaction.partialPan)
        assertEquals("Visa", transaction.scheme.name)
        assertEquals("PURCHASE", transaction.type.toString())
        assertEquals("PIN", transaction.cvm.toString())
        // The store id arrives as text and is read as a number, while STAN 000042 stays text, so
        // its leading zeros survive as auditNumber.
        assertEquals(4711L, transaction.storeId)
        assertEquals("A7", transaction.acquirerStoreId)
        assertEquals("000042", transaction.auditNumber)
        val text = transaction.receipt!!.toOutput(OutputTypes.STRING)!!
        assertTrue(text, text.contains("Corner Shop"))
    }

    /** A failure of the payment as the payment app sends it: its transaction code, message and tier. */
    private fun failure(code: Int, message: String) = PersistableBundle().with(LevelKeys.KEY_LEVEL_INT_B, code)
        .with(LevelKeys.KEY_LEVEL_TEXT_A, message).with(LevelKeys.KEY_LEVEL_TEXT_B, Tier.REMOTE.name)

    @Test
    fun aDeclinedPaymentsFailureCarriesItsTransaction() {
        val failure = marshaller.fromBundle(null, Messages.result, failure(1000, "declined"), protocol)!!
        assertEquals(1000, failure.code)
        // Codes 1000 and 1100 are both read back unchanged.
        assertEquals(1100, marshaller.fromBundle(null, Messages.result, failure(1100, "cancelled"), protocol)!!.code)
        // Given a failure, handle returns that same failure object, with the reply's Transaction
        // attached to it instead of returned.
        val answer = marshaller.handle(Messages.result, task, payment, reply("DECLINED"), failure, null, protocol)
        assertSame(failure, answer)
        assertEquals("DECLINED", failure.get(Transaction::class.java)!!.state.toString())
    }

    @Test
    fun aReplyWithoutItsAidGivesNoTransaction() {
        // Without an AID the reply yields no Transaction, and handle returns null.
        assertNull(marshaller.handle(Messages.result, task, payment, reply("COMPLETED", aid = null), null, null, protocol))
    }

    @Test
    fun aCardReadWithoutCredentialsGivesTheCard() {
        val card = scheme().with(Data.Card.ID, "card-1").with(Data.Card.LABEL, "************1234")
        // A card-read message with no credentials yields the card, whose text joins the card id
        // and the scheme name with a hyphen.
        assertEquals("card-1-Visa", "${marshaller.handle(Messages.cardRead, task, payment, card, null, null, protocol)}")
    }

    @Test
    fun aPaymentRequestHasTheTransactionOptionsThePosSets() {
        // process = false builds the request without processing it, so its options can still be
        // set and read back.
        val request = PaymentTransaction.call(client.transactionManager, Amount(1250, Currency.getInstance("DKK")),
            process = false) { _, _ -> }
        val options = request.options<TransactionRequestOptions>()
        options.receipt = Tier.LOCAL
        assertEquals(Tier.LOCAL, options.receipt)
    }
}
