/*
 * Checklist entry holding a description, shop and map ids and a list of images, written to and
 * read from JSON by its own writeFields and readFields. Each field is tied to a numeric name
 * index. writeFields hands that index to the name writer, and readFields switches on the index
 * returned by the field index reader, so both methods must use the same number for a field. The
 * image list goes through the Gson adapter for PublishUgcImageListTypeToken.
 */
package com.uc.platform.home.publisher.publish.ugc.data;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class PublishUgcChecklistData implements Serializable {

	private String describe;
	@NonNull
	private List<PublishUgcImage> imageDatas = new ArrayList<>();
	private String shopId;
	private String mapId;

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getMapId() {
		return mapId;
	}

	public void setMapId(String mapId) {
		this.mapId = mapId;
	}

	public String getDescribe() {
		return describe;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	@NonNull
	public List<PublishUgcImage> getImageDatas() {
		return imageDatas;
	}

	public void setImageDatas(@NonNull List<PublishUgcImage> imageDatas) {
		this.imageDatas = imageDatas;
	}

	/**
	 * Writes shopId, mapId, describe and then imageDatas, in that order, inside one JSON object.
	 */
	public void writeFields(
		Gson                                        gson,
		JsonWriter                                  jsonWriter,
		_OptimizedJsonWriter                                           nameWriter
	) throws IOException {
		jsonWriter.beginObject();

		// this is never the same reference as a String field, so the test always passes and each
		// name and value pair is written, including null values.
		if ((Object) this != shopId) {
			nameWriter.writeName(
				jsonWriter, 2516
			);

			jsonWriter.value(shopId);
		}

		if ((Object) this != mapId) {
			nameWriter.writeName(
				jsonWriter, 3792
			);

			jsonWriter.value(mapId);
		}

		if ((Object) this != describe) {
			nameWriter.writeName(
				jsonWriter, 841
			);

			jsonWriter.value(describe);
		}

		if (this != imageDatas) {
			nameWriter.writeName(
				jsonWriter, 4145
			);

			// _GsonUtil picks the adapter from the list type token and the current value, and that
			// adapter writes the whole list as the value of this name.
			_GsonUtil.getTypeAdapter(
				gson, new PublishUgcImageListTypeToken(), imageDatas
			).write(jsonWriter, imageDatas);
		}

		jsonWriter.endObject();
	}

	/**
	 * Reads one JSON object. Keys may come in any order, and a key that repeats overwrites the
	 * value read earlier.
	 */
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

			// The token is peeked once per key so that each case can choose between reading a
			// value and consuming a null.
			boolean	isNonNull =

				jsonReader.peek() !=
					JsonToken.NULL;

			switch (fieldIndex) {
				case 841: {
					if (isNonNull) {
						// String fields also accept a JSON boolean and store its text, so true
						// becomes "true". Gson's nextString also returns a number as text, so 12
						// becomes "12".
						describe = jsonReader.peek() !=
							JsonToken.BOOLEAN ?

							jsonReader.nextString() :

							Boolean.toString(
								jsonReader.nextBoolean()
							);
					}
					else {
						describe = null;

						jsonReader.nextNull();
					}

					continue;
				}
				case 2516: {
					if (isNonNull) {
						shopId = jsonReader.peek() !=
							JsonToken.BOOLEAN ?

							jsonReader.nextString() :

							Boolean.toString(
								jsonReader.nextBoolean()
							);
					}
					else {
						shopId = null;

						jsonReader.nextNull();
					}

					continue;
				}
				case 3792: {
					if (isNonNull) {
						mapId = jsonReader.peek() !=
							JsonToken.BOOLEAN ?

							jsonReader.nextString() :

							Boolean.toString(
								jsonReader.nextBoolean()
							);
					}
					else {
						mapId = null;

						jsonReader.nextNull();
					}

					continue;
				}
				case 4145: {
					if (isNonNull) {
						imageDatas = (List) gson.getAdapter(
							new PublishUgcImageListTypeToken()
						).read(jsonReader);
					}
					else {
						imageDatas = null;

						jsonReader.nextNull();
					}

					continue;
				}
				default: {
					// A key whose index matches no field has its value skipped, so unknown keys
					// are ignored and do not break the parse.
					jsonReader.skipValue();

					continue;
				}
			}
		}

		// Consumes the closing brace, which leaves the caller's reader positioned after this
		// object.
		jsonReader.endObject();
	}
}
