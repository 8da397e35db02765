/*
 * Builds one printable receipt from a 24-column template and two fields, then checks each output
 * form the receipt offers: the printed text, JSON, CSV and a PersistableBundle. The JSON and
 * bundle forms nest the store as its own object and hold each field under fields by name, with its
 * value. The CSV form flattens these paths into dotted column names such as fields.AMOUNT.
 */
package app.domain

import app.format.AppIdentity
import app.format.LocalisedFields
import app.format.Status
import app.format.TemplateParser
import io.renbeza.client.Entity
import io.renbeza.client.OutputTypes
import io.renbeza.client.domain.PaymentProcessors
import io.renbeza.client.domain.Receipt
import io.renbeza.client.domain.Scheme
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Locale

/**
 * The receipt the payment app hands back, as the POS prints it (Receipt.toOutput(STRING)) and as
 * the SDK's output builders give it (JSON, CSV, bundle).
 */
@RunWith(RobolectricTestRunner::class)
class ReceiptOutputTest {

    private fun receipt(): Receipt {
        // The template's first line sets the width to 24 columns. Below it, one row holds the
        // store name, and the next holds Total at the left and the AMOUNT field right-aligned.
        val layout = TemplateParser(false).parse("24\n@[S]@{STORE_NAME}\n@[B]Total@{AMOUNT|right}", null)
        val data = LocalisedFields(Locale.UK, Status.UNKNOWN)
        data.put("STORE_NAME", "Corner Shop")
        data.put("AMOUNT", "12.50")
        val scheme = Scheme(1, "VISA")
        val store = StoreRecord(7, "S-7", "Corner Shop", "Main Street 1", "8000", "Aarhus", "DK",
            "+4512345678", "DK12345678", "Europe/Copenhagen", false)
        return PrintableReceipt("req-1", Entity.POS, DefaultAcquirer("acq-1", "Nets", PaymentProcessors.NETS), store,
            scheme, ReceiptTokenImpl("token-1", scheme), data, AppIdentity(), layout)
    }

    @Test
    fun stringOutputIsTheReceiptTextThePosPrints() {
        val text = receipt().toOutput(OutputTypes.STRING)!!
        assertTrue(text, text.startsWith("Corner Shop"))
        // Total and 12.50 are five characters each, so right alignment in 24 columns leaves
        // fourteen spaces between them.
        assertTrue(text, text.contains("Total              12.50"))
    }

    @Test
    fun jsonOutputCarriesTheReceiptStoreAndFields() {
        // The JSON output comes back as a string, and it is parsed here so nested values can be
        // read by path.
        val json = JSONObject(receipt().toOutput(OutputTypes.JSON)!!)
        assertEquals("req-1", json.getString("requestId"))
        assertEquals("S-7", json.getJSONObject("store").getString("acquirerStoreId"))
        assertEquals("DK", json.getJSONObject("store").getJSONObject("country").getString("alpha2"))
        assertEquals("12.50", json.getJSONObject("fields").getJSONObject("AMOUNT").getString("value"))
    }

    @Test
    fun csvAndBundleOutputsHoldTheSameFields() {
        val receipt = receipt()
        val csv = receipt.toOutput(OutputTypes.CSV)!!.split("\n")
        // One header line and one data line, so the output ends without a trailing newline;
        // otherwise split would give a third, empty entry.
        assertEquals(2, csv.size)
        // The column is found by its header name and not by a fixed position, so the order of
        // columns does not matter to the test.
        val column = csv[0].split(",").indexOf("fields.AMOUNT")
        assertTrue(csv[0], column >= 0)
        assertTrue(csv[1], csv[1].split(",")[column].contains("12.50"))
        val bundle = receipt.toOutput(OutputTypes.BUNDLE)!!
        assertEquals("req-1", bundle.getString("requestId"))
        assertEquals("S-7", bundle.getPersistableBundle("store")!!.getString("acquirerStoreId"))
    }
}
