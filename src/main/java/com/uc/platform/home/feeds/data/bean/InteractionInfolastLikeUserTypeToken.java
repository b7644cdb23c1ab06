package com.uc.platform.home.feeds.data.bean;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class InteractionInfolastLikeUserTypeToken extends TypeToken<List<LastLikeUserItem>> {

}
