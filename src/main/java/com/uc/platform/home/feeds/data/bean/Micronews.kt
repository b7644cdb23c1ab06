/*
 * Wraps one value of any type; equality, hash and text all come from that value, and a null value
 * hashes to 0.
 */
package com.uc.platform.home.feeds.data.bean

data class Micronews(val any:Any? = null) {
  override fun equals(other:Any?):Boolean
  {
    if(this === other)
    {
      return true
    }
    return other is Micronews && this.any == other.any
  }

  override fun hashCode():Int
  {
    return if(this.any == null) 0 else this.any.hashCode()
  }

  override fun toString():String
  {
    return "Micronews(any=" + this.any + ")"
  }
}
