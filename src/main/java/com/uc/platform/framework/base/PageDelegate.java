/*
 * Reports page views to the UT statistics helper for one page, whose info comes from a
 * PageInfoProvider. showPage compares that page with the global current page. When the name and
 * both spm values match it only refreshes the properties; otherwise the previous page disappears
 * and the new one appears. hidePage sends a disappear. writeFields and readFields map the log tag
 * and provider to JSON under numeric field ids through the optimized writer and reader.
 */
package com.uc.platform.framework.base;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.base.usertrack.UTStatHelper;
import com.uc.base.usertrack.model.StatGlobalInfo;
import com.uc.base.usertrack.viewtracker.pageview.UtStatPageInfo;
import com.uc.util.base.log.LogUtils;

import java.io.IOException;
import java.util.Map;

public class PageDelegate {

  /**
   * Prefix for each debug message; StatFragment passes its runtime class's simple name.
   */
  private String mTag;

  private PageInfoProvider pageInfoProvider;

  public PageDelegate(String logTag, PageInfoProvider pageInfoProvider) {
    this.mTag = logTag;
    this.pageInfoProvider = pageInfoProvider;
  }

  /**
   * Page info counts only when it has a non-empty page name, spmA and spmB; otherwise showPage and
   * hidePage do nothing.
   */
  private static boolean isValidPageInfo(UtStatPageInfo pageInfo) {
    return pageInfo != null && !TextUtils.isEmpty(pageInfo.pageName) && !TextUtils.isEmpty(pageInfo.spmA)
        && !TextUtils.isEmpty(pageInfo.spmB);
  }

  private static String describePageInfo(UtStatPageInfo pageInfo) {
    return pageInfo != null ? "pageName=" + pageInfo.pageName + ", spmA=" + pageInfo.spmA + ", spmB=" + pageInfo.spmB
        : null;
  }

  public final void showPage() {
    UtStatPageInfo pageInfo = pageInfoProvider.getUtStatPageInfo();
    if (isValidPageInfo(pageInfo)) {
      UtStatPageInfo prePageInfo = StatGlobalInfo.getInstance().getCurrentPageInfo();
      // pageInfo is non-null here because it passed validation, so when no page is current the
      // fallback yields false and the page appears. For example, previous A/x/y against new A/x/y
      // only updates properties, while new B/x/y makes A disappear and B appear.
      boolean samePageJustUpdateProps = pageInfo != null && prePageInfo != null ?
          TextUtils.equals(pageInfo.pageName, prePageInfo.pageName)
              && TextUtils.equals(pageInfo.spmA, prePageInfo.spmA)
              && TextUtils.equals(pageInfo.spmB, prePageInfo.spmB) :
          pageInfo == null && prePageInfo == null;
      if (samePageJustUpdateProps) {
        // 相同页面只更新页面属性
        UTStatHelper.getInstance().updatePageProperties(pageInfo.pageProperties);
        LogUtils.d("UtPageDelegate", mTag + "#samePageJustUpdateProps: " + describePageInfo(pageInfo));
      } else {
        // 非同页面走pageAppear逻辑
        if (prePageInfo != null) {
          UTStatHelper.getInstance().pageDisappear(true);
          LogUtils.d("UtPageDelegate", mTag + "#pageDisappearLastIfNeed: " + describePageInfo(prePageInfo));
        }
        UTStatHelper.getInstance().pageAppear(pageInfo, null, true);
        LogUtils.d("UtPageDelegate", mTag + "#statPageShow: " + describePageInfo(pageInfo));
      }
    }
  }

  public final void hidePage() {
    UtStatPageInfo pageInfo = pageInfoProvider.getUtStatPageInfo();
    // Only the validity of this provider's info is checked; it is not compared with the global
    // current page before the disappear is sent.
    if (isValidPageInfo(pageInfo)) {
      UTStatHelper.getInstance().pageDisappear(true);
      LogUtils.d("UtPageDelegate", mTag + "#statPageHide: " + describePageInfo(pageInfo));
    }
  }

  /**
   * 更新pageProps字段
   */
  public static void updatePageProperties(Map<String, String> pageProps) {
    // Static, so no delegate is needed; the map goes straight to the helper.
    UTStatHelper.getInstance().updatePageProperties(pageProps);
  }

  public final void writeFields(Gson gson, JsonWriter out, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter)
      throws IOException {
    out.beginObject();
    if ((Object) this != mTag) {
      // The log tag goes under field id 3110, the same id readFields matches on.
      optimizedJsonWriter.writeName(out, 3110);
      out.value(mTag);
    }
    if (this != pageInfoProvider) {
      optimizedJsonWriter.writeName(out, 3836);
      Class<PageInfoProvider> c = PageInfoProvider.class;
      PageInfoProvider provider = pageInfoProvider;
      // The provider is written with the adapter that _GsonUtil picks for the PageInfoProvider
      // class and this value.
      proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, c, provider).write(out, provider);
    }
    out.endObject();
  }

  public final void readFields(Gson gson, JsonReader in, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader)
      throws IOException {
    in.beginObject();
    while (in.hasNext()) {
      // The optimized reader maps each name to a numeric id; ids not handled below are skipped
      // together with their values.
      int fieldId = optimizedJsonReader.nextFieldIndex(in);
      boolean isJsonNotNull = in.peek() != JsonToken.NULL;
      switch (fieldId) {
        case 3110:
          if (isJsonNotNull) {
            // A boolean token is accepted for the tag and stored as text, so true becomes "true".
            mTag = in.peek() == JsonToken.BOOLEAN ? Boolean.toString(in.nextBoolean()) : in.nextString();
            // continue skips the nextNull below, because the value has already been consumed.
            continue;
          }
          // A JSON null clears the field; break reaches nextNull, which consumes the null token.
          mTag = null;
          break;
        case 3836:
          if (isJsonNotNull) {
            // Read through Gson's adapter for the interface type PageInfoProvider.
            pageInfoProvider = (PageInfoProvider) gson.getAdapter(PageInfoProvider.class).read(in);
            continue;
          }
          pageInfoProvider = null;
          break;
        default:
          in.skipValue();
          continue;
      }
      in.nextNull();
    }
    in.endObject();
  }

  /**
   * Used by PageDelegateTypeAdapter; both fields stay null until readFields sets them.
   */
  public PageDelegate() {}
}
