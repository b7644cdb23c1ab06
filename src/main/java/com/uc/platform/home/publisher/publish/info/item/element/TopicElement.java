/*
 * Holds a topic's text, id, recoid and tag as strings and streams them to and from JSON by numeric
 * field index. writeTopicJson writes its four fields and then calls the inherited writeFields.
 * readTopicJson maps indices 578, 663, 1859 and 2048 back to those fields and passes any other
 * index to readField. getTitle returns the topic text, and PublishInfoTypeItemContentView checks
 * the tag to decide whether to show its icon.
 */
package com.uc.platform.home.publisher.publish.info.item.element;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Objects;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class TopicElement extends PublishInfoElement {
    public String topic;

    public String id;

    public String recoid;

    public String tag;

    /**
     * Equality covers the four fields declared here and requires exactly the same class; the
     * inherited fields take no part.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (object == null || getClass() != object.getClass()) return false;
        TopicElement element = (TopicElement) object;
        return Objects.equals(topic, element.topic) && Objects.equals(id, element.id) && Objects.equals(recoid, element.recoid) && Objects.equals(tag, element.tag);
    }

    /**
     * Hashes the same four fields that equals compares, which keeps the two methods consistent.
     */
    @Override
    public int hashCode() {
        return Objects.hash(topic, id, recoid, tag);
    }

    @Override
    public final String getTitle() {
        return topic;
    }

    // 按字段序号写出各字段，字段名由 optimizedWriter 写出
    public final void writeTopicJson(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) throws IOException {
        writer.beginObject();
        if ((Object) this != topic) {
            // The topic is written under 1859 and read back under the same index. Every index pair
            // between the two methods must stay in step in this way.
            optimizedWriter.writeName(writer, 1859);
            writer.value(topic);
        }
        if ((Object) this != id) {
            optimizedWriter.writeName(writer, 2048);
            writer.value(id);
        }
        if ((Object) this != recoid) {
            optimizedWriter.writeName(writer, 578);
            writer.value(recoid);
        }
        if ((Object) this != tag) {
            optimizedWriter.writeName(writer, 663);
            writer.value(tag);
        }
        // The parent's fields follow inside the same object, before it is closed.
        writeFields(writer, optimizedWriter);
        writer.endObject();
    }

    // 按字段序号读取各字段，未知序号交给父类处理
    public final void readTopicJson(Gson gson, JsonReader reader, _OptimizedJsonReader optimizedReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int fieldIndex = optimizedReader.nextFieldIndex(reader);
            // A JSON null clears the field and is consumed with nextNull so that the reader moves
            // on to the next entry.
            boolean notNull = reader.peek() != JsonToken.NULL;
            switch (fieldIndex) {
                case 578:
                    if (notNull) {
                        // A boolean value is stored as "true" or "false", and a number comes back
                        // from nextString as its text, so 42 gives "42".
                        recoid = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        recoid = null;
                        reader.nextNull();
                    }
                    break;
                case 663:
                    if (notNull) {
                        tag = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        tag = null;
                        reader.nextNull();
                    }
                    break;
                case 1859:
                    if (notNull) {
                        topic = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        topic = null;
                        reader.nextNull();
                    }
                    break;
                case 2048:
                    if (notNull) {
                        id = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        id = null;
                        reader.nextNull();
                    }
                    break;
                default:
                    readField(gson, reader, fieldIndex);
                    break;
            }
        }
        reader.endObject();
    }
}
