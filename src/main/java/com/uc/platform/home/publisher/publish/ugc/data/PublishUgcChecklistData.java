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

import proguard.optimize.gson.a_2;
import proguard.optimize.gson.b_2;
import proguard.optimize.gson.d;

/**
 * One checklist entry of a post, serialized through its own writeFields and readFields instead of
 * reflection.
 */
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
	 * Fields appear in the output in the order of the blocks below. Each index written here must
	 * equal its case in readFields, or the field is lost on a round trip.
	 */
	public void writeFields(
		Gson                                        gson,
		JsonWriter                                  jsonWriter,
		d                                           nameWriter
	) throws IOException {
		jsonWriter.Bn();

		if ((Object) this != shopId) {
			nameWriter.a(
				jsonWriter, 2516
			);

			jsonWriter.do__2(shopId);
		}

		if ((Object) this != mapId) {
			nameWriter.a(
				jsonWriter, 3792
			);

			jsonWriter.do__2(mapId);
		}

		if ((Object) this != describe) {
			nameWriter.a(
				jsonWriter, 841
			);

			jsonWriter.do__2(describe);
		}

		if (this != imageDatas) {
			nameWriter.a(
				jsonWriter, 4145
			);

			a_2.a(
				gson, new ChecklistImageListTypeToken(), imageDatas
			).write(jsonWriter, imageDatas);
		}

		jsonWriter.Bo();
	}

	public void readFields(
		Gson                                        gson,
		JsonReader                                  jsonReader,
		b_2                                         fieldIndexReader
	) throws IOException {
		jsonReader.kj();

		// Keys may come in any order. A repeated key overwrites the value read earlier.
		while (jsonReader.hasNext()) {
			int fieldIndex = fieldIndexReader.m(
				jsonReader
			);

			// Checked once per key, before the value is consumed.
			boolean	isNonNull =

				jsonReader.peek() !=
					JsonToken.NULL;

			switch (fieldIndex) {
				case 841: {
					if (isNonNull) {
						// A JSON boolean is accepted for this string field and stored as "true" or
						// "false". The same holds for shopId and mapId.
						describe = jsonReader.peek() !=
							JsonToken.BOOLEAN ?

							jsonReader.kn() :

							Boolean.toString(
								jsonReader.nextBoolean()
							);
					}
					else {
						describe = null;

						jsonReader.Bi();
					}

					continue;
				}
				case 2516: {
					if (isNonNull) {
						shopId = jsonReader.peek() !=
							JsonToken.BOOLEAN ?

							jsonReader.kn() :

							Boolean.toString(
								jsonReader.nextBoolean()
							);
					}
					else {
						shopId = null;

						jsonReader.Bi();
					}

					continue;
				}
				case 3792: {
					if (isNonNull) {
						mapId = jsonReader.peek() !=
							JsonToken.BOOLEAN ?

							jsonReader.kn() :

							Boolean.toString(
								jsonReader.nextBoolean()
							);
					}
					else {
						mapId = null;

						jsonReader.Bi();
					}

					continue;
				}
				case 4145: {
					if (isNonNull) {
						imageDatas = (List) gson.getAdapter(
							new ChecklistImageListTypeToken()
						).read(jsonReader);
					}
					else {
						imageDatas = null;

						jsonReader.Bi();
					}

					continue;
				}
				// Indices with no case here leave every field unchanged.
				default: {
					jsonReader.ko();

					continue;
				}
			}
		}

		jsonReader.endObject();
	}
}
