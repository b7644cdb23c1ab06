/*
 * An abstract, parcelable result callback that stores one Bundle and hands it to the subclass's
 * onResult when performOnResult is called. Only that Bundle goes into a Parcel. toJson$1344 and
 * fromJson$1344 carry it in JSON under field id 2769.
 */
package com.uc.platform.framework.base;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.stream.JsonToken;

import java.io.IOException;

/**
 * 结果监听器，结果通过 onResult 回调
 */
public abstract class IResultListener implements Parcelable{
  private Bundle resultBundle;

  /**
   * 保存结果信息
   */
  public void setResultBundle(Bundle bundle){
    resultBundle = bundle;
  }

  /**
   * 返回保存的结果信息
   */
  public Bundle getResultBundle() {
    return resultBundle;
  }

  /**
   * 直接立即执行结果回调
   */
  public void performOnResult() {
    // Passes the stored Bundle unchanged, so onResult gets null if setResultBundle was never
    // called or was given null.
    onResult(resultBundle);
  }

  /**
   * 子类实现此回调方法，实现详细业务处理
   */
  public abstract void onResult(Bundle bundle);

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
    // Fields that a subclass adds are not written by this method.
    parcel.writeBundle(resultBundle);
  }

  public void toJson$1344(com.google.gson.Gson gson,
    com.google.gson.stream.JsonWriter writer,
    proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws IOException {
    writer.beginObject();
    // 与自身比较恒为真，字段总会被写出
    if((Object) this != resultBundle)
    {
      nameWriter.writeName(writer, 2769);
      proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Bundle.class, resultBundle).write(writer, resultBundle);
    }
    writer.endObject();
  }

  public void fromJson$1344(com.google.gson.Gson gson,
    com.google.gson.stream.JsonReader reader,
    proguard.optimize.gson._OptimizedJsonReader fieldReader) throws IOException {
    reader.beginObject();
    do
    {
      if(!reader.hasNext())
        break;
      int j = 0;
      int i = fieldReader.nextFieldIndex(reader);
      JsonToken JsonToken = reader.peek();
      if(JsonToken != JsonToken.NULL)
        j = 1;
      // The value of any name other than id 2769 is skipped, and continue returns to the hasNext
      // check.
      if(i != 2769)
      {
        reader.skipValue();
        continue;
      }
      if(j != 0)
      {
        resultBundle = (android.os.Bundle)gson.getAdapter(android.os.Bundle.class).read(reader);
        continue;
      }
      // A JSON null clears the stored Bundle and consumes the null token.
      resultBundle = null;
      reader.nextNull();
    } while(true);
    reader.endObject();
  }
}
