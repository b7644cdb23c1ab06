/*
 * Maps a response object with an int status, a string message and a nested Attachment to and from
 * JSON, field by field, through the optimized writer and reader keyed by numeric ids. Each
 * readJson walks the object's entries, dispatches on the id, consumes explicit nulls and skips
 * unknown ids, while each writeJson emits its fields in a fixed order. Attachment follows the same
 * scheme for its three string fields.
 */
package com.uc.platform.home.publisher.publish.model.adapters;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class Header {

  public int status;
  public String message;
  public Attachment data;

  public final void writeJson(
      Gson gson, JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter)
      throws IOException {
    writer.beginObject();
    // A field never refers to this object, so these fields are written even when null.
    if ((Object) this != data) {
      optimizedJsonWriter.writeName(writer, 2435);
      proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Attachment.class, data).write(writer, data);
    }
    if ((Object) this != message) {
      optimizedJsonWriter.writeName(writer, 3824);
      writer.value(message);
    }
    // status is a primitive, so it is written on every call; a fresh object writes 0.
    optimizedJsonWriter.writeName(writer, 862);
    writer.value(status);
    writer.endObject();
  }

  public final void readJson(
      Gson gson, JsonReader reader, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader)
      throws IOException {
    reader.beginObject();
    while (reader.hasNext()) {
      // The id is read before peeking, so notNull describes the value that belongs to this name.
      int fieldIndex = optimizedJsonReader.nextFieldIndex(reader);
      boolean notNull = reader.peek() != JsonToken.NULL;
      switch (fieldIndex) {
        case 862:
          // A JSON null leaves status unchanged, still 0 on a newly created object, unlike the
          // object fields, which are set to null.
          if (notNull) {
            try {
              // nextInt also accepts a numeric string such as "3", but a value like 1.5 or "abc"
              // throws NumberFormatException, which is rethrown as Gson's syntax error.
              status = reader.nextInt();
            } catch (NumberFormatException e) {
              throw new JsonSyntaxException(e);
            }
          } else {
            reader.nextNull();
          }
          break;
        case 2435:
          if (notNull) {
            data = (Attachment) gson.getAdapter(Attachment.class).read(reader);
          } else {
            data = null;
            reader.nextNull();
          }
          break;
        case 3824:
          if (notNull) {
            // A boolean token is turned into text, so true becomes "true"; nextString also returns
            // a number's text form, so 42 is stored as "42".
            message =
                reader.peek() != JsonToken.BOOLEAN
                    ? reader.nextString()
                    : Boolean.toString(reader.nextBoolean());
          } else {
            message = null;
            reader.nextNull();
          }
          break;
        default:
          reader.skipValue();
          break;
      }
    }
    reader.endObject();
  }

  public static class Attachment {

    public String contentId;
    public String publishTime;
    public String modifyTime;

    @Override
    public String toString() {
      // A null field prints as contentId='null', the same text as the string "null".
      return "Data{"
          + "contentId='"
          + contentId
          + '\''
          + ", publishTime='"
          + publishTime
          + '\''
          + ", modifyTime='"
          + modifyTime
          + '\''
          + '}';
    }

    public final void writeJson(
        Gson gson, JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter)
        throws IOException {
      writer.beginObject();
      // writer.value treats a null string as a JSON null, so these guards never skip a field.
      if ((Object) this != contentId) {
        optimizedJsonWriter.writeName(writer, 2695);
        writer.value(contentId);
      }
      if ((Object) this != publishTime) {
        optimizedJsonWriter.writeName(writer, 2356);
        writer.value(publishTime);
      }
      if ((Object) this != modifyTime) {
        optimizedJsonWriter.writeName(writer, 1563);
        writer.value(modifyTime);
      }
      writer.endObject();
    }

    public final void readJson(
        Gson gson, JsonReader reader, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader)
        throws IOException {
      reader.beginObject();
      while (reader.hasNext()) {
        int fieldIndex = optimizedJsonReader.nextFieldIndex(reader);
        boolean notNull = reader.peek() != JsonToken.NULL;
        switch (fieldIndex) {
          // Cases are sorted by id rather than by field; the order of keys in the input doesn't
          // matter, and a repeated key keeps its last value.
          case 1563:
            if (notNull) {
              modifyTime =
                  reader.peek() != JsonToken.BOOLEAN
                      ? reader.nextString()
                      : Boolean.toString(reader.nextBoolean());
            } else {
              modifyTime = null;
              reader.nextNull();
            }
            break;
          case 2356:
            if (notNull) {
              publishTime =
                  reader.peek() != JsonToken.BOOLEAN
                      ? reader.nextString()
                      : Boolean.toString(reader.nextBoolean());
            } else {
              publishTime = null;
              reader.nextNull();
            }
            break;
          case 2695:
            if (notNull) {
              contentId =
                  reader.peek() != JsonToken.BOOLEAN
                      ? reader.nextString()
                      : Boolean.toString(reader.nextBoolean());
            } else {
              contentId = null;
              reader.nextNull();
            }
            break;
          default:
            reader.skipValue();
            break;
        }
      }
      reader.endObject();
    }
  }
}
