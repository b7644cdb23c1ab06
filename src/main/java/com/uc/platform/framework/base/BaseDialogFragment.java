/*
 * A DialogFragment base that, in onCreate, asks FragmentRouter to attach a FragmentEnvironment
 * when none is set. It builds a dialog with no title and a transparent background, and touches
 * outside the dialog do not cancel it. It shows itself through a transaction committed with state
 * loss allowed. show sets the parent's private bookkeeping fields by reflection and falls back to
 * the stock show if that fails. writeJson and readJson move mBundle and presenter to and from JSON
 * under numeric field ids, so both methods must use the same ids.
 */
package com.uc.platform.framework.base;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.stream.JsonToken;
import com.uc.platform.framework.util.ClassUtils;

public class BaseDialogFragment extends DialogFragment {
  /**
   * Environment this fragment uses. When it is still null in onCreate, the fragment is handed to
   * FragmentRouter.attachEnvironment.
   */
  protected FragmentEnvironment presenter;
  /**
   * Starts as an empty Bundle from the constructor. Here only the JSON methods read or replace it,
   * and readJson may set it to null.
   */
  private Bundle mBundle;

  public BaseDialogFragment(){
    mBundle=new Bundle();
  }

  @Override
  @Deprecated
  public void setArguments(Bundle args) {
    super.setArguments(args);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Only a fragment with no environment yet, for example one not filled by readJson, is passed
    // to the router.
    if(presenter==null){
      FragmentRouter.getInstance().attachEnvironment(this);
    }
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = new Dialog(getContext(), getTheme());
    dialog.setCanceledOnTouchOutside(false);
    // requestWindowFeature must run before any content is set on the dialog, so it is called right
    // after construction.
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    // Color 0 is fully transparent, so only the fragment's own view is visible.
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

    return dialog;
  }

  @Override
  public int show(FragmentTransaction transaction, String tag) {
    try {
      // These private DialogFragment fields are set to the values a normal show leaves, so later
      // dismiss logic sees a shown dialog. A missing field or denied access jumps to the catches
      // below.
      ClassUtils.setFieldValue(this, "mDismissed", false);
      ClassUtils.setFieldValue(this, "mShownByMe", true);
      transaction.add(this, tag);
      ClassUtils.setFieldValue(this, "mViewDestroyed", false);
      // commitAllowingStateLoss lets the dialog be shown after the host has saved its state, where
      // commit would throw.
      final int mBackStackId = transaction.commitAllowingStateLoss();
      ClassUtils.setFieldValue(this, "mBackStackId", mBackStackId);
      return mBackStackId;
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    } catch (NoSuchFieldException e) {
      e.printStackTrace();
    }
    // Reached only when a reflective set threw. Any fields set before that point keep their new
    // values.
    return super.show(transaction, tag);
  }


  /**
   * Writes one JSON object with mBundle under id 1611 and presenter under id 4502. Each value goes
   * through the adapter _GsonUtil picks for its declared type and current value.
   */
  public final void writeJson(com.google.gson.Gson gson,
    com.google.gson.stream.JsonWriter writer,
    proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws java.io.IOException {
    writer.beginObject();
    // 与自身比较恒为真，字段总会被写出
    if((Object) this != mBundle)
    {
      nameWriter.writeName(writer, 1611);
      proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Bundle.class, mBundle).write(writer, mBundle);
    }
    if(this != presenter)
    {
      nameWriter.writeName(writer, 4502);
      proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, FragmentEnvironment.class, presenter).write(writer, presenter);
    }
    writer.endObject();
  }

  public final void readJson(com.google.gson.Gson gson,
    com.google.gson.stream.JsonReader reader,
    proguard.optimize.gson._OptimizedJsonReader fieldReader) throws java.io.IOException {
    reader.beginObject();
    do
    {
      if(!reader.hasNext())
        break;
      int j = 0;
      // The id is read before peek so the value's token can be tested. j becomes 1 for any value
      // that is not null.
      int i = fieldReader.nextFieldIndex(reader);
      JsonToken JsonToken = reader.peek();
      if(JsonToken != JsonToken.NULL)
        j = 1;
      switch(i)
      {
      default:
        // Any other id is skipped: the superclass writes no fields.
        reader.skipValue();
        break;

      case 1611:
        // A non-null value is read with Gson's Bundle adapter. A JSON null clears the field and
        // consumes the null token.
        if(j != 0)
        {
          mBundle = (android.os.Bundle)gson.getAdapter(android.os.Bundle.class).read(reader);
          break;
        }
        mBundle = null;
        reader.nextNull();
        break;

      case 4502:
        // Same handling as id 1611, applied to presenter with the FragmentEnvironment adapter.
        if(j != 0)
        {
          presenter = (FragmentEnvironment)gson.getAdapter(FragmentEnvironment.class).read(reader);
          break;
        }
        presenter = null;
        reader.nextNull();
        break;
      }
    } while(true);
    // The loop breaks only when no names remain, so endObject closes the object it opened.
    reader.endObject();
  }

}
