/* Stand-in: Alipay's scan service (bqcscanservice, not served): the camera's callbacks, under the names the app
   implements: H a preview frame (its id), b an error, qJ the preview stopped, qK the preview shown, ql the surface changed. */
package com.alipay.mobile.bqcscanservice;

public interface a_2 {
    void H(long frameId);

    void b(BQCScanError error);

    void qJ();

    void qK();

    void ql();
}
