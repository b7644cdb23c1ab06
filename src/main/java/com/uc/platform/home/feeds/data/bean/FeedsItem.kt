package com.uc.platform.home.feeds.data.bean

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import proguard.optimize.gson._OptimizedJsonWriter
import java.io.Serializable

/**
 * One entry of a feed list (an article, a special, a banner, the topic cards). channelId and scene
 * say which channel and scene the entry was loaded for; sortedIndex is its place in the list when
 * the list is cached split by type (FeedsItemList).
 */
open class FeedsItem : Serializable {
    var channelId: String? = null
    var scene: String? = null
    /**
     * sortedIndex is exposed as a plain Java field, with no getter or setter.
     */
    @JvmField
    var sortedIndex: Int = 0
    /** The topic or activity aggregation the entry was loaded for. */
    var aggregationId: String? = null
    /** Review state of a post: 4 approved, 3 in review, 2 taken down. */
    var publishStatus: Int = 0
    /** Set once the entry's exposure was counted. */
    @Transient
    var hasExpo: Boolean = false

    /** Local key of a post made on this device before the server knows it (none for server entries). */
    var uniqueId: String? = null

    // Streaming Gson of the subclasses: fields keyed by numeric name ids (channelId 1035,
    // scene 4598, sortedIndex 172); unknown ids are skipped.
    protected fun fromFeedsItemJsonField(gson: Gson?, reader: JsonReader, fieldKey: Int) {
        // The token is peeked once, before any value is consumed.
        val hasValue = reader.peek() != JsonToken.NULL
        when (fieldKey) {
            1035 -> {
                if (!hasValue) { channelId = null; reader.nextNull(); return }
                // A boolean JSON value is kept as "true" or "false". nextString also accepts
                // numbers and returns their text.
                channelId = if (reader.peek() == JsonToken.BOOLEAN) reader.nextBoolean().toString() else reader.nextString()
            }
            4598 -> {
                if (!hasValue) { scene = null; reader.nextNull(); return }
                scene = if (reader.peek() == JsonToken.BOOLEAN) reader.nextBoolean().toString() else reader.nextString()
            }
            172 -> {
                // A null sortedIndex is consumed but keeps the current value, 0 by default. By
                // contrast, the string fields are set to null.
                if (!hasValue) { reader.nextNull(); return }
                // A non-integer such as 1.5, or a non-numeric string, becomes a
                // JsonSyntaxException.
                sortedIndex = try { reader.nextInt() } catch (e: NumberFormatException) { throw JsonSyntaxException(e) }
            }
            else -> reader.skipValue()
        }
    }

    protected fun toFeedsItemJsonBody(gson: Gson?, writer: JsonWriter, nameWriter: _OptimizedJsonWriter?) {
        // nameWriter must not be null, because each name write asserts it. Null strings are left
        // out.
        if (channelId != null) { nameWriter!!.writeName(writer, 1035); writer.value(channelId) }
        if (scene != null) { nameWriter!!.writeName(writer, 4598); writer.value(scene) }
        // sortedIndex is always written, so a value of 0 is written out explicitly.
        nameWriter!!.writeName(writer, 172)
        writer.value(sortedIndex.toLong())
    }
}
