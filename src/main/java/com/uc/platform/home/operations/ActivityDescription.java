/*
 * Holds one CMS-configured activity description record and serializes it to and from JSON with
 * Gson streaming calls, field by field. writeFields emits each field under a numeric name index
 * from the optimized writer. readFields maps each incoming name back to the same index through the
 * optimized reader, so the index pairs in both methods must stay in step; for example, 164 is
 * written before actId and read back into actId. Indices not handled here go to fromJsonField, and
 * toJsonBody runs inside the same object after this class's own fields.
 */
package com.uc.platform.home.operations;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.sdk.cms.data.BaseCMSBizData;

import java.io.IOException;

public class ActivityDescription extends BaseCMSBizData {
	/**
	 * 活动ID 
	 */
	@JSONField(name="act_id")
	public String actId;

	/**
	 * 描述图标 
	 */
	@JSONField(name="desc_icon")
	public String descIcon;

	/**
	 * 描述标题 
	 */
	@JSONField(name="desc_title")
	public String descTitle;

	/**
	 * 描述内容 
	 */
	@JSONField(name="desc_content")
	public String[] descContent;
	
	/**
	 * 输入提示文案 
	 */
	@JSONField(name="input_placeholder")
	public String inputPlaceholder;

	/**
	 * 文字最小字数 
	 */
	@JSONField(name="min_text_count")
	public int minTextCount;

	/**
	 * 图片最小数量 
	 */
	@JSONField(name="min_image_count")
	public int minImageCount;

	/**
	 * 跳转路由 
	 */
	@JSONField(name="route_url")
	public String routeUrl;

	/**
	 * 跳转标题 
	 */
	@JSONField(name="route_url_title")
	public String routeUrlTitle;

	/**
	 * Writes every field, null or not, inside one JSON object. descContent goes through Gson's
	 * adapter for String[], while the others use JsonWriter.value directly.
	 */
	public final void writeFields(Gson gson, JsonWriter jsonWriter,
			proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) throws IOException {
		jsonWriter.beginObject();
		optimizedJsonWriter.writeName(jsonWriter, 164);
		jsonWriter.value(actId);
		optimizedJsonWriter.writeName(jsonWriter, 379);
		jsonWriter.value(descIcon);
		optimizedJsonWriter.writeName(jsonWriter, 2803);
		jsonWriter.value(descTitle);
		optimizedJsonWriter.writeName(jsonWriter, 3355);
		Class descContentType = String[].class;
		String[] descContent = this.descContent;
		proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, descContentType, descContent).write(jsonWriter, descContent);
		optimizedJsonWriter.writeName(jsonWriter, 795);
		jsonWriter.value(inputPlaceholder);
		optimizedJsonWriter.writeName(jsonWriter, 2144);
		jsonWriter.value(minTextCount);
		optimizedJsonWriter.writeName(jsonWriter, 3028);
		jsonWriter.value(minImageCount);
		optimizedJsonWriter.writeName(jsonWriter, 1644);
		jsonWriter.value(routeUrl);
		optimizedJsonWriter.writeName(jsonWriter, 824);
		jsonWriter.value(routeUrlTitle);
		// Runs before endObject, so whatever toJsonBody writes becomes part of this same object.
		toJsonBody(gson, jsonWriter, optimizedJsonWriter);
		jsonWriter.endObject();
	}

	public final void readFields(Gson gson, JsonReader jsonReader,
			proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader) throws IOException {
		jsonReader.beginObject();
		while (jsonReader.hasNext()) {
			int fieldIndex = optimizedJsonReader.nextFieldIndex(jsonReader);
			// Checked once per entry, before the value is consumed, so each case can tell a JSON
			// null from a real value.
			boolean notNull = jsonReader.peek() != JsonToken.NULL;
			switch (fieldIndex) {
				case 164:
					if (notNull) {
						// A JSON boolean is stored as its text, so true becomes "true". Other
						// tokens go through nextString, which for a number yields its literal
						// text.
						actId = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString()
								: Boolean.toString(jsonReader.nextBoolean());
						// continue bypasses the skipValue at the end of the loop, since the value
						// has already been consumed.
						continue;
					}
					actId = null;
					break;
				case 379:
					if (notNull) {
						descIcon = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString()
								: Boolean.toString(jsonReader.nextBoolean());
						continue;
					}
					descIcon = null;
					break;
				case 795:
					if (notNull) {
						inputPlaceholder = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString()
								: Boolean.toString(jsonReader.nextBoolean());
						continue;
					}
					inputPlaceholder = null;
					break;
				case 824:
					if (notNull) {
						routeUrlTitle = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString()
								: Boolean.toString(jsonReader.nextBoolean());
						continue;
					}
					routeUrlTitle = null;
					break;
				case 1644:
					if (notNull) {
						routeUrl = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString()
								: Boolean.toString(jsonReader.nextBoolean());
						continue;
					}
					routeUrl = null;
					break;
				case 2144:
					if (notNull) {
						try {
							// nextInt also accepts a quoted number such as "5". Text that cannot
							// be read as an int is rethrown as JsonSyntaxException.
							minTextCount = jsonReader.nextInt();
							continue;
						} catch (NumberFormatException e) {
							throw new JsonSyntaxException(e);
						}
					}
					// A null count leaves minTextCount unchanged rather than resetting it, and
					// skipValue then consumes the null.
					break;
				case 2803:
					if (notNull) {
						descTitle = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString()
								: Boolean.toString(jsonReader.nextBoolean());
						continue;
					}
					descTitle = null;
					break;
				case 3028:
					if (notNull) {
						try {
							minImageCount = jsonReader.nextInt();
							continue;
						} catch (NumberFormatException e) {
							throw new JsonSyntaxException(e);
						}
					}
					break;
				case 3355:
					if (notNull) {
						// The whole array value, including its brackets, is consumed by Gson's
						// String[] adapter.
						descContent = (String[]) gson.getAdapter(String[].class).read(jsonReader);
						continue;
					}
					descContent = null;
					break;
				default:
					// Unknown indices are handed to fromJsonField, which has to consume the value
					// itself because continue bypasses skipValue.
					fromJsonField(gson, jsonReader, fieldIndex);
					continue;
			}
			// The value left here is a JSON null; consume it.
			jsonReader.skipValue();
		}
		jsonReader.endObject();
	}
}
