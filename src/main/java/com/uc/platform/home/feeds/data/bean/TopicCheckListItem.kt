/*
 * Defines a feed item whose only own data is a mutable title with a default value.
 */
package com.uc.platform.home.feeds.data.bean

/**
 * Generated equals and hashCode compare only title, ignoring any inherited FeedsItem state.
 */
data class TopicCheckListItem(
  var title: String = "吃货清单"
) : FeedsItem()
