/*
 * Maps CEP operator symbols to token types, with a reverse lookup that returns UNKNOWN for
 * unmatched symbols.
 */
package com.uc.application.plworker.cep.parser.ast;

import android.text.TextUtils;

public enum TokenType {
    UNKNOWN("unknown"),
    And("&"),
    Or("|"),
    FollowedBy("-"),
    On("~"),
    Count("^");
    
    private String value;

    TokenType(String str) {
        this.value = str;
    }

    public final String getValue() {
        return this.value;
    }

    /**
     * Linear scan over the constants, e.g. "~" yields On, while "+" or null yields UNKNOWN.
     */
    public static TokenType getTypeByValue(String str) {
        for (TokenType tokenType : values()) {
            if (TextUtils.equals(str, tokenType.getValue())) {
                return tokenType;
            }
        }
        return UNKNOWN;
    }
}
