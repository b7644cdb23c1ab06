/* Stand-in for the UT analytics SDK (not served): how UT requests are authenticated (the app key they carry). */
package com.ut.mini.core.sign;

public interface IUTRequestAuthentication {

    String getAppkey();
}
