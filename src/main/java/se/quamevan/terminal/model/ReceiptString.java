/*
 * One receipt line: a title and value with justification and style, held in final fields and
 * turned into printer text by QuamevanString.valueOf.
 */
package se.quamevan.terminal.model;

public class ReceiptString {
    public final String title;
    public final String value;
    public final Justification justification;
    public final Style style;

    /**
     * Defaults to left justification and normal style.
     */
    public ReceiptString(String title, String value) {
        this.title = title;
        this.value = value;
        this.justification = Justification.Left;
        this.style = Style.Normal;

    }

    public ReceiptString(String title, String value, Justification justification, Style style) {
        this.title = title;
        this.value = value;
        this.justification = justification;
        this.style = style;

    }

    /**
     * Leaves style out, so a bold line and a normal line with equal text print alike.
     */
    @Override
    public String toString() {
        return "ReceiptString{" +
                "title='" + title + '\'' +
                ", value='" + value + '\'' +
                ", justification=" + justification +
                '}';
    }

    public enum Style{Normal, Bold}
    public enum Justification{Left, Center, Right}
}
