/*
 * Builds the emoji network client: it creates a Retrofit EmojiService against the emoji base URL
 * from the config service and wraps it in an EmojiRequest.
 */
package com.uc.platform.home.emoji.net;

import com.uc.platform.framework.net.RetrofitFactory;
import com.uc.platform.service.module.config.IBizConfigService;
import com.uc.platform.service.module.locator.ServiceLocator;

public final class EmojiClient {

    public final EmojiRequest emojiRequest;

    public EmojiClient() {
        final EmojiService apiService = RetrofitFactory.createRetrofit(ServiceLocator.getInstance()
                .getService(IBizConfigService.class).getEmojiBaseUrl()).create(EmojiService.class);

        emojiRequest = new EmojiRequest(apiService);
    }
}
