/*
 * Shows text cut to a fixed number of lines with an ellipsis and a clickable open suffix, and lets
 * the reader toggle to the full text, which carries a clickable close suffix. setOriginalText does
 * all the measuring with StaticLayout at layoutWidth, so layoutWidth, setMaxLines and the suffix
 * setters must be called before it. It caches collapsedText, fullText and collapsedHeight for the
 * suffix click handlers. Those handlers flip collapsed and then either swap text and line limit at
 * once or run a HeightAnimation between the cached heights, guarded by animating. Mention markers
 * in the text become clickable " @name " spans that report the uid to an AtUserClickListener.
 */
package com.uc.platform.home.ui.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AlignmentSpan;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.uc.platform.home.R;
import com.uc.platform.home.publisher.utils.ClickUtils;
import com.uc.platform.home.publisher.widget.at.AtUserForegroundColorSpan;
import com.uc.platform.home.publisher.widget.at.LinkTouchMovementMethod;

import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A TextView that can collapse / expand its content on click
 */
public class ExpandableTextView extends AppCompatTextView {

  private static final String TAG = "ExpandableTextView";

  /**
   * Single-character ellipsis appended after the cut text; it is included when the collapsed
   * candidate is measured.
   */
  public static final String ELLIPSIS = new String(new char[] {'\u2026'});

  public interface OpenCloseCallback {
    void onCollapsed();
  }

  public interface AtUserClickListener {
    void onClickUser(String uid);
  }


  public interface SpannableBuilderProvider {
    /**
     * 创建文本构造器
     *
     * @return 文本构造器
     */
    @NonNull
    SpannableStringBuilder createSpannableBuilder();
  }

  /**
   * Set when a height animation starts and cleared when it ends; clicks arriving while it is true
   * still flip collapsed but start no new animation.
   */
  volatile boolean animating = false;
  /**
   * Text shown when expanded: the processed source plus, when it overflows, an optional newline
   * and the close suffix.
   */
  SpannableStringBuilder fullText;

  SpannableStringBuilder collapsedText;
  boolean collapsed = false;

  /**
   * Line limit for the collapsed state; -1 skips measuring, so the full text is always shown.
   * Updated by setMaxLines.
   */
  int maxLinesCollapsed = 3;
  /**
   * Width in pixels, padding included, that buildLayout measures against; it is not read from the
   * view's own measured width, so it must be set before setOriginalText.
   */
  public int layoutWidth = 0;

  private boolean hasAnimation = false;

  private String openSuffix = " 展开";
  private String closeSuffix = " 收起";

  /**
   * When true, fullText gets a newline before the close suffix and the suffix is aligned to the
   * opposite edge.
   */
  private boolean closeInNewLine;

  private Animation collapseAnimation;
  private Animation expandAnimation;
  private CharSequence originalText;

  @Nullable
  private SpannableString openSuffixSpan;
  @Nullable
  private SpannableString closeSuffixSpan;

  private int openSuffixColor;
  private int closeSuffixColor;

  public OpenCloseCallback openCloseListener;
  /**
   * Heights in pixels including vertical padding: collapsedHeight comes from setOriginalText, and
   * expandedHeight is measured on each animated expand.
   */
  int expandedHeight;
  int collapsedHeight;
  /**
   * True only when the text needed more than maxLinesCollapsed lines; suffix clicks do nothing
   * while it is false.
   */
  private boolean overflowing;
  private View.OnClickListener mOnClickListener;

  private AtUserClickListener atUserClickListener;
  private SpannableBuilderProvider spannableBuilderProvider;

  public ExpandableTextView(Context context) {
    super(context);
    initialize();
  }

