/*
 * Image entry with a URL, width, height, format, local path, size and a list of media items,
 * written and read as a JSON object through numbered field names. writeFields emits url, width,
 * height, format, path, size and then mediaItems. The three int fields are written without a
 * check, and the reference checks on the others never hold, so every field appears in the output.
 * readFields matches keys by index in any order, turns booleans into text for string fields, wraps
 * int parse failures in JsonSyntaxException and skips unknown keys.
 */
package com.uc.platform.home.publisher.publish.ugc.data;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class PublishUgcImage {

	/**
	 * Starts empty, but readFields sets it to null when the JSON value is null.
	 */
	public List<UgcMediaItem> mediaItems = new ArrayList<>();

	public String url;

	public int width;

	public int height;

	public String format;

	public String path;

	public int size;

	public final void writeFields(
		Gson                                        gson,
		JsonWriter                                  jsonWriter,
		_OptimizedJsonWriter                                           nameWriter
	) throws IOException {
		jsonWriter.beginObject();

		if ((Object) this != url) {
			nameWriter.writeName(
				jsonWriter, 888
			);

			jsonWriter.value(url);
		}

		// width, height and size are primitives, so they are always written, 0 included.
		nameWriter.writeName(
			jsonWriter, 1815
		);

		jsonWriter.value(width);

		nameWriter.writeName(
			jsonWriter, 988
		);

		jsonWriter.value(height);

		if ((Object) this != format) {
			nameWriter.writeName(
				jsonWriter, 612
			);

			jsonWriter.value(format);
		}

		if ((Object) this != path) {
			nameWriter.writeName(
				jsonWriter, 2368
			);

			jsonWriter.value(path);
		}

		nameWriter.writeName(
			jsonWriter, 29
		);

		jsonWriter.value(size);

		if (this != mediaItems) {
			nameWriter.writeName(
				jsonWriter, 762
			);

			// The media list goes through the adapter for UgcMediaItemListTypeToken, which carries
			// the element type UgcMediaItem.
			_GsonUtil.getTypeAdapter(
				gson, new UgcMediaItemListTypeToken(), mediaItems
			).write(jsonWriter, mediaItems);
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

			// The token is peeked once per key so each case can tell a null from a value before
			// reading.
			boolean	isNonNull =

				jsonReader.peek() !=
					JsonToken.NULL;

			switch (fieldIndex) {
				case 888: {
					if (isNonNull) {
						url = jsonReader.peek() !=
							JsonToken.BOOLEAN ?

							jsonReader.nextString() :

							Boolean.toString(
								jsonReader.nextBoolean()
							);
					}
					else {
						url = null;

						jsonReader.nextNull();
					}

					continue;
				}
				case 1815: {
					if (isNonNull) {
						try {
							// Both 640 and "640" read as 640. A value of 640.5 is not an exact int
							// and fails, and the failure surfaces as JsonSyntaxException.
							width = jsonReader.nextInt();
						}
						catch (NumberFormatException e) {
							throw new JsonSyntaxException(e);
						}
					}
					else {
						// A JSON null for an int consumes the token and leaves width unchanged,
						// which is 0 on a fresh object.
						jsonReader.nextNull();
					}

					continue;
				}
				case 988: {
					if (isNonNull) {
						try {
							height = jsonReader.nextInt();
						}
						catch (NumberFormatException e) {
							throw new JsonSyntaxException(e);
						}
					}
					else {
						jsonReader.nextNull();
					}

					continue;
				}
				case 612: {
					if (isNonNull) {
						format = jsonReader.peek() !=
							JsonToken.BOOLEAN ?

							jsonReader.nextString() :

							Boolean.toString(
								jsonReader.nextBoolean()
							);
					}
					else {
						format = null;

						jsonReader.nextNull();
					}

					continue;
				}
				case 2368: {
					if (isNonNull) {
						path = jsonReader.peek() !=
							JsonToken.BOOLEAN ?

							jsonReader.nextString() :

							Boolean.toString(
								jsonReader.nextBoolean()
							);
					}
					else {
						path = null;

						jsonReader.nextNull();
					}

					continue;
				}
				case 29: {
					if (isNonNull) {
						try {
							// The same int rule as width applies, and a null leaves size as it
							// was.
							size = jsonReader.nextInt();
						}
						catch (NumberFormatException e) {
							throw new JsonSyntaxException(e);
						}
					}
					else {
						jsonReader.nextNull();
					}

					continue;
				}
				case 762: {
					if (isNonNull) {
						// Reads the list through the same token type that writeFields uses, so the
						// elements come back as UgcMediaItem.
						mediaItems = gson.getAdapter(
							new UgcMediaItemListTypeToken()
						).read(jsonReader);
					}
					else {
						mediaItems = null;

						jsonReader.nextNull();
					}

					continue;
				}
				default: {
					// Values under unknown keys are skipped rather than treated as errors.
					jsonReader.skipValue();

					continue;
				}
			}
		}

		jsonReader.endObject();
	}
}
