/*
 * Concrete binding for the developer settings layout, whose root is a ScrollView. mapBindings
 * fills a 16-slot array from the root, using sViewsWithIds to place each view that has an id. The
 * private constructor then passes the slots to the base class as typed views. With no variables or
 * observable fields, the dirty flags only record that a rebind is pending, and executeBindings
 * just clears them. writeAllToJson and readAllFromJson add the root view and the flags to the base
 * JSON form and leave the view fields to the base class.
 */
package com.uc.platform.toolbox.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.toolbox.R;

import java.io.IOException;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class FragmentDeveloperSettingsBindingImpl extends FragmentDeveloperSettingsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot numbers index the array from mapBindings; slot 0 has no entry because it holds the
        // root view.
        sViewsWithIds = new SparseIntArray();
        // For example, R.id.tv_title goes to slot 1, and bindings[1] becomes the tvTitle argument
        // of the private constructor.
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.switch_debug_secure_no, 2);
        sViewsWithIds.put(R.id.tv_biz_evn, 3);
        sViewsWithIds.put(R.id.spinner_biz_evn, 4);
        sViewsWithIds.put(R.id.tv_account_evn, 5);
        sViewsWithIds.put(R.id.spinner_account_evn, 6);
        sViewsWithIds.put(R.id.enable_unet_log, 7);
        sViewsWithIds.put(R.id.tv_upaas_env, 8);
        sViewsWithIds.put(R.id.spinner_upaas_env, 9);
        sViewsWithIds.put(R.id.switch_cms_test_env, 10);
        sViewsWithIds.put(R.id.tv_show_cms_list, 11);
        sViewsWithIds.put(R.id.tv_show_ucache_list, 12);
        sViewsWithIds.put(R.id.tv_open_flutter_share_dialog, 13);
        sViewsWithIds.put(R.id.tv_open_dev_setting, 14);
        sViewsWithIds.put(R.id.tv_copy_utdid, 15);
    }

    /**
     * Zero means nothing is pending; invalidateAll sets 0x1, the only bit this binding uses.
     */
    private long mDirtyFlags;
    @NonNull
    private ScrollView mboundView0;

    public FragmentDeveloperSettingsBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                             @NonNull View root) {
        // 16 is one slot for each of the fifteen ids plus slot 0 for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes,
                sViewsWithIds));
    }

    private FragmentDeveloperSettingsBindingImpl(DataBindingComponent bindingComponent, View root,
                                              Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order: slot 7 comes first as
        // enableUnetLog and slot 1 second to last as tvTitle.
        super(bindingComponent, root, 0
                , (android.widget.Switch) bindings[7]
                , (android.widget.Spinner) bindings[6]
                , (android.widget.Spinner) bindings[4]
                , (android.widget.Spinner) bindings[9]
                , (android.widget.Switch) bindings[10]
                , (android.widget.Switch) bindings[2]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[8]
        );
        this.mDirtyFlags = -1L;
        this.mboundView0 = (ScrollView) bindings[0];
        // The root's own tag is cleared, then setRootTag stores this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, which is enough while 0x1 is the only bit.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a change never asks for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // There is nothing to bind; clearing the flags is what makes hasPendingBindings false
            // again.
            mDirtyFlags = 0;
        }
    }

public final void writeAllToJson(Gson gson, JsonWriter writer,
      _OptimizedJsonWriter nameWriter) throws IOException {
          writer.beginObject();
          // The root view goes under 4407 and the flags under 28, before the base fields, all in
          // one object.
          if ((Object) this != this.mboundView0) {
                  nameWriter.writeName(writer, 4407);
                  final ScrollView value = this.mboundView0;
                  _GsonUtil.getTypeAdapter(gson, ScrollView.class, value).write(writer, value);
                }
nameWriter.writeName(writer, 28);
                final Long dirtyFlags = mDirtyFlags;
                _GsonUtil.getTypeAdapter(gson, long.class, dirtyFlags).write(writer, dirtyFlags);
                writeFieldsToJson(gson, writer,  nameWriter);
                writer.endObject();
              }

public final void readAllFromJson(Gson gson, JsonReader reader,
      _OptimizedJsonReader indexReader) throws IOException {
          reader.beginObject();
          while (reader.hasNext()) {
            // The index is read once per name; the default branch hands it to readField, which
            // does not fetch it again.
            int tokenIndex = indexReader.nextFieldIndex(reader);
            boolean nextNull = reader.peek() != JsonToken.NULL;
            switch (tokenIndex) {
              case 28:{
                  // the dirty flags are a primitive, so a JSON null is only skipped
                  if (nextNull) {
                      this.mDirtyFlags = gson.getAdapter(Long.class).read(reader);
                    }
                    else {
                      reader.skipValue();
                    }
                  break;
                }
              case 280:
              case 430:{
                  // fields excluded from serialization: their values are skipped
                  reader.skipValue();
                  break;
                }
              case 4407:{
                  if (nextNull) {
                      this.mboundView0 = gson.getAdapter(ScrollView.class).read(reader);
                    }
                    else {
                      this.mboundView0 = null;
                      reader.skipValue();
                    }
                  break;
                }
              default:{
                  // readField peeks again, and nothing was consumed here, so it still finds this
                  // value; a plain readFromJson, by contrast, would send 4407 and 28 to its
                  // default branch and skip them.
                  readField(gson, reader, tokenIndex);
                  break;
                }
            }
          }
          reader.endObject();
        }

    /**
     * Goes through the base no-argument constructor, so mboundView0 stays null and mDirtyFlags
     * stays 0, and hasPendingBindings is false until something invalidates.
     */
    public FragmentDeveloperSettingsBindingImpl() {
    }
    }
