package magic.launcher;

import java.io.IOException;
import java.io.OutputStream;

import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

/**
 * Allows output to a JTextPane from other classes and methods, using an
 * OutputStream. No separate console window is necessary.
 */
public final class TextPaneOutputStream extends OutputStream
{
    /**
     *  @parameter textPane <code>JTextPane</code>
     */
    private JTextPane textPane = null;

    /**
     * @parameter output <code>OutputStream</code> output
     */
    private OutputStream output = null;

    /**
     * Constructor for the <code>TextPaneOutputStream</code> class
     * that does not need to reside in a console, but can display
     * the log in a TextPane.
     *
     * @param textPane The TextPane used to show buffer results.
     * @param output The OutputStream where the data is also written.
     */
    public TextPaneOutputStream(final JTextPane textPane,
                                final OutputStream output)
    {
        super();
        this.textPane = textPane;
        this.output = output;
    }
    
    /**
     * Used by stream logic to write a single byte of data to the
     * stream.
     *
     * @param byteData A single byte.
     */
    @Override
    public final void write(int byteData) throws IOException
    {
        // A single byte goes through the range write, so the pane and the output stream treat it
        // the same way.
        write(new byte[] { (byte)byteData }, 0, 1);
    }
    
    /**
     * Write a range of bytes to the text pane and the output stream.
     *
     * @param bytes An array of bytes.
     */
    @Override
    public final void write(byte[] bytes,
                            int off,
                            int len) throws IOException
    {
        try {
            Document document = this.textPane.getDocument();
            // Each call is decoded on its own with the platform default charset, so a multi-byte
            // character must arrive within one call.
            String text = new String(bytes, off, len);
            // Text is appended at the end before the same bytes go to the output stream. A failed
            // insert reaches the caller as an IOException and skips the output stream.
            document.insertString(document.getLength(), text, null);
            this.output.write(bytes, off, len);
        } catch (BadLocationException ex) {
            throw new IOException(ex);
        }
    }

    /**
     * Write all bytes of an array.
     *
     * @param bytes An array of bytes.
     */
    @Override
    public final void write(byte[] bytes) throws IOException
    {
        write(bytes, 0, bytes.length);
    }
}
