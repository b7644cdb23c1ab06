/*
 * Stateless helpers for the downloader's HTTP handling: they classify URLs and response codes,
 * turn a Content-Range header into a ContentRange, look up header values without regard to case,
 * and build a Host header value from a URL. No state is shared between calls.
 */
package com.uc.browser.download.downloader.impl.executor;

import android.text.TextUtils;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Pattern;

public final class HttpUtils {
   /**
    * Flag 2 is Pattern.CASE_INSENSITIVE; group 1 captures an optional opening quote that the
    * backreference must match at the end, and group 2 is the name, so both filename="a.zip" and
    * filename=a.zip yield a.zip.
    */
   private static final Pattern FILENAME_PATTERN = Pattern.compile("attachment;\\s*filename\\s*=\\s*(\"?)([^\"]*)\\1\\s*$",  2);

   public static boolean isHttpUrl(String url) {
      if (url != null && url.length() != 0) {
         return url != null && url.length() > 6 && url.substring(0, 7).equalsIgnoreCase("http://") || url != null && url.length() > 7 && url.substring(0, 8).equalsIgnoreCase("https://") || url != null && url.length() > 5 && url.substring(0, 6).equalsIgnoreCase("ftp://");
      } else {
         return false;
      }
   }

   public static ContentRange parseContentRange(String contentRange) {
      if (TextUtils.isEmpty(contentRange)) {
         return null;
      } else {
         // Example: "bytes 0-499/1234" gives unit bytes, start 0, end 499 and fileSize 1234; any
         // shape other than one space and one slash returns null.
         String[] strings = contentRange.split(" ");
         if (strings.length != 2) {
            return null;
         } else {
            ContentRange range = new ContentRange();
            range.unit = strings[0];
            String[] nums = strings[1].split("/");
            if (nums.length != 2) {
               return null;
            } else {
               // A * total becomes -1, and a number that fails to parse leaves the field at 0.
               if ("*".equals(nums[1])) {
                  range.fileSize = -1L;
               } else {
                  try {
                     range.fileSize = Long.parseLong(nums[1]);
                  } catch (NumberFormatException ignored) {
                  }
               }

               if ("*".equals(nums[0])) {
                  range.end = range.start = -1L;
               } else {
                  String[] se = nums[0].split("-");
                  if (se.length == 2) {
                     try {
                        range.start = Long.parseLong(se[0]);
                     } catch (NumberFormatException ignored) {
                     }

                     try {
                        range.end = Long.parseLong(se[1]);
                     } catch (NumberFormatException ignored) {
                     }
                  }
               }

               return range;
            }
         }
      }
   }

   /**
    * Linear scan that returns the first case-insensitive key match; if several keys differ only in
    * case, the winner depends on HashMap iteration order.
    */
   public static String findValueIgnoreCase(String key, HashMap<String, String> map) {
      if (!TextUtils.isEmpty(key) && map != null && map.size() != 0) {
         Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();

         Map.Entry<String, String> entry;
         do {
            if (!iterator.hasNext()) {
               return null;
            }

            entry = iterator.next();
         } while(!key.equalsIgnoreCase(entry.getKey()));

         return entry.getValue();
      } else {
         return null;
      }
   }

   /**
    * An absent or non-numeric header yields -1.
    */
   public static long getHeaderLong(HttpURLConnection connection, String name, long def) {
      String value = connection.getHeaderField(name);

      try {
         return Long.parseLong(value);
      } catch (Exception e) {
         e.printStackTrace();
         return -1;
      }

   }

   public static String getHostHeader(URL url, boolean withoutPort) {
      String host;
      if (url.getHost().contains(":")) {
         host = '[' + url.getHost() + ']';
      } else {
         host = url.getHost();
      }

      int port = url.getPort();
      if (port != -1) {
         int defaultPort;
         String protocol = url.getProtocol();
         if (protocol.equals("http")) {
            defaultPort = 80;
         } else if (protocol.equals("https")) {
            defaultPort = 443;
         } else {
            defaultPort = -1;
         }

         if (port != defaultPort) {
            host = host + ":" + url.getPort();
         }
      }

      return host;
   }

   public static String encodeSpaces(String url) {
      if (TextUtils.isEmpty(url)) {
         return url;
      } else {
         return url.contains(" ") ? url.replaceAll(" ", "%20") : url;
      }
   }

   public static boolean isSuccessCode(int code) {
      return code == 200 || code == 206;
   }

  /**
   * Codes 608 and 610 count as client errors alongside the 4xx range.
   */
  public static boolean isClientError(int code) {
    return (code >= 400 && code < 500)
        || code == 610 || code == 608;
  }

   public static final class ContentRange {
      public String unit;
      public long start;
      public long end;
      public long fileSize;

      public final String toString() {
         return this.unit + " " + this.start + "-" + this.end + "/" + this.fileSize;
      }
   }
}
