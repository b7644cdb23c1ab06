package com.melravik.plugin.operation;

import com.melravik.plugin.SqlStatement;

import java.util.HashMap;
import java.util.Map;

/**
 * Utilities to manipulate sql requests
 */
public final class SqlMapper {


    /**
     * Convert a SqlRequest to a map
     *
     * @param request the sql request to adapt to a map
     * @return a map Map<String, Object> with sql and arguments
     */
    public static Map<String, Object> toMap(SqlRequest request) {
        final SqlStatement sqlStatement = request.getSqlStatement();
        // Returns null, not an empty map, when the request has no statement, so callers must
        // check.
        Map<String, Object> map = null;
        if (sqlStatement != null) {
            map = new HashMap<>();
            map.put("sql", sqlStatement.sql);
            // Null arguments are stored as null.
            map.put("arguments", sqlStatement.arguments);
        }
        return map;
    }
}
