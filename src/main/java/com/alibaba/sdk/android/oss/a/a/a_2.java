/*
 * Ordered header list; a_3 is one name and value pair, also readable by index.
 */
package com.alibaba.sdk.android.oss.a.a;

import java.util.List;

public interface a_2 {
    interface a_3 {
        String name();

        String value();
    }

    int size();

    List<a_3> oc();

    String name(int position);

    String value(int position);
}
