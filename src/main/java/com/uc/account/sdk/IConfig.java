/*
 * A serializable config that reports its kind as a ConfigType.
 */
package com.uc.account.sdk;

import java.io.Serializable;

public interface IConfig extends Serializable {
	
	ConfigType getConfigType();
}
