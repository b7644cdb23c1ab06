/*
 * Joins the two imported interfaces so one anonymous class in createCallback can implement both.
 */
package com.quaretor.barcode;

import com.alipay.mobile.mascanengine.d;

interface MaScanCallback extends com.alipay.mobile.mascanengine.a_2, d {
}
