/*
 * Gson TypeAdapter for BundleAdapter that deals with JSON null itself and passes every other case
 * to BundleAdapter.writeBundles or readBundles. It hands along the Gson instance and the reader or
 * writer helper given to its constructor.
 */
package com.uc.platform.toolbox.ucache;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedTypeAdapter;

public final class BundleAdapterTypeAdapter extends TypeAdapter implements _OptimizedTypeAdapter {

	private Gson gson;
	private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
	private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

	public BundleAdapterTypeAdapter(
		Gson  gson,
		proguard.optimize.gson._OptimizedJsonReader  optimizedJsonReader,
		proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter
	) {
		this.gson = gson;
		this.optimizedJsonReader = optimizedJsonReader;
		this.optimizedJsonWriter = optimizedJsonWriter;
	}


	@Override
	public final void write(JsonWriter out, Object value)
		throws IOException {
		if (value == null) {
			out.nullValue();
			return;
		}

		((BundleAdapter) value).writeBundles(gson,out,optimizedJsonWriter);
	}

	@Override
	public final Object read(JsonReader in)
		throws IOException {
		// The null token is consumed so the reader moves past it, and no adapter is created.
		if (in.peek() == JsonToken.NULL) {
			in.skipValue();
			return null;
		}

		// A new adapter starts with an empty list, which stays empty if the object has no field
		// 3526.
		BundleAdapter bundleAdapter = new BundleAdapter();

		bundleAdapter.readBundles(gson,in,optimizedJsonReader);

		return bundleAdapter;
	}
}
