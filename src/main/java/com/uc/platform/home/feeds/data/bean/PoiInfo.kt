/*
 * Wraps one value of any type; equality, hash and toString come from that value, with null hashing
 * to 0.
 */
package com.uc.platform.home.feeds.data.bean

data class PoiInfo(val any:Any? = null) {
  override fun equals(other:Any?):Boolean
  {
    if(this === other)
    {
      return true
    }
    return other is PoiInfo && this.any == other.any
  }

  override fun hashCode():Int
  {
    return if(this.any == null) 0 else this.any.hashCode()
  }

  override fun toString():String
  {
    return "PoiInfo(any=" + this.any + ")"
  }
}
