/*
 * Stand-in for Chromium's mojo Encoder (native web core's Java, not served; the renamed build's org.chromium.mojo
 * .bindings.j): writes a struct into a little-endian buffer as mojo lays it out. a(header) claims the struct's bytes at
 * the end (8-aligned) and answers the encoder at them; ints go at their offset; a struct, string or array is a pointer
 * (its distance from the field) to data claimed after; an interface is an index into the message's handle list (the
 * object itself is kept there, messages do not leave the process).
 */
package org.chromium.mojo.bindings;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class j {
    static final class State {
        byte[] data = new byte[64];
        int size;
        final List<Object> handles = new ArrayList<>();

        int claim(int bytes) {
            int offset = size;
            size += (bytes + 7) & ~7;
            if (size > data.length) {
                data = Arrays.copyOf(data, Math.max(size, data.length * 2));
            }
            return offset;
        }

        ByteBuffer buffer() {
            return ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        }

        byte[] bytes() {
            return Arrays.copyOf(data, size);
        }
    }

    private final State state;
    private final int base;

    j(State state, int base) {
        this.state = state;
        this.base = base;
    }

    /** Claims a struct's bytes and writes its header there; the fields are written through the answer. */
    public j a(f header) {
        int offset = state.claim(header.a);
        state.buffer().putInt(offset, header.a).putInt(offset + 4, header.b);
        return new j(state, offset);
    }

    public void a(int value, int offset) {
        state.buffer().putInt(base + offset, value);
    }

    public void a(z value, int offset, boolean nullable) {
        if (pointer(value, offset, nullable)) {
            value.a(this);
        }
    }

    public void a(String value, int offset, boolean nullable) {
        if (pointer(value, offset, nullable)) {
            byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
            int array = state.claim(8 + bytes.length);
            ByteBuffer buffer = state.buffer();
            buffer.putInt(array, 8 + bytes.length).putInt(array + 4, bytes.length);
            buffer.position(array + 8);
            buffer.put(bytes);
        }
    }

    public <I extends n> void a(I value, int offset, boolean nullable, n.b_2<I, ?> manager) {
        if (value == null) {
            if (!nullable) {
                throw new i("null interface in a non-nullable field");
            }
            state.buffer().putInt(base + offset, -1).putInt(base + offset + 4, 0);
            return;
        }
        state.handles.add(value);
        // The second word is always 0 here, where mojo writes the interface's version.
        state.buffer().putInt(base + offset, state.handles.size() - 1).putInt(base + offset + 4, 0);
    }

    private boolean pointer(Object value, int offset, boolean nullable) {
        if (value == null) {
            if (!nullable) {
                throw new i("null in a non-nullable field");
            }
            state.buffer().putLong(base + offset, 0L);
            return false;
        }
        int next = (state.size + 7) & ~7;
        state.buffer().putLong(base + offset, next - (base + offset));
        return true;
    }
}
