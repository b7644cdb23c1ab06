/*
 * Converts LoginType to and from JSON for Gson through the optimized reader and writer it is
 * given. Each constant is paired with an integer index: write sends that index to the optimized
 * writer, and read maps the index from the optimized reader back to a constant.
 */
package com.uc.account.sdk.core.protocol;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;
import proguard.optimize.gson._OptimizedTypeAdapter;

import java.io.IOException;

/**
 * @描述 登录类型转换
 */
public final class LoginTypeAdapter extends TypeAdapter implements _OptimizedTypeAdapter {
    private Gson gson;

    private _OptimizedJsonReader optimizedJsonReader;

    private _OptimizedJsonWriter optimizedJsonWriter;

    // region 优化相关
    public LoginTypeAdapter(Gson gson, _OptimizedJsonReader optimizedJsonReader, _OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    /**
     * 序列化 Json String <—— 对象
     */
    @Override
    public void write(JsonWriter jsonWriter, Object o) throws IOException {
        // A null value is written as JSON null and never reaches the index table.
        if (o == null) {
            jsonWriter.nullValue();
            return;
        }
        // The pairs here must match the cases in read, or a written value will not read back as
        // the same constant. An object that is not one of the four constants is written as -1.
        this.optimizedJsonWriter.writeValue(jsonWriter, (o == LoginType.THIRDPARTY?2036:
                                o == LoginType.USERNAME_PASSWORD?1741:
                                o == LoginType.SMS?214:o == LoginType.MOBILE_AUTH?1976:-1));
    }

    /**
     * 反序列化 Json String ——> 对象
     */
    @Override
    public Object read(JsonReader jsonReader) throws IOException {
        // Any index other than the four listed gives null, so an unknown value read from JSON
        // yields no LoginType and throws no error.
        switch(this.optimizedJsonReader.nextValueIndex(jsonReader)) {
            case 214:
                return LoginType.SMS;
            case 1741:
                return LoginType.USERNAME_PASSWORD;
            case 1976:
                return LoginType.MOBILE_AUTH;
            case 2036:
                return LoginType.THIRDPARTY;
            default:
                return null;
        }
    }
    // endregion
}
