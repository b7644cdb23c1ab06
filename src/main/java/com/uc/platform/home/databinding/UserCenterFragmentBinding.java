/*
 * Holds the views and bound values of a user-center screen binding and converts them to a JSON
 * object and back with Gson. writeBinding opens an object and lets writeBaseFields emit each view,
 * string, flag and click handler under a numeric id. readBindingFields walks an object, turns each
 * name into an id and hands it to readBaseField, which assigns the matching field. The numeric ids
 * are the only link between the two sides, so both must list the same ids. Concrete subclasses
 * supply the setters for the bindable values.
 */
package com.uc.platform.home.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

/**
 * The view fields are public and can be reassigned; readBaseField overwrites them from JSON, so
 * they are not fixed after construction.
 */
public abstract class UserCenterFragmentBinding extends ViewDataBinding {

   /**
    * Click handler bound to the layout; readBaseField replaces it under id 3729, and sets it to
    * null when the JSON value is null.
    */
   @Bindable

	protected com.uc.platform.home.usercenter.UserCenterFragment.UserCenterClickHandler clickHandler;
	@NonNull
	public ImageView avatarView;
	@NonNull
	public TextView nicknameView;
   @NonNull
   public Button loginButton;
   @NonNull
   public Button logoutButton;
   @NonNull
   public TextView serviceTicketView;
   @NonNull
   public TextView uidView;
   /**
    * Primitive flag, so writeBaseFields always writes it, and a JSON null under id 3404 leaves its
    * current value in place.
    */
   @Bindable
   protected boolean isLogin;
   @Bindable
   protected String mNickname;
   @Bindable
   protected String mUid;
   @Bindable
   protected String serviceTicket;

   protected UserCenterFragmentBinding(Object dataBindingComponent, View root,
		    int localFieldCount,
		    ImageView avatarView,
		    Button loginButton,
		    Button logoutButton,
		    TextView nicknameView,
		    TextView serviceTicketView,
		    TextView uidView) {
	   // Only the six view references are stored; localFieldCount is not forwarded, and the super
	   // call always receives 0.
	   super(dataBindingComponent, root, 0);
	   this.avatarView = avatarView;
	   this.loginButton = loginButton;
	   this.logoutButton = logoutButton;
	   this.nicknameView = nicknameView;
	   this.serviceTicketView = serviceTicketView;
	   this.uidView = uidView;
	 }

	/**
	 * Returns the stored flag directly, while changing it is left to the subclass's setLogin.
	 */
	public final boolean isLogin() {
	return isLogin;
	}

	public abstract void setClickHandler(
			@Nullable com.uc.platform.home.usercenter.UserCenterFragment.UserCenterClickHandler clickHandler);

   public abstract void setLogin(boolean isLogin);

   public abstract void setUid(
        @Nullable String uid);

public abstract void setNickname(
        @Nullable String nickname);

public abstract void setServiceTicket(
        @Nullable String serviceTicket);

  /**
   * Each field is written under a numeric id passed to nameWriter.writeName, and each id must equal a case
   * label in readBaseField. If either side changes alone, that field is
   * skipped instead of read by its own case.
   */
  protected final void writeBaseFields(Gson gson, JsonWriter out, _OptimizedJsonWriter nameWriter) throws IOException {
    // The check passes for any field that is not this binding itself, so null fields are not
    // filtered out here.
    if ((Object) this != avatarView) {
      nameWriter.writeName(out, 2091);
      _GsonUtil.getTypeAdapter(gson, ImageView.class, avatarView).write(out, avatarView);
    }
    if ((Object) this != loginButton) {
      nameWriter.writeName(out, 1127);
      _GsonUtil.getTypeAdapter(gson, Button.class, loginButton).write(out, loginButton);
    }
    if ((Object) this != logoutButton) {
      nameWriter.writeName(out, 1761);
      _GsonUtil.getTypeAdapter(gson, Button.class, logoutButton).write(out, logoutButton);
    }
    if ((Object) this != nicknameView) {
      nameWriter.writeName(out, 1938);
      _GsonUtil.getTypeAdapter(gson, TextView.class, nicknameView).write(out, nicknameView);
    }
    if ((Object) this != serviceTicketView) {
      nameWriter.writeName(out, 1256);
      _GsonUtil.getTypeAdapter(gson, TextView.class, serviceTicketView).write(out, serviceTicketView);
    }
    if ((Object) this != uidView) {
      nameWriter.writeName(out, 712);
      _GsonUtil.getTypeAdapter(gson, TextView.class, uidView).write(out, uidView);
    }
    // out.value with a null String writes JSON null, which readBaseField reads back as a null
    // mNickname.
    if ((Object) this != mNickname) {
      nameWriter.writeName(out, 1108);
      out.value(mNickname);
    }
    // Written without a guard because a boolean cannot be null.
    nameWriter.writeName(out, 3404);
    out.value(isLogin);
    if ((Object) this != mUid) {
      nameWriter.writeName(out, 3762);
      out.value(mUid);
    }
    if ((Object) this != serviceTicket) {
      nameWriter.writeName(out, 1457);
      out.value(serviceTicket);
    }
    if ((Object) this != clickHandler) {
      nameWriter.writeName(out, 3729);
      _GsonUtil.getTypeAdapter(gson, com.uc.platform.home.usercenter.UserCenterFragment.UserCenterClickHandler.class, clickHandler).write(out, clickHandler);
    }
  }

