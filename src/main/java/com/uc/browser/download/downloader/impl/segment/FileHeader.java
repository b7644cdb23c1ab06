/*
 * Holds the header of a segment record, namely the strategy type, segment count, total and current
 * length and algorithm type, and moves it as fixed-width fields through a ByteBuffer. readFromFile
 * and writeToFile must keep the same field order, and getSize must equal the bytes they move.
 */
package com.uc.browser.download.downloader.impl.segment;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * @description:记录分段的配置信息，与Segment依次写入seg文件中
 */
public class FileHeader {
    public int strategyType;//分段策略类型
    public int segmentCount = 0;//分段数量
    public long contentLength = 0;//文件总长度
    public long currentLength = 0;//文件当前长度
    public int segmentType;//分段算法类型

    public FileHeader() {

    }

    /**
     * 从segment文件中读取头部信息，字段顺序与writeToFile一致
     *
     * @param buf
     * @throws IOException
     */
    public void readFromFile(ByteBuffer buf) throws IOException {
        strategyType = buf.getInt();
        segmentCount = buf.getInt();
        contentLength = buf.getLong();
        currentLength = buf.getLong();
        segmentType = buf.getInt();
    }

    /**
     * 向segment文件中写入头部信息，字段顺序与readFromFile一致
     *
     * @param buf
     * @throws IOException
     */

    public void writeToFile(ByteBuffer buf) throws IOException {
        buf.putInt(strategyType);
        buf.putInt(segmentCount);
        buf.putLong(contentLength);
        buf.putLong(currentLength);
        buf.putInt(segmentType);
    }

    /**
     * 返回头部的字节数
     *
     * @return
     */
    public static int getSize() {
        // 4 + 4 + 8 + 8 + 4 = 28 bytes for three ints and two longs, matching writeToFile, so any
        // field added there must also be added to this sum.
        return 4 + 4 + 8 + 8 + 4;
    }
}
