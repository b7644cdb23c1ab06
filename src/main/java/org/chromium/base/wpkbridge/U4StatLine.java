/*
 * Pooled stat record: obtain takes an instance from a shared pool built with no constructor
 * arguments, and recycle clears the instance before offering it back.
 */
package org.chromium.base.wpkbridge;

import org.chromium.base.annotations.UsedByReflection;

public class U4StatLine
  extends StatRecord
  implements StatRecord.Recyclable
{
  private static StatRecord.Pool<U4StatLine> pool = new StatRecord.Pool(U4StatLine.class, new Class[0], new Object[0]);
  
  @UsedByReflection
  public U4StatLine() {}
  
  public static U4StatLine obtain()
  {
    return pool.obtain();
  }
  
  public final void recycle()
  {
    StatRecord.Pool pool = U4StatLine.pool;
    // clear runs before the size check, so an instance that is turned away is still left empty.
    clear();
    // Only keep the instance while the pool holds fewer than 50 entries.
    if (pool.pooledCount.get() < 50L)
    {
      pool.freeItems.add(this);
      pool.pooledCount.incrementAndGet();
    }
  }
}
