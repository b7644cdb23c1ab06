/* Stand-in: Alipay's scan service (bqcscanservice, not served): a scan session's configuration (ScanController.init). */
package com.alipay.mobile.bqcscanservice;

public class ScanConfig {
}
