/*
 * Kinds of config object, each with a lower-case name; AccountSDKConfig reports
 * ACCOUNT_SDK_CONFIG.
 */
package com.uc.account.sdk;

public enum ConfigType {
	
	ACCOUNT_SDK_CONFIG,
	THIRD_AUTH_CONFIG;
	
	private String configTypeName;
	static {
		ACCOUNT_SDK_CONFIG.configTypeName = "account_sdk_config";
		THIRD_AUTH_CONFIG.configTypeName = "third_auth_config";
	}
	public final String getConfigTypeName() {
		return configTypeName;
	}
}
