/*
 * Wraps an already built SqlStatement and transaction flag together with a MethodChannel.Result,
 * so success and error go directly to that result. getArgument always returns null, so the
 * inherited isNoResult is always false, because Boolean.TRUE.equals(null) is false. getSink also
 * returns null; success and error are overridden here instead of passing through a sink.
 */
package com.melravik.plugin.operation;

import com.melravik.plugin.SqlStatement;

import io.flutter.plugin.common.MethodChannel;

public final class WrappedResultCall extends AbstractSqlCall {
    private final MethodChannel.Result result;

    private final SqlStatement sqlStatement;
    private final Boolean inTransaction;

    public WrappedResultCall(MethodChannel.Result result, SqlStatement sqlStatement, Boolean inTransaction) {
        this.result = result;
        this.sqlStatement = sqlStatement;
        this.inTransaction = inTransaction;
    }

    @Override
    public <T> T getArgument(String key) {
        return null;
    }

    @Override
    protected ResultSink getSink() {
        return null;
    }

    @Override
    public SqlStatement getSqlStatement() {
        return sqlStatement;
    }

    @Override
    public Boolean isInTransaction() {
        return inTransaction;
    }

    @Override
    public void success(Object result) {
        this.result.success(result);
    }

    @Override
    public void error(String errorCode, String errorMessage, Object data) {
        this.result.error(errorCode, errorMessage, data);
    }
}
