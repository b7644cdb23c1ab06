/*
 * Holds an element identified by source id, item id, title and a type string, and can build one
 * from a Block.ItemSummary. writeRecoElement and readRecoElement handle its four own fields and
 * hand the inherited layoutType and visible to the base class's writeFields and readField inside
 * the same JSON object. Equality and hashing use only sourceId, itemId and title.
 */
package com.uc.platform.home.publisher.publish.info.item.element;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.home.publisher.publish.adapters.Block;

import java.io.IOException;
import java.util.Objects;

@SuppressWarnings("unused")
public class PublishFoodElement extends PublishInfoElement {

	/**
	 * The summary's subtitle goes into sourceId, and type is fixed to "reco". visible stays false
	 * and layoutType stays 1 from the base class. A null item throws NullPointerException.
	 */
	public static PublishFoodElement fromRecommend(Block.ItemSummary item) {
		PublishFoodElement element = new PublishFoodElement();
		element.itemId 		= item.id;
		element.sourceId 	= item.subtitle;
		element.title		= item.title;
		element.type		= "reco";
		return element;
	}

	public String sourceId;

	public String itemId;

	public String title;

	public String type;

	@Override
	public final String getTitle() {
		return title;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}

		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}

		PublishFoodElement that = (PublishFoodElement) obj;
		return Objects.equals(sourceId, that.sourceId) && Objects.equals(itemId, that.itemId)
			&& Objects.equals(title, that.title);
	}

	@Override
	public int hashCode() {
		// Hashes the same three fields that equals compares, so equal elements always get equal
		// hash codes.
		return Objects.hash(sourceId, itemId, title);
	}

	// Implementations for RecoElement.

	public final void writeRecoElement(Gson             		gson,
					   JsonWriter               jsonWriter,
					   proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) throws IOException
	{
		// Start writing the object.
		jsonWriter.beginObject();

		// Write the field "sourceId".
		optimizedJsonWriter.writeName(jsonWriter, 4068);
		jsonWriter.value(this.sourceId);

		// Write the field "itemId".
		optimizedJsonWriter.writeName(jsonWriter, 781);
		jsonWriter.value(this.itemId);

		// Write the field "title".
		optimizedJsonWriter.writeName(jsonWriter, 784);
		jsonWriter.value(this.title);

		// Write the field "type".
		optimizedJsonWriter.writeName(jsonWriter, 2348);
		jsonWriter.value(this.type);

		// Adds layoutType and visible before endObject, so the base fields sit in the same JSON
		// object as the four own fields.
		writeFields(jsonWriter, optimizedJsonWriter);

		// Finish writing the object.
		jsonWriter.endObject();
	}

	/**
	 * Fills this existing instance from one JSON object, taking keys in any order. A missing key
	 * leaves the field as it was.
	 */
	public final void readRecoElement(Gson 					gson,
					  JsonReader 			jsonReader,
					  proguard.optimize.gson._OptimizedJsonReader 	optimizedJsonReader) throws IOException
	{
		jsonReader.beginObject();

		while (jsonReader.hasNext())
		{
			// Read the next field index.
			int fieldIndex = optimizedJsonReader.nextFieldIndex(jsonReader);

			// Does the field occur in the JSON object?
			boolean fieldOccurs = jsonReader.peek() != JsonToken.NULL;
			switch (fieldIndex)
			{
				// Read the field "sourceId".
				case 4068:
					if (fieldOccurs)
					{
						// Strings, numbers and booleans all become text here; for example, a
						// boolean true becomes "true".
						this.sourceId = (jsonReader.peek() != JsonToken.BOOLEAN) ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
						break;
					}

					// A JSON null clears the field and must still be consumed, so the loop's next
					// call finds a name.
					this.sourceId = null;
					jsonReader.nextNull();
					break;
				// Read the field "itemId".
				case 781:
					if (fieldOccurs)
					{
						this.itemId = (jsonReader.peek() != JsonToken.BOOLEAN) ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
						break;
					}

					this.itemId = null;
					jsonReader.nextNull();
					break;
				// Read the field "title".
				case 784:
					if (fieldOccurs)
					{
						this.title = (jsonReader.peek() != JsonToken.BOOLEAN) ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
						break;
					}

					this.title = null;
					jsonReader.nextNull();
					break;
				// Read the field "type".
				case 2348:
					if (fieldOccurs)
					{
						this.type = (jsonReader.peek() != JsonToken.BOOLEAN) ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
						break;
					}

					this.type = null;
					jsonReader.nextNull();
					break;
				default:
					// Any other index goes to the base readField, which restores layoutType and
					// visible and skips everything else. The value has not been consumed yet,
					// which readField relies on.
					readField(gson, jsonReader, fieldIndex);
			}
		}
		jsonReader.endObject();
	}
}
