/* Stand-in: Alipay's scan engine (mascanengine, not served): one decoded code (the other build's name `e`, type `acB`). */
package com.alipay.mobile.mascanengine;

import android.graphics.Rect;

import com.alipay.mobile.bqcscanservice.c_2;

public class MaScanResult extends c_2 {
    public MaScanType type;
    public String text;
    public int version;
    public int ecLevel;
    public int bitErrors;
    public int strategy;
    public String charset;
    public Rect rect;

    public MaScanResult(MaScanType type, String text) {
        this.type = type;
        this.text = text;
    }
}
