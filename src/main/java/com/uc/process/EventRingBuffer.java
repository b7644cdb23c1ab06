/*
 * Keeps the 48 most recent event numbers in a circular array and prints them newest first, one
 * abbreviation character per event, taken from the ProcessEvents table.
 */
package com.uc.process;

/**
 * 进程事件的环形缓冲区，固定容量 48。
 * 记录事件序号，格式化时从最新到最旧输出每个事件的单字符缩写。
 */
class EventRingBuffer {

    private int[] buffer = new int[48];
    private int size;
    private int head;

    EventRingBuffer() {
        head = 0;
        // Starts out holding event 0 (START), so the first recordEvent returns 0 and a new buffer
        // formats as "A".
        size = 1;
        buffer[0] = 0;
    }

    /**
     * 记录事件。
     *
     * @param event 事件序号，取值 (0, 56]
     * @return 记录前最新的事件序号
     */
    final int recordEvent(int event) {
        assert event > 0 && event <= (0b111 << 3);

        int oldValue = buffer[head];
        if (++head == buffer.length) {
            head = 0;
        }
        buffer[head] = event;
        if (size < buffer.length) {
            ++size;
        }
        return oldValue;
    }

    final String formatEvents() {
        int currIndex;
        int leftCount;
        if (size == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder(size);
        // Walks size slots backward from head and wraps below 0; a full buffer with head 1 reads
        // slots 1, 0, 47, …, 2.
        for (leftCount = size, currIndex = head; leftCount > 0; --leftCount, --currIndex) {
            if (currIndex < 0) {
                currIndex += buffer.length;
            }
            int event = buffer[currIndex];
            event *= 2;
            sb.append(ProcessEvents.EventNames.eventNames[event]);
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        return formatEvents();
    }

}
