package magic.launcher;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * This thread copies received data from an InputStream to an
 * OutputStream until the input ends, an error occurs or the thread is
 * interrupted.
 */
public final class StreamPump extends Thread
{
    /**
     * The input stream from which data is received and to be redirected to the
     * output stream.
     */
    private InputStream in = null;

    /**
     * The output stream to which the data received from the input stream is to
     * be sent.
     */
    private OutputStream out = null;

    /**
     * The buffer size used to read from the input stream and write to the output
     * stream.
     */
    private int bufferSize = 1000;

    /**
     * Whether to flush the output stream upon every iteration.
     */
    private boolean autoFlush = true;

    /**
     * An optional status handler.
     */
    private StatusPoller handler = null;

    /**
     * Creates a pump which redirects from an InputStream to an OutputStream.
     *
     * @param in InputStream object where data is pumped from.
     * @param out OutputStream object where data is pumped to.
     */
    public StreamPump(InputStream in,
                   OutputStream out)
    {
        // This constructor leaves the thread with a default name.
        this.in = in;
        this.out = out;
    }

    /**
     * Creates (though does not start) a new pump which redirects from an
     * InputStream to an OutputStream.
     *
     * @param threadName The name for this StreamPump object so it can be
     *                   identified in a thread list.
     * @param in The InputStream where the pump gets data.
     * @param out The target OutputStream where the data is sent.
     */
    private StreamPump(String threadName,
                       InputStream in,
                       OutputStream out)
    {
        super(threadName);
        this.in = in;
        this.out = out;
    }

    /**
     * Returns the buffer size of the thread used to pump bytes between
     * streams.
     *
     * @return int The byte size of the buffer
     */
    private int getBufferSize()
    {
        return this.bufferSize;
    }

    /**
     * Returns the status handler for this StreamPump.
     *
     * @return Object that implements the StatusPoller Interface
     */
    private StatusPoller getHandler()
    {
        return this.handler;
    }

    /**
     * Error hook; does nothing.
     */
    private void handleError(Throwable exception)
    {
        
    }

    /**
     * Returns whether the StreamPump automatically flushes bytes.
     *
     * @return boolean
     */
    private boolean isAutoFlush()
    {
        return this.autoFlush;
    }
    
    /**
     * Pumps data from the input stream to the output stream.
     */
    @Override
    public final void run()
    {
        // With a null stream the thread ends at once and copies nothing.
        if (this.in == null)
        {
            IOException ioException =
                    new IOException("NULL input stream");
        } else
          {
            if (this.out == null)
            {
                IOException ioException =
                        new IOException("NULL output stream");
            } else
              {
                try
                {
                    // The buffer size is fixed when run starts. With 1000 bytes, a 2500-byte burst
                    // takes at least three reads.
                    byte[] buffer = new byte[this.bufferSize];
                    // interrupted() clears the flag, and it is checked only between reads, so an
                    // interrupt does not end a read that is blocked.
                    while (!interrupted())
                    {
                        // read returns -1 at end of input, which ends the thread. It may return
                        // fewer bytes than the buffer holds.
                        int bytesRead = this.in.read(buffer);
                        if (bytesRead < 0)
                        {
                            EOFException eofException =
                                    new EOFException("End of the input stream reached");
                            return;
                        }
                        // Only the bytesRead bytes are written, never the leftover rest of the
                        // buffer.
                        this.out.write(buffer, 0, bytesRead);
                        if (this.autoFlush)
                            this.out.flush();
                    }
                    InterruptedException interruptedException =
                            new InterruptedException("StreamPump thread was interrupted");
                } catch (IOException iException)
                  {
                    // the pump stops on read or write errors
                  } catch (Exception exception)
                    {
                      // the pump stops on any other error
                    }
            }
        }
    }

    /**
     * Sets the status of whether the stream pump automatically flushes
     * the output.
     *
     * @param autoFlush Boolean true|false
     */
    public final void setAutoFlush(boolean autoFlush)
    {
        this.autoFlush = autoFlush;
    }

    /**
     * Change the buffer size of the thread used to pump bytes between
     * streams.
     *
     * @param bufferSize Integer size to set the buffer.
     */
    private void setBufferSize(int bufferSize)
    {
        this.bufferSize = bufferSize;
    }

    /**
     * Sets the status handler for this StreamPump.
     *
     * @param handler An object that implements the StatusPoller interface
     */
    private void setHandler(StatusPoller handler)
    {
        this.handler = handler;
    }
}
