package com.uc.platform.home.emoji.net;

import com.uc.platform.framework.net.RetrofitFactory;
import com.uc.platform.service.module.config.IBizConfigService;
import com.uc.platform.service.module.locator.ServiceLocator;

public final class EmojiClient {

    public final EmojiRepository repository;

    public EmojiClient() {
        final EmojiApi apiService = RetrofitFactory.getRetrofit(ServiceLocator.getInstance()
                .getService(IBizConfigService.class).getEmojiBaseUrl()).create(EmojiApi.class);

        repository = new EmojiRepository(apiService);
    }
}
