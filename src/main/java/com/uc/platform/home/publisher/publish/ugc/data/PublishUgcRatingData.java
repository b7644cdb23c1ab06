/*
 * Rating record holding a content id, a media URL and a comment, which converts itself to and from
 * a JSON object through its own writeFields and readFields. Both methods use numeric field
 * indices. writeFields writes contentId, mediaUrl and comment in that order, and readFields reads
 * them in any order. Index 2516 is also the one PublishUgcChecklistData uses for shopId.
 */
package com.uc.platform.home.publisher.publish.ugc.data;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Serializable;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class PublishUgcRatingData implements Serializable {

	private String contentId;

	private String mediaUrl;

	private String comment;

	/**
	 * The no-argument constructor leaves all three fields null, ready for readFields to fill.
	 */
	public PublishUgcRatingData() {
	}

	public PublishUgcRatingData(String contentId, String mediaUrl, String comment) {
		this.contentId = contentId;
		this.mediaUrl = mediaUrl;
		this.comment = comment;
	}

	public void writeFields(
		Gson                                        gson,
		JsonWriter                                  jsonWriter,
		_OptimizedJsonWriter                                           nameWriter
	) throws IOException {
		jsonWriter.beginObject();

		// A String field is never the same reference as this, so each string is written even when
		// it is null.
		if ((Object) this != contentId) {
			nameWriter.writeName(
				jsonWriter, 2516
			);

			jsonWriter.value(contentId);
		}

		if ((Object) this != mediaUrl) {
			nameWriter.writeName(
				jsonWriter, 2695
			);

			jsonWriter.value(mediaUrl);
		}

		if ((Object) this != comment) {
			nameWriter.writeName(
				jsonWriter, 3904
			);

			jsonWriter.value(comment);
		}

		jsonWriter.endObject();
	}

	public void readFields(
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
				case 2516: {
					if (isNonNull) {
						// A JSON boolean becomes "true" or "false", and a number comes back as its
						// text.
						contentId = jsonReader.peek() !=
							JsonToken.BOOLEAN ?

							jsonReader.nextString() :

							Boolean.toString(
								jsonReader.nextBoolean()
							);
					}
					else {
						// A JSON null clears the field and consumes the token so the loop can move
						// on to the next key.
						contentId = null;

						jsonReader.nextNull();
					}

					continue;
				}
				case 2695: {
					if (isNonNull) {
						mediaUrl = jsonReader.peek() !=
							JsonToken.BOOLEAN ?

							jsonReader.nextString() :

							Boolean.toString(
								jsonReader.nextBoolean()
							);
					}
					else {
						mediaUrl = null;

						jsonReader.nextNull();
					}

					continue;
				}
				case 3904: {
					if (isNonNull) {
						comment = jsonReader.peek() !=
							JsonToken.BOOLEAN ?

							jsonReader.nextString() :

							Boolean.toString(
								jsonReader.nextBoolean()
							);
					}
					else {
						comment = null;

						jsonReader.nextNull();
					}

					continue;
				}
				default: {
					// Values under unknown keys are skipped.
					jsonReader.skipValue();

					continue;
				}
			}
		}

		// Consumes the closing brace so the caller's reader continues after this object.
		jsonReader.endObject();
	}
}
