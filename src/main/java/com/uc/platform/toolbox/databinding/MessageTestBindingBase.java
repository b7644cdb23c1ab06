/*
 * Exposes the seven views of the message test layout as public fields for page code; the full
 * constructor fills them in the order of its parameters. The no-argument constructor passes a null
 * root and zero local fields and leaves every view field null. readField and writeFields keep the
 * binding out of Gson: incoming values are skipped and nothing is written.
 */
package com.uc.platform.toolbox.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * The RMB test page's binding (layout fragment_rmb_test): its seven views, which MessageTestBinding
 * hands up in name order.
 */
public abstract class MessageTestBindingBase extends ViewDataBinding {
    @NonNull
    public Button btSendTestMessage;
    @NonNull
    public EditText etMessage;
    @NonNull
    public TextView tvConfig;
    @NonNull
    public TextView tvDeviceInfo;
    @NonNull
    public TextView tvMessage;
    @NonNull
    public TextView tvStatus;
    @NonNull
    public TextView tvTitle;

    /**
     * _localFieldCount goes to ViewDataBinding as the number of observable fields the subclass
     * tracks.
     */
    protected MessageTestBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
            Button btSendTestMessage, EditText etMessage, TextView tvConfig, TextView tvDeviceInfo,
            TextView tvMessage, TextView tvStatus, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btSendTestMessage = btSendTestMessage;
        this.etMessage = etMessage;
        this.tvConfig = tvConfig;
        this.tvDeviceInfo = tvDeviceInfo;
        this.tvMessage = tvMessage;
        this.tvStatus = tvStatus;
        this.tvTitle = tvTitle;
    }

    protected MessageTestBindingBase() {
        super((Object) null, null, 0);
    }

    /** Views are not read from JSON: their values are skipped. */
    protected final void readField(Gson gson, JsonReader in, int name) throws IOException {
        // skipValue consumes the whole value, nested objects included, so the reader ends up at
        // the next name.
        in.skipValue();
    }

    /** Views are not written to JSON. */
    protected final void writeFields(Gson gson, JsonWriter out, proguard.optimize.gson._OptimizedJsonWriter names) {
    }
}
