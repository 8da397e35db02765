/*
 * Renders receipt fields as plain text through Formatter2 with a textlayout.ReceiptRenderer, using
 * either the built-in wide layout or a layout parsed by TemplateParser. Each test fills a
 * LocalisedFields with keyed values, formats it and checks the text, whose rows are padded to the
 * layout's width. The cases cover where fields land, right alignment, wrapping, escapes and a
 * width that is too narrow.
 */
package app.format;

import static org.junit.Assert.assertEquals;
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
        Formatter2<String, textlayout.ReceiptRenderer.ReceiptCanvas, textlayout.TextCell> formatter =
                new Formatter2<>(ReceiptLayout.Companion.getWIDE_LAYOUT(), new textlayout.ReceiptRenderer(), null);
        String text = formatter.format(data);
        assertTrue(text, text.contains("Corner Shop"));
        // The wide layout puts the zip code before the city, with one space between them.
        assertTrue(text, text.contains("8000 Aarhus"));
    }

    @Test
    public void parsedTemplateRendersItsRows() throws Exception {
        ReceiptLayout layout = new TemplateParser(false).parse("24\n@[S]@{STORE_NAME}\n@[B]Total@{AMOUNT|right}", null);
        LocalisedFields data = new LocalisedFields(Locale.UK, Status.UNKNOWN);
        data.put("STORE_NAME", "Corner Shop");
        data.put("AMOUNT", "12.50");
        String text = new Formatter2<String, textlayout.ReceiptRenderer.ReceiptCanvas, textlayout.TextCell>(
                layout, new textlayout.ReceiptRenderer(), null).format(data);
        // The template's first line is 24, and each expected row is 24 characters: Corner Shop
        // (11) plus 13 spaces, and Total (5), 14 spaces and the right-aligned 12.50 (5).
        assertEquals("Corner Shop             \nTotal              12.50\n", text);
    }

    @Test
    public void aWordAsWideAsTheLineFollowedByALongerOneIsWrapped() throws Exception {
        ReceiptLayout layout = new TemplateParser(false).parse("24\n@{STORE_NAME}", null);
        LocalisedFields data = new LocalisedFields(Locale.UK, Status.UNKNOWN);
        data.put("STORE_NAME", "ABCDEFGHIJKLMNOPQRSTUVWX ABCDEFGHIJKLMNOPQRSTUVWXYZ");
        String text = new Formatter2<String, textlayout.ReceiptRenderer.ReceiptCanvas, textlayout.TextCell>(
                layout, new textlayout.ReceiptRenderer(), null).format(data);
        // The first word is exactly 24 characters and fills a row; the next, 26 long, is cut at
        // 24, and its last two letters are padded to a full row.
        assertEquals("ABCDEFGHIJKLMNOPQRSTUVWX\nABCDEFGHIJKLMNOPQRSTUVWX\nYZ                      \n", text);
    }

    @Test
    public void escapesOneAfterAnotherAreBothRead() throws Exception {
        ReceiptLayout layout = new TemplateParser(false).parse("24\n@<Total#(|)#(>)>@{AMOUNT|right}", null);
        LocalisedFields data = new LocalisedFields(Locale.UK, Status.UNKNOWN);
        data.put("AMOUNT", "12.50");
        String text = new Formatter2<String, textlayout.ReceiptRenderer.ReceiptCanvas, textlayout.TextCell>(
                layout, new textlayout.ReceiptRenderer(), null).format(data);
        // The two escapes come out as a literal | and >, giving Total|> (7), 12 spaces and 12.50.
        assertEquals("Total|>            12.50\n", text);
    }

    @Test(expected = ScopedException.class)
    public void widthBelowTheLayoutsMinimumIsRefused() throws Exception {
        ReceiptLayout layout = new TemplateParser(false).parse("24\n@{STORE_NAME}", null);
        new Formatter2<String, textlayout.ReceiptRenderer.ReceiptCanvas, textlayout.TextCell>(
                layout, new textlayout.ReceiptRenderer(), null).format(new LocalisedFields(Locale.UK, Status.UNKNOWN), 20);
    }

    @Test
    public void anArabicReceiptReadsRightToLeftWhateverTheDefaultLocale() {
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.ENGLISH);
        try {
            assertTrue(new LocalisedFields(new Locale("ar"), Status.UNKNOWN).getRtl());
        } finally {
            // Putting the default back keeps English from leaking into later tests.
            Locale.setDefault(before);
        }
    }
}
