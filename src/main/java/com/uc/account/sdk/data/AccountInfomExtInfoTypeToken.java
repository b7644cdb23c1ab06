/*
 * Carries the generic Map<String, String> type that Gson needs for AccountInfo's ext info.
 */
package com.uc.account.sdk.data;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class AccountInfomExtInfoTypeToken extends TypeToken<Map<java.lang.String, java.lang.String>> {
}
