/*
 * Shared constants and one helper for the network bridge: empty byte and string arrays, empty
 * OkHttp request and response bodies, byte-order-mark sequences, common charsets, the GMT time
 * zone, a string comparator, a reflective handle to Throwable.addSuppressed, an IP-address
 * pattern, and a method that takes immutable list snapshots.
 */
package com.uc.platform.framework.net.bridge;

import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Pattern;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import okio.ByteString;

public final class HttpUtil {

  public static final byte[] EMPTY_BYTE_ARRAY = new byte[0];

  public static final String[] EMPTY_STRING_ARRAY = new String[0];

  /**
   * Zero-length body with a null media type, built once so every user gets the same instance
   * instead of allocating a new empty body.
   */
  public static final ResponseBody EMPTY_RESPONSE = ResponseBody.create(null, EMPTY_BYTE_ARRAY);

  public static final RequestBody EMPTY_REQUEST = RequestBody.create(null, EMPTY_BYTE_ARRAY);

  private static final ByteString UTF_8_BOM = ByteString.decodeHex("efbbbf");

  private static final ByteString UTF_16_BE_BOM = ByteString.decodeHex("feff");

  private static final ByteString UTF_16_LE_BOM = ByteString.decodeHex("fffe");

  private static final ByteString UTF_32_BE_BOM = ByteString.decodeHex("0000ffff");

  private static final ByteString UTF_32_LE_BOM = ByteString.decodeHex("ffff0000");

  public static final Charset UTF_8 = Charset.forName("UTF-8");

  public static final Charset ISO_8859_1 = Charset.forName("ISO-8859-1");

  private static final Charset UTF_16_BE = Charset.forName("UTF-16BE");

  private static final Charset UTF_16_LE = Charset.forName("UTF-16LE");

  private static final Charset UTF_32_BE = Charset.forName("UTF-32BE");

  private static final Charset UTF_32_LE = Charset.forName("UTF-32LE");

  public static final TimeZone GMT_TIME_ZONE = TimeZone.getTimeZone("GMT");

  /**
   * Declared as a raw Comparator, so arguments are cast to String: ordering follows
   * String.compareTo (UTF-16 code unit order), and a non-String argument throws
   * ClassCastException.
   */
  public static final Comparator<String> NATURAL_ORDER = new Comparator() {
    @Override
    public final int compare(Object a, Object b) {
      return ((String) a).compareTo((String) b);
    }
  };

  /**
   * Holds null when the reflective lookup below throws, so any caller must check for null before
   * invoking it.
   */
  private static final Method ADD_SUPPRESSED_METHOD;

  static {
    Method method = null;
    try {
      method = Throwable.class.getDeclaredMethod("addSuppressed", Throwable.class);
    } catch (Exception e) {
    }
    ADD_SUPPRESSED_METHOD = method;
  }

  private static final Pattern IP_ADDRESS_PATTERN = Pattern.compile("([0-9a-fA-F]*:[0-9a-fA-F:.]*)|([\\d.]+)");

  /**
   * Returns an immutable copy of {@code list}.
   */
  public static <T> List<T> immutableList(List<T> list) {
    // Copying into a new ArrayList before wrapping means later changes to the argument do not show
    // through, which a bare unmodifiable view would allow; a null list throws
    // NullPointerException.
    return Collections.unmodifiableList(new ArrayList<>(list));
  }
}
