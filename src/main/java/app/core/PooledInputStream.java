/*
 * InputStream wrapper that is recycled through a static pool. wrap takes a pooled instance, or
 * makes a new one, and points it at the given stream; release clears it and returns it to the
 * pool. Read and skip swallow IOException, returning -1 or 0, and store the exception in the
 * public field for the caller to check.
 */
package app.core;

import java.io.IOException;
import java.io.InputStream;
import java.util.Queue;

public final class PooledInputStream extends InputStream {
  private static final Queue<PooledInputStream> pool = Pools.createQueue(0);
  public IOException exception;
  private InputStream stream;

  public static PooledInputStream wrap(InputStream stream) {
    PooledInputStream w;
    // The pool is shared across threads, so each poll and offer holds its lock.
    synchronized (pool) {
      w = pool.poll();
    }
    if (w == null) {
      w = new PooledInputStream();
    }
    w.stream = stream;
    return w;
  }

  PooledInputStream() {}

  @Override
  public final int available() throws IOException {
    return stream.available();
  }

  @Override
  public final void close() throws IOException {
    stream.close();
  }

  @Override
  public final void mark(int readLimit) {
    stream.mark(readLimit);
  }

  @Override
  public final boolean markSupported() {
    return stream.markSupported();
  }

  @Override
  public final int read(byte[] buffer) {
    int c;
    // On failure the caller sees end of stream; the exception field tells a real error apart from
    // a true end.
    try {
      c = stream.read(buffer);
    } catch (IOException e) {
      c = -1;
      exception = e;
    }
    return c;
  }

  @Override
  public final int read(byte[] buffer, int offset, int length) {
    int c;
    try {
      c = stream.read(buffer, offset, length);
    } catch (IOException e) {
      c = -1;
      exception = e;
    }
    return c;
  }

  @Override
  public final synchronized void reset() throws IOException {
    stream.reset();
  }

  @Override
  public final long skip(long n) {
    long c;
    try {
      c = stream.skip(n);
    } catch (IOException e) {
      c = 0;
      exception = e;
    }
    return c;
  }

  @Override
  public final int read() {
    int c;
    try {
      c = stream.read();
    } catch (IOException e) {
      c = -1;
      exception = e;
    }
    return c;
  }

  public final void release() {
    // Cleared before pooling so the next wrap starts with no stale error or stream reference.
    exception = null;
    stream = null;
    synchronized (PooledInputStream.pool) {
      PooledInputStream.pool.offer(this);
    }
  }
}
