/*
 * Exposes a Flutter MethodCall as a SQL request: arguments are read with MethodCall.argument, and
 * success or error, routed by AbstractSinkResult to the inner ResultAdapter, go straight to the
 * MethodChannel.Result given in the constructor, with nothing recorded. The statement, noResult
 * and inTransaction come from AbstractSqlCall through those same arguments.
 */
package com.melravik.plugin.operation;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * Internal class mostly, exposing a MethodCall as an SqlRequest
 */
public final class MethodCallAdapter extends AbstractSinkResult {
    final MethodCall methodCall;
    final ResultAdapter resultAdapter;

    public MethodCallAdapter(MethodCall methodCall, MethodChannel.Result result) {
        this.methodCall = methodCall;
        resultAdapter = new ResultAdapter(result);
    }

    @Override
    public <T> T getArgument(String key) {
        return methodCall.argument(key);
    }

    @Override
    public ResultSink getSink() {
        return resultAdapter;
    }

    final class ResultAdapter implements ResultSink {
        final MethodChannel.Result result;

        ResultAdapter(MethodChannel.Result result) {
            this.result = result;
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
}
