/*
 * Defines shared v constants built from aw values, whose int g is stored by the w codec a_2 in
 * byte 1 of an 8-byte array with byte 2 set to 1. Static setup builds b (g=0) and c_3 (g=1),
 * derives d, e and f from b.a(0), b.a(1) and b.a(2), and registers a c executor in PostTask.c[1]
 * once.
 */
package org.chromium.content.browser;

import org.chromium.base.task.PostTask;
import org.chromium.base.task.v;
import org.chromium.base.task.w;

public final class aw {
    public static final w<aw> a = new a_2((byte) 0);
    public static final v b = v.c.a(a, new aw());
    public static final v c_3;
    public static final v d;
    public static final v e;
    public static final v f;
    public int g;

    static final class a_2 implements w {

        private a_2() {
        }

        a_2(byte b) {
            this();
        }

        @Override
        public final byte[] a(Object obj) {
            byte[] bArr = new byte[8];
            bArr[2] = (byte) 1;
            // The byte cast keeps only the low 8 bits of g, so 300 is stored as 44; on reading,
            // values 128 to 255 come back negative, e.g. 200 becomes -56.
            bArr[1] = (byte) ((aw) obj).g;
            return bArr;
        }

        @Override
        public final Object a(byte[] bArr) {
            byte b = bArr[1];
            aw traits = new aw((byte) 0);
            traits.g = b;
            return traits;
        }
    }

    static {
        aw uiTraits = new aw();
        uiTraits.g = 1;
        c_3 = v.c.a(a, uiTraits);
        d = b.a(0);
        e = b.a(1);
        f = b.a(2);
        // The static flag on c limits registration to one pass, and the assert requires slot 1 to
        // be empty before it is filled under PostTask.a's lock.
        if (!org.chromium.content_public.browser.c.a) {
            org.chromium.content_public.browser.c.a = true;
            org.chromium.content_public.browser.c executor = new org.chromium.content_public.browser.c();
            synchronized (PostTask.a) {
                assert PostTask.c[1] == null;
                PostTask.c[1] = executor;
            }
        }
    }

    aw(byte b) {
        this();
    }

    private aw() {
        this.g = 0;
    }
}
