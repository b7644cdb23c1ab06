/*
 * Wrapper for a single title string, written as a one-field JSON object and read back by index,
 * with unknown keys skipped. Its field uses index 784, the same index as PublishUgcContent's
 * title.
 */
package com.uc.platform.home.publisher.publish.ugc.data;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class PublishUgcTitle {

	public String title;

	public final void writeFields(
		Gson                                        gson,
		JsonWriter                                  jsonWriter,
		_OptimizedJsonWriter                                           nameWriter
	) throws IOException {
		jsonWriter.beginObject();

		// A String field is never the same reference as this, so title is written even when it is
		// null.
		if ((Object) this != title) {
			nameWriter.writeName(
				jsonWriter, 784
			);

			jsonWriter.value(title);
		}

		jsonWriter.endObject();
	}

	public final void readFields(
		Gson                                        gson,
		JsonReader                                  jsonReader,
		_OptimizedJsonReader                                         fieldIndexReader
	) throws IOException {
		jsonReader.beginObject();

		while (jsonReader.hasNext()) {
			int fieldIndex = fieldIndexReader.nextFieldIndex(
				jsonReader
			);

			boolean	isNonNull =

				jsonReader.peek() !=
					JsonToken.NULL;

			switch (fieldIndex) {
				case 784: {
					if (isNonNull) {
						// A boolean value is stored as its text, and nextString returns a number
						// as text.
						title = jsonReader.peek() !=
							JsonToken.BOOLEAN ?

							jsonReader.nextString() :

							Boolean.toString(
								jsonReader.nextBoolean()
							);
					}
					else {
						title = null;

						jsonReader.nextNull();
					}

					continue;
				}
				default: {
					// Any other key is skipped, so an object with extra keys still yields the
					// title.
					jsonReader.skipValue();

					continue;
				}
			}
		}

		jsonReader.endObject();
	}
}
