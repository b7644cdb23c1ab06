/*
 * Maps each TextCapitalization constant to a fixed number and back, so the JSON form goes through
 * the two helper objects rather than the enum's names. write and read use the same four pairs,
 * SENTENCES 843, WORDS 1040, NONE 1145 and CHARACTERS 2673, so a written constant reads back as
 * itself.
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

public class OptimizedTextInputChannel$TextCapitalizationTypeAdapter extends TypeAdapter implements f {
    private Gson gson;
    private b_2 optimizedJsonReader;
    private d optimizedJsonWriter;

    public OptimizedTextInputChannel$TextCapitalizationTypeAdapter(Gson gson, b_2 optimizedJsonReader, d optimizedJsonWriter) {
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
        // A constant that is not one of the four listed would be passed on as -1, which read below
        // matches to no constant.
        this.optimizedJsonWriter.b(writer, obj == TextInputChannel.TextCapitalization.WORDS ? 1040 : obj == TextInputChannel.TextCapitalization.NONE ? 1145 : obj == TextInputChannel.TextCapitalization.CHARACTERS ? 2673 : obj == TextInputChannel.TextCapitalization.SENTENCES ? 843 : -1);
    }

    @Override // com.google.gson.TypeAdapter
    public Object read(JsonReader reader) throws IOException {
        // Unlike write, no JSON null check happens first; any number other than the four yields
        // null, so 1145 returns NONE while 1146 returns null.
        int n = this.optimizedJsonReader.n(reader);
        if (n == 843) {
            return TextInputChannel.TextCapitalization.SENTENCES;
        }
        if (n == 1040) {
            return TextInputChannel.TextCapitalization.WORDS;
        }
        if (n == 1145) {
            return TextInputChannel.TextCapitalization.NONE;
        }
        if (n == 2673) {
            return TextInputChannel.TextCapitalization.CHARACTERS;
        }
        return null;
    }
}
