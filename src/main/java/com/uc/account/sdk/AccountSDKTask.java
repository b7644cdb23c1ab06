/*
 * A serializable unit of account work, identified by name and run once.
 */
package com.uc.account.sdk;

import java.io.Serializable;

public interface AccountSDKTask extends Serializable {
	
	String taskName();
	
	void runTask();
}
