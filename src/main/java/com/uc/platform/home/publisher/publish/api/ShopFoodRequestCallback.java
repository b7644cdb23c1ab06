/*
 * Handles the reply to a shop dish request: it decrypts a 200 reply, parses it into dish elements
 * and passes them to a ShopFoodCallback. Each callback invocation calls onShopFoodInfo once with a
 * non-null list. That list is empty on an empty body, no parsed items, a non-200 status or a
 * transport failure.
 */
package com.uc.platform.home.publisher.publish.api;

import android.text.TextUtils;

import com.uc.platform.base.service.net.HttpException;
import com.uc.base.net.unet.HttpRequest;
import com.uc.base.net.unet.HttpResponse;
import com.uc.base.net.unet.HttpSimpleCallback;
import com.uc.platform.base.log.PlatformLog;
import com.uc.platform.home.publisher.publish.info.item.element.PublishFoodElement;
import com.uc.platform.home.publisher.publish.util.PublishInfoParser;
import com.uc.platform.home.publisher.utils.CodecUtils;

import java.net.HttpURLConnection;
import java.util.ArrayList;

public final class ShopFoodRequestCallback extends HttpSimpleCallback {
    /**
     * Shares the repository's log tag, so dish-request lines appear together with the other
     * publisher requests.
     */
    private static final String TAG = "PublishRepository";

    final PublishRepository repository;
    final ShopFoodCallback callback;

    public ShopFoodRequestCallback(PublishRepository repository, ShopFoodCallback callback) {
        this.repository = repository;
        this.callback = callback;
    }

    @Override
    public void onResponse(HttpRequest httpRequest, HttpResponse httpResponse) {
        if (httpResponse != null && httpResponse.statusCode() == HttpURLConnection.HTTP_OK) {
            String resp = httpResponse.string();
            if (TextUtils.isEmpty(resp)) {
                callback.onShopFoodInfo(new ArrayList<>());
                PlatformLog.i(TAG, "parseShopFoodInfo: empty resp");
                return;
            }
            PlatformLog.i(TAG, "parseShopFoodInfo: resp is : " + resp);
            // The body is encrypted; parsing runs on the decrypted text.
            String encryptResult = CodecUtils.decrypt(resp);
            PlatformLog.i(TAG, "parseShopFoodInfo: " + encryptResult);
            ArrayList<PublishFoodElement> items = PublishInfoParser.parseElements(encryptResult);
            // A null parse result and an empty list both become a fresh empty list, so the
            // receiver never has to check for null.
            if (items != null && !items.isEmpty()) {
                callback.onShopFoodInfo(items);
            } else {
                callback.onShopFoodInfo(new ArrayList<>());
            }
        } else {
            callback.onShopFoodInfo(new ArrayList<>());
            PlatformLog.i(TAG, "parseShopFoodInfo: "
                    + (httpResponse == null ? httpResponse : "statusCode is " + httpResponse.statusCode()));
        }
    }

    @Override
    public void onFailure(HttpRequest httpRequest, HttpException e) {
        // The failure is only logged, with no detail taken from the exception.
        PlatformLog.i(TAG, "requestShopFoodInfo onFailure");
        callback.onShopFoodInfo(new ArrayList<>());
    }
}
