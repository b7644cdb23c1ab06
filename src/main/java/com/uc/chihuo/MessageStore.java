package com.uc.chihuo;

import java.util.ArrayList;
import java.util.Map;

/**
 * Store behind MessagePlugin. MessagePlugin turns the codes of retry and delete into the map it
 * sends back.
 */
public interface MessageStore {
    ArrayList<Map> getFailedList();

    // ret: 0 success, -1 not exist, other fail
    int retry(String id);

    // ret: 0 success, -1 not exist, other fail
    int delete(String id);

    int getFailedCount();
}
