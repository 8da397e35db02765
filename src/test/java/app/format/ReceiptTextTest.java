package app.format;

import static org.junit.Assert.assertTrue;

import app.receipt.ReceiptLayout;
import java.util.Locale;
import org.junit.Test;

public class ReceiptTextTest {

    @Test
    public void wideLayoutRendersFieldsAsText() throws Exception {
        LocalisedFields data = new LocalisedFields(Locale.UK, Status.UNKNOWN);
        data.put("STORE_NAME", "Corner Shop");
        data.put("STORE_CITY", "Aarhus");
        data.put("STORE_ZIP", "8000");
        data.put("AMOUNT", "12.50");
        Formatter2<String, textlayout.ReceiptRenderer.ReceiptCanvas, textlayout.TextCell> formatter =
                new Formatter2<>(ReceiptLayout.Companion.getWIDE_LAYOUT(), new textlayout.ReceiptRenderer(), null);
        String text = formatter.format(data);
        System.out.println(text);
        assertTrue(text, text.contains("Corner Shop"));
        assertTrue(text, text.contains("8000 Aarhus"));
    }
}
