/*
 * Closes a cursor, ignoring null and any exception thrown by close.
 */
package com.uc.common.util.b;

import android.database.Cursor;

public final class CursorUtils {
  public static void closeQuietly(Cursor cursor) {
    if (cursor != null) {
      try {
        cursor.close();
      } catch (Exception e) {

      }
    }
  }
}
