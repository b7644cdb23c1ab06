/*
 * Holds the views of the publish_preview_checklist_info layout plus an item and a count, and moves
 * that state through Gson in both directions. On the write side, toJson opens one object and
 * writeFields emits each field as a name-table index followed by its value. On the read side,
 * readFields opens an object, resolves each key to an index and lets readField assign the matching
 * field. An instance comes from inflate, from a subclass that calls the view constructor, or from
 * the no-argument constructor when it is to be filled from JSON. Subclasses supply setItem.
 */
package com.uc.platform.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.home.R;
import com.uc.platform.home.publisher.publish.content.list.ContentListItem;
import com.uc.platform.home.ui.RoundConstraintLayout;

import java.io.IOException;

/**
 * Base binding whose nineteen views and two bindable values, mItem and mCount, can also be written
 * to and read from JSON. Each of the 21 fields has a fixed name-table index, and writeFields and
 * readField must agree on every one.
 */
public abstract class PublishPreviewChecklistInfoBinding extends ViewDataBinding {
  /**
   * Field order here matches neither the constructor parameters nor the JSON indices; the
   * constructor matches fields by name and the JSON code matches them by index.
   */
  @NonNull
  public View bottomDivider;

  @NonNull
  public TextView secondaryActionText;

  @NonNull
  public RoundConstraintLayout roundContainer;

  @NonNull
  public ConstraintLayout headerLayout;

  @NonNull
  public TextView titleText;

  @NonNull
  public ImageView icon;

  @NonNull
  public TextView hintText;

  /**
   * mItem is both bindable and serialized under index 3553. Renaming it leaves the JSON unchanged,
   * but moving its index breaks reading of earlier output.
   */
  @Nullable
  @Bindable
  protected ContentListItem mItem;

  @NonNull
  public ImageView arrowIcon;

  @NonNull
  public ImageView leftIcon;

  @NonNull
  public View topDivider;

  @NonNull
  public TextView actionText;

  @NonNull
  public ImageView statusIcon;

  @NonNull
  public TextView descText;

  /**
   * No setter for mCount exists in this class, so here it changes only through readField.
   */
  @Nullable
  @Bindable
  protected Integer mCount;

  @NonNull
  public ConstraintLayout contentLayout;

  @NonNull
  public ConstraintLayout footerLayout;

  @NonNull
  public ImageView rightIcon;

  @NonNull
  public TextView subtitleText;

  @NonNull
  public TextView textView;

  @NonNull
  public ImageView checkIcon;

  /**
   * Parameters are assigned by name, so their order only has to match subclass callers; mItem and
   * mCount are not parameters and start out null.
   */
  protected PublishPreviewChecklistInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                          View bottomDivider, View topDivider, RoundConstraintLayout roundContainer,
                                          ConstraintLayout headerLayout, ConstraintLayout contentLayout, ConstraintLayout footerLayout,
                                          TextView titleText, TextView hintText, ImageView icon, ImageView arrowIcon,
                                          ImageView leftIcon, ImageView statusIcon, ImageView rightIcon, ImageView checkIcon,
                                          TextView textView, TextView descText, TextView subtitleText,
                                          TextView actionText, TextView secondaryActionText) {
    super(_bindingComponent, _root, 0);
    this.bottomDivider = bottomDivider;
    this.topDivider = topDivider;
    this.roundContainer = roundContainer;
    this.headerLayout = headerLayout;
    this.contentLayout = contentLayout;
    this.footerLayout = footerLayout;
    this.titleText = titleText;
    this.hintText = hintText;
    this.icon = icon;
    this.arrowIcon = arrowIcon;
    this.leftIcon = leftIcon;
    this.statusIcon = statusIcon;
    this.rightIcon = rightIcon;
    this.checkIcon = checkIcon;
    this.textView = textView;
    this.descText = descText;
    this.subtitleText = subtitleText;
    this.actionText = actionText;
    this.secondaryActionText = secondaryActionText;
  }

  /**
   * Every view field starts null here. readFields then sets only the keys present in the input, so
   * the rest stay null.
   */
  public PublishPreviewChecklistInfoBinding() {
        super((Object) null, null, 0);
    }

  /**
   * Left to subclasses; nothing in this class calls it, so mItem changes here only through
   * readField.
   */
  public abstract void setItem(@Nullable ContentListItem item);

  /**
   * Inflates the layout and returns its binding; with a null root the view is never attached,
   * whatever attachToRoot says.
   */
  @NonNull
  public static PublishPreviewChecklistInfoBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component set through DataBindingUtil is used, so any app-wide binding adapters
    // apply to the inflated views.
    DataBindingComponent defaultComponent = DataBindingUtil.getDefaultComponent();
    // The layout is attached to the given parent only when attachToRoot is true.
    return (PublishPreviewChecklistInfoBinding)ViewDataBinding.inflateInternal(inflater, R.layout.publish_preview_checklist_info, root, attachToRoot, defaultComponent);
  }
