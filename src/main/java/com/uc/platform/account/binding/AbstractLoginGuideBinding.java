/*
 * Holds the views and two bindable variables of the login guide screen and copies that state to
 * and from JSON with Gson. Each field has a fixed numeric id. toJsonBody writes the id before each
 * value. fromJson reads one id per member and hands it to fromJsonField, which stores the value in
 * the matching field. toJson and fromJson wrap that work in one JSON object, while toJsonBody and
 * fromJsonField stay separate so a subclass can write and read these fields inside its own object;
 * the two variable setters are left to subclasses.
 */
package com.uc.platform.account.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.account.login_guide.LoginGuideFragment;
import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

import java.io.IOException;

public abstract class AbstractLoginGuideBinding extends ViewDataBinding {

	/**
	 * View references passed in by the subclass constructor; fromJsonField may later replace any
	 * of them, or set it to null when the JSON holds null for its id.
	 */
	@NonNull
	public AppCompatCheckBox agreeCheckBox;
	@NonNull
	public LinearLayout operationArea;
	@NonNull
	public ImageView loginIcon;
	@NonNull
	public LottieAnimationView lottieBackground;
	@NonNull
	public Button phoneLoginButton;
	@NonNull
	public Button userPwdLoginButton;
	@NonNull
	public Button weixinButton;
	/**
	 * Flag and click handler set through the abstract setters; the JSON methods also write and
	 * read them under ids 4641 and 3729.
	 */
	@Bindable
	protected boolean sendSmsSuccess;
	@Bindable
	protected LoginGuideFragment.ActionHandler handler;

