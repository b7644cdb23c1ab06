/*
 * Top-level publish payload that gathers title, content, device, UGC, channel, checklist,
 * challenge and category parts together with user id, content type, source type and business type,
 * and converts itself to and from JSON. writeFields writes the scalar fields first and then hands
 * each nested part to the Gson adapter for its class, so each part's own serialization runs inside
 * this object. readFields loops over keys by numeric index, reads nested parts through
 * gson.getAdapter and skips keys it does not know. dataContentType takes no part in either method.
 */
package com.uc.platform.home.publisher.publish.ugc.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class PublishUgcData {

	public PublishUgcTitle title;

	public PublishUgcContent content;

	public DeviceInfo deviceInfo;

	public UgcPublishData ugcData;

	public ChannelInfo channelInfo;

	public JsonSkipper jsonSkipper;

	@NonNull
	public List<PublishUgcChecklistData> checklists = new ArrayList<>();

	/**
	 * Written as a number every time. A JSON null leaves the current value unchanged instead of
	 * resetting it.
	 */
	@DataContentType
	public int contentType;

	public @SourceType
	String sourceType;

	/**
	 * 内容类型：image_text（图文）或 check_list（清单）
	 */
	public String dataContentType;

	public String userId;

	/**
	 * New instances start with "food_community". readFields overwrites it whenever the key is
	 * present, with null if the JSON value is null.
	 */
	private String bizType = "food_community";

	public ChallengeInfo challengeInfo;

	public CategoryGroup categoryGroup;

	/**
	 * Returns content's id. The result is null when content is null or when its id is null.
	 */
	@Nullable
	public final String getUniqueId() {
		String id = null;
		if (content != null) {
			id = content.id;
		}
		return id;
	}

	public final void writeFields(
		Gson                                        gson,
		JsonWriter                                  jsonWriter,
		_OptimizedJsonWriter                                           nameWriter
	) throws IOException {
		jsonWriter.beginObject();

		// The reference test against this never holds for these field types, so each field is
		// written whether or not it is null.
		if ((Object) this != userId) {
			nameWriter.writeName(
				jsonWriter, 3856
			);

			jsonWriter.value(userId);
		}

		// contentType is a primitive, so it has no check and is always written, 0 included.
		nameWriter.writeName(
			jsonWriter, 373
		);

		jsonWriter.value(contentType);

		if ((Object) this != sourceType) {
			nameWriter.writeName(
				jsonWriter, 2340
			);

			jsonWriter.value(sourceType);
		}

		if ((Object) this != bizType) {
			nameWriter.writeName(
				jsonWriter, 1944
			);

			jsonWriter.value(bizType);
		}

		if ((Object) this != content) {
			nameWriter.writeName(
				jsonWriter, 2435
			);

			// _GsonUtil picks the adapter from the declared class and the actual value, and that
			// adapter writes the nested object as the value of this name.
			_GsonUtil.getTypeAdapter(
				gson, PublishUgcContent.class, content
			).write(jsonWriter, content);
		}

		if ((Object) this != deviceInfo) {
			nameWriter.writeName(
				jsonWriter, 177
			);

			_GsonUtil.getTypeAdapter(
				gson, DeviceInfo.class, deviceInfo
			).write(jsonWriter, deviceInfo);
		}

		if ((Object) this != ugcData) {
			nameWriter.writeName(
				jsonWriter, 3046
			);

			_GsonUtil.getTypeAdapter(
				gson, UgcPublishData.class, ugcData
			).write(jsonWriter, ugcData);
		}

		if ((Object) this != channelInfo) {
			nameWriter.writeName(
				jsonWriter, 1130
			);

			_GsonUtil.getTypeAdapter(
				gson, ChannelInfo.class, channelInfo
			).write(jsonWriter, channelInfo);
		}

		if ((Object) this != jsonSkipper) {
			nameWriter.writeName(
				jsonWriter, 400
			);

			_GsonUtil.getTypeAdapter(
				gson, JsonSkipper.class, jsonSkipper
			).write(jsonWriter, jsonSkipper);
		}

		if (this != checklists) {
			nameWriter.writeName(
				jsonWriter, 3983
			);

			// ChecklistListTypeToken carries the element type of the list, which a plain List
			// class cannot give Gson.
			_GsonUtil.getTypeAdapter(
				gson, new ChecklistListTypeToken(), checklists
			).write(jsonWriter, checklists);
		}

		if ((Object) this != challengeInfo) {
			nameWriter.writeName(
				jsonWriter, 3951
			);

			_GsonUtil.getTypeAdapter(
				gson, ChallengeInfo.class, challengeInfo
			).write(jsonWriter, challengeInfo);
		}

		if ((Object) this != title) {
			nameWriter.writeName(
				jsonWriter, 661
			);

			_GsonUtil.getTypeAdapter(
				gson, PublishUgcTitle.class, title
			).write(jsonWriter, title);
		}

		if ((Object) this != categoryGroup) {
			nameWriter.writeName(
				jsonWriter, 994
			);

			_GsonUtil.getTypeAdapter(
				gson, CategoryGroup.class, categoryGroup
			).write(jsonWriter, categoryGroup);
		}

		jsonWriter.endObject();
	}

	public final void readFields(
		Gson                                        gson,
		JsonReader                                  jsonReader,
		_OptimizedJsonReader                                         fieldIndexReader
	) throws IOException {
		jsonReader.beginObject();

		// Keys may arrive in any order. The cases are sorted by index, not by write order.
		while (jsonReader.hasNext()) {
			int fieldIndex = fieldIndexReader.nextFieldIndex(
				jsonReader
			);

			boolean	isNonNull =

				jsonReader.peek() !=
					JsonToken.NULL;

			switch (fieldIndex) {
				case 177: {
					if (isNonNull) {
						// Gson's adapter for the class reads and consumes the whole nested value.
						deviceInfo = gson.getAdapter(DeviceInfo.class).read(jsonReader);
					}
					else {
						deviceInfo = null;

						jsonReader.nextNull();
					}

					continue;
				}
				case 373: {
					if (isNonNull) {
						try {
							// nextInt accepts a JSON number or a numeric string, so 2 and "2" both
							// give 2. A value such as 2.5 cannot be read as an exact int and
							// raises NumberFormatException. That exception is rethrown as
							// JsonSyntaxException so callers see a Gson parse error.
							contentType = jsonReader.nextInt();
						}
						catch (NumberFormatException e) {
							throw new JsonSyntaxException(e);
						}
					}
					else {
						// A null here only consumes the token, so contentType keeps its prior
						// value, which is 0 on a fresh instance.
						jsonReader.nextNull();
					}

					continue;
				}
				case 400: {
					if (isNonNull) {
						jsonSkipper = gson.getAdapter(JsonSkipper.class).read(jsonReader);
					}
					else {
						jsonSkipper = null;

						jsonReader.nextNull();
					}

					continue;
				}
				case 661: {
					if (isNonNull) {
						title = gson.getAdapter(PublishUgcTitle.class).read(jsonReader);
					}
					else {
						title = null;

						jsonReader.nextNull();
					}

					continue;
				}
				case 994: {
					if (isNonNull) {
						categoryGroup = gson.getAdapter(CategoryGroup.class).read(jsonReader);
					}
					else {
						categoryGroup = null;

						jsonReader.nextNull();
					}

					continue;
				}
				case 1130: {
					if (isNonNull) {
						channelInfo = gson.getAdapter(ChannelInfo.class).read(jsonReader);
					}
					else {
						channelInfo = null;

						jsonReader.nextNull();
					}

					continue;
				}
				case 1944: {
					if (isNonNull) {
						// A boolean is stored as its text. This can replace the "food_community"
						// default, and a null clears it.
						bizType = jsonReader.peek() !=
							JsonToken.BOOLEAN ?

							jsonReader.nextString() :

							Boolean.toString(
								jsonReader.nextBoolean()
							);
					}
					else {
						bizType = null;

						jsonReader.nextNull();
					}

					continue;
				}
				case 2340: {
					if (isNonNull) {
						sourceType = jsonReader.peek() !=
							JsonToken.BOOLEAN ?

							jsonReader.nextString() :

							Boolean.toString(
								jsonReader.nextBoolean()
							);
					}
					else {
						sourceType = null;

						jsonReader.nextNull();
					}

					continue;
				}
				case 2435: {
					if (isNonNull) {
						content = gson.getAdapter(PublishUgcContent.class).read(jsonReader);
					}
					else {
						content = null;

						jsonReader.nextNull();
					}

					continue;
				}
				case 3046: {
					if (isNonNull) {
						ugcData = gson.getAdapter(UgcPublishData.class).read(jsonReader);
					}
					else {
						ugcData = null;

						jsonReader.nextNull();
					}

					continue;
				}
				case 3856: {
					if (isNonNull) {
						userId = jsonReader.peek() !=
							JsonToken.BOOLEAN ?

							jsonReader.nextString() :

							Boolean.toString(
								jsonReader.nextBoolean()
							);
					}
					else {
						userId = null;

						jsonReader.nextNull();
					}

					continue;
				}
				case 3951: {
					if (isNonNull) {
						challengeInfo = gson.getAdapter(ChallengeInfo.class).read(jsonReader);
					}
					else {
						challengeInfo = null;

						jsonReader.nextNull();
					}

					continue;
				}
				case 3983: {
					if (isNonNull) {
						// The list adapter comes from the same token type used by writeFields, so
						// the elements are read back as PublishUgcChecklistData.
						checklists = (List) gson.getAdapter(
							new ChecklistListTypeToken()
						).read(jsonReader);
					}
					else {
						checklists = null;

						jsonReader.nextNull();
					}

					continue;
				}
				default: {
					// Values of unknown keys are skipped, so newer or extra keys do not break the
					// read.
					jsonReader.skipValue();

					continue;
				}
			}
		}

		// Consumes the closing brace so that the caller's reader continues after this object.
		jsonReader.endObject();
	}

	@Retention(RetentionPolicy.SOURCE)
	public @interface DataContentType {
	}

	@Retention(RetentionPolicy.SOURCE)
	public @interface SourceType {
	}
}
