/*
 * Maps each of the ten TextInputType constants to a fixed number, passing it to the writer helper
 * and taking it from the reader helper instead of using the enum's names. write and read share the
 * same ten pairs, so a constant written and read again comes back as the same constant. Constants
 * are matched with ==, which holds because enum constants are single instances.
 */
package io.flutter.embedding.engine.systemchannels;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson.b_2;
import proguard.optimize.gson.d;
import proguard.optimize.gson.f;

public class OptimizedTextInputChannel$TextInputTypeTypeAdapter extends TypeAdapter implements f {
    private Gson gson;
    private b_2 optimizedJsonReader;
    private d optimizedJsonWriter;

    public OptimizedTextInputChannel$TextInputTypeTypeAdapter(Gson gson, b_2 optimizedJsonReader, d optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override // com.google.gson.TypeAdapter
    public void write(JsonWriter writer, Object obj) throws IOException {
        if (obj == null) {
            writer.nullValue();
            return;
        }
        // The chained ternaries test the constants one at a time; MULTILINE, for example, falls
        // through nine tests and writes 2291, while a constant outside the chain writes -1.
        this.optimizedJsonWriter.b(writer, obj == TextInputChannel.TextInputType.VISIBLE_PASSWORD ? 2990 : obj == TextInputChannel.TextInputType.NUMBER ? 1086 : obj == TextInputChannel.TextInputType.DATETIME ? 2974 : obj == TextInputChannel.TextInputType.EMAIL_ADDRESS ? 2190 : obj == TextInputChannel.TextInputType.PHONE ? 298 : obj == TextInputChannel.TextInputType.TEXT ? 4432 : obj == TextInputChannel.TextInputType.POSTAL_ADDRESS ? 531 : obj == TextInputChannel.TextInputType.URL ? 1499 : obj == TextInputChannel.TextInputType.NAME ? 2918 : obj == TextInputChannel.TextInputType.MULTILINE ? 2291 : -1);
    }

    @Override // com.google.gson.TypeAdapter
    public Object read(JsonReader reader) throws IOException {
        // No JSON null check is made before reading the number, unlike the object adapters in this
        // package.
        int n = this.optimizedJsonReader.n(reader);
        // The nested tests check the numbers in ascending order, and each failed test moves one
        // level deeper; 1499, for example, fails the tests for 298, 531 and 1086 and returns URL.
        if (n != 298) {
            if (n != 531) {
                if (n != 1086) {
                    if (n != 1499) {
                        if (n != 2190) {
                            if (n != 2291) {
                                if (n != 2918) {
                                    if (n != 2974) {
                                        if (n != 2990) {
                                            if (n != 4432) {
                                                // Any number outside the ten, including the -1 that
                                                // write uses for an unlisted constant, ends here and
                                                // reads as null.
                                                return null;
                                            }
                                            return TextInputChannel.TextInputType.TEXT;
                                        }
                                        return TextInputChannel.TextInputType.VISIBLE_PASSWORD;
                                    }
                                    return TextInputChannel.TextInputType.DATETIME;
                                }
                                return TextInputChannel.TextInputType.NAME;
                            }
                            return TextInputChannel.TextInputType.MULTILINE;
                        }
                        return TextInputChannel.TextInputType.EMAIL_ADDRESS;
                    }
                    return TextInputChannel.TextInputType.URL;
                }
                return TextInputChannel.TextInputType.NUMBER;
            }
            return TextInputChannel.TextInputType.POSTAL_ADDRESS;
        }
        return TextInputChannel.TextInputType.PHONE;
    }
}
