/*
 * Reads the identifier from a vendor content provider by querying a fixed URI.
 */
package com.alibaba.oaid.vendor;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.alibaba.oaid.OaidProvider;

public final class NubiaOaidProvider implements OaidProvider {

    @Override
    public final String getOAID(Context context) {
        String value = null;
        if (context == null) {
            return null;
        }

        final Uri uri = Uri.parse("content://cn.nubia.provider.deviceid.dataid/oaid");
        final Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            // Only the first row is read. A null cursor or an empty result leaves value null.
            if (cursor.moveToNext()) {
                value = cursor.getString(cursor.getColumnIndex("device_ids_grndid"));
            }
            cursor.close();
        }

        return value;
    }
}
