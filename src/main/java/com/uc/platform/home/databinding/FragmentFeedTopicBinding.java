/*
 * Holds the views and bound values of a feed topic layout and moves them to and from JSON through
 * Gson. readJson opens a JSON object and, for each name, takes a numeric id from the field index
 * reader and hands it to readField, which assigns one field. writeJson opens an object and lets
 * writeFields emit each field under the same id, so reading and writing share one id-to-field
 * table; cardLayout, for example, is 544 both ways. The bound values article, presenter, enabled,
 * activityData and index are set through abstract setters that subclasses implement, and enabled
 * and index also have plain getters.
 */
package com.uc.platform.home.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.home.feeds.data.bean.Article;
import com.uc.platform.home.feeds.data.bean.TopicActivityCMSData;
import com.uc.platform.home.topic.presenter.FeedsTopicPresenter;
import com.uc.platform.home.topic.ui.StickTitleView;
import com.uc.platform.home.ui.RoundConstraintLayout;
import com.uc.platform.home.ui.RoundImageView;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

import java.io.IOException;

public abstract class FragmentFeedTopicBinding extends ViewDataBinding {
  @Bindable
  protected Article article;

  @Bindable
  protected FeedsTopicPresenter presenter;

  /**
   * Boxed, so null is a third state besides true and false; getEnabled returns it unchanged and
   * writeFields writes it without an adapter.
   */
  @Bindable
  protected Boolean enabled;

  @Bindable
  protected TopicActivityCMSData activityData;

  /**
   * Boxed Integer that stays null until setIndex or readField assigns it, so callers of getIndex
   * must handle null rather than expect 0.
   */
  @Bindable
  protected Integer index;

  @NonNull
  public RoundConstraintLayout cardLayout;

  @NonNull
  public RoundImageView coverImage;

  @NonNull
  public ImageView thumbImage;

  @NonNull
  public RoundConstraintLayout contentLayout;

  @NonNull
  public ImageView iconImage;

  @NonNull
  public TextView titleText;

  @NonNull
  public View divider;

  @NonNull
  public ConstraintLayout headerLayout;

  @NonNull
  public ConstraintLayout footerLayout;

  @NonNull
  public ConstraintLayout bottomLayout;

  @NonNull
  public ImageView avatarImage;

  @NonNull
  public RoundImageView videoCover;

  @NonNull
  public ImageView playIcon;

  @NonNull
  public TextView authorText;

  @NonNull
  public TextView timeText;

  @NonNull
  public ImageView moreIcon;

  @NonNull
  public ConstraintLayout pictureLayout;

  @NonNull
  public ViewPager imagePager;

  @NonNull
  public StickTitleView stickTitle;

  @NonNull
  public TextView summaryText;

  @NonNull
  public TextView readCountText;

  @NonNull
  public TextView commentCountText;

  @NonNull
  public ConstraintLayout actionLayout;

  @NonNull
  public ConstraintLayout topLayout;

  @NonNull
  public ConstraintLayout tagLayout;

  @NonNull
  public TextView subtitleText;

  @NonNull
  public View view;

