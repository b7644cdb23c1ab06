/*
 * Holds an Application for a ViewModel and lets Gson read and write it field by field with its
 * streaming reader and writer. Reading runs fromJson, which walks the members of one JSON object
 * and hands each field code to fromJsonField. Writing runs toJson, which wraps toJsonBody in
 * object braces. Codes not handled here, and the body after mApplication, go to the ViewModel
 * methods, so inherited fields share the same JSON object.
 */
package androidx.lifecycle;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

/**
 * Application context aware {@link ViewModel}.
 */
public class AndroidViewModel extends ViewModel {
    /**
     * Set by the public constructor or by fromJsonField; an explicit JSON null leaves it null.
     */
    @SuppressLint("StaticFieldLeak")
    private Application mApplication;

    /**
     * Create a new instance of AndroidViewModel
     *
     * @param application the application this view model holds
     */
    public AndroidViewModel(@NonNull Application application) {
        mApplication = application;
    }

    /**
     * Return the application.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public <T extends Application> T getApplication() {
        return (T) mApplication;
    }

    /**
     * Leaves mApplication null; the type adapter calls this before fromJson fills the fields.
     */
    public AndroidViewModel() {}

    public void fromJson(final Gson context, final JsonReader reader, final _OptimizedJsonReader optimizedJsonReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            fromJsonField(context, reader, optimizedJsonReader.nextFieldIndex(reader));
        }
        reader.endObject();
    }

    public void fromJsonField(final Gson context, final JsonReader reader, final int fieldNameHash) throws IOException {
        // Peeked before the switch so a JSON null is consumed with nextNull rather than passed to
        // the Application adapter.
        final boolean valueNotNull = reader.peek() != JsonToken.NULL;
        switch(fieldNameHash) {
            case /* mApplication */ 2502: {
                if (valueNotNull) {
                    mApplication = (android.app.Application) context.getAdapter(/* Application */ Application.class).read(reader);
                }
                else {
                    mApplication = null;
                    reader.nextNull();
                }

                break;
            }
            // Any other code, including those of superclass fields, goes to the ViewModel part,
            // which keeps the reader in step.
            default: {
                fromViewModelJsonField(context, reader, fieldNameHash);
                break;
            }
        }
    }


    public void toJson(final Gson context, final JsonWriter writer, final _OptimizedJsonWriter optimizedJsonWriter) throws IOException {
        writer.beginObject();
        toJsonBody(context, writer, optimizedJsonWriter);
        writer.endObject();
    }

    public void toJsonBody(final Gson context, final JsonWriter writer, final _OptimizedJsonWriter optimizedJsonWriter) throws IOException {
        // mApplication is left out only when it is this very object.
        if ((Object) this != mApplication) {
            optimizedJsonWriter.writeName(writer, /* mApplication */ 2502);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(context, /* Application */ Application.class, mApplication).write(writer, mApplication);
        }
        toViewModelJsonBody(context, writer, optimizedJsonWriter);
    }

}
