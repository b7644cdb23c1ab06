/*
 * Escapes text one character at a time so it fits in a single-quoted JavaScript literal; null
 * becomes an empty string.
 */
package com.uc.application.plworker.util;

/**
 * 把文本转成可以放进单引号 JS 字符串字面量里的形式（反斜杠、引号、换行等控制字符及行分隔符都转义）
 */
public final class StringEscaper {

    public static String escape(String text) {
        if (text == null) {
            return "";
        }
        // The 16 extra characters of capacity take a few escapes before the builder must grow.
        StringBuilder sb = new StringBuilder(text.length() + 16);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '\\':
                    sb.append("\\\\");
                    break;
                case '\'':
                    sb.append("\\'");
                    break;
                case '"':
                    sb.append("\\\"");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                case '\t':
                    sb.append("\\t");
                    break;
                default:
                    if (c < 0x20 || c == 0x2028 || c == 0x2029) {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
                    break;
            }
        }
        return sb.toString();
    }
}
