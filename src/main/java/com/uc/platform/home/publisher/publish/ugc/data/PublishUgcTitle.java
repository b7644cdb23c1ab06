package com.uc.platform.home.publisher.publish.ugc.data;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson.b_2;
import proguard.optimize.gson.d;

/**
 * Post title wrapped in its own JSON object with a single field.
 */
public class PublishUgcTitle {

	public String title;

	/**
	 * The index written here must equal case 784 in readFields.
	 */
	public final void writeFields(
		Gson                                        gson,
		JsonWriter                                  jsonWriter,
		d                                           nameWriter
	) throws IOException {
		jsonWriter.Bn();

		if ((Object) this != title) {
			nameWriter.a(
				jsonWriter, 784
			);

			jsonWriter.do__2(title);
		}

		jsonWriter.Bo();
	}

	public final void readFields(
		Gson                                        gson,
		JsonReader                                  jsonReader,
		b_2                                         fieldIndexReader
	) throws IOException {
		jsonReader.kj();

		while (jsonReader.hasNext()) {
			int fieldIndex = fieldIndexReader.m(
				jsonReader
			);

			boolean	isNonNull =

				jsonReader.peek() !=
					JsonToken.NULL;

			switch (fieldIndex) {
				case 784: {
					if (isNonNull) {
						// A JSON boolean becomes "true" or "false", and JSON null clears the
						// title.
						title = jsonReader.peek() !=
							JsonToken.BOOLEAN ?

							jsonReader.kn() :

							Boolean.toString(
								jsonReader.nextBoolean()
							);
					}
					else {
						title = null;

						jsonReader.Bi();
					}

					continue;
				}
				// Any other key leaves the title unchanged.
				default: {
					jsonReader.ko();

					continue;
				}
			}
		}

		jsonReader.endObject();
	}
}
