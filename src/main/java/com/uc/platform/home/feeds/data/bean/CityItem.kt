/*
 * Converts a city record of six optional text fields to and from JSON. City records compare equal
 * when their names match. Writing puts every field into one object under an integer name index.
 * Reading walks the object, maps each key to an index and fills the matching field, turning
 * boolean and number tokens into text. The equals and hashCode methods look only at name, so two
 * items with the same name but different ids count as one in sets and map keys.
 */
package com.uc.platform.home.feeds.data.bean

import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException
import proguard.optimize.gson._OptimizedJsonReader
import proguard.optimize.gson._OptimizedJsonWriter

data class CityItem(
    var adCode: String? = null,
    var id: String? = null,
    var lat: String? = null,
    var letter: String? = null,
    var lon: String? = null,
    var name: String? = null
) {
    /**
     * This method writes one complete object. The body method on its own writes no braces.
     */
    @Throws(IOException::class)
    fun `toJson$1265`(gson: Gson, writer: JsonWriter, fieldIndexer: _OptimizedJsonWriter) {
        writer.beginObject()
        `toJsonBody$1265`(gson, writer, fieldIndexer)
        writer.endObject()
    }

    // Identity checks against the fields always pass, so every field is written, nulls included
    @Throws(IOException::class)
    protected fun `toJsonBody$1265`(gson: Gson, writer: JsonWriter, fieldIndexer: _OptimizedJsonWriter) {
        // A null field is passed to writer.value as null, and JsonWriter emits it as a null value.
        if ((this as Any) !== adCode) {
            fieldIndexer.writeName(writer, 625)
            writer.value(adCode)
        }
        if ((this as Any) !== id) {
            fieldIndexer.writeName(writer, 2048)
            writer.value(id)
        }
        if ((this as Any) !== lat) {
            fieldIndexer.writeName(writer, 275)
            writer.value(lat)
        }
        if ((this as Any) !== letter) {
            fieldIndexer.writeName(writer, 4007)
            writer.value(letter)
        }
        if ((this as Any) !== lon) {
            fieldIndexer.writeName(writer, 551)
            writer.value(lon)
        }
        if ((this as Any) !== name) {
            fieldIndexer.writeName(writer, 4080)
            writer.value(name)
        }
    }

    /**
     * Keys with no matching branch are skipped. Keys that never appear leave the field at its
     * current value, which is null after default construction.
     */
    @Throws(IOException::class)
    fun `fromJson$1265`(
        gson: Gson,
        reader: JsonReader,
        fieldIndexer: _OptimizedJsonReader
    ) {
        reader.beginObject()
        while (reader.hasNext()) {
            // The nextFieldIndex call consumes the key and returns the index that the when in
            // fromJsonField switches on.
            `fromJsonField$1265`(gson, reader, fieldIndexer.nextFieldIndex(reader))
        }
        reader.endObject()
    }

    @Throws(IOException::class)
    protected fun `fromJsonField$1265`(gson: Gson, reader: JsonReader, fieldIndex: Int) {
        // The next token is peeked once, so every branch below can choose between reading a value
        // and consuming a null.
        val _isNotNull = reader.peek() != JsonToken.NULL
        when (fieldIndex) {
            625 -> {
                if (_isNotNull) {
                    // A boolean becomes "true" or "false". The nextString call also accepts
                    // numbers and returns their text, so a lat of 30.25 is stored as "30.25".
                    if (reader.peek() == JsonToken.BOOLEAN) {
                        adCode = reader.nextBoolean().toString()
                    } else {
                        adCode = reader.nextString()
                    }
                } else {
                    adCode = null
                    // The null token has to be read here, or the loop's next key lookup would land
                    // on it.
                    reader.nextNull()
                }
            }
            2048 -> {
                if (_isNotNull) {
                    if (reader.peek() == JsonToken.BOOLEAN) {
                        id = reader.nextBoolean().toString()
                    } else {
                        id = reader.nextString()
                    }
                } else {
                    id = null
                    reader.nextNull()
                }
            }
            275 -> {
                if (_isNotNull) {
                    if (reader.peek() == JsonToken.BOOLEAN) {
                        lat = reader.nextBoolean().toString()
                    } else {
                        lat = reader.nextString()
                    }
                } else {
                    lat = null
                    reader.nextNull()
                }
            }
            4007 -> {
                if (_isNotNull) {
                    if (reader.peek() == JsonToken.BOOLEAN) {
                        letter = reader.nextBoolean().toString()
                    } else {
                        letter = reader.nextString()
                    }
                } else {
                    letter = null
                    reader.nextNull()
                }
            }
            551 -> {
                if (_isNotNull) {
                    if (reader.peek() == JsonToken.BOOLEAN) {
                        lon = reader.nextBoolean().toString()
                    } else {
                        lon = reader.nextString()
                    }
                } else {
                    lon = null
                    reader.nextNull()
                }
            }
            4080 -> {
                if (_isNotNull) {
                    if (reader.peek() == JsonToken.BOOLEAN) {
                        name = reader.nextBoolean().toString()
                    } else {
                        name = reader.nextString()
                    }
                } else {
                    name = null
                    reader.nextNull()
                }
            }
            else -> reader.skipValue()
        }
    }


	/**
	 * Equality ignores adCode, id, lat, letter and lon. For example, two items both named
	 * "Springfield" with ids "1" and "2" are equal.
	 */
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		// Equality requires the exact same runtime class. The safe call makes a null argument
		// compare as unequal.
		if (javaClass != other?.javaClass) return false
		other as CityItem
		if (name != other.name) return false
		return true
	}

	/**
	 * The hash uses only name, to match equals. A null name hashes to 0.
	 */
	override fun hashCode(): Int {
		return name?.hashCode() ?: 0
	}
}
