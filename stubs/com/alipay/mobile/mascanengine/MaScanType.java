/* Stand-in: Alipay's scan engine (mascanengine, not served): the kinds of code the engine tells apart. */
package com.alipay.mobile.mascanengine;

public enum MaScanType {
    QR, PRODUCT, EXPRESS, MEDICINE, DM, PDF417, ARCODE, TB_ANTI_FAKE, HMCODE
}
