/*
 * Lets Gson read and write HotDiscussionAdapter by calling its toJson and fromJson, passing along
 * the Gson and the optimized reader and writer given at construction. JSON null becomes a null
 * object and the reverse. Otherwise, reading fills a newly constructed adapter.
 */
package com.uc.platform.home.feeds.ui.card.hot;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class HotDiscussionModelTypeAdapter extends TypeAdapter implements proguard.optimize.gson._OptimizedTypeAdapter {

	private Gson gson;
	private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
	private proguard.optimize.gson._OptimizedJsonWriter         optimizedJsonWriter;

	public HotDiscussionModelTypeAdapter(Gson        gson,
	                                     proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader,
	                                     proguard.optimize.gson._OptimizedJsonWriter         optimizedJsonWriter) {
		this.gson                 = gson;
		this.optimizedJsonReader = optimizedJsonReader;
		this.optimizedJsonWriter  = optimizedJsonWriter;
	}

	@Override
	public final void write(JsonWriter jsonWriter, Object possibleHotDiscussionModel) throws IOException {
		// Non-null values must be HotDiscussionAdapter instances, or the cast throws
		// ClassCastException.
		if (possibleHotDiscussionModel == null) { jsonWriter.nullValue(); return; }
		((HotDiscussionAdapter)possibleHotDiscussionModel).toJson(gson, jsonWriter, optimizedJsonWriter);
	}

	@Override
	public final Object read(JsonReader jsonReader) throws IOException {
		if (jsonReader.peek() == JsonToken.NULL) { jsonReader.nextNull(); return null; }
		// Creates a new instance for each read, so no state carries over between reads.
		HotDiscussionAdapter hotDiscussionModel = new HotDiscussionAdapter();
		hotDiscussionModel.fromJson(gson, jsonReader, optimizedJsonReader);
		return hotDiscussionModel;
	}

}
