package magic.launcher;

import java.io.IOException;
import java.io.OutputStream;

/**
 * An OutputStream that writes all data to two other OutputStreams.
 */
public final class TeeOutputStream
        extends OutputStream
{
    /**
     * The first OutputStream to receive the data.
     */
    private OutputStream out0 = null;

    /**
     * The second OutputStream to receive the data.
     */
    private OutputStream out1 = null;

    /**
     * Whether both streams are flushed after every write.
     */
    private boolean autoFlush = true;
    
    /**
     * Creates a TeeOutputStream from two existing OutputStreams.
     */
    public TeeOutputStream(final OutputStream first,
                           final OutputStream second)
    {
        this(first, second, true);
    }

    /**
     * Creates a TeeOutputStream from two existing OutputStreams.
     * 
     * @param first The first OutputStream to create a TeeOutputStream.
     * @param second The second OutputStream to create a TeeOutputStream.
     * @param autoFlush Unused; auto flushing is always on.
     */
    private TeeOutputStream(final OutputStream first,
                            final OutputStream second,
                            final boolean autoFlush)
    {
        super();
        this.out0 = first;
        this.out1 = second;
        this.autoFlush = true;
    }
    
    @Override
    public final void write(byte[] buf, int off, int len)
           throws IOException
    {
        // A null stream is skipped, so either side may be null. out0 is written first, and an
        // exception from it means out1 gets nothing.
        if (this.out0 != null)
            this.out0.write(buf, off, len);
        if (this.out1 != null)
            this.out1.write(buf, off, len);
        // A flush after every write keeps both targets current, at the cost of one flush per call.
        if (this.autoFlush)
            flush();
    }

    @Override
    public final void write(byte[] buf) throws IOException
    {
        if (this.out0 != null)
            this.out0.write(buf);
        if (this.out1 != null)
            this.out1.write(buf);
        if (this.autoFlush)
            flush();
    }

    @Override
    public final void write(int byteData) throws IOException
    {
        if (this.out0 != null)
            this.out0.write(byteData);
        if (this.out1 != null)
            this.out1.write(byteData);
        if (this.autoFlush)
            flush();
    }

    @Override
    public final void close() throws IOException
    {
        // Both streams are flushed before closing. If closing out0 throws, out1 stays open.
        flush();
        if (this.out0 != null)
            this.out0.close();
        if (this.out1 != null)
            this.out1.close();
    }

    @Override
    public final void flush() throws IOException
    {
        if (this.out0 != null)
            this.out0.flush();
        if (this.out1 != null)
            this.out1.flush();
    }
}
