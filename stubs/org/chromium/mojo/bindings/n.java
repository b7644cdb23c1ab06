/*
 * Stand-in for Chromium's mojo Interface (native web core's Java, not served; the renamed build's org.chromium.mojo
 * .bindings.n and its nested letters): c is a Proxy; d a Stub, the receiving side over an implementation (core a, impl b);
 * a_2 the AbstractProxy, the calling side over a receiver (its handler a_: core a, receiver b); b_2 the Manager that
 * makes them by the interface's name. A proxy made over a stub calls the implementation in the process.
 */
package org.chromium.mojo.bindings;

public interface n {
    interface c extends n {
    }

    abstract class d<I extends n> implements t {
        protected final org.chromium.mojo.system.a_2 a;
        protected final I b;

        protected d(org.chromium.mojo.system.a_2 core, I impl) {
            this.a = core;
            this.b = impl;
        }
    }

    abstract class a_2 implements c {
        public static final class Handler {
            public final org.chromium.mojo.system.a_2 a;
            public final t b;

            Handler(org.chromium.mojo.system.a_2 core, t receiver) {
                this.a = core;
                this.b = receiver;
            }
        }

        protected final Handler a_;

        protected a_2(org.chromium.mojo.system.a_2 core, t receiver) {
            this.a_ = new Handler(core, receiver);
        }
    }

    abstract class b_2<I extends n, P extends c> {
        public abstract d<I> a(org.chromium.mojo.system.a_2 core, I impl);

        public abstract P a(org.chromium.mojo.system.a_2 core, t receiver);

        public abstract String a();
    }
}
