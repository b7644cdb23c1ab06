/*
 * Declares hooks that report when the framework, uPaaS, account SDK, channel, security guard, UT
 * and CMS finish initializing, plus a getter for the collected monitor entries as strings.
 */
package com.uc.platform.service.module;

import java.util.List;

public interface IUMPServiceMonitor {

    void statFrameworkInit();

    void statUpaasInit();

    void statAccountSDkInit();

    void statChannelInit();

    void statSecurityGuardInit(boolean isSuccess, String errCode);

    void statUpaasStateChange(int state);

    void statUTInit();

    void statCMSInit();

    List<String> getServiceMonitorInfo();

}
