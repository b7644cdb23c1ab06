/*
 * Derives request properties from subclass arguments: "sql" and "arguments" build the
 * SqlStatement, noResult holds only for exactly Boolean.TRUE, and inTransaction is null unless the
 * argument is a Boolean.
 */
package com.melravik.plugin.operation;

import com.melravik.plugin.SqlStatement;

public abstract class AbstractSqlCall implements SqlRequest {
    @Override
    public SqlStatement getSqlStatement() {
        return new SqlStatement(getArgument("sql"), getArgument("arguments"));
    }

    @Override
    public boolean isNoResult() {
        return Boolean.TRUE.equals(getArgument("noResult"));
    }

    @Override
    public Boolean isInTransaction() {
        final Object anyInTransaction = getArgument("inTransaction");
        if (anyInTransaction instanceof Boolean) {
            return (Boolean) anyInTransaction;
        }
        return null;
    }

    protected abstract ResultSink getSink();
}
