/*
 * Maps the device manufacturer to a small integer when the class loads and exposes it as
 * manufacturerId. The lowercased Build.MANUFACTURER is first turned into an intermediate index,
 * and then the index into the id; any name not listed yields 0.
 */
package org.chromium.base;

import android.os.Build;

import java.util.Locale;

public final class ManufacturerCode {

    static {
        String manufacturer = Build.MANUFACTURER.toLowerCase(Locale.getDefault());
        byte vendorIndex = -1;
        switch(manufacturer) {
            case "huawei":
                vendorIndex = 0;
                break;
            case "xiaomi":
                vendorIndex = 2;
                break;
            case "honor":
                vendorIndex = 1;
                break;
            case "meizu":
                vendorIndex = 4;
                break;
            case "samsung":
                vendorIndex = 3;
                break;
        }

        // The index is not the id: indexes 0 and 1 both give id 1, while index 2 gives 4 and index
        // 3 gives 2.
        switch(vendorIndex) {
            case 0:
            case 1:
                manufacturerId = 1;
                break;
            case 2:
                manufacturerId = 4;
                break;
            case 3:
                manufacturerId = 2;
                break;
            case 4:
                manufacturerId = 3;
                break;
            default:
                manufacturerId = 0;
        }

    }

    public static int manufacturerId;
}
