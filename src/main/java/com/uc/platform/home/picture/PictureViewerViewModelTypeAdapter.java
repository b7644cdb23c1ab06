/*
 * Gson TypeAdapter for PictureViewerViewModel. It turns a null view model into JSON null and a
 * JSON null back into null. For anything else it hands the body to the view model's writeFields or
 * readFields, with the Gson instance, reader and writer given at construction.
 */
package com.uc.platform.home.picture;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class PictureViewerViewModelTypeAdapter extends TypeAdapter implements proguard.optimize.gson._OptimizedTypeAdapter {
	private Gson                           gson;
	private proguard.optimize.gson._OptimizedJsonReader     optimizedJsonReader;
	private proguard.optimize.gson._OptimizedJsonWriter       optimizedJsonWriter;


	public PictureViewerViewModelTypeAdapter(Gson gson,
	                                     proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader,
	                                     proguard.optimize.gson._OptimizedJsonWriter   optimizedJsonWriter) {
		this.gson                = gson;
		this.optimizedJsonReader = optimizedJsonReader;
		this.optimizedJsonWriter = optimizedJsonWriter;
	}


	@Override
	public final void write(JsonWriter writer, Object pictureViewerViewModel) throws IOException {
		// A null view model becomes JSON null rather than an object.
		if (pictureViewerViewModel == null) {
			writer.nullValue();
			return;
		}

		((PictureViewerViewModel)pictureViewerViewModel).writeFields(gson,
		                                                    writer,
		                                                    optimizedJsonWriter);
	}


	@Override
	public final Object read(JsonReader reader) throws IOException {
		// JSON null is consumed and null returned, so no view model is created.
		if (reader.peek() == JsonToken.NULL) {
			reader.skipValue();
			return null;
		}

		// The no-argument constructor passes no Application and leaves images and rects null, so
		// those fields hold data only if the JSON carries them.
		PictureViewerViewModel pictureViewerViewModel =
			 new PictureViewerViewModel();

		pictureViewerViewModel.readFields(gson,
		                                  reader,
		                                  optimizedJsonReader);

		return pictureViewerViewModel;
	}
}
