// Stand-in for an outside SDK's toast hook (io.a.a.a.a, not served): the toast implementation the host hands in.
package io.a.a.a.a;

public interface b {

    void cancel();

    /** Shows text for duration; isShowToastInScreen asks for the toast over the top activity. */
    void c(String text, int duration, boolean isShowToastInScreen);
}
