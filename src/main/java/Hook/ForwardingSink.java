/*
 * Wraps another Sink so that close, flush and each chunk of a write run inside the timer passed to
 * the constructor. Every delegated call has the same shape. It enters the timer and calls the
 * delegate. If checkTimedOut reports a timeout, an IOException becomes the timer's timeout
 * exception. It then exits with true on success or false on any throwable. Checked exceptions
 * leave through sneakyThrow, so the methods declare no throws clauses.
 */
package Hook;

import java.io.IOException;

public class ForwardingSink implements Sink
{
    public final Sink sink;

    public final Timeout timeout;

    public ForwardingSink( final Timeout timeout, final Sink sink )
    {
        super();
        this.timeout = timeout;
        this.sink = sink;
    }

    @Override
    public void close()
    {
        try
        {
            final Timeout timer = this.timeout;
            // Each path after enter reaches exactly one exit call: true after the delegate
            // returns, false when anything is thrown.
            timer.enter();
            try
            {
                try
                {
                    // the call declares no IOException; this keeps the handler below legal
                    if ( false )
                    {
                        throw (IOException) null;
                    }
                    this.sink.close();
                }
                catch ( final IOException ex )
                {
                    final Timeout timerOnError = this.timeout;
                    throw timerOnError.checkTimedOut() ?
                        timerOnError.newTimeoutException( ex ) :
                        ex;
                }
            }
            catch ( final Throwable ex )
            {
                // Also runs for the timeout exception, because the rethrow in the inner handler
                // lands in this outer one.
                timer.exit( false );
                throw ex;
            }
            timer.exit( true );
        }
        catch ( final Throwable thrown )
        {
            throw sneakyThrow( thrown );
        }
    }

    @Override
    public void flush()
    {
        try
        {
            final Timeout timer = this.timeout;
            timer.enter();
            try
            {
                try
                {
                    // the call declares no IOException; this keeps the handler below legal
                    if ( false )
                    {
                        throw (IOException) null;
                    }
                    this.sink.flush();
                }
                catch ( final IOException ex )
                {
                    final Timeout timerOnError = this.timeout;
                    throw timerOnError.checkTimedOut() ?
                        timerOnError.newTimeoutException( ex ) :
                        ex;
                }
            }
            catch ( final Throwable ex )
            {
                timer.exit( false );
                throw ex;
            }
            timer.exit( true );
        }
        catch ( final Throwable thrown )
        {
            throw sneakyThrow( thrown );
        }
    }

    @Override
    public Deadline timeout()
    {
        // Exposes the same timer that wraps each delegated call.
        return this.timeout;
    }

    @Override
    public String toString()
    {
        // Renders the delegate sink between two fixed strings.
        final StringBuilder sb = StringBuilders.of( bDR.bEA() );
        sb.append( this.sink );
        sb.append( bDR.bEE() );
        return sb.toString();
    }

    @Override
    public void write( final Buffer buffer , long n )
    {
        try
        {
            // Checks n against buffer.size before any timed write.
            ByteUtils.checkBounds( buffer.size ,  0,  n ) ;

            // Each pass writes one chunk under its own enter and exit, so the timeout applies to
            // each chunk, not to the whole write.
            while ( n > 0 )
            {
                // Measuring starts again from buffer.head on every pass.
                Segment head =  buffer.head;

                // write at most about 64 KiB per timed call, ending on a segment boundary
                long n2 = 0;
                // Adds up the readable bytes (limit - pos) of consecutive segments. With 8192-byte
                // segments and n = 100000, the first chunk is 8 segments = 65536 and the second
                // stops at 34464. With 10000-byte segments the first chunk is 70000, so a chunk
                // can pass 65536 by up to one segment.
                while ( n2 < 65536 )
                {
                    final Segment segment = head;
                    n2 += segment.limit - segment.pos;

                    if (n2 >=  n)
                    {
                        n2 = n;
                        break;
                    }
                    else
                        head = head.next ;
                }

                final Timeout timer = this.timeout;
                timer.enter() ;

                try
                {
                    try
                    {
                        // the call declares no IOException; this keeps the handler below legal
                        if ( false )
                        {
                            throw (IOException) null;
                        }
                        sink.write(buffer, n2) ;
                    }
                    catch (final IOException ex)
                    {
                        final Timeout timerOnError = this.timeout;
                        throw timerOnError.checkTimedOut() ?
                                timerOnError.newTimeoutException( ex ) :
                                ex;
                    }
                }
                catch (final Throwable ex)
                {
                    timer.exit( false );
                    throw ex;
                }
                n -= n2 ;
                timer.exit( true );
            }
        }
        catch ( final Throwable thrown )
        {
            throw sneakyThrow( thrown );
        }
    }

    /**
     * Throws any Throwable without declaring it by casting to an inferred unchecked type. It never
     * returns; the RuntimeException return type only lets callers write throw sneakyThrow(...).
     */
    @SuppressWarnings( "unchecked" )
    private static <T extends Throwable> RuntimeException sneakyThrow( final Throwable thrown ) throws T
    {
        throw (T) thrown;
    }
}