/**
 * writeFields runs between the two calls on out, so this class's 21 fields
 * all sit inside one enclosing pair.
 */
public final void toJson(Gson pGson, JsonWriter out, proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws IOException {
// toJson is the entry point for a whole object; writeFields alone writes no braces, so a caller
// with its own keys can place it inside its own object.
out.beginObject();
writeFields(pGson, out, nameWriter);out.endObject();}
 // Fields are keyed by the indices of the optimized Gson name table.
 protected final void writeFields(Gson pGson, com.google.gson.stream.JsonWriter out, proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws IOException {
// Each index written here must equal the case label in readField. For example, bottomDivider is
// 927 on both sides and secondaryActionText is 530. If only one side changes, the value is read
// into the wrong field or skipped. Each guard skips a field only when it
// refers back to this binding, which keeps a self-reference from recursing.
if ((Object) this != bottomDivider) {
// Every field takes the same three steps: write the index as the name, look up an adapter from the
// declared type and current value, then write the value. A null field still passes its guard, so
// its name is written and the adapter receives null.
nameWriter.writeName(out, 927);
 com.google.gson.TypeAdapter typeAdapter1 = proguard.optimize.gson._GsonUtil.getTypeAdapter(pGson, android.view.View.class, bottomDivider);
typeAdapter1.write(out, bottomDivider);}
if ((Object) this != topDivider) {
nameWriter.writeName(out, 2922);
 com.google.gson.TypeAdapter typeAdapter2 = proguard.optimize.gson._GsonUtil.getTypeAdapter(pGson, android.view.View.class, topDivider);
typeAdapter2.write(out, topDivider);}
if ((Object) this != roundContainer) {
nameWriter.writeName(out, 409);
 // roundContainer is declared as RoundConstraintLayout, so its adapter is requested for that class
 // rather than for ConstraintLayout.
 com.google.gson.TypeAdapter typeAdapter3 = proguard.optimize.gson._GsonUtil.getTypeAdapter(pGson, com.uc.platform.home.ui.RoundConstraintLayout.class, roundContainer);
typeAdapter3.write(out, roundContainer);}
if ((Object) this != headerLayout) {
nameWriter.writeName(out, 274);
 com.google.gson.TypeAdapter typeAdapter4 = proguard.optimize.gson._GsonUtil.getTypeAdapter(pGson, androidx.constraintlayout.widget.ConstraintLayout.class, headerLayout);
typeAdapter4.write(out, headerLayout);}
if ((Object) this != contentLayout) {
nameWriter.writeName(out, 2715);
 com.google.gson.TypeAdapter typeAdapter5 = proguard.optimize.gson._GsonUtil.getTypeAdapter(pGson, androidx.constraintlayout.widget.ConstraintLayout.class, contentLayout);
typeAdapter5.write(out, contentLayout);}
if ((Object) this != footerLayout) {
// footerLayout is 2713 and contentLayout is 2715, and swapping these two numbers on only one side
// would load each layout into the other field.
nameWriter.writeName(out, 2713);
 com.google.gson.TypeAdapter typeAdapter6 = proguard.optimize.gson._GsonUtil.getTypeAdapter(pGson, androidx.constraintlayout.widget.ConstraintLayout.class, footerLayout);
typeAdapter6.write(out, footerLayout);}
if ((Object) this != titleText) {
nameWriter.writeName(out, 3219);
 com.google.gson.TypeAdapter typeAdapter7 = proguard.optimize.gson._GsonUtil.getTypeAdapter(pGson, android.widget.TextView.class, titleText);
typeAdapter7.write(out, titleText);}
if ((Object) this != hintText) {
nameWriter.writeName(out, 3231);
 com.google.gson.TypeAdapter typeAdapter8 = proguard.optimize.gson._GsonUtil.getTypeAdapter(pGson, android.widget.TextView.class, hintText);
typeAdapter8.write(out, hintText);}
if ((Object) this != icon) {
nameWriter.writeName(out, 4314);
 com.google.gson.TypeAdapter typeAdapter9 = proguard.optimize.gson._GsonUtil.getTypeAdapter(pGson, android.widget.ImageView.class, icon);
typeAdapter9.write(out, icon);}
if ((Object) this != arrowIcon) {
// arrowIcon and leftIcon use the neighbouring indices 3577 and 3578, as actionText and
// secondaryActionText use 529 and 530, so an off-by-one slip still names a real field and goes
// unnoticed.
nameWriter.writeName(out, 3577);
 com.google.gson.TypeAdapter typeAdapter10 = proguard.optimize.gson._GsonUtil.getTypeAdapter(pGson, android.widget.ImageView.class, arrowIcon);
typeAdapter10.write(out, arrowIcon);}
if ((Object) this != leftIcon) {
nameWriter.writeName(out, 3578);
 com.google.gson.TypeAdapter typeAdapter11 = proguard.optimize.gson._GsonUtil.getTypeAdapter(pGson, android.widget.ImageView.class, leftIcon);
typeAdapter11.write(out, leftIcon);}
if ((Object) this != statusIcon) {
nameWriter.writeName(out, 3840);
 com.google.gson.TypeAdapter typeAdapter12 = proguard.optimize.gson._GsonUtil.getTypeAdapter(pGson, android.widget.ImageView.class, statusIcon);
typeAdapter12.write(out, statusIcon);}
if ((Object) this != rightIcon) {
nameWriter.writeName(out, 1442);
 com.google.gson.TypeAdapter typeAdapter13 = proguard.optimize.gson._GsonUtil.getTypeAdapter(pGson, android.widget.ImageView.class, rightIcon);
typeAdapter13.write(out, rightIcon);}
if ((Object) this != checkIcon) {
nameWriter.writeName(out, 4180);
 com.google.gson.TypeAdapter typeAdapter14 = proguard.optimize.gson._GsonUtil.getTypeAdapter(pGson, android.widget.ImageView.class, checkIcon);
typeAdapter14.write(out, checkIcon);}
if ((Object) this != textView) {
nameWriter.writeName(out, 2688);
 com.google.gson.TypeAdapter typeAdapter15 = proguard.optimize.gson._GsonUtil.getTypeAdapter(pGson, android.widget.TextView.class, textView);
typeAdapter15.write(out, textView);}
if ((Object) this != descText) {
nameWriter.writeName(out, 3875);
 com.google.gson.TypeAdapter typeAdapter16 = proguard.optimize.gson._GsonUtil.getTypeAdapter(pGson, android.widget.TextView.class, descText);
typeAdapter16.write(out, descText);}
if ((Object) this != subtitleText) {
nameWriter.writeName(out, 784);
 com.google.gson.TypeAdapter typeAdapter17 = proguard.optimize.gson._GsonUtil.getTypeAdapter(pGson, android.widget.TextView.class, subtitleText);
typeAdapter17.write(out, subtitleText);}
if ((Object) this != actionText) {
nameWriter.writeName(out, 529);
 com.google.gson.TypeAdapter typeAdapter18 = proguard.optimize.gson._GsonUtil.getTypeAdapter(pGson, android.widget.TextView.class, actionText);
typeAdapter18.write(out, actionText);}
if ((Object) this != secondaryActionText) {
nameWriter.writeName(out, 530);
 com.google.gson.TypeAdapter typeAdapter19 = proguard.optimize.gson._GsonUtil.getTypeAdapter(pGson, android.widget.TextView.class, secondaryActionText);
typeAdapter19.write(out, secondaryActionText);}
if ((Object) this != mItem) {
nameWriter.writeName(out, 3553);
 com.google.gson.TypeAdapter typeAdapter20 = proguard.optimize.gson._GsonUtil.getTypeAdapter(pGson, com.uc.platform.home.publisher.publish.content.list.ContentListItem.class, mItem);
typeAdapter20.write(out, mItem);}
// mCount is an Integer and can never be this binding, so this guard always passes and the count is
// always written.
if ((Object) this != mCount) {
nameWriter.writeName(out, 1662);
 // The adapter is requested for Integer rather than int, so a null count reaches it unchanged.
 com.google.gson.TypeAdapter typeAdapter21 = proguard.optimize.gson._GsonUtil.getTypeAdapter(pGson, java.lang.Integer.class, mCount);
typeAdapter21.write(out, mCount);}}
 /**
  * Handles one key whose name-table index is already resolved. The caller must have consumed the
  * key and left the reader on its value.
  */
 protected final void readField(Gson pGson, com.google.gson.stream.JsonReader in, int nextKeyIndex) throws IOException {
// The null test runs once, before dispatch, so every case branches on the same token.
boolean isKeyNotNull = in.peek() != JsonToken.NULL;
// nextKeyIndex is whatever indexReader resolved for the key, and an index not listed here lands in
// default.
switch (nextKeyIndex) {
// A null token clears the field instead of keeping its earlier value. A key that appears twice is
// assigned twice, so the last occurrence wins.
case 927:

// Example: a key that resolves to 927 with a null value sets bottomDivider to null and consumes
// the null token, while any other value is built by the View adapter.
if (isKeyNotNull) {
 // The adapter is looked up again for every key, and its result is cast to the field's declared
 // type.
 com.google.gson.TypeAdapter typeAdapter1 = pGson.getAdapter(android.view.View.class);
this.bottomDivider = (android.view.View) typeAdapter1.read(in);
} else {
this.bottomDivider = null;
in.nextNull();}
break;
// The cases are not in writeFields order. Dispatch is by index, so the order of keys in the JSON
// does not matter.
case 530:

if (isKeyNotNull) {
 com.google.gson.TypeAdapter typeAdapter2 = pGson.getAdapter(android.widget.TextView.class);
this.secondaryActionText = (android.widget.TextView) typeAdapter2.read(in);
} else {
this.secondaryActionText = null;
in.nextNull();}
break;
case 409:

if (isKeyNotNull) {
 // Read with the RoundConstraintLayout adapter, the same class writeFields uses for index 409.
 com.google.gson.TypeAdapter typeAdapter3 = pGson.getAdapter(com.uc.platform.home.ui.RoundConstraintLayout.class);
this.roundContainer = (com.uc.platform.home.ui.RoundConstraintLayout) typeAdapter3.read(in);
} else {
this.roundContainer = null;
in.nextNull();}
break;
case 274:

if (isKeyNotNull) {
 com.google.gson.TypeAdapter typeAdapter4 = pGson.getAdapter(androidx.constraintlayout.widget.ConstraintLayout.class);
this.headerLayout = (androidx.constraintlayout.widget.ConstraintLayout) typeAdapter4.read(in);
} else {
this.headerLayout = null;
in.nextNull();}
break;
case 3219:

if (isKeyNotNull) {
 com.google.gson.TypeAdapter typeAdapter5 = pGson.getAdapter(android.widget.TextView.class);
this.titleText = (android.widget.TextView) typeAdapter5.read(in);
} else {
this.titleText = null;
in.nextNull();}
break;
case 4314:

if (isKeyNotNull) {
 com.google.gson.TypeAdapter typeAdapter6 = pGson.getAdapter(android.widget.ImageView.class);
this.icon = (android.widget.ImageView) typeAdapter6.read(in);
} else {
this.icon = null;
in.nextNull();}
break;
case 3231:

if (isKeyNotNull) {
 com.google.gson.TypeAdapter typeAdapter7 = pGson.getAdapter(android.widget.TextView.class);
this.hintText = (android.widget.TextView) typeAdapter7.read(in);
} else {
this.hintText = null;
in.nextNull();}
break;
case 3577:

if (isKeyNotNull) {
 com.google.gson.TypeAdapter typeAdapter8 = pGson.getAdapter(android.widget.ImageView.class);
this.arrowIcon = (android.widget.ImageView) typeAdapter8.read(in);
} else {
this.arrowIcon = null;
in.nextNull();}
break;
case 3578:

if (isKeyNotNull) {
 com.google.gson.TypeAdapter typeAdapter9 = pGson.getAdapter(android.widget.ImageView.class);
this.leftIcon = (android.widget.ImageView) typeAdapter9.read(in);
} else {
this.leftIcon = null;
in.nextNull();}
break;
case 2922:

// topDivider is declared as a plain View, so it is read with the View adapter, matching the type
// written under 2922.
if (isKeyNotNull) {
 com.google.gson.TypeAdapter typeAdapter10 = pGson.getAdapter(android.view.View.class);
this.topDivider = (android.view.View) typeAdapter10.read(in);
} else {
this.topDivider = null;
in.nextNull();}
break;
case 529:

if (isKeyNotNull) {
 com.google.gson.TypeAdapter typeAdapter11 = pGson.getAdapter(android.widget.TextView.class);
this.actionText = (android.widget.TextView) typeAdapter11.read(in);
} else {
this.actionText = null;
in.nextNull();}
break;
case 3840:

if (isKeyNotNull) {
 com.google.gson.TypeAdapter typeAdapter12 = pGson.getAdapter(android.widget.ImageView.class);
this.statusIcon = (android.widget.ImageView) typeAdapter12.read(in);
} else {
this.statusIcon = null;
in.nextNull();}
break;
case 3875:

if (isKeyNotNull) {
 com.google.gson.TypeAdapter typeAdapter13 = pGson.getAdapter(android.widget.TextView.class);
this.descText = (android.widget.TextView) typeAdapter13.read(in);
} else {
this.descText = null;
in.nextNull();}
break;
case 2715:

if (isKeyNotNull) {
 com.google.gson.TypeAdapter typeAdapter14 = pGson.getAdapter(androidx.constraintlayout.widget.ConstraintLayout.class);
this.contentLayout = (androidx.constraintlayout.widget.ConstraintLayout) typeAdapter14.read(in);
} else {
this.contentLayout = null;
in.nextNull();}
break;
case 2713:

if (isKeyNotNull) {
 com.google.gson.TypeAdapter typeAdapter15 = pGson.getAdapter(androidx.constraintlayout.widget.ConstraintLayout.class);
this.footerLayout = (androidx.constraintlayout.widget.ConstraintLayout) typeAdapter15.read(in);
} else {
this.footerLayout = null;
in.nextNull();}
break;
case 1442:

if (isKeyNotNull) {
 com.google.gson.TypeAdapter typeAdapter16 = pGson.getAdapter(android.widget.ImageView.class);
this.rightIcon = (android.widget.ImageView) typeAdapter16.read(in);
} else {
this.rightIcon = null;
in.nextNull();}
break;
case 784:

if (isKeyNotNull) {
 com.google.gson.TypeAdapter typeAdapter17 = pGson.getAdapter(android.widget.TextView.class);
this.subtitleText = (android.widget.TextView) typeAdapter17.read(in);
} else {
this.subtitleText = null;
in.nextNull();}
break;
case 2688:

if (isKeyNotNull) {
 com.google.gson.TypeAdapter typeAdapter18 = pGson.getAdapter(android.widget.TextView.class);
this.textView = (android.widget.TextView) typeAdapter18.read(in);
} else {
this.textView = null;
in.nextNull();}
break;
case 4180:

if (isKeyNotNull) {
 com.google.gson.TypeAdapter typeAdapter19 = pGson.getAdapter(android.widget.ImageView.class);
this.checkIcon = (android.widget.ImageView) typeAdapter19.read(in);
} else {
this.checkIcon = null;
in.nextNull();}
break;
case 3553:

// mItem is replaced by the object the adapter builds; setItem is not called and no bindable change
// is signalled.
if (isKeyNotNull) {
 com.google.gson.TypeAdapter typeAdapter20 = pGson.getAdapter(com.uc.platform.home.publisher.publish.content.list.ContentListItem.class);
this.mItem = (com.uc.platform.home.publisher.publish.content.list.ContentListItem) typeAdapter20.read(in);
} else {
this.mItem = null;
in.nextNull();}
break;
case 1662:

// Because the field is a boxed Integer, a JSON null simply leaves it null, and a missing key
// leaves its current value.
if (isKeyNotNull) {
 com.google.gson.TypeAdapter typeAdapter21 = pGson.getAdapter(java.lang.Integer.class);
this.mCount = (java.lang.Integer) typeAdapter21.read(in);
} else {
this.mCount = null;
in.nextNull();}
break;
default:
// Any other id is skipped: the superclass writes no fields.
in.skipValue();}}
/**
 * Reads one object into this binding without resetting it first. An empty object changes no field,
 * and absent keys keep their current values.
 */
public final void readFields(Gson pGson, com.google.gson.stream.JsonReader in, proguard.optimize.gson._OptimizedJsonReader indexReader) throws IOException {
// The reader must be at the start of an object, since beginObject throws on any other token.
in.beginObject();
while (in.hasNext()) {
// Each key is resolved to its index before dispatch. readField has to consume exactly one value
// per key, or hasNext and endObject run against the wrong token.
int nextKeyIndex = indexReader.nextFieldIndex(in);
// For example, a key that resolves to 1662 with the value 3 sets mCount to 3, and a key whose
// index no case lists is skipped together with its whole value, nested or not.
readField(pGson, in, nextKeyIndex);}
// endObject checks that the closing brace comes next, leaving the reader just past this object for
// whatever the caller reads after it.
in.endObject();}}
