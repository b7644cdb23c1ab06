/*
 * Contract for network requests whose outcome arrives later through a DataResult callback.
 */
package com.elverix.falcon2.base;

import java.util.Map;

public interface DataRequest {

    void request(String url, Map<String, String> params, DataResult dataResult);

    void getData(String url, DataResult dataResult);

    void execute(String callback);
}
