/*
 * Holds the description data of a publishing activity and turns it into a JSON object, and back,
 * through Gson's streaming JsonWriter and JsonReader. writeTo writes fourteen fields as name/value
 * pairs, passing each name to the optimized writer as an integer index. readFrom walks the object,
 * asks the optimized reader for each key's index and dispatches on it with a switch whose cases
 * use those same indices. The two methods must stay in step: a field written under one index is
 * restored only if readFrom has a case for that index. toString prints only part of the fields.
 */
package com.uc.platform.home.publisher.publish.info.description;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Arrays;

@SuppressWarnings("unused")
public class PublishActivityData {

    public String actId;

    public String descIcon;

    public String descTitle;

    public String[] descContent;

    /**
     * buttonText, subtitle and footerText have no index in writeTo or readFrom, so this JSON path
     * neither writes nor restores them, and they keep whatever value the object already had.
     */
    public String buttonText;

    public String subtitle;

    public String footerText;

    public String challengeId;

    public String linkUrl;

    public String bgImage;

    public String textHint;

    // 插入文本内容的最少字数
    public int minTextCount;

    // 插入图片的最少张数
    public int minImageCount;

    /**
     * Defaults to true. readFrom leaves it true when the JSON value is null or the key is absent,
     * because it assigns only a non-null value.
     */
    public boolean show = true;

    // 活动期数（act_teamilk）：期 id 与起止时间（毫秒，字符串）
    public String periodId;

    public String periodStartTime;

    public String periodEndTime;

    @NonNull
    @Override
    public String toString() {
        return "PublishActDescData{"
            + "actId='" + actId + '\''
            + ", challengeId='" + challengeId + '\''
            + ", descIcon='" + descIcon + '\''
            + ", descTitle='" + descTitle + '\''
            + ", descContent=" + Arrays.toString(descContent)
            + ", minTextCount=" + minTextCount
            + ", minImageCount=" + minImageCount
            + ", textHint='" + textHint + '\''
            + ", show=" + show
            + '}';
    }

    /**
     * Writes one JSON object, so the writer must be at a spot where a value is allowed. Null
     * strings go through JsonWriter.value, which writes a null value, or drops the whole pair when
     * the writer does not serialize nulls.
     */
    public final void writeTo(Gson                          gson,
                              JsonWriter                    jsonWriter,
                              proguard.optimize.gson._OptimizedJsonWriter      optimizedJsonWriter) throws IOException
    {
        jsonWriter.beginObject();

        // Field names are written through their index in the optimized name table.
        optimizedJsonWriter.writeName(jsonWriter, 164);
        // Index 164 pairs with case 164 in readFrom. If one changes without the other, the value
        // falls into readFrom's default branch and is skipped.
        jsonWriter.value(this.actId);

        optimizedJsonWriter.writeName(jsonWriter, 2203);
        jsonWriter.value(this.challengeId);

        optimizedJsonWriter.writeName(jsonWriter, 379);
        jsonWriter.value(this.descIcon);

        optimizedJsonWriter.writeName(jsonWriter, 2803);
        jsonWriter.value(this.descTitle);

        optimizedJsonWriter.writeName(jsonWriter, 3355);
        String[] descContent = this.descContent;
        // The array is written through an adapter looked up for String[] and the current value,
        // while readFrom reads it with gson.getAdapter(String[].class). Both must agree on the
        // shape of the JSON array.
        proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, String[].class, descContent).write(jsonWriter, descContent);

        optimizedJsonWriter.writeName(jsonWriter, 2144);
        // Primitive ints are always written as numbers, so an unset count shows up as 0 and is
        // never left out.
        jsonWriter.value(this.minTextCount);

        optimizedJsonWriter.writeName(jsonWriter, 3028);
        jsonWriter.value(this.minImageCount);

        optimizedJsonWriter.writeName(jsonWriter, 4509);
        jsonWriter.value(this.textHint);

        optimizedJsonWriter.writeName(jsonWriter, 4091);
        // Written as a JSON boolean, which readFrom reads back through Gson's Boolean adapter.
        jsonWriter.value(this.show);

        optimizedJsonWriter.writeName(jsonWriter, 1801);
        jsonWriter.value(this.periodId);

        optimizedJsonWriter.writeName(jsonWriter, 433);
        jsonWriter.value(this.periodStartTime);

        optimizedJsonWriter.writeName(jsonWriter, 374);
        jsonWriter.value(this.periodEndTime);

        optimizedJsonWriter.writeName(jsonWriter, 1644);
        // The order of the pairs does not matter for reading, because readFrom dispatches on each
        // key as it meets it.
        jsonWriter.value(this.linkUrl);

        optimizedJsonWriter.writeName(jsonWriter, 824);
        jsonWriter.value(this.bgImage);

