/*
 * Sends one upgrade check. The parameters are encoded to protobuf, passed through the ByteCipher
 * and POSTed to the params' server URL. The reply comes back through the inner UpgradeCallback,
 * which decrypts it with the same encryptor, parses UpgradeInfo and reports to the listener.
 * listener and encryptor are public fields read at call time and at callback time, so encryptor
 * must be set before requestUpgrade and before any body arrives. Each failing stage reports its
 * own code to the listener and, on the sending side, a status code to UpgradeStatReporter.
 */
package com.uc.upgrade.sdk;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.base.service.net.HttpCallback;
import com.uc.platform.base.service.net.HttpException;
import com.uc.platform.base.service.net.HttpRequest;
import com.uc.platform.base.service.net.HttpResponse;
import com.uc.upgrade.UpgradeLogger;
import com.uc.upgrade.UpgradeStatReporter;
import com.uc.upgrade.model.ByteCipher;
import com.uc.upgrade.proto.UpgradeProto;

import java.io.IOException;
import java.net.HttpURLConnection;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class UpgradeRequester {
    private static final String TAG = "upgrade." + UpgradeRequester.class.getSimpleName();

    /**
     * Optional. When it is null, errors are dropped and a received body is not processed.
     */
    public UpgradeListener listener;

    /**
     * Dereferenced without a null check in requestUpgrade and onBodyReceived, so it must be
     * assigned before use.
     */
    public ByteCipher encryptor;

    /**
     * Passed as cipher's first argument on every request; it defaults to true.
     */
    public boolean encryptEnabled = true;

    private UpgradeParamCodec paramCodec = new UpgradeParamCodec();

    /**
     * 请求升级
     */
    public final void requestUpgrade(final UpgradeParams upgradeParams) {
        byte[] data = this.paramCodec.encodeParam(upgradeParams);
        // Listener codes and stat codes are separate numbering schemes: this stage reports 101 to
        // the listener and 102 to the stat reporter.
        if (data == null || data.length <= 0) {
            UpgradeLogger.error(TAG, "encode upgradeParam to pb fail, return byte[] is null, return directly.");
            if (this.listener != null) {
                this.listener.onError(upgradeParams, 101, "encode upgradeParam to pb fail.");
            }
            UpgradeStatReporter.reportRequest(upgradeParams, 102);
            return;
        }

        // The cipher output replaces the encoded bytes. A null result means failure: listener code
        // 102, stat code 103.
        data = this.encryptor.cipher(this.encryptEnabled, data);
        if (data == null) {
            UpgradeLogger.error(TAG, "encrypt data fail, return byte[] is null, return directly.");
            if (this.listener != null) {
                this.listener.onError(upgradeParams, 102, "encrypt data fail.");
            }
            UpgradeStatReporter.reportRequest(upgradeParams, 103);
            return;
        }

        postRequest(upgradeParams, data);
    }

    /**
     * 创建request请求
     */
    private void postRequest(final UpgradeParams upgradeParams, byte[] request) {
        // POSTs the bytes as application/octet-stream. A new UpgradeCallback bound to these params
        // handles the outcome, so overlapping requests each keep their own params.
        new HttpRequest.Builder()
                .url(upgradeParams.getServerUrl())
                .addHeader("Content-Type", "application/octet-stream")
                .method("post")
                .upload(request)
                .requestBuilder()
                .build()
                .enqueue(new UpgradeCallback(upgradeParams));
        UpgradeLogger.info(TAG, "post request --> , param:" + upgradeParams.toString());
        // Stat 104 is reported once enqueue returns, marking that the request was queued, not that
        // a reply arrived.
        UpgradeStatReporter.reportRequest(upgradeParams, 104);
    }


    /**
     * A non-static inner class: it reads the enclosing requester's listener and encryptor when a
     * callback fires, so reassigning them affects pending replies. It also carries Gson writeTo
     * and readFrom methods for its param field, which UpgradeParamAdapter uses.
     */
    public class UpgradeCallback implements HttpCallback {

        /**
         * Null when the callback was built by the no-arg constructor and readFrom has not filled
         * it, or when readFrom read a JSON null.
         */
        private UpgradeParams param;
        UpgradeCallback(UpgradeParams upgradeParams) {
            this.param = upgradeParams;
        }


        @Override
        public void onFailure(HttpRequest request, HttpException e) {
            // Transport failure: the listener gets code 200 with the exception message, and no
            // stat is reported on this path.
            UpgradeLogger.info(TAG, "response <-- fail. upgradeParam:" + this.param.toString());
            if (listener != null) {
                listener.onError(param, 200, e.getMessage());
            }
        }

        @Override
        public void onResponseStart(HttpRequest request, HttpResponse response) {

        }

        @Override
        public void onBodyReceived(HttpRequest request,HttpResponse response) {
            // Without a listener, the body is neither decrypted nor parsed.
            if (listener == null) {
                UpgradeLogger.error(TAG, "response <-- no listener. upgradeParam:" + param.toString());
                return;
            }
            // Only status 200 counts as success; any other status, including other 2xx codes,
            // gives 204 before the body is read.
            if (response.statusCode() != HttpURLConnection.HTTP_OK) {
                UpgradeLogger.info(TAG, "response <-- isSuccessful false. upgradeParam:" + param.toString());
                listener.onError(param, 204, "response un successful");
                return;
            }

            byte[] resBody = response.responseBody().data();
            // An empty body gives 201 before decryption is attempted.
            if (resBody.length <= 0) {
                UpgradeLogger.error(TAG, "response <-- body is empty.");
                listener.onError(param, 201, "response success, but body is empty");
                return;
            }

            // Uses the same encryptor as the sending side; a null result gives 202.
            resBody = encryptor.digest(resBody);
            if (resBody == null) {
                UpgradeLogger.error(TAG, "decrypt data fail, return byte[] is empty.");
                listener.onError(param, 202, "decrypt data fail.");
                return;
            }

            // A null from parseResult (malformed protobuf) gives 203. onSuccess is reached only
            // after every earlier check has passed.
            UpgradeProto.UpgradeInfo upgradeInfo = UpgradeParamCodec.parseResult(resBody);
            if (upgradeInfo == null) {
                UpgradeLogger.error(TAG, "parse pb to UpgRet fail.");
                listener.onError(param, 203, "parse pb to UpgRet fail.");
                return;
            }

            UpgradeLogger.info(TAG, "response <-- success, upgReg:" + upgradeInfo.toString());
            listener.onSuccess(param, upgradeInfo);
        }

        /**
         * 以json写出param字段
         */
        public final void writeTo(Gson gson, JsonWriter writer, _OptimizedJsonWriter nameWriter) throws IOException {
            // Writes an object holding param under field index 4860. readFrom matches the same
            // index, so the two methods must change together.
            writer.beginObject();
            if (this != this.param) {
                nameWriter.writeName(writer, 4860);
                Class<UpgradeParams> paramClass = UpgradeParams.class;
                UpgradeParams param = this.param;
                // param is serialized by the adapter that _GsonUtil picks for the UpgradeParams
                // class and this value.
                _GsonUtil.getTypeAdapter(gson, paramClass, param).write(writer, param);
            }
            writer.endObject();
        }

        /**
         * 从json读入param字段，其余字段跳过
         */
        public final void readFrom(Gson gson, JsonReader reader, _OptimizedJsonReader fieldReader) throws IOException {
            // Reads each field's index and keeps only 4860; any other field's value is skipped. A
            // JSON null sets param to null and consumes the null token. If 4860 appears more than
            // once, the last value wins.
            reader.beginObject();
            while (reader.hasNext()) {
                int fieldIndex = fieldReader.nextFieldIndex(reader);
                int notNull;
                do {
                    notNull = reader.peek() != JsonToken.NULL ? 1 : 0;
                } while (false);
                if (fieldIndex != 4860) {
                    reader.skipValue();
                    continue;
                }
                if (notNull != 0) {
                    param = (UpgradeParams) gson.getAdapter(UpgradeParams.class).read(reader);
                    continue;
                }
                param = null;
                reader.nextNull();
            }
            reader.endObject();
        }

        /**
         * Used by UpgradeParamAdapter.read; param stays null until readFrom fills it.
         */
        public UpgradeCallback() {
        }

        @Override
        public boolean onRedirect(String url) {
            return false;
        }
    }
}
