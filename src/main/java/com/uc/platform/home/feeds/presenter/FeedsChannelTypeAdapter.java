/*
 * Gson TypeAdapter for FeedsChannelPresenter.FeedsItemList that hands the work to the list's own
 * writeTo and readFrom methods. It passes along the Gson instance and the optimized reader or
 * writer it was built with. JSON null maps to a Java null in both directions; any other value is
 * handled by the list itself.
 */
package com.uc.platform.home.feeds.presenter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;
import proguard.optimize.gson._OptimizedTypeAdapter;

import java.io.IOException;

public final class FeedsChannelTypeAdapter extends TypeAdapter
implements _OptimizedTypeAdapter {
	private Gson gson;
	private _OptimizedJsonReader optimizedJsonReader;
	private _OptimizedJsonWriter optimizedJsonWriter;

	public FeedsChannelTypeAdapter(Gson gson, _OptimizedJsonReader optimizedJsonReader, _OptimizedJsonWriter optimizedJsonWriter) {
		this.gson = gson;
		this.optimizedJsonReader = optimizedJsonReader;
		this.optimizedJsonWriter = optimizedJsonWriter;
	}

	/**
	 * Any non-null value must be a FeedsItemList, because it is cast without a type check.
	 */
	@Override
	public final void write(JsonWriter writer, Object value) throws IOException {
		if (value == null) {
			writer.nullValue();
		} else {
			((FeedsChannelPresenter.FeedsItemList) value).writeTo(gson, writer, optimizedJsonWriter);
		}
	}

	@Override
	public final Object read(JsonReader reader) throws IOException {
		if (reader.peek() == JsonToken.NULL) {
			reader.nextNull();
			return null;
		} else {
			FeedsChannelPresenter.FeedsItemList itemList = new FeedsChannelPresenter.FeedsItemList ();
			itemList.readFrom(gson, reader, optimizedJsonReader);
			return itemList;
		}
	}
}
