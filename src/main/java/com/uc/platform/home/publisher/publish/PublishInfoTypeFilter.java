/*
 * A predicate that keeps an item only when, cast to PublishInfoData, its info type equals the type
 * fixed at construction.
 */
package com.uc.platform.home.publisher.publish;

import com.uc.platform.home.publisher.publish.info.item.data.PublishInfoData;

import java.util.function.Predicate;

final class PublishInfoTypeFilter implements Predicate {
   final PublishViewModel viewModel;
   final int type;

   PublishInfoTypeFilter(PublishViewModel viewModel, int type) {
      this.viewModel = viewModel;
      this.type = type;
   }

   @Override
   public final boolean test(Object item) {
      // An item that is not a PublishInfoData throws ClassCastException instead of returning
      // false.
      return ((PublishInfoData)item).getInfoType() == this.type;
   }
}
