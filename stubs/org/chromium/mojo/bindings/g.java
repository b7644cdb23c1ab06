/*
 * Stand-in for Chromium's mojo Decoder (native web core's Java, not served; the renamed build's org.chromium.mojo
 * .bindings.g): reads a struct j wrote. a(versions) reads and checks the header against the versions the struct knows,
 * a(offset, nullable) follows a pointer to a nested struct, b(offset) reads an int, readString a string, a(offset,
 * nullable, manager) the interface passed in the message (as a proxy over a stub of it: the call stays in the process).
 * a is the nesting guard (a() enters a struct, b() leaves it; too deep a message does not decode).
 */
package org.chromium.mojo.bindings;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public final class g {
    public static final class Depth {
        private int depth;

        public void a() {
            if (++depth > 100) {
                throw new i("a message nests too deep");
            }
        }

        public void b() {
            depth--;
        }
    }

    public final Depth a;
    private final q message;
    private final int base;

    public g(q message) {
        this(message, 0, new Depth());
    }

    private g(q message, int base, Depth depth) {
        this.message = message;
        this.base = base;
        this.a = depth;
    }

    private ByteBuffer buffer() {
        return ByteBuffer.wrap(message.data).order(ByteOrder.LITTLE_ENDIAN);
    }

    private void check(int offset, int bytes) {
        if (offset < 0 || offset + bytes > message.data.length) {
            throw new i("a read past the end of the message");
        }
    }

    public f a(f[] versions) {
        check(base, 8);
        int size = buffer().getInt(base);
        int version = buffer().getInt(base + 4);
        f latest = versions[versions.length - 1];
        if (size < 8 || (version > latest.b ? size < latest.a : !matches(versions, size, version))) {
            throw new i("an unknown struct size " + size + " for version " + version);
        }
        check(base, size);
        return new f(size, version);
    }

    private static boolean matches(f[] versions, int size, int version) {
        for (f known : versions) {
            if (known.b == version) {
                return known.a == size;
            }
        }
        return false;
    }

    public g a(int offset, boolean nullable) {
        int target = pointer(offset, nullable);
        return target < 0 ? null : new g(message, target, a);
    }

    public int b(int offset) {
        check(base + offset, 4);
        return buffer().getInt(base + offset);
    }

    public String readString(int offset, boolean nullable) {
        int target = pointer(offset, nullable);
        if (target < 0) {
            return null;
        }
        check(target, 8);
        int length = buffer().getInt(target + 4);
        check(target + 8, length);
        return new String(message.data, target + 8, length, StandardCharsets.UTF_8);
    }

    @SuppressWarnings("unchecked")
    public <I extends n, P extends n.c> P a(int offset, boolean nullable, n.b_2<I, P> manager) {
        int index = b(offset);
        if (index < 0) {
            if (!nullable) {
                throw new i("no interface in a non-nullable field");
            }
            return null;
        }
        if (index >= message.handles.size()) {
            throw new i("an interface index past the message's handles");
        }
        Object passed = message.handles.get(index);
        if (passed instanceof n.c) {
            return (P) passed;
        }
        return manager.a(message.core, manager.a(message.core, (I) passed));
    }

    private int pointer(int offset, boolean nullable) {
        check(base + offset, 8);
        long distance = buffer().getLong(base + offset);
        if (distance == 0) {
            if (!nullable) {
                throw new i("a null pointer in a non-nullable field");
            }
            return -1;
        }
        // Unlike mojo's Decoder, this stub checks neither the target's alignment nor that it lies
        // past memory already read.
        return (int) (base + offset + distance);
    }
}
