/*
 * Declares a binding's action button, title text view and SecurityGuardPresenter variable, leaves
 * setPresenter to the subclass, and gives the three fields a JSON form through Gson. Each field
 * has a fixed index: actionButton 2307, presenter 2427 and titleView 4088. readField decodes one
 * indexed value, and readFields runs it over a whole JSON object. writeFields emits the three
 * values, which writeTo wraps in an object. SecurityGuardBindingImpl calls readField and
 * writeFields inside its own object loop, so its extra fields share the same JSON object.
 */
package com.uc.platform.toolbox.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.toolbox.securityguard.SecurityGuardPresenter;

import java.io.IOException;

public abstract class SecurityGuardBinding extends ViewDataBinding {

    @Bindable
    protected SecurityGuardPresenter presenter;
    @NonNull
    public Button actionButton;
    @NonNull
    public TextView titleView;

    protected SecurityGuardBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button actionButton, TextView titleView) {
        super(_bindingComponent, _root, 0);
        this.actionButton = actionButton;
        this.titleView = titleView;
    }

    /**
     * The implementation stores the presenter, marks it dirty and requests a rebind.
     */
    public abstract void setPresenter(@Nullable SecurityGuardPresenter presenter);

    /**
     * All three fields stay null until readField or readFields assigns them.
     */
    public SecurityGuardBinding() { super((Object) null, null, 0);
    }

    protected final void readField(Gson gson, JsonReader in, int name)
        throws IOException
    {
        // Computed before the switch, while the value is still unread, so each case can read it or
        // consume a null.
        boolean hasNext = in.peek() != JsonToken.NULL;

        switch (name)
        {
            case 2307:
            {
                if (hasNext)
                {
                    this.actionButton = gson.getAdapter(Button.class).read(in);
                }
                else
                {
                    // A JSON null clears the button and is consumed with nextNull, keeping the
                    // reader on track for the next name.
                    this.actionButton = null;
                    in.nextNull();
                }
                break;
            }
            case 2427:
            {
                if (hasNext)
                {
                    // Written straight to the field, skipping setPresenter, so no dirty bit is set
                    // and no change is notified.
                    this.presenter = gson.getAdapter(SecurityGuardPresenter.class).read(in);
                }
                else
                {
                    this.presenter = null;
                    in.nextNull();
                }
                break;
            }
            case 4088:
            {
                if (hasNext)
                {
                    this.titleView = gson.getAdapter(TextView.class).read(in);
                }
                else
                {
                    this.titleView = null;
                    in.nextNull();
                }
                break;
            }
            default:
                // Any other id is skipped: the superclass writes no fields.
                in.skipValue();
        }
    }

    public final void readFields(Gson gson, JsonReader in, proguard.optimize.gson._OptimizedJsonReader names)
        throws IOException
    {
        in.beginObject();
        while (in.hasNext())
        {
            // One name and one value are consumed per pass; unknown indices are skipped in
            // readField.
            readField(gson, in, names.nextFieldIndex(in));
        }
        in.endObject();
    }

    public final void writeTo(Gson gson, JsonWriter out, proguard.optimize.gson._OptimizedJsonWriter names)
        throws IOException
    {
        out.beginObject();
        writeFields(gson, out, names);
        out.endObject();
    }

    protected final void writeFields(Gson gson, JsonWriter out, proguard.optimize.gson._OptimizedJsonWriter names)
        throws IOException
    {
        // Output order is button, title, presenter, each as its name index followed by its value;
        // readField accepts any order.
        if ((Object) this != this.actionButton)
        {
            names.writeName(out, 2307);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson,
                Button.class,
                this.actionButton).write(out, this.actionButton);
        }
        if ((Object) this != this.titleView)
        {
            names.writeName(out, 4088);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson,
                TextView.class,
                this.titleView).write(out, this.titleView);
        }
        // Index 2427 is the same one readField maps back to presenter.
        if ((Object) this != this.presenter)
        {
            names.writeName(out, 2427);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson,
                SecurityGuardPresenter.class,
                this.presenter).write(out, this.presenter);
        }
    }
}
