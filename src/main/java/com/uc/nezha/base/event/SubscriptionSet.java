/*
 * Describes what a listener subscribes to as a list of Subscriptions, each holding a set of
 * integer types and a set of string tags. A Builder from create() accumulates types and tags, and
 * each build() appends a snapshot of them to the owning set, so one builder can emit several
 * subscriptions.
 */
package com.uc.nezha.base.event;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class SubscriptionSet {
    public SubscriptionSet(){
        subscriptions = new ArrayList<>();
    }

    List<Subscription> subscriptions;

    public final static Builder create() {
        final SubscriptionSet set = new SubscriptionSet();
        return new Builder(set);
    }

    static final public class Subscription {
        Set<Integer> types;
        Set<String> tags;

        Subscription(Set<Integer> types, Set<String> tags) {
            // Copies the builder's sets, so later changes made on the builder do not alter a
            // subscription that is already built.
            this.types = new HashSet<>();
            this.tags = new HashSet<>();
            this.types.addAll(types);
            this.tags.addAll(tags);
        }
    }

    final static public class Builder {
        public final SubscriptionSet owner;
        public Set<Integer> types;
        private Set<String> tags;

        public Builder(SubscriptionSet subs) {
            types = new HashSet<>();
            tags = new HashSet<>();
            owner = subs;
        }

        public final Builder withSingleTag(final int tag) {
            // Replaces the current tags instead of adding to them; the int becomes its decimal
            // string, so 5 gives "5".
            tags.clear();
            tags.add(String.valueOf(tag));
            return this;
        }

        public final Builder withTags(int index, String... addTags) {
            tags.clear();
            int length = addTags.length;
            for (int i = 0; i < length; i++) {
                // Tags that fail the check are dropped, so the tag set can end up empty.
                if (isIndexTag(index, addTags[i])) {
                    tags.add(addTags[i]);
                }
            }
            return this;
        }

        public final Builder build() {
            Subscription sub = new Subscription(types, tags);
            owner.subscriptions.add(sub);
            return this;
        }

        // true when the first "_" in the tag starts "_" + index
        private static boolean isIndexTag(int index, String tag) {
            if (TextUtils.isEmpty(tag)) {
                return false;
            } else {
                // With index 3, "x_31" passes because the first "_" is where "_3" starts; "a_b_3"
                // fails because the first "_" is at 1 while "_3" is at 3.
                if (tag.contains(("_" + index))) {
                    int i = tag.indexOf("_");
                    int v = tag.indexOf(("_" + index));
                    return (i == v);
                } else {
                    return false;
                }
            }
        }
    }

}
