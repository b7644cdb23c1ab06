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

/**
 * Gson adapter for SafeLinearLayoutManager. The manager serializes itself through writeJson and
 * readJson.
 */
public final class SafeLinearLayoutManagerTypeAdapter extends TypeAdapter
implements _OptimizedTypeAdapter {
	private Gson gson;
	private _OptimizedJsonReader optimizedJsonReader;
	private _OptimizedJsonWriter optimizedJsonWriter;

	public SafeLinearLayoutManagerTypeAdapter(Gson gson, _OptimizedJsonReader optimizedJsonReader, _OptimizedJsonWriter optimizedJsonWriter) {
		this.gson = gson;
		this.optimizedJsonReader = optimizedJsonReader;
		this.optimizedJsonWriter = optimizedJsonWriter;
	}

	@Override
	public final void write(JsonWriter writer, Object value) throws IOException {
		// A null manager is written as JSON null.
		if (value == null) {
			writer.nullValue();
		} else {
			((SafeLinearLayoutManager) value).writeJson(gson, writer, optimizedJsonWriter);
		}
	}

	@Override
	public final Object read(JsonReader reader) throws IOException {
		if (reader.peek() == JsonToken.NULL) {
			reader.nextNull();
			return null;
		} else {
			// Reading always fills a fresh manager built with the no-argument constructor.
			SafeLinearLayoutManager manager = new SafeLinearLayoutManager();
			manager.readJson(gson, reader, optimizedJsonReader);
			return manager;
		}
	}
}