	/**
	 * Stores the seven views strictly in parameter order, so a subclass must pass each view in its
	 * matching position.
	 */
	protected AbstractLoginGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
			AppCompatCheckBox agreeCheckBox, LinearLayout operationArea, ImageView loginIcon, LottieAnimationView lottieBackground, Button phoneLoginButton, Button userPwdLoginButton, Button weixinButton) {
		super(_bindingComponent, _root, 0);
		this.agreeCheckBox = agreeCheckBox;
		this.operationArea = operationArea;
		this.loginIcon = loginIcon;
		this.lottieBackground = lottieBackground;
		this.phoneLoginButton = phoneLoginButton;
		this.userPwdLoginButton = userPwdLoginButton;
		this.weixinButton = weixinButton;
	}

	/**
	 * Builds an instance with no binding component or root view; every view field and the handler
	 * stay null until fromJson or a setter fills them.
	 */
	public AbstractLoginGuideBinding() {
		super((Object) null, null, 0);
	}

	public abstract void setHandler(@Nullable LoginGuideFragment.ActionHandler handler);

	public abstract void setSendSmsSuccess(boolean sendSmsSuccess);

    /**
     * For each member, fieldIndexReader turns its name into an int id and fromJsonField consumes
     * the value, so unknown members are skipped rather than left in the stream; beginObject and
     * endObject throw if the input is not a JSON object.
     */
    public final void fromJson(Gson gson, JsonReader __jsonReader, _OptimizedJsonReader fieldIndexReader)
        throws IOException
    {
        __jsonReader.beginObject();
        while (__jsonReader.hasNext())
        {
            int i = fieldIndexReader.nextFieldIndex(__jsonReader);
            fromJsonField(gson, __jsonReader, i);
        }
        __jsonReader.endObject();
    }

    /**
     * Writes one complete JSON object whose members come from toJsonBody, the same method a
     * subclass can call inside its own object.
     */
    public final void toJson(Gson gson, JsonWriter __jsonWriter, _OptimizedJsonWriter nameWriter)
        throws IOException
    {
        __jsonWriter.beginObject();
        toJsonBody(gson, __jsonWriter, nameWriter);
        __jsonWriter.endObject();
    }

    /**
     * Each reference field is written as its id name followed by its value, serialized with the
     * adapter that _GsonUtil.getTypeAdapter returns for the field's declared class and current
     * value.
     */
    protected final void toJsonBody(Gson gson, JsonWriter __jsonWriter, _OptimizedJsonWriter nameWriter)
        throws IOException
    {
        if ((Object) agreeCheckBox != this)
        {
            nameWriter.writeName(__jsonWriter, 3023);
            Class<AppCompatCheckBox> class1 = AppCompatCheckBox.class;
            AppCompatCheckBox appcompatcheckbox2 = agreeCheckBox;
            _GsonUtil.getTypeAdapter(gson, class1, appcompatcheckbox2).write(__jsonWriter, appcompatcheckbox2);
        }
        if ((Object) operationArea != this)
        {
            nameWriter.writeName(__jsonWriter, 1246);
            Class<LinearLayout> class2 = LinearLayout.class;
            LinearLayout linearlayout2 = operationArea;
            _GsonUtil.getTypeAdapter(gson, class2, linearlayout2).write(__jsonWriter, linearlayout2);
        }
        if ((Object) loginIcon != this)
        {
            nameWriter.writeName(__jsonWriter, 4216);
            Class<ImageView> class3 = ImageView.class;
            ImageView imageview2 = loginIcon;
            _GsonUtil.getTypeAdapter(gson, class3, imageview2).write(__jsonWriter, imageview2);
        }
        if ((Object) lottieBackground != this)
        {
            nameWriter.writeName(__jsonWriter, 1502);
            Class<LottieAnimationView> class4 = LottieAnimationView.class;
            LottieAnimationView lottieanimationview2 = lottieBackground;
            _GsonUtil.getTypeAdapter(gson, class4, lottieanimationview2).write(__jsonWriter, lottieanimationview2);
        }
        if ((Object) phoneLoginButton != this)
        {
            nameWriter.writeName(__jsonWriter, 4635);
            Class<Button> class5 = Button.class;
            Button button2 = phoneLoginButton;
            _GsonUtil.getTypeAdapter(gson, class5, button2).write(__jsonWriter, button2);
        }
        if ((Object) userPwdLoginButton != this)
        {
            nameWriter.writeName(__jsonWriter, 3536);
            Class<Button> class6 = Button.class;
            Button button4 = userPwdLoginButton;
            _GsonUtil.getTypeAdapter(gson, class6, button4).write(__jsonWriter, button4);
        }
        if ((Object) weixinButton != this)
        {
            nameWriter.writeName(__jsonWriter, 4665);
            Class<Button> class7 = Button.class;
            Button button6 = weixinButton;
            _GsonUtil.getTypeAdapter(gson, class7, button6).write(__jsonWriter, button6);
        }
        if ((Object) handler != this)
        {
            nameWriter.writeName(__jsonWriter, 3729);
            Class<LoginGuideFragment.ActionHandler> class8 = LoginGuideFragment.ActionHandler.class;
            LoginGuideFragment.ActionHandler actionhandler2 = handler;
            _GsonUtil.getTypeAdapter(gson, class8, actionhandler2).write(__jsonWriter, actionhandler2);
        }
        // The flag is written last on every call, directly as a JSON boolean without an adapter,
        // so this body always ends with id 4641.
        nameWriter.writeName(__jsonWriter, 4641);
        boolean flag = sendSmsSuccess;
        __jsonWriter.value(flag);
    }

    /**
     * Sets the field for id i. A JSON null clears a reference field, and ids not listed here are
     * skipped.
     */
    protected final void fromJsonField(Gson gson, JsonReader __jsonReader, int i)
        throws IOException
    {
        // The value token is peeked once before dispatch; the flag records whether it is anything
        // other than a JSON null.
        boolean flag;
        if (__jsonReader.peek() != JsonToken.NULL)
        {
            flag = true;
        } else
        {
            flag = false;
        }
        switch (i)
        {
        // An id with no field here still has its value consumed, so the reader is left on the next
        // member name.
        default:
            __jsonReader.skipValue();
            return;

        case 3023: 
            if (flag)
            {
                agreeCheckBox = (AppCompatCheckBox) gson.getAdapter(AppCompatCheckBox.class).read(__jsonReader);
                return;
            } else
            {
                agreeCheckBox = null;
                // nextNull must consume the null token; without it the next nextFieldIndex call
                // would meet a value where a name is expected.
                __jsonReader.nextNull();
                return;
            }

        case 1246: 
            if (flag)
            {
                operationArea = (LinearLayout) gson.getAdapter(LinearLayout.class).read(__jsonReader);
                return;
            } else
            {
                operationArea = null;
                __jsonReader.nextNull();
                return;
            }

        case 4216: 
            if (flag)
            {
                loginIcon = (ImageView) gson.getAdapter(ImageView.class).read(__jsonReader);
                return;
            } else
            {
                loginIcon = null;
                __jsonReader.nextNull();
                return;
            }

        case 1502: 
            if (flag)
            {
                lottieBackground = (LottieAnimationView) gson.getAdapter(LottieAnimationView.class).read(__jsonReader);
                return;
            } else
            {
                lottieBackground = null;
                __jsonReader.nextNull();
                return;
            }

        case 4635: 
            if (flag)
            {
                phoneLoginButton = (Button) gson.getAdapter(Button.class).read(__jsonReader);
                return;
            } else
            {
                phoneLoginButton = null;
                __jsonReader.nextNull();
                return;
            }

        case 3536: 
            if (flag)
            {
                userPwdLoginButton = (Button) gson.getAdapter(Button.class).read(__jsonReader);
                return;
            } else
            {
                userPwdLoginButton = null;
                __jsonReader.nextNull();
                return;
            }

        case 4665: 
            if (flag)
            {
                weixinButton = (Button) gson.getAdapter(Button.class).read(__jsonReader);
                return;
            } else
            {
                weixinButton = null;
                __jsonReader.nextNull();
                return;
            }

        case 3729: 
            if (flag)
            {
                handler = (LoginGuideFragment.ActionHandler) gson.getAdapter(LoginGuideFragment.ActionHandler.class).read(__jsonReader);
                return;
            } else
            {
                handler = null;
                __jsonReader.nextNull();
                return;
            }

        case 4641: 
            if (flag)
            {
                // The Boolean read by the adapter is unboxed into the primitive field.
                sendSmsSuccess = (Boolean) gson.getAdapter(Boolean.class).read(__jsonReader);
                return;
            } else
            {
                // A primitive cannot hold null, so a JSON null leaves sendSmsSuccess as it was and
                // only the token is consumed.
                __jsonReader.nextNull();
                return;
            }
        }
    }
}