        jsonWriter.endObject();
    }

    /**
     * Fills this existing instance from one JSON object, taking keys in any order. A missing key
     * leaves the field's current value. A JSON null clears the string and array fields but leaves
     * minTextCount, minImageCount and show unchanged.
     */
    public final void readFrom(Gson                          gson,
                               JsonReader                    jsonReader,
                               proguard.optimize.gson._OptimizedJsonReader    optimizedJsonReader) throws IOException
    {
        jsonReader.beginObject();

        while (jsonReader.hasNext())
        {
            // Read the next field index.
            int fieldIndex = optimizedJsonReader.nextFieldIndex(jsonReader);

            // Does the field occur in the JSON object?
            boolean fieldOccurs = jsonReader.peek() != JsonToken.NULL;
            // fieldOccurs is computed after nextFieldIndex has consumed the name, so peek sees the
            // value. Despite its name, it is false for a key that is present with a null value.
            switch (fieldIndex)
            {
                case 164:
                    if (fieldOccurs)
                    {
                        // String fields accept string, number or boolean tokens. nextString
                        // returns a number as its text (123 becomes "123"), and a boolean is
                        // turned into "true" or "false" because nextString does not accept
                        // booleans. An object or array here makes nextString throw.
                        this.actId = (jsonReader.peek() != JsonToken.BOOLEAN) ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                        break;
                    }

                    // On a JSON null the field is cleared, and the null token must still be
                    // consumed; otherwise the next nextFieldIndex call would find a value where it
                    // expects a name.
                    this.actId = null;
                    jsonReader.nextNull();
                    break;
                case 2203:
                    if (fieldOccurs)
                    {
                        this.challengeId = (jsonReader.peek() != JsonToken.BOOLEAN) ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                        break;
                    }

                    this.challengeId = null;
                    jsonReader.nextNull();
                    break;
                case 379:
                    if (fieldOccurs)
                    {
                        this.descIcon = (jsonReader.peek() != JsonToken.BOOLEAN) ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                        break;
                    }

                    this.descIcon = null;
                    jsonReader.nextNull();
                    break;
                case 2803:
                    if (fieldOccurs)
                    {
                        this.descTitle = (jsonReader.peek() != JsonToken.BOOLEAN) ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                        break;
                    }

                    this.descTitle = null;
                    jsonReader.nextNull();
                    break;
                case 3355:
                    if (fieldOccurs)
                    {
                        // A non-null value must be a JSON array that Gson's String[] adapter can
                        // read; anything else throws from that adapter.
                        this.descContent = gson.getAdapter(String[].class).read(jsonReader);
                        break;
                    }

                    this.descContent = null;
                    jsonReader.nextNull();
                    break;
                case 2144:
                    if (fieldOccurs)
                    {
                        try
                        {
                            // nextInt also accepts a numeric string such as "5". A value such as
                            // 5.5, or one beyond int range, raises NumberFormatException, which is
                            // rethrown as JsonSyntaxException so callers see one Gson parse error
                            // type.
                            this.minTextCount = jsonReader.nextInt();
                            break;
                        }
                        catch (NumberFormatException e)
                        {
                            throw new JsonSyntaxException(e);
                        }
                    }

                    // A null only consumes the token and leaves minTextCount at its previous value
                    // (0 for a new object); it does not reset it.
                    jsonReader.nextNull();
                    break;
                case 3028:
                    if (fieldOccurs)
                    {
                        try
                        {
                            this.minImageCount = jsonReader.nextInt();
                            break;
                        }
                        catch (NumberFormatException e)
                        {
                            throw new JsonSyntaxException(e);
                        }
                    }

                    jsonReader.nextNull();
                    break;
                case 4509:
                    if (fieldOccurs)
                    {
                        this.textHint = (jsonReader.peek() != JsonToken.BOOLEAN) ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                        break;
                    }

                    this.textHint = null;
                    jsonReader.nextNull();
                    break;
                case 4091:
                    if (fieldOccurs)
                    {
                        // The Boolean returned by Gson's adapter is unboxed into the primitive
                        // field, and the adapter decides which token forms it accepts.
                        this.show = (Boolean)gson.getAdapter(Boolean.class).read(jsonReader);
                        break;
                    }

                    // Null is consumed, and show keeps its previous value (true for a new object).
                    jsonReader.nextNull();
                    break;
                case 1801:
                    if (fieldOccurs)
                    {
                        this.periodId = (jsonReader.peek() != JsonToken.BOOLEAN) ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                        break;
                    }

                    this.periodId = null;
                    jsonReader.nextNull();
                    break;
                case 433:
                    if (fieldOccurs)
                    {
                        this.periodStartTime = (jsonReader.peek() != JsonToken.BOOLEAN) ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                        break;
                    }

                    this.periodStartTime = null;
                    jsonReader.nextNull();
                    break;
                case 374:
                    if (fieldOccurs)
                    {
                        this.periodEndTime = (jsonReader.peek() != JsonToken.BOOLEAN) ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                        break;
                    }

                    this.periodEndTime = null;
                    jsonReader.nextNull();
                    break;
                case 1644:
                    if (fieldOccurs)
                    {
                        this.linkUrl = (jsonReader.peek() != JsonToken.BOOLEAN) ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                        break;
                    }

                    this.linkUrl = null;
                    jsonReader.nextNull();
                    break;
                case 824:
                    if (fieldOccurs)
                    {
                        this.bgImage = (jsonReader.peek() != JsonToken.BOOLEAN) ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                        break;
                    }

                    this.bgImage = null;
                    jsonReader.nextNull();
                    break;
                default:
                    // Any index without a case has its value skipped, so extra keys do not stop
                    // parsing.
                    jsonReader.skipValue();
            }
        }
        // Reached once hasNext reports no more pairs; it consumes the closing brace, leaving the
        // reader after this object.
        jsonReader.endObject();
    }
}
