/*
 * An InsetDrawable that also carries a memory size set by the caller. The class never computes
 * this size, so getMemorySize returns whatever setMemorySize last stored, or 0 before any call.
 */
package com.uc.framework.resources;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;

public class InsetDrawableEx extends InsetDrawable
{
  private long mSize;

  public InsetDrawableEx(Drawable drawable, int inset)
  {
    super(drawable, inset);
  }

  public InsetDrawableEx(Drawable drawable, int insetLeft, int insetTop, int insetRight, int insetBottom)
  {
    super(drawable, insetLeft, insetTop, insetRight, insetBottom);
  }

  public long getMemorySize()
  {
    return this.mSize;
  }

  public void setMemorySize(long size)
  {
    this.mSize = size;
  }
}
