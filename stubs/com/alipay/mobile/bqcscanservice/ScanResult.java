/* Stand-in: Alipay's scan service (bqcscanservice, not served): the decoder ScanController hands out. */
package com.alipay.mobile.bqcscanservice;

public class ScanResult {
}
