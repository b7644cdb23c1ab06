/*
 * Lets Gson read and write HotDiscussionAdapter2 by calling its writeTo and readFrom, passing
 * along the Gson instance and the optimized reader and writer that this adapter was built with.
 * JSON null maps to a null object in both directions. Otherwise, reading starts from a fresh
 * adapter whose fields readFrom fills.
 */
package com.uc.platform.home.feeds.ui.card.hot;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class HotDiscussionAdapterTypeAdapter extends TypeAdapter implements proguard.optimize.gson._OptimizedTypeAdapter {

	/**
	 * Kept for the adapter's whole life and passed on every call, so nested articles and holders
	 * use the same Gson.
	 */
	private Gson gson;
	private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
	private proguard.optimize.gson._OptimizedJsonWriter         optimizedJsonWriter;

	public HotDiscussionAdapterTypeAdapter(Gson        gson,
	                                       proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader,
	                                       proguard.optimize.gson._OptimizedJsonWriter         optimizedJsonWriter) {
		this.gson                 = gson;
		this.optimizedJsonReader = optimizedJsonReader;
		this.optimizedJsonWriter  = optimizedJsonWriter;
	}

	@Override
	public final void write(JsonWriter jsonWriter, Object possibleHotDiscussionAdapter) throws IOException {
		// Any non-null value must be a HotDiscussionAdapter2, or the cast throws.
		if (possibleHotDiscussionAdapter == null) { jsonWriter.nullValue(); return; }
		((HotDiscussionAdapter2)possibleHotDiscussionAdapter).writeTo(gson, jsonWriter, optimizedJsonWriter);
	}

	@Override
	public final Object read(JsonReader jsonReader) throws IOException {
		// nextNull consumes the null token so the reader moves on to the next one.
		if (jsonReader.peek() == JsonToken.NULL) { jsonReader.nextNull(); return null; }
		HotDiscussionAdapter2 hotDiscussionAdapter = new HotDiscussionAdapter2();
		hotDiscussionAdapter.readFrom(gson, jsonReader, optimizedJsonReader);
		return hotDiscussionAdapter;
	}

}
