/*
 * Gson model for the tags reply, whose data holds the selected tags and the available tags grouped
 * by category, both built from the same Tag type. message and status are private, so only data is
 * readable.
 */
package com.uc.platform.account.profile.adapter

import com.google.gson.annotations.SerializedName

data class AccountTagsResponse(
    @SerializedName("message")
    private val message: String? = null,
    @SerializedName("status")
    private val status: Int? = null,
    @SerializedName("data")
    val data: Data? = null
) {

    data class Data(
        @SerializedName("selected_tags")
        val selectedTags: List<Tag>? = null,
        @SerializedName("available_tags")
        val availableTags: List<AvailableTag>? = null
    )

    data class AvailableTag(
        @SerializedName("category")
        val category: String? = null,
        @SerializedName("tags")
        val tags: List<Tag>? = null
    )

    /**
     * isSelected has no SerializedName, so under Gson's default naming it is read from a key named
     * isSelected. It stays false when that key is missing, and as a var it can be changed after
     * decoding.
     */
    data class Tag(
        @SerializedName("id")
        val id: String? = null,
        @SerializedName("name")
        val name: String? = null,
        @SerializedName("icon")
        val icon: String? = null,
        var isSelected: Boolean? = false
    )
}
