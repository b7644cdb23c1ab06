/*
 * Loads a segment record file at a given path into a FileHeader and a list of Segments for the
 * RecordStore interface. readRecord reads the whole file into memory, parses the header, then
 * parses as many fixed-size segments as the header's count says. The getters return whatever the
 * last readRecord left, null before any read.
 */
package com.uc.browser.download.downloader.impl.segment;

import android.text.TextUtils;

import com.uc.browser.download.downloader.DownloadLog;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * @description:分段record存储
 */
public class SegmentGroup implements SegmentStore.RecordStore {

    private FileHeader fileHeader;
    private List<Segment> segments;
    private String filePath;

    public SegmentGroup(String path) {
        filePath = path;
    }

    public SegmentGroup() {
    }

    /**
     * 从文件中读入分段信息和头部信息
     *
     * @return 读入是否成功
     * @throws IOException
     */
    @Override
    public final boolean readRecord() throws IOException {
        // Without a path nothing is read, and the header and segments stay as they were.
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }

        // The same list object is reused, so callers holding the result of getSegments see it
        // cleared and refilled.
        if (segments == null) {
            segments = new ArrayList<>();
        } else {
            segments.clear();
        }

        RandomAccessFile fs = new RandomAccessFile(filePath, "r");
        int fileLenght = (int) fs.length();
        // Files over 5 MB (5,242,880 bytes) are rejected after the stream is closed, before any
        // buffer is allocated.
        if (fileLenght > 5 * 1024 * 1024) {   // > 5M
            DownloadLog.e("DefaultSegmentRecordReader file size too big:" + fileLenght);
            fs.close();
            return false;
        }
        byte[] bytes = new byte[fileLenght];
        fs.readFully(bytes);
        fs.close();
        ByteBuffer buf = ByteBuffer.wrap(bytes);

        fileHeader = new FileHeader();
        fileHeader.readFromFile(buf);
        // The stored count drives the reads; a file shorter than 28 + count * 92 bytes makes the
        // buffer reads throw instead of returning false.
        int len = fileHeader.segmentCount;
        for (int i = 0; i < len; ++i) {
            Segment segment = new Segment();
            segment.readFromFile(buf);
            segments.add(segment);
        }
        // A header with count 0 parses but still returns false, so success needs at least one
        // segment.
        return fileHeader.segmentCount > 0 && fileHeader.segmentCount == segments.size();
    }

    @Override
    public final FileHeader getFileHeader() {
        return fileHeader;
    }

    @Override
    public final List<Segment> getSegments() {
        return segments;
    }

    @Override
    public final String getFilePath() {
        return filePath;
    }
}
