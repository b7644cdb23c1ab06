/*
 * Fragment that reports its own page views. Resuming calls showPage and pausing calls hidePage on
 * a PageDelegate that uses this fragment as its page info provider. The delegate and page info can
 * be written to JSON and read back under numeric field ids 941 and 1422. readJson loops over the
 * fields and readJsonField assigns each one.
 */
package com.uc.platform.framework.base;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.base.usertrack.viewtracker.pageview.UtStatPageInfo;

import java.io.IOException;

public class StatFragment extends Fragment implements PageInfoProvider {

  /**
   * getClass() returns the runtime subclass even during construction, so the log tag is the
   * concrete fragment's simple name.
   */
  private PageDelegate pageDelegate = new PageDelegate(this.getClass().getSimpleName(), this);

  /**
   * Returned as-is by getUtStatPageInfo, so changes to this object show up in the next showPage or
   * hidePage.
   */
  private UtStatPageInfo pageInfo = new UtStatPageInfo();

  @Override
  public void onResume() {
    super.onResume();
    // The page is reported shown after the platform resume, and reported hidden after the platform
    // pause.
    onPageShown();
  }

  @Override
  public void onPause() {
    super.onPause();
    onPageHidden();
  }

  @Override
  public UtStatPageInfo getUtStatPageInfo() {
    return pageInfo;
  }

  public void onPageShown() {
    pageDelegate.showPage();
  }

  public void onPageHidden() {
    pageDelegate.hidePage();
  }

  public final void readJsonField(Gson gson, JsonReader in, int fieldId) throws IOException {
    boolean isJsonNotNull;
    if (in.peek() != JsonToken.NULL) {
      isJsonNotNull = true;
    } else {
      isJsonNotNull = false;
    }
    switch (fieldId) {
      // The ids here match those written in writeJsonFields; other ids are skipped.
      case 941:
        // A non-null value is read through Gson's adapter; a null clears the field and nextNull
        // consumes the token.
        if (isJsonNotNull) {
          pageDelegate = (PageDelegate) gson.getAdapter(PageDelegate.class).read(in);
          return;
        }
        pageDelegate = null;
        in.nextNull();
        return;
      case 1422:
        if (isJsonNotNull) {
          pageInfo = (UtStatPageInfo) gson.getAdapter(UtStatPageInfo.class).read(in);
          return;
        }
        pageInfo = null;
        in.nextNull();
        return;
      default:
        in.skipValue();
        return;
    }
  }

  public final void writeJson(Gson gson, JsonWriter out, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter)
      throws IOException {
    out.beginObject();
    // The object is opened and closed here, so writeJsonFields writes only names and values.
    writeJsonFields(gson, out, optimizedJsonWriter);
    out.endObject();
  }

  public final void writeJsonFields(Gson gson, JsonWriter out, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter)
      throws IOException {
    if ((Object) this != pageDelegate) {
      optimizedJsonWriter.writeName(out, 941);
      Class<PageDelegate> c = PageDelegate.class;
      PageDelegate delegate = pageDelegate;
      proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, c, delegate).write(out, delegate);
    }
    if ((Object) this != pageInfo) {
      optimizedJsonWriter.writeName(out, 1422);
      Class<UtStatPageInfo> c = UtStatPageInfo.class;
      UtStatPageInfo info = pageInfo;
      proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, c, info).write(out, info);
    }
  }

  public final void readJson(Gson gson, JsonReader in, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader)
      throws IOException {
    in.beginObject();
    while (in.hasNext()) {
      // The optimized reader turns each field name into an id, and readJsonField handles it.
      readJsonField(gson, in, optimizedJsonReader.nextFieldIndex(in));
    }
    in.endObject();
  }
}
