/*
 * Runs a SQL request described by a plain map and records its outcome instead of sending it at
 * once. Arguments come from the map, but isNoResult uses the constructor flag, not a "noResult"
 * entry. Calls to success and error reach the RecordingSink through AbstractSinkResult and
 * overwrite its fields. Afterwards sendResult forwards the record to a MethodChannel.Result, or
 * addSuccess and addError append it to a batch list as {"result": ...} or {"error": {code,
 * message, data}}, adding nothing when noResult is set.
 */
package com.melravik.plugin.operation;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MapResultCall extends AbstractSinkResult {
    public final Map<String, Object> map;
    final boolean noResult;
    final RecordingSink sink = new RecordingSink();
    public final class RecordingSink implements ResultSink {
        Object result;
        String errorCode;
        String errorMessage;
        Object data;

        @Override
        public final void success(Object result) {
            this.result = result;
        }

        @Override
        public final void error(String errorCode, String errorMessage, Object data) {
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;
            this.data = data;
        }
    }

    public MapResultCall(Map<String, Object> map, boolean noResult) {
        this.map = map;
        this.noResult = noResult;
    }

    @Override
    public <T> T getArgument(String key) {
        return (T) map.get(key);
    }

    @Override
    public ResultSink getSink() {
        return sink;
    }

    private Map<String, Object> buildSuccessMap() {
        Map<String, Object> map=new HashMap<>();
        map.put("result", sink.result);
        return map;
    }

    private Map<String, Object> buildErrorMap() {
        Map<String, Object> map=new HashMap<>();
        Map<String, Object> error=new HashMap<>();
        error.put("code", sink.errorCode);
        error.put("message", sink.errorMessage);
        error.put("data", sink.data);
        map.put("error", error);
        return map;
    }

    public void sendResult(MethodChannel.Result result) {
        // An outcome counts as an error only when the recorded code is non-null; an error reported
        // with a null code is sent as a success carrying the last recorded result, which is null
        // if success was never called.
        if (sink.errorCode != null) {
            result.error(sink.errorCode, sink.errorMessage, sink.data);
        } else {
            result.success(sink.result);
        }
    }

    @Override
    public boolean isNoResult() {
        return noResult;
    }

    public void addSuccess(List<Map<String, Object>> sqlResults) {
        if (!noResult) {
            sqlResults.add(buildSuccessMap());
        }
    }

    public void addError(List<Map<String, Object>> sqlResults) {
        if (!noResult) {
            sqlResults.add(buildErrorMap());
        }
    }
}
