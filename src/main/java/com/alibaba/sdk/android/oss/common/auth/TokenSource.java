/*
 * Single-method source of FederationToken instances whose lookup may fail with ClientException.
 */
package com.alibaba.sdk.android.oss.common.auth;

import com.alibaba.sdk.android.oss.ClientException;

public interface TokenSource {

    FederationToken getToken() throws ClientException;

}
