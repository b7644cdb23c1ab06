/*
 * Holds the parameters for creating a download task and converts them to and from JSON with Gson
 * streaming calls keyed by numeric field indices. writeFields emits each field under its index
 * through the optimized writer and hands object-typed fields to Gson type adapters. readFields
 * maps each index it reads back onto a field, so the two tables must agree: the index written for
 * a field must be read into that same field. CreateTaskInfoAdapter drives both methods, creating
 * the instance with the no-argument constructor before readFields fills it.
 */
package com.uc.browser.download.downloader;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.browser.download.downloader.impl.RetryConfig;
import com.uc.browser.download.downloader.impl.Resolver;
import com.uc.browser.download.downloader.impl.connection.HttpDefine;
import com.uc.browser.download.downloader.impl.segment.SegmentStore;

import java.io.IOException;
import java.util.HashMap;

public class CreateTaskInfo {
    public String url;
    public String savePath;
    public String fileName;
    public String originalUrl;
    /**
     * Passed through the adapter for long when written and read back through the Long adapter,
     * rather than as a bare number.
     */
    public long totalLength;
    public int segmentStrategyType;

    /* 文件重名时的改名策略 */
    public Resolver taskParams;
    /**
     * Header name to value. It is serialized with HeadersTypeToken so that Gson keeps the String
     * to String element types.
     */
    public HashMap<String, String> headers;
    public RetryConfig taskRecord;
    public ExistFileOperation existFileOperation;

    /* 如果是相同的 url 且能复用已经下载的文件，那么如何处理 */
    public HttpDefine.RequestMethod requestMethod;
    /**
     * Unlike the other object fields, this one is written on every call, null included, through
     * the adapter resolved for byte[].
     */
    public byte[] postData;
    public String redirectUrl;
    /**
     * Like segmentStrategyType, connectTimeout, readTimeout and workerRetryCount, it is written as
     * a bare int. When readFields meets a JSON null for any of these, the field keeps its current
     * value instead of being cleared.
     */
    public int maxWorkerCount;
    public SegmentStore.RecordStore segmentPolicy;
    public int connectTimeout;
    public int readTimeout;
    public int workerRetryCount;

    /**
     * ExistFileOperationAdapter writes these constants as numeric value indices. A new constant
     * therefore needs a matching index in both its write chain and its read switch, or it is
     * written as -1.
     */
    public static enum ExistFileOperation {
        REUSE, // 如果有已经存在的同名文件，则复用已经存在的文件
        STOP_CREATE, // 如果有已经存在的同名文件，则不创建下载任务
        RECREATE, // 如果有已经存在的同名文件，删除原文件重新创建任务
        RENAME;
    }
    
    /**
     * Defaults are set only here: GET, REUSE, 3 concurrent segments, strategy type 0, workerRetryCount -1 (task default). The no-argument
     * constructor used for JSON leaves Java defaults: workerRetryCount 0, maxWorkerCount 0, existFileOperation
     * and headers null.
     */
    public CreateTaskInfo(String url, String savePath, String saveName) {
        segmentStrategyType = 0;
        headers = new HashMap<String, String>();
        existFileOperation = ExistFileOperation.REUSE;
        requestMethod = HttpDefine.RequestMethod.GET;
        maxWorkerCount = 3;
        workerRetryCount = -1;
        this.url = url;
        this.savePath = savePath;
        this.fileName = saveName;
    }

    /* 供 JSON 反序列化使用，字段保持默认值直到读取 */
    public CreateTaskInfo() {
    }

