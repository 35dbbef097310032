package magic.launcher;

import java.io.IOException;
import java.io.OutputStream;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

/**
 * Creates a Stream for logging data output to a text component, such
 * with a TextArea or TextPane.
 */
public final class TextComponentOutputStream extends OutputStream
{
    /**
     * The TextComponent object that needs to show the log data or
     * similar text.
     */
    private JTextComponent textComponent = null;

    /**
     * The maximum document length kept after trimming; 0 means no limit.
     */
    private int maxLength = 0;
    
    /**
     * Constructor for the <code>TextComponentOutputStream</code>.
     * A <code>TextComponentOutputStream</code> object has no
     * limit to the number of characters that it will handle or
     * buffer.
     *
     * @param textComponent An object of the TextComponent that describes
     *                      the buffer area where data will go.
     */
    public TextComponentOutputStream(final JTextComponent textComponent)
    {
        // A length of 0 means the document is never trimmed.
        this(textComponent, 0);
    }

    /**
     * Constructor for the <code>TextComponentOutputStream</code>.
     *
     * @param textComponent An object of the TextComponent that describes
     *                      the buffer area where data will go.
     * @param maxLength Unused; the length limit is always 0.
     */
    private TextComponentOutputStream(final JTextComponent textComponent,
                                      final int maxLength)
    {
        super();
        this.textComponent = textComponent;
        this.maxLength = 0;
    }
    
    /**
     * Appends all bytes of an array to the text component.
     *
     * @param bytes The Array of bytes to be written to the buffer.
     */
    @Override
    public final void write(byte[] bytes)
           throws IOException
    {
        this.write(bytes, 0, bytes.length);
    }

    /**
     * Appends a range of bytes to the text component, decoded to chars.
     *
     * @param bytes The Array of bytes to be written to the buffer.
     */
    @Override
    public final void write(byte[] bytes,
                            int offset,
                            int length)
           throws IOException
    {
        // Decoded with the platform charset that the print streams encode with, so a multi-byte
        // character must arrive within one call.
        char[] chars = new String(bytes, offset, length).toCharArray();
        this.appendChars(chars, 0, chars.length);
    }

    /**
     * Append chars to the Document of the text where the
     * stream goes, with tabs replaced by four spaces. When a length limit
     * is set and exceeded by a quarter, the oldest lines are removed.
     *
     * @param chars The characters to add to the buffer.
     * @param offset Unused; the chars are taken from index 0.
     * @param count The number of chars to append.
     * @throws IOException When the text cannot be inserted or trimmed.
     */
    private void appendChars(final char[] chars,
                             final int offset,
                             final int count)
            throws IOException
    {
        String string = String.copyValueOf(chars, 0, count);
        string = LauncherUtils.replace(string, "\t", "    ");
        Document document = this.textComponent.getDocument();
        int position = document.getLength();
        try {
            document.insertString(position, string, null);
            // The caret moves to the end so an area inside a scroll pane follows the newest
            // output.
            this.textComponent.setCaretPosition(document.getLength());
            // Trimming waits until the text is a quarter over the limit, so it runs in batches.
            // For example, a 4000 limit trims only above 5000 chars.
            if (this.maxLength > 0 &&
                   document.getLength() > this.maxLength * 5 / 4) {
                // The cut starts where maxLength chars would remain and moves past the next line
                // break, so only whole lines are kept. For example, 5100 chars with a 4000 limit
                // start the search at 1100.
                int cutPos = document.getLength() - this.maxLength;
                while (cutPos < document.getLength()) {
                    if (!document.getText(cutPos, 1).equals("\n")) {
                        cutPos++;
                        continue;
                    }
                    if (cutPos < document.getLength() &&
                           document.getText(cutPos, 1).equals("\r"))
                        cutPos++;
                    cutPos++;
                    break;
                }
                // If no line break follows the start, cutPos reaches the end and the whole
                // document is removed.
                document.remove(0, cutPos);
            }
        } catch (BadLocationException ble) {
            // The location error is rethrown as an IOException carrying its message.
            throw new IOException("Error appending the string. " +
                    ble.getMessage());
        }
    }

    /**
     * Writes a single byte of data as one char.
     *
     * @param byteData The integer value represented by the byte.
     */
    @Override
    public final void write(int byteData)
        throws IOException
    {
        char[] chars = new char[1];
        // The int is cast directly, so 65 gives 'A'.
        chars[0] = (char)byteData;
        this.appendChars(chars, 0, 1);
    }
}
