/*
 * Gson type adapter that stores a ThirdpartyPlatform as a fixed integer code instead of its name.
 * write picks the code for the constant and passes it to the optimized JSON writer. read asks the
 * optimized reader for a code and maps it back. The tables in write and read must stay paired code
 * for code, or a stored value reads back as another constant or as null. The name strings from
 * getThirdpartyName play no part here.
 */
package com.uc.thirdparty.social.sdk;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;
import proguard.optimize.gson._OptimizedTypeAdapter;

public final class ThirdpartyPlatformAdapter extends TypeAdapter implements _OptimizedTypeAdapter {
    private Gson gson;
    private _OptimizedJsonReader optimizedJsonReader;
    private _OptimizedJsonWriter optimizedJsonWriter;

    public ThirdpartyPlatformAdapter(Gson gson, _OptimizedJsonReader jsonFieldReader, _OptimizedJsonWriter jsonNameWriter) {
        this.gson = gson;
        this.optimizedJsonReader = jsonFieldReader;
        this.optimizedJsonWriter = jsonNameWriter;
    }

    @Override
    public final void write(JsonWriter writer, Object value) throws IOException {
        if (value == null) {
            writer.nullValue();
            return;
        }
        // Each of the eight constants has its own code, e.g. QQ is written as 1629. A non-null
        // value that is none of them gets -1, which read does not map.
        optimizedJsonWriter.writeValue(writer, value == ThirdpartyPlatform.QQ ? 1629 : value == ThirdpartyPlatform.DD ? 1366 : value == ThirdpartyPlatform.TAOBAO ? 990 : value == ThirdpartyPlatform.USERNAME_PASSWORD ? 1741 : value == ThirdpartyPlatform.ALIPAY ? 2100 : value == ThirdpartyPlatform.WECHAT ? 1171 : value == ThirdpartyPlatform.SMS ? 214 : value == ThirdpartyPlatform.MOBILE_AUTH ? 1976 : -1);
    }

    @Override
    public final Object read(JsonReader reader) throws IOException {
        // Codes not in the table, such as -1 or 5, read back as null instead of failing.
        int index = optimizedJsonReader.nextValueIndex(reader);
        if (index != 214) {
            if (index != 990) {
                if (index != 1171) {
                    if (index != 1366) {
                        if (index != 1629) {
                            if (index != 1741) {
                                if (index != 1976) {
                                    return index != 2100 ? null : ThirdpartyPlatform.ALIPAY;
                                }
                                return ThirdpartyPlatform.MOBILE_AUTH;
                            }
                            return ThirdpartyPlatform.USERNAME_PASSWORD;
                        }
                        return ThirdpartyPlatform.QQ;
                    }
                    return ThirdpartyPlatform.DD;
                } else {
                    return ThirdpartyPlatform.WECHAT;
                }
            } else {
                return ThirdpartyPlatform.TAOBAO;
            }
        } else {
            return ThirdpartyPlatform.SMS;
        }
    }
}
