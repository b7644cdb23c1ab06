/*
 * Gson TypeAdapter that turns FeedsResourceData into JSON and back by calling its writeJson and
 * readJson. It passes the Gson instance and the optimized reader or writer supplied at
 * construction. A JSON null reads as null, and a null value writes as JSON null.
 */
package com.uc.platform.home.feeds.ui;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;
import proguard.optimize.gson._OptimizedTypeAdapter;

import java.io.IOException;

public final class FeedsResourceTypeAdapter extends TypeAdapter
implements _OptimizedTypeAdapter {
	private Gson gson;
	private _OptimizedJsonReader optimizedJsonReader;
	private _OptimizedJsonWriter optimizedJsonWriter;

	public FeedsResourceTypeAdapter(Gson gson, _OptimizedJsonReader optimizedJsonReader, _OptimizedJsonWriter optimizedJsonWriter) {
		this.gson = gson;
		this.optimizedJsonReader = optimizedJsonReader;
		this.optimizedJsonWriter = optimizedJsonWriter;
	}

	@Override
	public final void write(JsonWriter writer, Object value) throws IOException {
		if (value == null) {
			writer.nullValue();
		} else {
			((FeedsResourceData) value).writeJson(gson, writer, optimizedJsonWriter);
		}
	}

	/**
	 * Reading creates a fresh FeedsResourceData for each non-null object, so fields absent from
	 * the JSON keep their Java default of null.
	 */
	@Override
	public final Object read(JsonReader reader) throws IOException {
		if (reader.peek() == JsonToken.NULL) {
			reader.nextNull();
			return null;
		} else {
			FeedsResourceData data = new FeedsResourceData();
			data.readJson(gson, reader, optimizedJsonReader);
			return data;
		}
	}
}