  public ExpandableTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initialize();
  }

  public ExpandableTextView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initialize();
  }

  /**
   * Both suffix colours share one red default. LinkTouchMovementMethod is installed so the
   * ClickableSpans in the text receive touches, and the suffix spans are built here with the
   * default labels.
   */
  private void initialize() {
    this.openSuffixColor = this.closeSuffixColor = Color.parseColor("#F23030");
    setMovementMethod(LinkTouchMovementMethod.getInstance());
    setIncludeFontPadding(false);
    buildOpenSuffix();
    buildCloseSuffix();
  }

  public CharSequence getOriginalText() {
    return originalText;
  }


  /**
   * Sets the text and, when it exceeds {@link #maxLinesCollapsed} lines, shows it collapsed
   * with an ellipsis and the open suffix.
   *
   * @param text source text
   */
  public void setOriginalText(CharSequence text) {
    originalText = text;
    // Mention markers are resolved before measuring, so layout reflects the displayed " @name "
    // text rather than the raw markup.
    text = applyAtUserSpans(new SpannableStringBuilder(text));
    overflowing = false;
    // Cached animations hold the previous text's heights, so they are dropped here and rebuilt on
    // the next click.
    collapseAnimation = null;
    expandAnimation = null;

    collapsedText = new SpannableStringBuilder();
    final int maxLines = maxLinesCollapsed;

    // Two separate copies are made: tempText is measured, and fullText later gains the close
    // suffix, so appending to one does not change the other.
    SpannableStringBuilder tempText = toSpannable(text);
    fullText = toSpannable(text);

    if (maxLines != -1) {

      Layout layout = buildLayout(tempText);
      // Overflow is judged on the text without any suffix; text that fits is shown as is, with no
      // suffix.
      overflowing = layout.getLineCount() > maxLines;

      if (overflowing) {
        if (closeInNewLine) {
          fullText.append("\n");
        }

        // Add close button to fullText.
        if (closeSuffixSpan != null) {
          fullText.append(closeSuffixSpan);
        }

        // Character offset just past the last allowed line. Example: with three lines ending at
        // offsets 20, 41 and 63, end is 63, and the first 63 characters become the collapsed
        // candidate.
        int end = layout.getLineEnd(maxLines - 1);
        if (text.length() <= end) {
          // 当结束索引超过文本长度时，取全量文本
          collapsedText = toSpannable(text);
        } else {
          // 否则取结束索引以内的文本
          collapsedText = toSpannable(text.subSequence(0, end));
        }
        tempText = toSpannable(collapsedText).append(ELLIPSIS);
        if (openSuffixSpan != null) {
          tempText.append(openSuffixSpan);
        }


        layout = buildLayout(tempText);
        // Adding the ellipsis and open suffix can push the candidate past the limit, so it is laid
        // out again and shortened by one character per pass until it fits.
        while (layout.getLineCount() > maxLines) {
          // 裁剪出的文本行数还是超出限制，则继续裁剪文本
          end = collapsedText.length() - 1;
          // An empty candidate that is still too tall ends the loop, leaving collapsedText empty.
          if (end == -1) {
            // 已经裁剪完了还是超出限制，结束尝试
            break;
          }
          if (text.length() <= end) {
            // 当结束索引超过文本长度时，取全量文本
            collapsedText = toSpannable(text);
          } else {
            // 否则取结束索引以内的文本
            collapsedText = toSpannable(text.subSequence(0, end));
          }
          tempText = toSpannable(collapsedText).append(ELLIPSIS);
          if (openSuffixSpan != null) {
            tempText.append(openSuffixSpan);
          }
          layout = buildLayout(tempText);
        }

        if (openSuffixSpan != null) {
          // A further cut sized by the open suffix: the slice of source text where the suffix
          // would start is compared with the suffix by printable-ASCII count, and diffNum extra
          // characters are removed when diffNum is positive.
          int openSuffixSpanInsertIndex = collapsedText.length() - openSuffixSpan.length();

          if (openSuffixSpanInsertIndex >= 0 && text.length() > openSuffixSpanInsertIndex) {

            // cal text score
            String textScoreTemp = text
                .subSequence(openSuffixSpanInsertIndex, openSuffixSpanInsertIndex + openSuffixSpan.length())
                .toString();
            int textScoreTempInt = countPrintableChars(textScoreTemp);
            String openSuffixSpanText = openSuffixSpan.toString();
            int openSuffixSpanTextrNum = countPrintableChars(openSuffixSpanText);
            // Example with the default " 展开" (length 3, one printable character) and a
            // collapsedText of length 50: the index is 47. If text[47,50) is "abc", diffNum is 3 -
            // 1 + 1 = 3 and 44 characters are kept, while three CJK characters give 0 and keep 47.
            int diffNum = textScoreTempInt - openSuffixSpanTextrNum + 1;


            CharSequence trimText = text.subSequence(0, diffNum > 0 ? openSuffixSpanInsertIndex - diffNum : openSuffixSpanInsertIndex);
            collapsedText = toSpannable(trimText);
          }
        }

        // Uses the last layout from the loop, which included the ellipsis and open suffix, plus
        // vertical padding; this is the target height for collapse animations.
        collapsedHeight = layout.getHeight() + getPaddingTop() + getPaddingBottom();

        collapsedText.append(ELLIPSIS);
        if (openSuffixSpan != null) {
          collapsedText.append(openSuffixSpan);
        }

      }

    }

    collapsed = overflowing;

    if (collapsed) {
      setText(collapsedText);
      // The wrapper forwards whole-view clicks to the listener stored by setOnClickListener and
      // reads that field at click time, so a later setOnClickListener still takes effect. It is
      // registered only when the text starts collapsed.
      super.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View view) {
          if (mOnClickListener != null) {
            mOnClickListener.onClick(view);
          }
        }
      });
    } else {
      setText(fullText);
    }
  }

  /**
   * Counts the printable ASCII characters of the text; returns 0 for empty text.
   */
  private static int countPrintableChars(CharSequence text) {

    int count = 0;
    if (!TextUtils.isEmpty(text)) {
      for (int i = 0; i < text.length(); i++) {
        char c = text.charAt(i);
        // Counts characters from space (0x20) to tilde (0x7E); for example "a b展" gives 3.
        if (c >= ' ' && c <= '~') {
          count++;
        }
      }
    }

    return count;
  }

  public void setHasAnimation(boolean val) {
    hasAnimation = val;
  }

  private Layout buildLayout(SpannableStringBuilder text) {
    // Lays the text out with the view's paint, line spacing and font-padding setting, so the line
    // count and height match what the TextView would draw. API 23 and later use
    // StaticLayout.Builder; older levels use the constructor.
    int textWidth = layoutWidth - getPaddingLeft() - getPaddingRight();
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      StaticLayout.Builder builder = StaticLayout.Builder.obtain(text, 0, text.length(), getPaint(), textWidth);
      builder.setAlignment(Layout.Alignment.ALIGN_NORMAL);
      builder.setIncludePad(getIncludeFontPadding());
      builder.setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier());
      return builder.build();
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      return new StaticLayout(
          text,
          getPaint(),
          textWidth,
          Layout.Alignment.ALIGN_NORMAL,
          getLineSpacingMultiplier(),
          getLineSpacingExtra(),
          getIncludeFontPadding());
    } else {
      // Below API 16 the line-spacing getters do not exist, so the multiplier and extra are read
      // through getFloatField, with defaults of 1 and 0.
      return new StaticLayout(
          text,
          getPaint(),
          textWidth,
          Layout.Alignment.ALIGN_NORMAL,
          getFloatField("mSpacingMult", 1),
          getFloatField("mSpacingAdd", 0),
          getIncludeFontPadding());
    }
  }

  /**
   * Scans only the fields declared directly on the runtime class for a name match and reads that
   * field as a float. With no match, or on IllegalAccessException, the default is returned.
   */
  private float getFloatField(String fieldName, float defaultVal) {
    if (TextUtils.isEmpty(fieldName)) {
      return defaultVal;
    }
    float result = defaultVal;
    try {
      Field[] fields = this.getClass().getDeclaredFields();
      for (Field field : fields) {
        if (TextUtils.equals(fieldName, field.getName())) {
          result = field.getFloat(this);
          break;
        }
      }
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    }
    return result;
  }

  /**
   * When a SpannableBuilderProvider is set, its builder is used and the passed text is not;
   * otherwise the text is copied. Either way mention markers are resolved, and the result is a new
   * builder.
   */
  private SpannableStringBuilder toSpannable(@NonNull CharSequence text) {
    SpannableStringBuilder builder = null;
    if (this.spannableBuilderProvider != null) {
      builder = this.spannableBuilderProvider.createSpannableBuilder();
    }
    if (builder == null) {
      builder = new SpannableStringBuilder(text);
    }
    return applyAtUserSpans(builder);
  }

  private SpannableStringBuilder applyAtUserSpans(@NonNull SpannableStringBuilder builder) {
    SpannableStringBuilder tempText = new SpannableStringBuilder(builder);
    // Matches "<@--{" through "}--@>" non-greedily, across line breaks, so adjacent markers are
    // found separately.
    Pattern pattern = Pattern.compile("<@--\\{(\\n|.)*?\\}--@>");
    Matcher matcher = pattern.matcher(builder);
    // The matcher runs over the unchanged builder while replacements shrink tempText, so diff
    // holds the total length removed so far. Example: a 40-character marker replaced by " @abc "
    // (6 characters) adds 34, and a later match at 100 is replaced at 66.
    int diff = 0;
    while (matcher.find()) {
      String text = matcher.group();
      if (TextUtils.isEmpty(text)) {
        continue;
      }
      JSONObject jsonObject = null;
      String moduleType = "", uid = "", userName = "";
      try {
        jsonObject = new JSONObject(text.replace("<@--", "").replace("--@>", ""));
        moduleType = jsonObject.optString("pht");
        uid = jsonObject.optString("id");
        userName = jsonObject.optString("name");
      } catch (JSONException e) {
        e.printStackTrace();
      }
      if (TextUtils.equals(moduleType, "at") && !TextUtils.isEmpty(userName) && !TextUtils.isEmpty(uid)) {
        // Double quotes are removed from the id and name before use.
        final String atUid = uid.replaceAll("\"", "");
        final String nickName = userName.replaceAll("\"", "");
        String realText = " @" + nickName + " ";
        int start = matcher.start() - diff;
        int end = start + realText.length();
        tempText.replace(matcher.start() - diff, matcher.end() - diff, realText);
        diff += matcher.end() - matcher.start() - realText.length();
        // The foreground span records the name, uid and raw marker alongside the blue colour,
        // which updateDrawState below reuses.
        final AtUserForegroundColorSpan privateClickableSpan =
                new AtUserForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.blue));
        privateClickableSpan.nickName = nickName;
        privateClickableSpan.uid = atUid;
        privateClickableSpan.atContent = matcher.group();
        tempText.setSpan(privateClickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tempText.setSpan(new ClickableSpan() {
          @Override
          public void onClick(@NonNull View widget) {
            // Taps that ClickUtils judges to fall within 300 ms of the previous one are ignored;
            // the text selection is cleared before the uid is reported.
            if (ClickUtils.isRapidClick(widget, 300L)) {
              return;
            }
            Selection.removeSelection((Spannable) ((TextView) widget).getText());
            if (atUserClickListener != null) {
              atUserClickListener.onClickUser(atUid);
            }
          }

          @Override
          public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.setColor(privateClickableSpan.getForegroundColor());
            ds.setFakeBoldText(true);
          }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
    }
    return tempText;
  }

  @Override
  public void setMaxLines(int maxLines) {
    // The new limit applies to collapsing only from the next setOriginalText, since collapsedText
    // is cut there.
    maxLinesCollapsed = maxLines;
    super.setMaxLines(maxLines);
  }

  /**
   * The suffix setters rebuild their span at once, but text already shown keeps the old suffix
   * until setOriginalText runs again.
   */
  public void setOpenSuffix(String openSuffix) {
    this.openSuffix = openSuffix;
    buildOpenSuffix();
  }

  public void setOpenSuffixColor(@ColorInt int openSuffixColor) {
    this.openSuffixColor = openSuffixColor;
    buildOpenSuffix();
  }

  public void setCloseSuffix(String closeSuffix) {
    this.closeSuffix = closeSuffix;
    buildCloseSuffix();
  }

  public void setCloseSuffixColor(@ColorInt int closeSuffixColor) {
    this.closeSuffixColor = closeSuffixColor;
    buildCloseSuffix();
  }

  public void setCloseInNewLine(boolean closeInNewLine) {
    // The close suffix is rebuilt because its alignment span depends on this flag; the newline
    // itself is added in setOriginalText.
    this.closeInNewLine = closeInNewLine;
    buildCloseSuffix();
  }

  /**
   * Build OpenSuffix.
   */
  private void buildOpenSuffix() {
    // An empty label removes the suffix, and setOriginalText then appends only the ellipsis.
    if (TextUtils.isEmpty(openSuffix)) {
      this.openSuffixSpan = null;
      return;
    }
    openSuffixSpan = new SpannableString(openSuffix);
    openSuffixSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, openSuffix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    // The open suffix appears only in collapsedText, so in practice this handler expands, though
    // its logic toggles in either direction.
    openSuffixSpan.setSpan(new ClickableSpan() {
      @Override
      public void onClick(@NonNull View widget) {

        if (overflowing) {
          collapsed = !collapsed;

          if (collapsed) {
            if (!hasAnimation) {
              // Without animation the switch is immediate: the collapsed line limit is restored
              // and the cut text is shown.
              ExpandableTextView.super.setMaxLines(maxLinesCollapsed);
              setText(collapsedText);
              return;
            }
            // Built once per text, with its start and end heights fixed at creation;
            // setOriginalText clears it, so new text gets new heights.
            if (collapseAnimation == null) {
              collapseAnimation = new HeightAnimation(ExpandableTextView.this, expandedHeight, collapsedHeight);
              collapseAnimation.setFillAfter(true);
              collapseAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                  // Text and limit are swapped only at the end, so the full text stays shown while
                  // the height shrinks; the layout height is then pinned to collapsedHeight.
                  animating = false;
                  ExpandableTextView.super.setMaxLines(maxLinesCollapsed);
                  setText(collapsedText);
                  getLayoutParams().height = collapsedHeight;
                  requestLayout();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
              });
            }
            // A click during a running animation has already flipped collapsed above, but no new
            // animation starts.
            if (!animating) {
              animating = true;
              clearAnimation();
              startAnimation(collapseAnimation);
            }
          } else {
            if (hasAnimation) {
              // Measured from fullText, including its close suffix, on every animated expand, but
              // an existing expandAnimation keeps the height it was built with.
              expandedHeight = buildLayout(fullText).getHeight() + getPaddingTop()
                  + getPaddingBottom();
              if (expandAnimation == null) {
                expandAnimation = new HeightAnimation(ExpandableTextView.this, collapsedHeight, expandedHeight);

                expandAnimation.setFillAfter(true);
                expandAnimation.setAnimationListener(new Animation.AnimationListener() {
                  @Override
                  public void onAnimationStart(Animation animation) {
                    // Full text and unlimited lines are set at the start, so the growing view
                    // reveals them as its height increases.
                    ExpandableTextView.super.setMaxLines(Integer.MAX_VALUE);
                    setText(fullText);
                  }

                  @Override
                  public void onAnimationEnd(Animation animation) {
                    getLayoutParams().height = expandedHeight;
                    requestLayout();

                    animating = false;
                  }

                  @Override
                  public void onAnimationRepeat(Animation animation) {
                  }
                });
              }
              if (!animating) {
                animating = true;
                clearAnimation();
                startAnimation(expandAnimation);
              }
            } else {
              ExpandableTextView.super.setMaxLines(Integer.MAX_VALUE);
              setText(fullText);
              // Called here, after the full text is shown, and only on the non-animated expand
              // path.
              if (openCloseListener != null) {
                openCloseListener.onCollapsed();
              }
            }
          }
        }
      }

      @Override
      public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(openSuffixColor);
        ds.setUnderlineText(false);
      }
    }, 0, openSuffix.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
  }

  /**
   * Build CloseSuffix.
   */
  private void buildCloseSuffix() {
    if (TextUtils.isEmpty(closeSuffix)) {
      this.closeSuffixSpan = null;
      return;
    }
    closeSuffixSpan = new SpannableString(closeSuffix);
    closeSuffixSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, closeSuffix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    AlignmentSpan as;

    // The first character gets an opposite-edge alignment, which places the suffix at the far edge
    // on its own line after the newline added in setOriginalText.
    if (closeInNewLine) {
      as = new AlignmentSpan.Standard(Layout.Alignment.ALIGN_OPPOSITE);
      closeSuffixSpan.setSpan(as, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    // The click span starts at index 1 and skips the leading character; with the default " 收起"
    // (length 3) it covers indexes 1 to 3.
    closeSuffixSpan.setSpan(new ClickableSpan() {
      @Override
      public void onClick(@NonNull View widget) {

        // Same toggle logic as the open suffix handler; the close suffix appears only in fullText,
        // so in practice this handler collapses.
        if (overflowing) {
          collapsed = !collapsed;
          if (collapsed) {
            if (!hasAnimation) {
              ExpandableTextView.super.setMaxLines(maxLinesCollapsed);
              setText(collapsedText);
              return;
            }
            if (collapseAnimation == null) {
              collapseAnimation = new HeightAnimation(ExpandableTextView.this, expandedHeight, collapsedHeight);
              collapseAnimation.setFillAfter(true);
              collapseAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                  animating = false;
                  ExpandableTextView.super.setMaxLines(maxLinesCollapsed);
                  setText(collapsedText);
                  getLayoutParams().height = collapsedHeight;
                  requestLayout();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
              });
            }
            if (!animating) {
              animating = true;
              clearAnimation();
              startAnimation(collapseAnimation);
            }
          } else {
            if (hasAnimation) {
              expandedHeight = buildLayout(fullText).getHeight() + getPaddingTop()
                  + getPaddingBottom();
              if (expandAnimation == null) {
                expandAnimation = new HeightAnimation(ExpandableTextView.this, collapsedHeight, expandedHeight);

                expandAnimation.setFillAfter(true);
                expandAnimation.setAnimationListener(new Animation.AnimationListener() {
                  @Override
                  public void onAnimationStart(Animation animation) {
                    ExpandableTextView.super.setMaxLines(Integer.MAX_VALUE);
                    setText(fullText);
                  }

                  @Override
                  public void onAnimationEnd(Animation animation) {
                    getLayoutParams().height = expandedHeight;
                    requestLayout();

                    animating = false;
                  }

                  @Override
                  public void onAnimationRepeat(Animation animation) {
                  }
                });
              }
              if (!animating) {
                animating = true;
                clearAnimation();
                startAnimation(expandAnimation);
              }
            } else {
              ExpandableTextView.super.setMaxLines(Integer.MAX_VALUE);
              setText(fullText);
              if (openCloseListener != null) {
                openCloseListener.onCollapsed();
              }
            }
          }
        }

      }

      @Override
      public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(closeSuffixColor);
        ds.setUnderlineText(false);
      }
    }, 1, closeSuffix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
  }

  @Override
  public boolean hasOverlappingRendering() {
    // Returning false lets the framework draw alpha changes without an offscreen layer.
    return false;
  }

  @Override
  public void setOnClickListener(View.OnClickListener onClick) {
    // Not passed to the superclass; setOriginalText registers a wrapper that calls the stored
    // listener, and only for text that starts collapsed.
    mOnClickListener = onClick;
  }

  public void setOpenAndCloseCallback(OpenCloseCallback openCloseListener) {
    this.openCloseListener = openCloseListener;
  }

  public void setAtUserClickCallback(AtUserClickListener listener) {
    this.atUserClickListener = listener;
  }

  public void setCharSequenceToSpannableHandler(SpannableBuilderProvider builderProvider) {
    this.spannableBuilderProvider = builderProvider;
  }

  /**
   * Over 400 ms, sets the target's layout height between two values on each frame and requests a
   * layout.
   */
  final class HeightAnimation extends Animation {
    private final int fromHeight;
    private final int toHeight;

    private final View mTargetView;

    HeightAnimation(View targetView, int fromHeight, int toHeight) {
      this.mTargetView = targetView;
      this.fromHeight = fromHeight;
      this.toHeight = toHeight;
      setDuration(400);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
      // Resetting the scroll keeps the first line in view while the height changes. Example: from
      // 120 to 300 at interpolated time 0.5, the height is 210.
      mTargetView.setScrollY(0);
      mTargetView.getLayoutParams().height =
          (int) (fromHeight + (toHeight - fromHeight) * interpolatedTime);
      mTargetView.requestLayout();
    }
  }
}
