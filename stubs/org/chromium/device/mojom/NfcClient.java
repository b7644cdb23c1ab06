/*
 * Stand-in for the device service's mojom interface device.mojom.NFCClient of the native web core's Java (not served):
 * the client an NFC user hands the service. Its calls are not known here (nothing makes any), so its stub takes no
 * message; MANAGER makes the stub over a client and the proxy over a receiver.
 */
package org.chromium.device.mojom;

import org.chromium.mojo.bindings.n;
import org.chromium.mojo.bindings.q;
import org.chromium.mojo.bindings.s;
import org.chromium.mojo.bindings.t;

public interface NfcClient extends n {
    interface Proxy extends NfcClient, n.c {
    }

    n.b_2<NfcClient, Proxy> MANAGER = new n.b_2<NfcClient, Proxy>() {
        @Override
        public n.d<NfcClient> a(org.chromium.mojo.system.a_2 core, NfcClient impl) {
            return new n.d<NfcClient>(core, impl) {
                @Override
                public boolean a(q message) {
                    return false;
                }

                @Override
                public boolean a(q message, s responder) {
                    return false;
                }
            };
        }

        @Override
        public Proxy a(org.chromium.mojo.system.a_2 core, t receiver) {
            return new ProxyImpl(core, receiver);
        }

        @Override
        public String a() {
            return "device.mojom.NFCClient";
        }
    };

    final class ProxyImpl extends n.a_2 implements Proxy {
        ProxyImpl(org.chromium.mojo.system.a_2 core, t receiver) {
            super(core, receiver);
        }
    }
}
