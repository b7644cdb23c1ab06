/*
 * Gson TypeAdapter that stores HttpDefine.RequestMethod as a numeric value index through the
 * index-based writer and reads it back with the matching reader. POST maps to 2552 and GET maps to
 * 3015, and read uses the same numbers in reverse. A null method is written as JSON null. Any
 * other constant is written as -1, and read returns null for any index it does not recognise,
 * including -1.
 */
package com.uc.browser.download.downloader.impl.connection;

import com.google.gson.TypeAdapter;

import java.io.IOException;

public final class RequestMethodTypeAdapter extends TypeAdapter
        implements proguard.optimize.gson._OptimizedTypeAdapter {
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;
    private com.google.gson.Gson gson;


    public RequestMethodTypeAdapter(com.google.gson.Gson gson, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
        this.gson                 = gson;
        this.optimizedJsonReader  = optimizedJsonReader;
        this.optimizedJsonWriter  = optimizedJsonWriter;
    }


    @Override
    public final void write(com.google.gson.stream.JsonWriter outStream, Object object) throws IOException {
        if (object == null) {
            // Write a null value.
            outStream.nullValue();
            return;
        }

        // Write the enum value.
        proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter = this.optimizedJsonWriter;

        {
            // Identity comparison works because each enum constant is a single instance.
            int name =
                (object == HttpDefine.RequestMethod.POST) ? 2552 :
                (object == HttpDefine.RequestMethod.GET)  ? 3015 : -1;

            optimizedJsonWriter.writeValue(outStream, name);
        }
    }


    @Override
    public final Object read(com.google.gson.stream.JsonReader optimizedJsonReader) throws IOException {
        // The index-based reader turns the JSON value into its index, which the switch maps back
        // to a constant.
        int name = this.optimizedJsonReader.nextValueIndex(optimizedJsonReader);

        HttpDefine.RequestMethod requestMethod;
        switch (name) {
            case 2552:
                requestMethod = HttpDefine.RequestMethod.POST;
                break;
            case 3015:
                requestMethod = HttpDefine.RequestMethod.GET;
                break;
            // An unrecognised index gives null rather than an exception, so callers must handle a
            // null method.
            default:
                requestMethod = null;
                break;
        }
        
        return requestMethod;
    }


}
