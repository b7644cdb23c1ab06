/*
 * Post content made of an id, text, title, label and image list, with its own JSON writing and
 * reading through numbered field names. writeFields emits id, text, title, label and then images.
 * readFields takes keys in any order by switching on the index from the field index reader. Index
 * 784 is also used by PublishUgcTitle, and 841 is also used by the describe field of
 * PublishUgcChecklistData.
 */
package com.uc.platform.home.publisher.publish.ugc.data;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class PublishUgcContent {

	public String id;

	public String text;

	public String title;

	public String label;

	@NonNull
	public List<PublishUgcImage> images = new ArrayList<>();

	public final void writeFields(
		Gson                                        gson,
		JsonWriter                                  jsonWriter,
		_OptimizedJsonWriter                                           nameWriter
	) throws IOException {
		jsonWriter.beginObject();

		// this is never the same reference as a field of another type, so every field is written,
		// null ones included.
		if ((Object) this != id) {
			nameWriter.writeName(
				jsonWriter, 2048
			);

			jsonWriter.value(id);
		}

		if ((Object) this != text) {
			nameWriter.writeName(
				jsonWriter, 841
			);

			jsonWriter.value(text);
		}

		if ((Object) this != title) {
			nameWriter.writeName(
				jsonWriter, 784
			);

			jsonWriter.value(title);
		}
		if ((Object) this != label) {
			nameWriter.writeName(
					jsonWriter, 598
			);

			jsonWriter.value(label);
		}

		if (this != images) {
			nameWriter.writeName(
				jsonWriter, 200
			);

			// _GsonUtil picks the adapter for PublishUgcImageListTypeToken from the token and the
			// current list, and that adapter writes the list as this name's value.
			_GsonUtil.getTypeAdapter(
				gson, new PublishUgcImageListTypeToken(), images
			).write(jsonWriter, images);
		}

		jsonWriter.endObject();
	}

	public final void readFields(
		Gson                                        gson,
		JsonReader                                  jsonReader,
		_OptimizedJsonReader                                         fieldIndexReader
	) throws IOException {
		jsonReader.beginObject();

		// Each turn of the loop reads one key and its value. The case order differs from the write
		// order, which does not matter because keys are matched by index.
		while (jsonReader.hasNext()) {
			int fieldIndex = fieldIndexReader.nextFieldIndex(
				jsonReader
			);

			boolean	isNonNull =

				jsonReader.peek() !=
					JsonToken.NULL;

			switch (fieldIndex) {
				case 2048: {
					if (isNonNull) {
						// A JSON boolean is stored as "true" or "false", and nextString returns a
						// number as text.
						id = jsonReader.peek() !=
							JsonToken.BOOLEAN ?

							jsonReader.nextString() :

							Boolean.toString(
								jsonReader.nextBoolean()
							);
					}
					else {
						id = null;

						jsonReader.nextNull();
					}

					continue;
				}
				case 841: {
					if (isNonNull) {
						text = jsonReader.peek() !=
							JsonToken.BOOLEAN ?

							jsonReader.nextString() :

							Boolean.toString(
								jsonReader.nextBoolean()
							);
					}
					else {
						text = null;

						jsonReader.nextNull();
					}

					continue;
				}
				case 784: {
					if (isNonNull) {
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
				case 200: {
					if (isNonNull) {
						images = gson.getAdapter(
							new PublishUgcImageListTypeToken()
						).read(jsonReader);
					}
					else {
						images = null;

						jsonReader.nextNull();
					}

					continue;
				}
				case 598: {
					if (isNonNull) {
						label = jsonReader.peek() !=
								JsonToken.BOOLEAN ?

								jsonReader.nextString() :

								Boolean.toString(
										jsonReader.nextBoolean()
								);
					}
					else {
						label = null;

						jsonReader.nextNull();
					}

					continue;
				}
				default: {
					// Unmatched indices have their value skipped, so extra keys in the JSON are
					// tolerated.
					jsonReader.skipValue();

					continue;
				}
			}
		}

		jsonReader.endObject();
	}
}
