/*
 * Adds login details on top of a signed network request. Each setter stores its value, and some
 * also write a request parameter right away, so the value reaches the request body only if it is
 * set before the body is first built. Setters return the task so calls can be chained.
 */
package com.uc.account.sdk.core.protocol;

import com.uc.account.sdk.core.protocol.interfaces.ILoginTask;
import com.uc.thirdparty.social.sdk.ThirdpartyPlatform;

/**
 * 网络登录请求任务
 */
public abstract class AccountNetLoginTask<T> extends AccountNetRequestTask<T> implements ILoginTask {
    /**
     * 第三方平台
     */
    private ThirdpartyPlatform mThirdpartyPlatform;

    /**
     * 登录类型
     */
    private LoginType mLoginType;

    /**
     * token 类型
     */
    private String tokenType;

    /**
     * 设置第三方登录平台
     */
    @Override
    public ILoginTask setThirdpartyPlatform(ThirdpartyPlatform thirdpartyPlatform) {
        mThirdpartyPlatform = thirdpartyPlatform;
        // The platform must not be null, since it is read here. SMS adds no third_party_name, but
        // a name put by an earlier call with another platform stays in the params.
        if (ThirdpartyPlatform.SMS != mThirdpartyPlatform) {
            setTaskParam("third_party_name", mThirdpartyPlatform.getThirdpartyName());
        }
        return this;
    }

    /**
     * 设置登录类型
     */
    @Override
    public ILoginTask setLoginType(LoginType loginType) {
        mLoginType = loginType;
        return this;
    }

    /**
     * 构造网络请求Task
     */
    public AccountNetLoginTask(Class<T> responseType) {
        super(responseType);
        // Every login task sends token_type "1" unless a later setTokenType call replaces it.
        setTokenType("1");
    }

    /**
     * 返回第三方登录平台
     */
    @Override
    public ThirdpartyPlatform getThirdpartyPlatform() {
        return mThirdpartyPlatform;
    }

    /**
     * 返回登录类型
     */
    @Override
    public LoginType getLoginType() {
        return mLoginType;
    }

    /**
     * 设置token类型
     */
    @Override
    public ILoginTask setTokenType(String tokenType) {
        this.tokenType = tokenType;
        setTaskParam("token_type", tokenType);
        return this;
    }
}
