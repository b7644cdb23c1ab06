package com.uc.platform.home.publisher.publish.ugc.data;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import proguard.optimize.gson.a_2;
import proguard.optimize.gson.b_2;
import proguard.optimize.gson.d;

/**
 * Body of a post, holding its id, text, title, label and images. Its id is what
 * PublishUgcData.getUniqueId returns.
 */
public class PublishUgcContent {

	public String id;

	public String text;

	public String title;

	public String label;

	@NonNull
	public List<PublishUgcImage> images = new ArrayList<>();

	/**
	 * Output follows the order of the blocks below, with label after title. readFields accepts any
	 * order. Each index must equal its case in readFields.
	 */
	public final void writeFields(
		Gson                                        gson,
		JsonWriter                                  jsonWriter,
		d                                           nameWriter
	) throws IOException {
		jsonWriter.Bn();

		if ((Object) this != id) {
			nameWriter.a(
				jsonWriter, 2048
			);

			jsonWriter.do__2(id);
		}

		if ((Object) this != text) {
			nameWriter.a(
				jsonWriter, 841
			);

			jsonWriter.do__2(text);
		}

		if ((Object) this != title) {
			nameWriter.a(
				jsonWriter, 784
			);

			jsonWriter.do__2(title);
		}
		if ((Object) this != label) {
			nameWriter.a(
					jsonWriter, 598
			);

			jsonWriter.do__2(label);
		}

		if (this != images) {
			nameWriter.a(
				jsonWriter, 200
			);

			a_2.a(
				gson, new PublishUgcImageListTypeToken(), images
			).write(jsonWriter, images);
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

			// A repeated key overwrites the value read earlier.
			switch (fieldIndex) {
				case 2048: {
					if (isNonNull) {
						// A JSON boolean is kept as "true" or "false" in every string field in
						// this switch.
						id = jsonReader.peek() !=
							JsonToken.BOOLEAN ?

							jsonReader.kn() :

							Boolean.toString(
								jsonReader.nextBoolean()
							);
					}
					else {
						id = null;

						jsonReader.Bi();
					}

					continue;
				}
				case 841: {
					if (isNonNull) {
						text = jsonReader.peek() !=
							JsonToken.BOOLEAN ?

							jsonReader.kn() :

							Boolean.toString(
								jsonReader.nextBoolean()
							);
					}
					else {
						text = null;

						jsonReader.Bi();
					}

					continue;
				}
				case 784: {
					if (isNonNull) {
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
				case 200: {
					if (isNonNull) {
						// Elements are decoded as PublishUgcImage through
						// PublishUgcImageListTypeToken.
						images = gson.getAdapter(
							new PublishUgcImageListTypeToken()
						).read(jsonReader);
					}
					else {
						images = null;

						jsonReader.Bi();
					}

					continue;
				}
				case 598: {
					if (isNonNull) {
						label = jsonReader.peek() !=
								JsonToken.BOOLEAN ?

								jsonReader.kn() :

								Boolean.toString(
										jsonReader.nextBoolean()
								);
					}
					else {
						label = null;

						jsonReader.Bi();
					}

					continue;
				}
				default: {
					jsonReader.ko();

					continue;
				}
			}
		}

		jsonReader.endObject();
	}
}