  /**
   * Precondition: the reader sits on the value of the field named by id. Every branch consumes
   * exactly one value, either by reading it or by skipValue on null. This keeps the loop in
   * readBindingFields aligned on the next name. Ids with no case are skipped.
   */
  protected final void readBaseField(Gson gson, JsonReader in, int id) throws IOException {
    // Peeked once before the switch; every case uses this to choose between reading a value and
    // skipping a null.
    final boolean notNull = in.peek() != JsonToken.NULL;
    switch (id) {
      case 3729: {
        if (notNull) {
          clickHandler = (com.uc.platform.home.usercenter.UserCenterFragment.UserCenterClickHandler) gson.getAdapter(com.uc.platform.home.usercenter.UserCenterFragment.UserCenterClickHandler.class).read(in);
        } else {
          clickHandler = null;
          in.skipValue();
        }
        break;
      }
      case 2091: {
        if (notNull) {
          avatarView = (ImageView) gson.getAdapter(ImageView.class).read(in);
        } else {
          avatarView = null;
          in.skipValue();
        }
        break;
      }
      case 1938: {
        if (notNull) {
          nicknameView = (TextView) gson.getAdapter(TextView.class).read(in);
        } else {
          nicknameView = null;
          in.skipValue();
        }
        break;
      }
      case 1127: {
        if (notNull) {
          loginButton = (Button) gson.getAdapter(Button.class).read(in);
        } else {
          loginButton = null;
          in.skipValue();
        }
        break;
      }
      case 1761: {
        if (notNull) {
          logoutButton = (Button) gson.getAdapter(Button.class).read(in);
        } else {
          logoutButton = null;
          in.skipValue();
        }
        break;
      }
      case 1256: {
        if (notNull) {
          serviceTicketView = (TextView) gson.getAdapter(TextView.class).read(in);
        } else {
          serviceTicketView = null;
          in.skipValue();
        }
        break;
      }
      case 712: {
        if (notNull) {
          uidView = (TextView) gson.getAdapter(TextView.class).read(in);
        } else {
          uidView = null;
          in.skipValue();
        }
        break;
      }
      case 1108: {
        if (notNull) {
          // A boolean is turned into text, so true becomes "true"; other scalars go through
          // nextString, so a number 42 becomes "42".
          mNickname = (in.peek() != JsonToken.BOOLEAN) ? in.nextString() : Boolean.toString(in.nextBoolean());
        } else {
          mNickname = null;
          in.skipValue();
        }
        break;
      }
      case 3404: {
        if (notNull) {
          // The Boolean returned by the adapter is unboxed into the primitive field.
          isLogin = gson.getAdapter(Boolean.class).read(in);
        } else {
          in.skipValue();
        }
        break;
      }
      case 3762: {
        if (notNull) {
          // Same conversion as mNickname: a JSON true stored under id 3762 becomes the string
          // "true".
          mUid = (in.peek() != JsonToken.BOOLEAN) ? in.nextString() : Boolean.toString(in.nextBoolean());
        } else {
          mUid = null;
          in.skipValue();
        }
        break;
      }
      case 1457: {
        if (notNull) {
          serviceTicket = (in.peek() != JsonToken.BOOLEAN) ? in.nextString() : Boolean.toString(in.nextBoolean());
        } else {
          serviceTicket = null;
          in.skipValue();
        }
        break;
      }
      default: {
        // An unknown id still consumes its value, so the reader lands on the next name.
        in.skipValue();
        break;
      }
    }
  }

  public final void writeBinding(Gson gson, JsonWriter out, _OptimizedJsonWriter nameWriter) throws IOException {
    // The object wrapper is opened and closed here, so writeBaseFields only emits name/value pairs
    // into it.
    out.beginObject();
    writeBaseFields(gson, out, nameWriter);
    out.endObject();
  }

  /**
   * Reads name/value pairs until the object ends. Each name is turned into an id by
   * bindingReader.nextFieldIndex and handled by readBaseField.
   */
  public final void readBindingFields(Gson gson, JsonReader in, _OptimizedJsonReader bindingReader) throws IOException {
    // The reader must sit at the start of an object, or beginObject throws.
    in.beginObject();
    while (in.hasNext()) {
      // The id must come from the same numbering that writeBaseFields uses, or every field falls
      // through to the default skip.
      final int id = bindingReader.nextFieldIndex(in);
      readBaseField(gson, in, id);
    }
    // Consumes the closing brace so the caller's reader is left just after the object.
    in.endObject();
  }
/**
 * Builds a binding with no root and no views; every view field stays null until readBaseField or a
 * subclass assigns it.
 */
public UserCenterFragmentBinding() {
        super((Object) null, null, 0);
    }
}