  /**
   * Stores each view in the field of the same name; the arguments are positional, so swapping two
   * of one type, such as titleText and authorText, would still compile but bind the wrong views.
   */
  protected FragmentFeedTopicBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundConstraintLayout cardLayout, RoundImageView coverImage, ImageView thumbImage,
      RoundConstraintLayout contentLayout, ImageView iconImage, TextView titleText, View divider,
      ConstraintLayout headerLayout, ConstraintLayout footerLayout, ConstraintLayout bottomLayout,
      ImageView avatarImage, RoundImageView videoCover, ImageView playIcon, TextView authorText,
      TextView timeText, ImageView moreIcon, ConstraintLayout pictureLayout, ViewPager imagePager,
      StickTitleView stickTitle, TextView summaryText, TextView readCountText,
      TextView commentCountText, ConstraintLayout actionLayout, ConstraintLayout topLayout,
      ConstraintLayout tagLayout, TextView subtitleText, View view) {
    // ViewDataBinding receives a literal 0 as its local field count here; the _localFieldCount
    // argument is not forwarded.
    super(_bindingComponent, _root, 0);
    this.cardLayout = cardLayout;
    this.coverImage = coverImage;
    this.thumbImage = thumbImage;
    this.contentLayout = contentLayout;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.divider = divider;
    this.headerLayout = headerLayout;
    this.footerLayout = footerLayout;
    this.bottomLayout = bottomLayout;
    this.avatarImage = avatarImage;
    this.videoCover = videoCover;
    this.playIcon = playIcon;
    this.authorText = authorText;
    this.timeText = timeText;
    this.moreIcon = moreIcon;
    this.pictureLayout = pictureLayout;
    this.imagePager = imagePager;
    this.stickTitle = stickTitle;
    this.summaryText = summaryText;
    this.readCountText = readCountText;
    this.commentCountText = commentCountText;
    this.actionLayout = actionLayout;
    this.topLayout = topLayout;
    this.tagLayout = tagLayout;
    this.subtitleText = subtitleText;
    this.view = view;
  }

  /**
   * Builds an instance with no binding component and no root, leaving every field null; readJson
   * can fill the fields afterwards, one per JSON name.
   */
  protected FragmentFeedTopicBinding() {
    super((Object) null, null, 0);
  }

  /**
   * Subclasses implement all five setters; this class only declares them and reads two of the
   * values back through getEnabled and getIndex.
   */
  public abstract void setArticle(@Nullable Article article);

  public abstract void setPresenter(@Nullable FeedsTopicPresenter presenter);

  public abstract void setEnabled(@Nullable Boolean enabled);

  @Nullable
  public final Boolean getEnabled() {
    return enabled;
  }

  public abstract void setActivityData(@Nullable TopicActivityCMSData activityData);

  public abstract void setIndex(@Nullable Integer index);

  @Nullable
  public final Integer getIndex() {
    return index;
  }

  // Reads one field selected by its numeric id; unknown ids go to the superclass.
  protected final void readField(Gson gson, JsonReader _reader, int _fieldId) throws
      IOException {
    // Records whether the next token is a real value rather than JSON null, before the switch
    // picks the field.
    boolean _value;
    // peek only inspects the token without consuming it, so the chosen branch can still read it or
    // consume it with nextNull.
    _value = _reader.peek() != JsonToken.NULL;
    switch(_fieldId) {
      // Every case follows one pattern: a non-null token is read with the Gson adapter for the
      // field's declared class, and a null token sets the field to null; for example, id 240
      // followed by null leaves topLayout null.
      case 240 :
        if (_value) {
          topLayout = gson.getAdapter(ConstraintLayout.class).read(_reader);
        } else {
          topLayout = null;
          // nextNull consumes the null token; without it the value would stay unread and the
          // readJson loop would not be positioned at the next name.
          _reader.nextNull();
        }
        break;
      case 306 :
        if (_value) {
          avatarImage = gson.getAdapter(ImageView.class).read(_reader);
        } else {
          avatarImage = null;
          _reader.nextNull();
        }
        break;
      case 312 :
        if (_value) {
          // The adapter is chosen by the declared class, so coverImage is read through the
          // RoundImageView adapter.
          coverImage = gson.getAdapter(RoundImageView.class).read(_reader);
        } else {
          coverImage = null;
          _reader.nextNull();
        }
        break;
      case 438 :
        if (_value) {
          timeText = gson.getAdapter(TextView.class).read(_reader);
        } else {
          timeText = null;
          _reader.nextNull();
        }
        break;
      case 544 :
        if (_value) {
          cardLayout = gson.getAdapter(RoundConstraintLayout.class).read(_reader);
        } else {
          cardLayout = null;
          _reader.nextNull();
        }
        break;
      case 570 :
        if (_value) {
          // Bound values such as activityData get the same null handling as the views, so a JSON
          // null clears a previously set value.
          activityData = gson.getAdapter(TopicActivityCMSData.class).read(_reader);
        } else {
          activityData = null;
          _reader.nextNull();
        }
        break;
      case 742 :
        if (_value) {
          authorText = gson.getAdapter(TextView.class).read(_reader);
        } else {
          authorText = null;
          _reader.nextNull();
        }
        break;
      case 1047 :
        if (_value) {
          contentLayout = gson.getAdapter(RoundConstraintLayout.class).read(_reader);
        } else {
          contentLayout = null;
          _reader.nextNull();
        }
        break;
      case 1245 :
        if (_value) {
          tagLayout = gson.getAdapter(ConstraintLayout.class).read(_reader);
        } else {
          tagLayout = null;
          _reader.nextNull();
        }
        break;
      case 1408 :
        if (_value) {
          thumbImage = gson.getAdapter(ImageView.class).read(_reader);
        } else {
          thumbImage = null;
          _reader.nextNull();
        }
        break;
      case 1436 :
        if (_value) {
          moreIcon = gson.getAdapter(ImageView.class).read(_reader);
        } else {
          moreIcon = null;
          _reader.nextNull();
        }
        break;
      case 1452 :
        if (_value) {
          imagePager = gson.getAdapter(ViewPager.class).read(_reader);
        } else {
          imagePager = null;
          _reader.nextNull();
        }
        break;
      case 1633 :
        if (_value) {
          iconImage = gson.getAdapter(ImageView.class).read(_reader);
        } else {
          iconImage = null;
          _reader.nextNull();
        }
        break;
      case 1642 :
        if (_value) {
          actionLayout = gson.getAdapter(ConstraintLayout.class).read(_reader);
        } else {
          actionLayout = null;
          _reader.nextNull();
        }
        break;
      case 1662 :
        if (_value) {
          // index uses the Integer adapter, so a JSON number such as 3 becomes Integer 3, while
          // JSON null gives a null index rather than 0.
          index = gson.getAdapter(Integer.class).read(_reader);
        } else {
          index = null;
          _reader.nextNull();
        }
        break;
      case 1747 :
        if (_value) {
          bottomLayout = gson.getAdapter(ConstraintLayout.class).read(_reader);
        } else {
          bottomLayout = null;
          _reader.nextNull();
        }
        break;
      case 1932 :
        if (_value) {
          playIcon = gson.getAdapter(ImageView.class).read(_reader);
        } else {
          playIcon = null;
          _reader.nextNull();
        }
        break;
      case 2331 :
        if (_value) {
          footerLayout = gson.getAdapter(ConstraintLayout.class).read(_reader);
        } else {
          footerLayout = null;
          _reader.nextNull();
        }
        break;
      case 2427 :
        if (_value) {
          // The presenter is read through its own Gson adapter like any other field, replacing
          // whatever presenter the binding held before.
          presenter = gson.getAdapter(FeedsTopicPresenter.class).read(_reader);
        } else {
          presenter = null;
          _reader.nextNull();
        }
        break;
      case 3004 :
        if (_value) {
          pictureLayout = gson.getAdapter(ConstraintLayout.class).read(_reader);
        } else {
          pictureLayout = null;
          _reader.nextNull();
        }
        break;
      case 3241 :
        if (_value) {
          videoCover = gson.getAdapter(RoundImageView.class).read(_reader);
        } else {
          videoCover = null;
          _reader.nextNull();
        }
        break;
      case 3553 :
        if (_value) {
          // article is replaced on every occurrence of id 3553, so if the same name appears twice
          // in one object, the last value wins.
          article = gson.getAdapter(Article.class).read(_reader);
        } else {
          article = null;
          _reader.nextNull();
        }
        break;
      case 3774 :
        if (_value) {
          commentCountText = gson.getAdapter(TextView.class).read(_reader);
        } else {
          commentCountText = null;
          _reader.nextNull();
        }
        break;
      case 3778 :
        if (_value) {
          summaryText = gson.getAdapter(TextView.class).read(_reader);
        } else {
          summaryText = null;
          _reader.nextNull();
        }
        break;
      case 3783 :
        if (_value) {
          subtitleText = gson.getAdapter(TextView.class).read(_reader);
        } else {
          subtitleText = null;
          _reader.nextNull();
        }
        break;
      case 3784 :
        if (_value) {
          readCountText = gson.getAdapter(TextView.class).read(_reader);
        } else {
          readCountText = null;
          _reader.nextNull();
        }
        break;
      case 3871 :
        if (_value) {
          headerLayout = gson.getAdapter(ConstraintLayout.class).read(_reader);
        } else {
          headerLayout = null;
          _reader.nextNull();
        }
        break;
      case 3898 :
        if (_value) {
          // enabled is read through the Boolean adapter here, while writeFields writes it straight
          // to the writer.
          enabled = gson.getAdapter(Boolean.class).read(_reader);
        } else {
          enabled = null;
          _reader.nextNull();
        }
        break;
      case 4060 :
        if (_value) {
          view = gson.getAdapter(View.class).read(_reader);
        } else {
          view = null;
          _reader.nextNull();
        }
        break;
      case 4477 :
        if (_value) {
          titleText = gson.getAdapter(TextView.class).read(_reader);
        } else {
          titleText = null;
          _reader.nextNull();
        }
        break;
      case 4488 :
        if (_value) {
          divider = gson.getAdapter(View.class).read(_reader);
        } else {
          divider = null;
          _reader.nextNull();
        }
        break;
      case 4781 :
        if (_value) {
          stickTitle = gson.getAdapter(StickTitleView.class).read(_reader);
        } else {
          stickTitle = null;
          _reader.nextNull();
        }
        break;
      // Any other id is skipped: the superclass writes no fields.
      default:
        // skipValue consumes the whole value, including a nested object or array, so an id with no
        // case does not stall the readJson loop.
        _reader.skipValue();
    }
  }

  // Writes every field under its numeric id, then the superclass fields.
  protected final void writeFields(Gson gson, JsonWriter _writer, _OptimizedJsonWriter _nameWriter) throws
      IOException {
    // The check compares the field with this binding itself, so a field is skipped only if it
    // refers to this object; null fields pass and are written under their id as well.
    if ((Object) this != this.cardLayout) {
      // writeName emits the name for id 544, the same id that readField maps back to cardLayout.
      _nameWriter.writeName(_writer, 544);
      Class<RoundConstraintLayout> _type = RoundConstraintLayout.class;
      RoundConstraintLayout _value = this.cardLayout;
      // The adapter comes from _GsonUtil given both the declared class and the current value, and
      // it writes that value right after its name.
      _GsonUtil.getTypeAdapter(gson, _type, _value).write(_writer, _value);
    }
    if ((Object) this != this.coverImage) {
      _nameWriter.writeName(_writer, 312);
      Class<RoundImageView> _type = RoundImageView.class;
      RoundImageView _value = this.coverImage;
      _GsonUtil.getTypeAdapter(gson, _type, _value).write(_writer, _value);
    }
    if ((Object) this != this.thumbImage) {
      _nameWriter.writeName(_writer, 1408);
      Class<ImageView> _type = ImageView.class;
      ImageView _value = this.thumbImage;
      _GsonUtil.getTypeAdapter(gson, _type, _value).write(_writer, _value);
    }
    if ((Object) this != this.contentLayout) {
      _nameWriter.writeName(_writer, 1047);
      Class<RoundConstraintLayout> _type = RoundConstraintLayout.class;
      RoundConstraintLayout _value = this.contentLayout;
      _GsonUtil.getTypeAdapter(gson, _type, _value).write(_writer, _value);
    }
    if ((Object) this != this.iconImage) {
      _nameWriter.writeName(_writer, 1633);
      Class<ImageView> _type = ImageView.class;
      ImageView _value = this.iconImage;
      _GsonUtil.getTypeAdapter(gson, _type, _value).write(_writer, _value);
    }
    if ((Object) this != this.titleText) {
      _nameWriter.writeName(_writer, 4477);
      Class<TextView> _type = TextView.class;
      TextView _value = this.titleText;
      _GsonUtil.getTypeAdapter(gson, _type, _value).write(_writer, _value);
    }
    if ((Object) this != this.divider) {
      _nameWriter.writeName(_writer, 4488);
      Class<View> _type = View.class;
      View _value = this.divider;
      _GsonUtil.getTypeAdapter(gson, _type, _value).write(_writer, _value);
    }
    if ((Object) this != this.headerLayout) {
      _nameWriter.writeName(_writer, 3871);
      Class<ConstraintLayout> _type = ConstraintLayout.class;
      ConstraintLayout _value = this.headerLayout;
      _GsonUtil.getTypeAdapter(gson, _type, _value).write(_writer, _value);
    }
    if ((Object) this != this.footerLayout) {
      _nameWriter.writeName(_writer, 2331);
      Class<ConstraintLayout> _type = ConstraintLayout.class;
      ConstraintLayout _value = this.footerLayout;
      _GsonUtil.getTypeAdapter(gson, _type, _value).write(_writer, _value);
    }
    if ((Object) this != this.bottomLayout) {
      _nameWriter.writeName(_writer, 1747);
      Class<ConstraintLayout> _type = ConstraintLayout.class;
      ConstraintLayout _value = this.bottomLayout;
      _GsonUtil.getTypeAdapter(gson, _type, _value).write(_writer, _value);
    }
    if ((Object) this != this.avatarImage) {
      _nameWriter.writeName(_writer, 306);
      Class<ImageView> _type = ImageView.class;
      ImageView _value = this.avatarImage;
      _GsonUtil.getTypeAdapter(gson, _type, _value).write(_writer, _value);
    }
    if ((Object) this != this.videoCover) {
      _nameWriter.writeName(_writer, 3241);
      Class<RoundImageView> _type = RoundImageView.class;
      RoundImageView _value = this.videoCover;
      _GsonUtil.getTypeAdapter(gson, _type, _value).write(_writer, _value);
    }
    if ((Object) this != this.playIcon) {
      _nameWriter.writeName(_writer, 1932);
      Class<ImageView> _type = ImageView.class;
      ImageView _value = this.playIcon;
      _GsonUtil.getTypeAdapter(gson, _type, _value).write(_writer, _value);
    }
    if ((Object) this != this.authorText) {
      _nameWriter.writeName(_writer, 742);
      Class<TextView> _type = TextView.class;
      TextView _value = this.authorText;
      _GsonUtil.getTypeAdapter(gson, _type, _value).write(_writer, _value);
    }
    if ((Object) this != this.timeText) {
      _nameWriter.writeName(_writer, 438);
      Class<TextView> _type = TextView.class;
      TextView _value = this.timeText;
      _GsonUtil.getTypeAdapter(gson, _type, _value).write(_writer, _value);
    }
    if ((Object) this != this.moreIcon) {
      _nameWriter.writeName(_writer, 1436);
      Class<ImageView> _type = ImageView.class;
      ImageView _value = this.moreIcon;
      _GsonUtil.getTypeAdapter(gson, _type, _value).write(_writer, _value);
    }
    if ((Object) this != this.pictureLayout) {
      _nameWriter.writeName(_writer, 3004);
      Class<ConstraintLayout> _type = ConstraintLayout.class;
      ConstraintLayout _value = this.pictureLayout;
      _GsonUtil.getTypeAdapter(gson, _type, _value).write(_writer, _value);
    }
    if ((Object) this != this.imagePager) {
      _nameWriter.writeName(_writer, 1452);
      Class<ViewPager> _type = ViewPager.class;
      ViewPager _value = this.imagePager;
      _GsonUtil.getTypeAdapter(gson, _type, _value).write(_writer, _value);
    }
    if ((Object) this != this.stickTitle) {
      _nameWriter.writeName(_writer, 4781);
      Class<StickTitleView> _type = StickTitleView.class;
      StickTitleView _value = this.stickTitle;
      _GsonUtil.getTypeAdapter(gson, _type, _value).write(_writer, _value);
    }
    if ((Object) this != this.summaryText) {
      _nameWriter.writeName(_writer, 3778);
      Class<TextView> _type = TextView.class;
      TextView _value = this.summaryText;
      _GsonUtil.getTypeAdapter(gson, _type, _value).write(_writer, _value);
    }
    if ((Object) this != this.readCountText) {
      _nameWriter.writeName(_writer, 3784);
      Class<TextView> _type = TextView.class;
      TextView _value = this.readCountText;
      _GsonUtil.getTypeAdapter(gson, _type, _value).write(_writer, _value);
    }
    if ((Object) this != this.commentCountText) {
      _nameWriter.writeName(_writer, 3774);
      Class<TextView> _type = TextView.class;
      TextView _value = this.commentCountText;
      _GsonUtil.getTypeAdapter(gson, _type, _value).write(_writer, _value);
    }
    if ((Object) this != this.actionLayout) {
      _nameWriter.writeName(_writer, 1642);
      Class<ConstraintLayout> _type = ConstraintLayout.class;
      ConstraintLayout _value = this.actionLayout;
      _GsonUtil.getTypeAdapter(gson, _type, _value).write(_writer, _value);
    }
    // topLayout goes out under 240, the smallest id, even though it is written late; readField
    // switches on each id, so member order in the output does not matter when reading back.
    if ((Object) this != this.topLayout) {
      _nameWriter.writeName(_writer, 240);
      Class<ConstraintLayout> _type = ConstraintLayout.class;
      ConstraintLayout _value = this.topLayout;
      _GsonUtil.getTypeAdapter(gson, _type, _value).write(_writer, _value);
    }
    if ((Object) this != this.tagLayout) {
      _nameWriter.writeName(_writer, 1245);
      Class<ConstraintLayout> _type = ConstraintLayout.class;
      ConstraintLayout _value = this.tagLayout;
      _GsonUtil.getTypeAdapter(gson, _type, _value).write(_writer, _value);
    }
    if ((Object) this != this.subtitleText) {
      _nameWriter.writeName(_writer, 3783);
      Class<TextView> _type = TextView.class;
      TextView _value = this.subtitleText;
      _GsonUtil.getTypeAdapter(gson, _type, _value).write(_writer, _value);
    }
    if ((Object) this != this.view) {
      _nameWriter.writeName(_writer, 4060);
      Class<View> _type = View.class;
      View _value = this.view;
      _GsonUtil.getTypeAdapter(gson, _type, _value).write(_writer, _value);
    }
    // The views are written first in constructor order, then presenter, article, index, enabled
    // and activityData.
    if ((Object) this != this.presenter) {
      _nameWriter.writeName(_writer, 2427);
      Class<FeedsTopicPresenter> _type = FeedsTopicPresenter.class;
      FeedsTopicPresenter _value = this.presenter;
      _GsonUtil.getTypeAdapter(gson, _type, _value).write(_writer, _value);
    }
    if ((Object) this != this.article) {
      _nameWriter.writeName(_writer, 3553);
      Class<Article> _type = Article.class;
      Article _value = this.article;
      _GsonUtil.getTypeAdapter(gson, _type, _value).write(_writer, _value);
    }
    if ((Object) this != this.index) {
      _nameWriter.writeName(_writer, 1662);
      Class<Integer> _type = Integer.class;
      Integer _value = this.index;
      _GsonUtil.getTypeAdapter(gson, _type, _value).write(_writer, _value);
    }
    // enabled skips the adapter lookup: JsonWriter.value(Boolean) writes JSON null for a null
    // field and true or false otherwise.
    if ((Object) this != this.enabled) {
      _nameWriter.writeName(_writer, 3898);
      _writer.value(this.enabled);
    }
    // activityData is the last member, so it is the final value before writeJson closes the
    // object.
    if ((Object) this != this.activityData) {
      _nameWriter.writeName(_writer, 570);
      Class<TopicActivityCMSData> _type = TopicActivityCMSData.class;
      TopicActivityCMSData _value = this.activityData;
      _GsonUtil.getTypeAdapter(gson, _type, _value).write(_writer, _value);
    }
  }

  /**
   * Requires the reader to be at the start of an object, since beginObject fails otherwise. Each
   * turn of the loop turns one name into an id through nextFieldIndex and hands it to readField,
   * which must consume that name's value for hasNext to see the next name.
   */
  public final void readJson(Gson gson, JsonReader _reader, _OptimizedJsonReader _fieldIndexReader) throws
      IOException {
    _reader.beginObject();
    while(_reader.hasNext()) {
      readField(gson, _reader, _fieldIndexReader.nextFieldIndex(_reader));
    }
    // endObject checks that the closing brace follows, so the reader ends just past this object
    // and the caller can go on with any enclosing JSON.
    _reader.endObject();
  }

  /**
   * Wraps writeFields in one JSON object; readField has a case for each of the 32 ids writeFields
   * can emit, so readJson can read the output back.
   */
  public final void writeJson(Gson gson, JsonWriter _writer, _OptimizedJsonWriter _nameWriter) throws
      IOException {
    _writer.beginObject();
    // Fields are written only between beginObject and endObject, so writeFields must not be called
    // on its own where a complete object is expected.
    writeFields(gson, _writer, _nameWriter);
    _writer.endObject();
  }
}
