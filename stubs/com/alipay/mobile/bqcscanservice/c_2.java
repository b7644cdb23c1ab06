/* Stand-in: Alipay's scan service (bqcscanservice, not served): the base of what a scan engine reports, under the name the app calls (`c_2`). */
package com.alipay.mobile.bqcscanservice;

public abstract class c_2 {
}
