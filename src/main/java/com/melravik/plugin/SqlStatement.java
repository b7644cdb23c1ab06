package com.melravik.plugin;

import java.util.List;

/**
 * One sql statement with its arguments, as the Dart side sends them ("sql", "arguments").
 */
public class SqlStatement {
    public final String sql;
    public final List<Object> arguments;

    public SqlStatement(String sql, List<Object> arguments) {
        this.sql = sql;
        // The list is kept as given, not copied.
        this.arguments = arguments;
    }
}
