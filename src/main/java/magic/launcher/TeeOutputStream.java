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
    private OutputStream first = null;

    /**
     * The second OutputStream to receive the data.
     */
    private OutputStream second = null;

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
        this.first = first;
        this.second = second;
        this.autoFlush = true;
    }
    
    @Override
    public final void write(byte[] buf, int off, int len)
           throws IOException
    {
        // A null stream is skipped, so either side may be null. The first stream is written before
        // the second, and an exception from it means the second gets nothing.
        if (this.first != null)
            this.first.write(buf, off, len);
        if (this.second != null)
            this.second.write(buf, off, len);
        // A flush after every write keeps both targets current, at the cost of one flush per call.
        if (this.autoFlush)
            flush();
    }

    @Override
    public final void write(byte[] buf) throws IOException
    {
        if (this.first != null)
            this.first.write(buf);
        if (this.second != null)
            this.second.write(buf);
        if (this.autoFlush)
            flush();
    }

    @Override
    public final void write(int byteData) throws IOException
    {
        if (this.first != null)
            this.first.write(byteData);
        if (this.second != null)
            this.second.write(byteData);
        if (this.autoFlush)
            flush();
    }

    @Override
    public final void close() throws IOException
    {
        // Both streams are flushed before closing. If closing the first throws, the second stays
        // open.
        flush();
        if (this.first != null)
            this.first.close();
        if (this.second != null)
            this.second.close();
    }

    @Override
    public final void flush() throws IOException
    {
        if (this.first != null)
            this.first.flush();
        if (this.second != null)
            this.second.flush();
    }
}
