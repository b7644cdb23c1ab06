/*
 * Gson type token for a Set of ApolloPlayAction, which keeps the generic element type available at
 * runtime.
 */
package com.uc.apollo.media.impl;

import com.MelvaLor.Apollo.ApolloPlayAction;
import com.google.gson.reflect.TypeToken;

import java.util.Set;

public final class ActionSetTypeToken extends TypeToken<Set<ApolloPlayAction>> {
}