    /* 按优化后的字段编号写出所有字段 */
    public final void writeFields(Gson gson, JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter)
            throws IOException {
        // Fields are written in a fixed order, but readFields does not depend on that order
        // because it dispatches on each index.
        writer.beginObject();
        if ((Object) this != savePath) {
            optimizedJsonWriter.writeName(writer, 3804);
            writer.value(savePath);
        }
        if ((Object) this != fileName) {
            optimizedJsonWriter.writeName(writer, 2806);
            writer.value(fileName);
        }
        if ((Object) this != url) {
            optimizedJsonWriter.writeName(writer, 888);
            writer.value(url);
        }
        if ((Object) this != originalUrl) {
            optimizedJsonWriter.writeName(writer, 495);
            writer.value(originalUrl);
        }
        // totalLength is written unconditionally: it is boxed and written through the adapter
        // _GsonUtil resolves for long from this Gson instance.
        optimizedJsonWriter.writeName(writer, 3455);
        Class<Long> longType = long.class;
        Long length = totalLength;
        proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, longType, length).write(writer, length);
        optimizedJsonWriter.writeName(writer, 2063);
        writer.value(segmentStrategyType);
        if ((Object) this != this.taskParams) {
            optimizedJsonWriter.writeName(writer, 3702);
            Class<Resolver> resolverType = Resolver.class;
            Resolver taskParams = this.taskParams;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, resolverType, taskParams).write(writer, taskParams);
        }
        if ((Object) this != this.headers) {
            optimizedJsonWriter.writeName(writer, 174);
            // The TypeToken subclass carries the full HashMap<String, String> type. A raw HashMap
            // class could not express it because of erasure, and the map adapter needs it.
            HeadersTypeToken headersToken = new HeadersTypeToken();
            HashMap<String, String> headers = this.headers;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, headersToken, headers).write(writer, headers);
        }
        if ((Object) this != this.taskRecord) {
            optimizedJsonWriter.writeName(writer, 3372);
            Class<RetryConfig> recordType = RetryConfig.class;
            RetryConfig taskRecord = this.taskRecord;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, recordType, taskRecord).write(writer, taskRecord);
        }
        if ((Object) this != this.existFileOperation) {
            optimizedJsonWriter.writeName(writer, 4020);
            Class<ExistFileOperation> operationType = ExistFileOperation.class;
            ExistFileOperation existFileOperation = this.existFileOperation;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, operationType, existFileOperation).write(writer, existFileOperation);
        }
        if ((Object) this != this.requestMethod) {
            optimizedJsonWriter.writeName(writer, 162);
            Class<HttpDefine.RequestMethod> methodType = HttpDefine.RequestMethod.class;
            HttpDefine.RequestMethod requestMethod = this.requestMethod;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, methodType, requestMethod).write(writer, requestMethod);
        }
        // postData is written even when null, and the byte[] adapter decides how a null is
        // encoded.
        optimizedJsonWriter.writeName(writer, 255);
        Class<byte[]> bytesType = byte[].class;
        byte[] postData = this.postData;
        proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, bytesType, postData).write(writer, postData);
        if ((Object) this != redirectUrl) {
            optimizedJsonWriter.writeName(writer, 421);
            writer.value(redirectUrl);
        }
        // Primitive ints go straight to the writer without an adapter lookup.
        optimizedJsonWriter.writeName(writer, 2041);
        writer.value(maxWorkerCount);
        if ((Object) this != this.segmentPolicy) {
            optimizedJsonWriter.writeName(writer, 756);
            Class<SegmentStore.RecordStore> policyType = SegmentStore.RecordStore.class;
            SegmentStore.RecordStore segmentPolicy = this.segmentPolicy;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, policyType, segmentPolicy).write(writer, segmentPolicy);
        }
        optimizedJsonWriter.writeName(writer, 4199);
        writer.value(connectTimeout);
        optimizedJsonWriter.writeName(writer, 3050);
        writer.value(readTimeout);
        optimizedJsonWriter.writeName(writer, 369);
        writer.value(workerRetryCount);
        writer.endObject();
    }

    /* 按优化后的字段编号读取字段，未知字段跳过 */
    public final void readFields(Gson gson, JsonReader reader, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader)
            throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            // Converts the next property name into its numeric index, which the switch below maps
            // to a field.
            int fieldIndex = optimizedJsonReader.nextFieldIndex(reader);
            // The token is checked before anything is consumed. Each case can then read a value,
            // or leave the NULL token for nextNull at the bottom of the loop.
            boolean hasValue = reader.peek() != JsonToken.NULL;
            // A case that reads a value uses continue, which skips the trailing nextNull. A case
            // that sees null breaks to nextNull: object fields are set to null first, while
            // primitive fields keep their value. Example: {index 2041: null} on a fresh instance
            // breaks, consumes the null and leaves maxWorkerCount at 0.
            switch (fieldIndex) {
                case 162:
                    if (hasValue) {
                        requestMethod = (HttpDefine.RequestMethod) gson.getAdapter(HttpDefine.RequestMethod.class).read(reader);
                        continue;
                    }
                    requestMethod = null;
                    break;
                case 174:
                    if (hasValue) {
                        // The map adapter is found through HeadersTypeToken, matching how
                        // writeFields wrote the field, so the unchecked cast matches the resolved
                        // type.
                        headers = (HashMap<String, String>) gson.getAdapter(new HeadersTypeToken()).read(reader);
                        continue;
                    }
                    headers = null;
                    break;
                case 255:
                    if (hasValue) {
                        postData = (byte[]) gson.getAdapter(byte[].class).read(reader);
                        continue;
                    }
                    postData = null;
                    break;
                case 369:
                    if (hasValue) {
                        try {
                            // nextInt also accepts a numeric string, but a fractional or
                            // non-numeric value throws NumberFormatException. That exception is
                            // wrapped in JsonSyntaxException, so callers see one JSON error type.
                            workerRetryCount = reader.nextInt();
                            continue;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    break;
                case 421:
                    if (hasValue) {
                        // A boolean token is still accepted for a string field and stored as
                        // "true" or "false". Numbers come back as their text through nextString.
                        redirectUrl = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    redirectUrl = null;
                    break;
                case 495:
                    if (hasValue) {
                        originalUrl = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    originalUrl = null;
                    break;
                case 756:
                    if (hasValue) {
                        segmentPolicy = (SegmentStore.RecordStore) gson.getAdapter(SegmentStore.RecordStore.class).read(reader);
                        continue;
                    }
                    segmentPolicy = null;
                    break;
                case 888:
                    if (hasValue) {
                        url = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    url = null;
                    break;
                case 2041:
                    if (hasValue) {
                        try {
                            maxWorkerCount = reader.nextInt();
                            continue;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    break;
                case 2063:
                    if (hasValue) {
                        try {
                            segmentStrategyType = reader.nextInt();
                            continue;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    break;
                case 2806:
                    if (hasValue) {
                        fileName = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    fileName = null;
                    break;
                case 3050:
                    if (hasValue) {
                        try {
                            readTimeout = reader.nextInt();
                            continue;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    break;
                case 3372:
                    if (hasValue) {
                        taskRecord = (RetryConfig) gson.getAdapter(RetryConfig.class).read(reader);
                        continue;
                    }
                    taskRecord = null;
                    break;
                case 3455:
                    if (hasValue) {
                        // The Long adapter's result is unboxed into the primitive. A null token
                        // never reaches here, because hasValue routes it to nextNull.
                        totalLength = (Long) gson.getAdapter(Long.class).read(reader);
                        continue;
                    }
                    break;
                case 3702:
                    if (hasValue) {
                        taskParams = (Resolver) gson.getAdapter(Resolver.class).read(reader);
                        continue;
                    }
                    taskParams = null;
                    break;
                case 3804:
                    if (hasValue) {
                        savePath = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    savePath = null;
                    break;
                case 4020:
                    if (hasValue) {
                        // If ExistFileOperationAdapter is the registered adapter, an unrecognized
                        // value index yields null here and not the REUSE default.
                        existFileOperation = (ExistFileOperation) gson.getAdapter(ExistFileOperation.class).read(reader);
                        continue;
                    }
                    existFileOperation = null;
                    break;
                case 4199:
                    if (hasValue) {
                        try {
                            connectTimeout = reader.nextInt();
                            continue;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    break;
                default:
                    // An unknown index skips the whole value, nested objects included, and
                    // continue avoids the nextNull below.
                    reader.skipValue();
                    continue;
            }
            // Reached only through a break, where the current token is known to be NULL.
            reader.nextNull();
        }
        reader.endObject();
    }
}
