/*
 * Gson TypeAdapter for UmpSharePlugin that keeps the Gson instance and the optimized reader and
 * writer given to its constructor. It passes them on to the plugin's own writeObject and
 * readObject. A JSON null maps to a Java null in both directions.
 */
package com.uc.platform.flutter.ump_share_plugin;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;
import proguard.optimize.gson._OptimizedTypeAdapter;

public final class UmpShareTypeAdapter extends TypeAdapter implements _OptimizedTypeAdapter {
	private Gson gson;
  	private _OptimizedJsonReader optimizedJsonReader;
  	private _OptimizedJsonWriter optimizedJsonWriter;

	public UmpShareTypeAdapter(Gson gson, _OptimizedJsonReader reader, _OptimizedJsonWriter writer) {
		this.gson = gson;
    	this.optimizedJsonReader = reader;
    	this.optimizedJsonWriter = writer;
	}

	@Override
	public final void write(JsonWriter out, Object object) throws IOException {
    	if (object == null) {
        	out.nullValue();
        	return;
      	}

      // Any non-null value that is not an UmpSharePlugin fails here with a ClassCastException.
      UmpSharePlugin obj = (UmpSharePlugin) object;
        obj.writeObject(this.gson, out, this.optimizedJsonWriter);
	}

	@Override
	public final Object read(JsonReader in) throws IOException {
    	if (in.peek() == JsonToken.NULL) {
        	in.nextNull();
        	return null;
    	}

    	// Builds the instance through the public no-arg constructor before its fields are filled
    	// from the stream.
    	UmpSharePlugin obj = new UmpSharePlugin();
    	obj.readObject(this.gson, in, this.optimizedJsonReader);
    	return obj;
	}
}
