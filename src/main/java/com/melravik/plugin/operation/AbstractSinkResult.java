package com.melravik.plugin.operation;

/**
 * a base result call that sink directly message to the sink
 */
public abstract class AbstractSinkResult extends AbstractSqlCall {
    /**
     * Subclasses supply the sink. success and error are final, so every result goes to that sink.
     */
    @Override
    protected abstract ResultSink getSink();

    @Override
    public final void success(Object result) {
        getSink().success(result);
    }

    @Override
    public final void error(String errorCode, String errorMessage, Object data) {
        getSink().error(errorCode, errorMessage, data);
    }
}
