/*
 * A BaseController whose onMessage ignores every message; DefaultPresenter binds to it through its
 * type argument.
 */
package com.uc.platform.framework.mvp;

import android.os.Bundle;

import com.uc.platform.framework.controller.BaseController;

/**
 * 消息 Controller，默认不处理消息
 */
public class MessageController extends BaseController {

    @Override
    public void onMessage(String what, Bundle bundle) {
    }
}
