/*
 * Stand-in for the OSS client of UC's fork of the Aliyun OSS Android SDK (not served), under the name the upload
 * session calls: `new d(context, signer, configuration)` and the record upload `a(UploadRequest, callback)`. It uploads
 * the request's FileUploadRecord by OSS multipart upload over HTTP: the record's handler prepares it (md5, endpoint,
 * bucket, object, part size), then InitiateMultipartUpload (when the record has no upload id yet),
 * ListParts (parts already there are kept), UploadPart for each missing part (progress to the listener, uploaded size
 * and upload id saved in the record) and CompleteMultipartUpload, whose answer goes to the listener's onOssResult.
 * Each request is signed by the fork's request-level signer (BaseTokenFetcher.signRequest), which may set headers and
 * query parameters on the request message and answers the Authorization; the fork's OSSRequest.extra (the record) is
 * kept here (`extraOf`). The endpoint is the bucket's domain (objects at /<object>). Parts go one after another.
 */
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.BaseTokenFetcher;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.internal.RequestMessage;
import com.alibaba.sdk.android.oss.model.CompleteMultipartUploadRequest;
import com.alibaba.sdk.android.oss.model.InitiateMultipartUploadRequest;
import com.alibaba.sdk.android.oss.model.ListPartsRequest;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.PartETag;
import com.alibaba.sdk.android.oss.model.UploadPartRequest;
import com.alibaba.sdk.android.oss.network.ExecutionContext;
import com.uc.platform.upload.model.FileUploadRecord;
import com.uc.platform.upload.oss.OssUploadResult;
import com.uc.platform.upload.oss.UploadRequest;
import com.uc.platform.upload.oss.UploadResult;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class d implements c_2 {
    private static final Map<OSSRequest, Object> extras = Collections.synchronizedMap(new WeakHashMap<OSSRequest, Object>());
    private static final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "oss-record-upload");
        thread.setDaemon(true);
        return thread;
    });

    private final Context context;
    private final OSSCredentialProvider credentialProvider;
    private final OkHttpClient client;

    public d(Context context, OSSCredentialProvider credentialProvider, ClientConfiguration configuration) {
        this.context = context;
        this.credentialProvider = credentialProvider;
        this.client = new OkHttpClient.Builder()
                .connectTimeout(configuration.getConnectionTimeout(), TimeUnit.MILLISECONDS)
                .readTimeout(configuration.getSocketTimeout(), TimeUnit.MILLISECONDS)
                .writeTimeout(configuration.getSocketTimeout(), TimeUnit.MILLISECONDS)
                .build();
    }

    /** The fork's OSSRequest.extra: what the upload attached to a request (the record it uploads). */
    public static Object extraOf(OSSRequest request) {
        return extras.get(request);
    }

    @Override
    public OSSAsyncTask<UploadResult> a(final UploadRequest request, final OSSCompletedCallback<UploadRequest, UploadResult> callback) {
        final ExecutionContext<UploadRequest, UploadResult> execution = new ExecutionContext<>(client, request, context);
        Future<UploadResult> future = executor.submit(() -> {
            UploadResult result = null;
            try {
                result = upload(request, execution);
            } catch (ServiceException e) {
                callback.onFailure(request, null, e);
                return null;
            } catch (ClientException e) {
                callback.onFailure(request, e, null);
                return null;
            } catch (Exception e) {
                callback.onFailure(request, new ClientException(e), null);
                return null;
            }
            callback.onSuccess(request, result);
            return result;
        });
        return OSSAsyncTask.wrapRequestTask(future, execution);
    }

    private UploadResult upload(UploadRequest request, ExecutionContext<?, ?> execution) throws Exception {
        FileUploadRecord record = request.record;
        if (request.listener != null) {
            request.listener.onStart(record);
        }
        if (request.handler != null) {
            boolean changed = request.handler.upload(record, () -> checkCancelled(execution));
            if (changed && request.recordStore != null) {
                request.recordStore.saveRecord(record);
            }
        }
        if (isEmpty(record.getEndpoint()) || isEmpty(record.getBucketName()) || isEmpty(record.getObjectKey())) {
            throw new ClientException("the upload of " + record.getRecordId() + " was not initialized");
        }
        String bucket = record.getBucketName();
        String key = record.getObjectKey();
        if (isEmpty(record.getUploadId())) {
            checkCancelled(execution);
            InitiateMultipartUploadRequest init = new InitiateMultipartUploadRequest(bucket, key);
            String body = send(init, record, "POST", "uploads", "", null, execution).body;
            record.setUploadId(tag(body, "UploadId"));
            if (request.recordStore != null) {
                request.recordStore.saveRecord(record);
            }
        }
        String uploadId = record.getUploadId();

        Map<Integer, PartETag> parts = new TreeMap<>();
        Call list = send(new ListPartsRequest(bucket, key, uploadId), record, "GET", "uploadId=" + uploadId, "", null, execution);
        Matcher part = Pattern.compile("<Part>(.*?)</Part>", Pattern.DOTALL).matcher(list.body);
        while (part.find()) {
            int number = Integer.parseInt(tag(part.group(1), "PartNumber"));
            PartETag etag = new PartETag(number, tag(part.group(1), "ETag"));
            etag.setPartSize(Long.parseLong(tag(part.group(1), "Size")));
            parts.put(number, etag);
        }

        long total = record.getTotalSize();
        long partSize = record.getPartSize() > 0 ? record.getPartSize() : total;
        int count = (int) Math.max(1, (total + partSize - 1) / partSize);
        long uploaded = 0;
        for (PartETag done : parts.values()) {
            uploaded += done.getPartSize();
        }
        try (RandomAccessFile file = new RandomAccessFile(record.getFilePath(), "r")) {
            for (int number = 1; number <= count; number++) {
                if (parts.containsKey(number)) {
                    continue;
                }
                checkCancelled(execution);
                long offset = (number - 1) * partSize;
                byte[] bytes = new byte[(int) Math.min(partSize, total - offset)];
                file.seek(offset);
                file.readFully(bytes);
                UploadPartRequest upload = new UploadPartRequest(bucket, key, uploadId, number);
                Call answer = send(upload, record, "PUT", "partNumber=" + number + "&uploadId=" + uploadId,
                        "", bytes, execution);
                PartETag etag = new PartETag(number, answer.response.header("ETag"));
                etag.setPartSize(bytes.length);
                parts.put(number, etag);
                uploaded += bytes.length;
                record.setUploadedSize(uploaded);
                if (request.recordStore != null) {
                    request.recordStore.saveRecord(record);
                }
                if (request.listener != null) {
                    request.listener.onProgress(record, uploaded, total);
                }
            }
        }

        checkCancelled(execution);
        List<PartETag> etags = new ArrayList<>(parts.values());
        StringBuilder xml = new StringBuilder("<CompleteMultipartUpload>");
        for (PartETag etag : etags) {
            xml.append("<Part><PartNumber>").append(etag.getPartNumber()).append("</PartNumber><ETag>")
                    .append(etag.getETag()).append("</ETag></Part>");
        }
        xml.append("</CompleteMultipartUpload>");
        CompleteMultipartUploadRequest complete = new CompleteMultipartUploadRequest(bucket, key, uploadId, etags);
        Call done = send(complete, record, "POST", "uploadId=" + uploadId, "application/xml",
                xml.toString().getBytes("UTF-8"), execution);
        if (request.listener != null) {
            request.listener.onOssResult(record, new OssUploadResult(done.body));
        }
        UploadResult result = new UploadResult();
        result.setStatusCode(done.response.code());
        result.setRequestId(done.response.header("x-oss-request-id"));
        return result;
    }

    private static final class Call {
        Response response;
        String body;
    }

    /** One signed OSS request on the record's object; a non-2xx answer becomes the ServiceException OSS describes. */
    private Call send(OSSRequest ossRequest, FileUploadRecord record, String method, String query, String contentType,
                      byte[] content, ExecutionContext<?, ?> execution) throws Exception {
        extras.put(ossRequest, record);
        String url = record.getEndpoint().replaceAll("/+$", "") + "/" + record.getObjectKey() + "?" + query;
        RequestMessage message = new RequestMessage();
        if (!isEmpty(contentType)) {
            message.getHeaders().put("Content-Type", contentType);
        }
        if (content != null && ossRequest instanceof UploadPartRequest) {
            message.getHeaders().put("Content-MD5", android.util.Base64.encodeToString(
                    java.security.MessageDigest.getInstance("MD5").digest(content), android.util.Base64.NO_WRAP));
        }
        String authorization = credentialProvider instanceof BaseTokenFetcher
                ? ((BaseTokenFetcher) credentialProvider).signRequest(ossRequest, message, url) : null;
        HttpUrl.Builder target = HttpUrl.get(url).newBuilder();
        if (!message.getParameters().isEmpty()) {
            // The signer's parameters stand for the request's own query.
            target = HttpUrl.get(url.substring(0, url.indexOf('?'))).newBuilder();
            if (query.equals("uploads")) {
                target.addQueryParameter("uploads", null);
            }
            for (Map.Entry<String, String> param : message.getParameters().entrySet()) {
                target.addQueryParameter(param.getKey(), param.getValue());
            }
        }
        String type = message.getHeaders().get("Content-Type");
        RequestBody body = content != null || !"GET".equals(method)
                ? RequestBody.create(content != null ? content : new byte[0], type != null ? MediaType.parse(type) : null)
                : null;
        Request.Builder http = new Request.Builder().url(target.build()).method(method, body);
        for (Map.Entry<String, String> header : message.getHeaders().entrySet()) {
            http.header(header.getKey(), header.getValue());
        }
        if (authorization != null && !authorization.isEmpty()) {
            http.header("Authorization", authorization);
        }
        okhttp3.Call call = client.newCall(http.build());
        Call answer = new Call();
        try {
            answer.response = call.execute();
            answer.body = answer.response.body() != null ? answer.response.body().string() : "";
        } catch (IOException e) {
            throw new ClientException(e.getMessage(), e);
        }
        if (!answer.response.isSuccessful()) {
            throw new ServiceException(answer.response.code(), tag(answer.body, "Message"), tag(answer.body, "Code"),
                    tag(answer.body, "RequestId"), tag(answer.body, "HostId"), answer.body);
        }
        return answer;
    }

    private static void checkCancelled(ExecutionContext<?, ?> execution) throws ClientException {
        if (execution.getCancellationHandler().isCancelled()) {
            throw new ClientException("the upload was cancelled", null, true);
        }
    }

    private static String tag(String xml, String name) {
        Matcher m = Pattern.compile("<" + name + ">(.*?)</" + name + ">", Pattern.DOTALL).matcher(xml == null ? "" : xml);
        return m.find() ? m.group(1) : "";
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
