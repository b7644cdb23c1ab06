/*
 * Encodes, decodes and routes the calls of the Nfc interface through the Mojo bindings library.
 * Each call has a params struct, and each call that answers also has a result struct; the encode
 * and decode methods of each struct agree on field positions and flags. On the calling side,
 * NfcProxy fills a params struct, stamps it with the call's ordinal and sends it, handing over a
 * callback stub that checks the reply's ordinal, decodes the result and calls the caller's
 * callback. On the serving side, NfcStub reads the ordinal, decodes the params and calls the
 * implementation, passing a result sender that encodes the answer under the request's id. The
 * nfcManager object builds either side for a given core.
 */
package org.chromium.device.mojom;

import org.chromium.mojo.bindings.g;
import org.chromium.mojo.bindings.n;
import org.chromium.mojo.bindings.o;
import org.chromium.mojo.bindings.q;
import org.chromium.mojo.bindings.s;
import org.chromium.mojo.bindings.t;
import org.chromium.mojo.bindings.x;
import org.chromium.mojo.bindings.y;
import org.chromium.mojo.bindings.z;

/**
 * Holds the wire types for the Nfc calls. Ordinals tie them together: 0 setClient, 1 getPolls, 2
 * getDeviceInfo, 3 subscribe, 4 connect, 5 observe, 6 resume, 7 suspend. The proxy, the stub and
 * the callback stubs must all use the same numbers.
 */
final class NfcBindings {

    /**
     * Carries the arguments of getPolls (ordinal 1): a PollType at position 8 and PollOptions at
     * position 16, inside a declared size of 24.
     */
    static final class PollParams extends z {

        /**
         * Lists one accepted layout, size 24 with second argument 0; decode passes this array to
         * the decoder, and the constructor below repeats the same size 24.
         */
        private static final org.chromium.mojo.bindings.f[] versions = new org.chromium.mojo.bindings.f[] {
            new org.chromium.mojo.bindings.f(24, 0)
        };

        /**
         * Written at the start of every encoded PollParams; it is the single entry of versions, so
         * the encoded and decoded layouts match.
         */
        private static final org.chromium.mojo.bindings.f header = versions[0];

        public org.chromium.device.mojom.PollType type;

        public org.chromium.device.mojom.PollOptions options;

        /**
         * Receives the value read from the incoming header when decoding, and 0 when built for
         * sending; the 24 must stay equal to the size in versions.
         */
        private PollParams(int elementsOrVersion) {
            super(24, elementsOrVersion);
        }

        public PollParams() {
            this(0);
        }

        /**
         * Reads the header against versions, builds the struct from the header's b value, then
         * reads type and options at the same positions and flags that encode writes.
         */
        public static NfcBindings.PollParams decode(g decoder) {
            // Paired with decoder.a.b() in the finally block, so that call runs whether decoding
            // returns or throws.
            decoder.a.a();
            try {
                org.chromium.mojo.bindings.f mainDataHeader = decoder.a(versions);
                NfcBindings.PollParams result = new NfcBindings.PollParams(mainDataHeader.b);

                // Position 8 with flag false and position 16 with flag true mirror the two encoder
                // calls; changing one side alone breaks the round trip.
                result.type = org.chromium.device.mojom.PollType.decode(decoder.a(8, false));
                result.options = org.chromium.device.mojom.PollOptions.decode(decoder.a(16, true));
                return result;
            }
 finally {
                // Runs even when PollType or PollOptions decoding throws, keeping it paired with
                // the call before try.
                decoder.a.b();
            }
        }

        /**
         * Writes the header first and then both fields through the returned encoder, using the
         * positions 8 and 16 and flags read back by decode.
         */
        @Override
        public final void a(org.chromium.mojo.bindings.j encoder) {
            org.chromium.mojo.bindings.j encoder1 = encoder.a(header);
            encoder1.a(type, 8, false);
            encoder1.a(options, 16, true);
        }
    }

    /**
     * Reply to getPolls, holding a single NfcDevice at position 8 within size 16; result structs
     * for ordinals 2 to 5 use the same layout.
     */
    static final class PollResult extends z {

        private static final org.chromium.mojo.bindings.f[] versions = new org.chromium.mojo.bindings.f[] {
            new org.chromium.mojo.bindings.f(16, 0)
        };

        private static final org.chromium.mojo.bindings.f header = versions[0];

        public org.chromium.device.mojom.NfcDevice result;

        private PollResult(int elementsOrVersion) {
            super(16, elementsOrVersion);
        }

        public PollResult() {
            this(0);
        }

        public static NfcBindings.PollResult decode(g decoder) {
            decoder.a.a();
            try {
                org.chromium.mojo.bindings.f mainDataHeader = decoder.a(versions);
                NfcBindings.PollResult result = new NfcBindings.PollResult(mainDataHeader.b);

                // Flag true here matches the true passed in encode, so both sides treat the device
                // field alike.
                result.result = org.chromium.device.mojom.NfcDevice.decode(decoder.a(8, true));
                return result;
            }
 finally {
                decoder.a.b();
            }
        }

        @Override
        public final void a(org.chromium.mojo.bindings.j encoder) {
            // Writes the header and then the device at position 8 in one chain.
            encoder.a(header).a(result, 8, true);
        }
    }

    /**
     * Waits for the getPolls reply on the caller's side and turns it into a call on the caller's
     * PollCallback.
     */
    static final class PollCallbackStub extends y implements s {

        private final Nfc.PollCallback callback;

        PollCallbackStub(Nfc.PollCallback callback) {
            this.callback = callback;
        }

        /**
         * Returns true only when the reply carries ordinal 1 and its payload decodes; otherwise
         * false, and the callback is not called.
         */
        @Override
        public final boolean a(q message) {
            try {
                x messageWithHeader = message.a();
                org.chromium.mojo.bindings.r header = messageWithHeader.c;
                // Rejects a reply whose header does not pass the check for ordinal 1, so a reply
                // for another call cannot be decoded as a PollResult.
                if (!header.c(1)) {
                    return false;
                }
                q payload = messageWithHeader.b();
                NfcBindings.PollResult response = NfcBindings.PollResult.decode(new g(payload));
                // The callback gets the decoded device, which is whatever the reply carried at
                // position 8.
                callback.a(response.result);
                return true;
            }
 catch (org.chromium.mojo.bindings.i e) {
                // A decode failure is reported only as false; the callback is not called in that
                // case.
                return false;
            }
        }

    }

    /**
     * Used on the serving side as the PollCallback given to getPolls; calling it encodes the
     * device as a reply and sends it back through router.
     */
    static final class PollResultSender implements Nfc.PollCallback {

        private final org.chromium.mojo.system.a_2 core;

        private final s router;

        /**
         * Copied from the request header in NfcStub, so the reply names the request it answers.
         */
        private final long requestId;

        PollResultSender(org.chromium.mojo.system.a_2 core, s router, long requestId) {
            this.core = core;
            this.router = router;
            this.requestId = requestId;
        }

        /**
         * The result is cast to NfcDevice, so passing any other type throws ClassCastException
         * before anything is sent.
         */
        @Override
        public final void a(Object result) {
            org.chromium.device.mojom.NfcDevice result1 = (org.chromium.device.mojom.NfcDevice) result;
            NfcBindings.PollResult response = new NfcBindings.PollResult();
            response.result = result1;
            // The header takes ordinal 1, second argument 2 and the request id, whereas the proxy
            // sends requests with 1 as the second argument and 0L as the id; the 2 distinguishes
            // this message as the reply.
            x serializedMessage = response.a(this.core, new org.chromium.mojo.bindings.r(1, 2, this.requestId));
            // Hands the encoded reply to the responder passed into NfcStub's two-argument a.
            router.a(serializedMessage);
        }

    }

    /**
     * Carries the argument of getDeviceInfo (ordinal 2): one int index at position 8 within size
     * 16.
     */
    static final class DeviceInfoParams extends z {

        private static final org.chromium.mojo.bindings.f[] versions = new org.chromium.mojo.bindings.f[] {
            new org.chromium.mojo.bindings.f(16, 0)
        };

        private static final org.chromium.mojo.bindings.f header = versions[0];

        public int index;

        private DeviceInfoParams(int elementsOrVersion) {
            super(16, elementsOrVersion);
        }

        public DeviceInfoParams() {
            this(0);
        }

        public static NfcBindings.DeviceInfoParams decode(g decoder) {
            decoder.a.a();
            try {
                org.chromium.mojo.bindings.f mainDataHeader = decoder.a(versions);
                NfcBindings.DeviceInfoParams result = new NfcBindings.DeviceInfoParams(mainDataHeader.b);

                // The index is checked by DeviceInfoValidator right after it is read, so a failing
                // check ends decode before the struct reaches NfcStub; encode writes the index
                // without this check.
                result.index = decoder.b(8);
                org.chromium.device.mojom.DeviceInfoValidator.validate(result.index);
                return result;
            }
 finally {
                decoder.a.b();
            }
        }

        @Override
        public final void a(org.chromium.mojo.bindings.j encoder) {
            encoder.a(header).a(index, 8);
        }
    }

    /**
     * Reply to getDeviceInfo, holding one NfcDevice at position 8.
     */
    static final class DeviceInfoResult extends z {

        private static final org.chromium.mojo.bindings.f[] versions = new org.chromium.mojo.bindings.f[] {
            new org.chromium.mojo.bindings.f(16, 0)
        };

        private static final org.chromium.mojo.bindings.f header = versions[0];

        public org.chromium.device.mojom.NfcDevice result;

        private DeviceInfoResult(int elementsOrVersion) {
            super(16, elementsOrVersion);
        }

        public DeviceInfoResult() {
            this(0);
        }

        public static NfcBindings.DeviceInfoResult decode(g decoder) {
            decoder.a.a();
            try {
                org.chromium.mojo.bindings.f mainDataHeader = decoder.a(versions);
                NfcBindings.DeviceInfoResult result = new NfcBindings.DeviceInfoResult(mainDataHeader.b);

                result.result = org.chromium.device.mojom.NfcDevice.decode(decoder.a(8, true));
                return result;
            }
 finally {
                decoder.a.b();
            }
        }

        @Override
        public final void a(org.chromium.mojo.bindings.j encoder) {
            encoder.a(header).a(result, 8, true);
        }
    }

    /**
     * Caller-side handler for the getDeviceInfo reply; it works like PollCallbackStub but with
     * ordinal 2.
     */
    static final class DeviceInfoCallbackStub
            extends y implements s {

        private final Nfc.DeviceInfoCallback callback;

        DeviceInfoCallbackStub(Nfc.DeviceInfoCallback callback) {
            this.callback = callback;
        }

        @Override
        public final boolean a(q message) {
            try {
                x messageWithHeader = message.a();
                org.chromium.mojo.bindings.r header = messageWithHeader.c;
                // Only ordinal 2 passes, matching the 2 the proxy stamps on getDeviceInfo
                // requests.
                if (!header.c(2)) {
                    return false;
                }
                q payload = messageWithHeader.b();
                NfcBindings.DeviceInfoResult response = NfcBindings.DeviceInfoResult.decode(new g(payload));
                callback.a(response.result);
                return true;
            }
 catch (org.chromium.mojo.bindings.i e) {
                return false;
            }
        }

    }

    /**
     * Serving-side DeviceInfoCallback that sends the device back under the original request id.
     */
    static final class DeviceInfoResultSender implements Nfc.DeviceInfoCallback {

        private final org.chromium.mojo.system.a_2 core;

        private final s router;

        private final long requestId;

        DeviceInfoResultSender(org.chromium.mojo.system.a_2 core, s router, long requestId) {
            this.core = core;
            this.router = router;
            this.requestId = requestId;
        }

        @Override
        public final void a(Object result) {
            org.chromium.device.mojom.NfcDevice result1 = (org.chromium.device.mojom.NfcDevice) result;
            NfcBindings.DeviceInfoResult response = new NfcBindings.DeviceInfoResult();
            response.result = result1;
            // Ordinal 2 with second argument 2 marks this as the reply to getDeviceInfo; requestId
            // ties it to that request.
            x serializedMessage = response.a(this.core, new org.chromium.mojo.bindings.r(2, 2, this.requestId));
            router.a(serializedMessage);
        }

    }

    /**
     * Carries the arguments of subscribe (ordinal 3): a DeviceRecord at position 8 and an int type
     * at position 16, inside size 24.
     */
    static final class SubscribeParams extends z {

        private static final org.chromium.mojo.bindings.f[] versions = new org.chromium.mojo.bindings.f[] {
            new org.chromium.mojo.bindings.f(24, 0)
        };

        private static final org.chromium.mojo.bindings.f header = versions[0];

        public org.chromium.device.mojom.DeviceRecord record;

        public int type;

        private SubscribeParams(int elementsOrVersion) {
            super(24, elementsOrVersion);
        }

        public SubscribeParams() {
            this(0);
        }

        public static NfcBindings.SubscribeParams decode(g decoder) {
            decoder.a.a();
            try {
                org.chromium.mojo.bindings.f mainDataHeader = decoder.a(versions);
                NfcBindings.SubscribeParams result = new NfcBindings.SubscribeParams(mainDataHeader.b);

                // The record is read with flag false, as encode writes it, and type is read as an
                // int at 16; the order of reading follows the positions.
                result.record = org.chromium.device.mojom.DeviceRecord.decode(decoder.a(8, false));
                result.type = decoder.b(16);
                return result;
            }
 finally {
                decoder.a.b();
            }
        }

        @Override
        public final void a(org.chromium.mojo.bindings.j encoder) {
            org.chromium.mojo.bindings.j encoder1 = encoder.a(header);
            encoder1.a(record, 8, false);
            encoder1.a(type, 16);
        }
    }

    /**
     * Reply to subscribe, holding one NfcDevice at position 8.
     */
    static final class SubscribeResult extends z {

        private static final org.chromium.mojo.bindings.f[] versions = new org.chromium.mojo.bindings.f[] {
            new org.chromium.mojo.bindings.f(16, 0)
        };

        private static final org.chromium.mojo.bindings.f header = versions[0];

        public org.chromium.device.mojom.NfcDevice result;

        private SubscribeResult(int elementsOrVersion) {
            super(16, elementsOrVersion);
        }

        public SubscribeResult() {
            this(0);
        }

        public static NfcBindings.SubscribeResult decode(g decoder) {
            decoder.a.a();
            try {
                org.chromium.mojo.bindings.f mainDataHeader = decoder.a(versions);
                NfcBindings.SubscribeResult result = new NfcBindings.SubscribeResult(mainDataHeader.b);

                result.result = org.chromium.device.mojom.NfcDevice.decode(decoder.a(8, true));
                return result;
            }
 finally {
                decoder.a.b();
            }
        }

        @Override
        public final void a(org.chromium.mojo.bindings.j encoder) {
            encoder.a(header).a(result, 8, true);
        }
    }

    /**
     * Caller-side handler for the subscribe reply; it checks ordinal 3 and then calls the
     * SubscribeCallback.
     */
    static final class SubscribeCallbackStub extends y implements s {

        private final Nfc.SubscribeCallback callback;

        SubscribeCallbackStub(Nfc.SubscribeCallback callback) {
            this.callback = callback;
        }

        @Override
        public final boolean a(q message) {
            try {
                x messageWithHeader = message.a();
                org.chromium.mojo.bindings.r header = messageWithHeader.c;
                // Any ordinal other than 3 leaves the message unhandled and the callback is not
                // called.
                if (!header.c(3)) {
                    return false;
                }
                q payload = messageWithHeader.b();
                NfcBindings.SubscribeResult response = NfcBindings.SubscribeResult.decode(new g(payload));
                callback.a(response.result);
                return true;
            }
 catch (org.chromium.mojo.bindings.i e) {
                return false;
            }
        }

    }

    /**
     * Serving-side SubscribeCallback; it builds a SubscribeResult and sends it through router.
     */
    static final class SubscribeResultSender implements Nfc.SubscribeCallback {

        private final org.chromium.mojo.system.a_2 core;

        private final s router;

        private final long requestId;

        SubscribeResultSender(org.chromium.mojo.system.a_2 core, s router, long requestId) {
            this.core = core;
            this.router = router;
            this.requestId = requestId;
        }

        @Override
        public final void a(Object result) {
            org.chromium.device.mojom.NfcDevice result1 = (org.chromium.device.mojom.NfcDevice) result;
            NfcBindings.SubscribeResult response = new NfcBindings.SubscribeResult();
            response.result = result1;
            // Ordinal 3 with second argument 2 and the saved request id form the reply header.
            x serializedMessage = response.a(this.core, new org.chromium.mojo.bindings.r(3, 2, this.requestId));
            router.a(serializedMessage);
        }

    }

    /**
     * Carries the argument of connect (ordinal 4): one int handle at position 8 within size 16;
     * unlike DeviceInfoParams, no validator runs on it.
     */
    static final class ConnectParams extends z {

        private static final org.chromium.mojo.bindings.f[] versions = new org.chromium.mojo.bindings.f[] {
            new org.chromium.mojo.bindings.f(16, 0)
        };

        private static final org.chromium.mojo.bindings.f header = versions[0];

        public int handle;

        private ConnectParams(int elementsOrVersion) {
            super(16, elementsOrVersion);
        }

        public ConnectParams() {
            this(0);
        }

        public static NfcBindings.ConnectParams decode(g decoder) {
            decoder.a.a();
            try {
                org.chromium.mojo.bindings.f mainDataHeader = decoder.a(versions);
                NfcBindings.ConnectParams result = new NfcBindings.ConnectParams(mainDataHeader.b);

                // Read as a plain int with no range check, so any value written by the sender
                // reaches connect.
                result.handle = decoder.b(8);
                return result;
            }
 finally {
                decoder.a.b();
            }
        }

        @Override
        public final void a(org.chromium.mojo.bindings.j encoder) {
            encoder.a(header).a(handle, 8);
        }
    }

    /**
     * Reply to connect, holding one NfcDevice at position 8.
     */
    static final class ConnectResult extends z {

        private static final org.chromium.mojo.bindings.f[] versions = new org.chromium.mojo.bindings.f[] {
            new org.chromium.mojo.bindings.f(16, 0)
        };

        private static final org.chromium.mojo.bindings.f header = versions[0];

        public org.chromium.device.mojom.NfcDevice result;

        private ConnectResult(int elementsOrVersion) {
            super(16, elementsOrVersion);
        }

        public ConnectResult() {
            this(0);
        }

        public static NfcBindings.ConnectResult decode(g decoder) {
            decoder.a.a();
            try {
                org.chromium.mojo.bindings.f mainDataHeader = decoder.a(versions);
                NfcBindings.ConnectResult result = new NfcBindings.ConnectResult(mainDataHeader.b);

                result.result = org.chromium.device.mojom.NfcDevice.decode(decoder.a(8, true));
                return result;
            }
 finally {
                decoder.a.b();
            }
        }

        @Override
        public final void a(org.chromium.mojo.bindings.j encoder) {
            encoder.a(header).a(result, 8, true);
        }
    }

    /**
     * Caller-side handler for the connect reply; only ordinal 4 is accepted.
     */
    static final class ConnectCallbackStub extends y implements s {

        private final Nfc.ConnectCallback callback;

        ConnectCallbackStub(Nfc.ConnectCallback callback) {
            this.callback = callback;
        }

        @Override
        public final boolean a(q message) {
            try {
                x messageWithHeader = message.a();
                org.chromium.mojo.bindings.r header = messageWithHeader.c;
                // Ordinal 4 matches the number NfcProxy.connect stamps on its request.
                if (!header.c(4)) {
                    return false;
                }
                q payload = messageWithHeader.b();
                NfcBindings.ConnectResult response = NfcBindings.ConnectResult.decode(new g(payload));
                callback.a(response.result);
                return true;
            }
 catch (org.chromium.mojo.bindings.i e) {
                return false;
            }
        }

    }

    /**
     * Serving-side ConnectCallback; it sends the device back with the connect request's id.
     */
    static final class ConnectResultSender implements Nfc.ConnectCallback {

        private final org.chromium.mojo.system.a_2 core;

        private final s router;

        private final long requestId;

        ConnectResultSender(org.chromium.mojo.system.a_2 core, s router, long requestId) {
            this.core = core;
            this.router = router;
            this.requestId = requestId;
        }

        @Override
        public final void a(Object result) {
            org.chromium.device.mojom.NfcDevice result1 = (org.chromium.device.mojom.NfcDevice) result;
            NfcBindings.ConnectResult response = new NfcBindings.ConnectResult();
            response.result = result1;
            // Ordinal 4 with second argument 2 marks the connect reply.
            x serializedMessage = response.a(this.core, new org.chromium.mojo.bindings.r(4, 2, this.requestId));
            router.a(serializedMessage);
        }

    }

    /**
     * Params for observe (ordinal 5), which has no arguments; only the 8-size header is written
     * and read.
     */
    static final class ObserveParams extends z {

        /**
         * With no fields the size is 8. Across this file the sizes go up by 8 with each field: 8
         * for none, 16 for one, 24 for two.
         */
        private static final org.chromium.mojo.bindings.f[] versions = new org.chromium.mojo.bindings.f[] {
            new org.chromium.mojo.bindings.f(8, 0)
        };

        private static final org.chromium.mojo.bindings.f header = versions[0];

        private ObserveParams(int elementsOrVersion) {
            super(8, elementsOrVersion);
        }

        public ObserveParams() {
            this(0);
        }

        /**
         * Reads and checks only the header; NfcStub still calls this so a malformed payload fails
         * before observe runs.
         */
        public static NfcBindings.ObserveParams decode(g decoder) {
            decoder.a.a();
            try {
                org.chromium.mojo.bindings.f mainDataHeader = decoder.a(versions);
                NfcBindings.ObserveParams result = new NfcBindings.ObserveParams(mainDataHeader.b);

                return result;
            }
 finally {
                decoder.a.b();
            }
        }

        @Override
        public final void a(org.chromium.mojo.bindings.j encoder) {
            // Writes only the header; nothing else is encoded.
            encoder.a(header);
        }
    }

    /**
     * Reply to observe, holding one NfcDevice at position 8.
     */
    static final class ObserveResult extends z {

        private static final org.chromium.mojo.bindings.f[] versions = new org.chromium.mojo.bindings.f[] {
            new org.chromium.mojo.bindings.f(16, 0)
        };

        private static final org.chromium.mojo.bindings.f header = versions[0];

        public org.chromium.device.mojom.NfcDevice result;

        private ObserveResult(int elementsOrVersion) {
            super(16, elementsOrVersion);
        }

        public ObserveResult() {
            this(0);
        }

        public static NfcBindings.ObserveResult decode(g decoder) {
            decoder.a.a();
            try {
                org.chromium.mojo.bindings.f mainDataHeader = decoder.a(versions);
                NfcBindings.ObserveResult result = new NfcBindings.ObserveResult(mainDataHeader.b);

                result.result = org.chromium.device.mojom.NfcDevice.decode(decoder.a(8, true));
                return result;
            }
 finally {
                decoder.a.b();
            }
        }

        @Override
        public final void a(org.chromium.mojo.bindings.j encoder) {
            encoder.a(header).a(result, 8, true);
        }
    }

    /**
     * Caller-side handler for the observe reply; only ordinal 5 is accepted.
     */
    static final class ObserveCallbackStub extends y implements s {

        private final Nfc.ObserveCallback callback;

        ObserveCallbackStub(Nfc.ObserveCallback callback) {
            this.callback = callback;
        }

        @Override
        public final boolean a(q message) {
            try {
                x messageWithHeader = message.a();
                org.chromium.mojo.bindings.r header = messageWithHeader.c;
                // Ordinal 5 matches NfcProxy.observe; a mismatch returns false without touching
                // the callback.
                if (!header.c(5)) {
                    return false;
                }
                q payload = messageWithHeader.b();
                NfcBindings.ObserveResult response = NfcBindings.ObserveResult.decode(new g(payload));
                callback.a(response.result);
                return true;
            }
 catch (org.chromium.mojo.bindings.i e) {
                return false;
            }
        }

    }

    /**
     * Serving-side ObserveCallback; it wraps the device in an ObserveResult and sends it back.
     */
    static final class ObserveResultSender implements Nfc.ObserveCallback {

        private final org.chromium.mojo.system.a_2 core;

        private final s router;

        private final long requestId;

        ObserveResultSender(org.chromium.mojo.system.a_2 core, s router, long requestId) {
            this.core = core;
            this.router = router;
            this.requestId = requestId;
        }

        @Override
        public final void a(Object result) {
            org.chromium.device.mojom.NfcDevice result1 = (org.chromium.device.mojom.NfcDevice) result;
            NfcBindings.ObserveResult response = new NfcBindings.ObserveResult();
            response.result = result1;
            // Ordinal 5 with second argument 2 marks the observe reply, carrying the id from the
            // request.
            x serializedMessage = response.a(this.core, new org.chromium.mojo.bindings.r(5, 2, this.requestId));
            router.a(serializedMessage);
        }

    }

    /**
     * Params for resume (ordinal 6), with no fields and no reply struct, since resume takes no
     * callback.
     */
    static final class ResumeParams extends z {

        private static final org.chromium.mojo.bindings.f[] versions = new org.chromium.mojo.bindings.f[] {
            new org.chromium.mojo.bindings.f(8, 0)
        };

        private static final org.chromium.mojo.bindings.f header = versions[0];

        private ResumeParams(int elementsOrVersion) {
            super(8, elementsOrVersion);
        }

        public ResumeParams() {
            this(0);
        }

        /**
         * Only validates the header; the returned struct is discarded by NfcStub.
         */
        public static NfcBindings.ResumeParams decode(g decoder) {
            decoder.a.a();
            try {
                org.chromium.mojo.bindings.f mainDataHeader = decoder.a(versions);
                NfcBindings.ResumeParams result = new NfcBindings.ResumeParams(mainDataHeader.b);

                return result;
            }
 finally {
                decoder.a.b();
            }
        }

        @Override
        public final void a(org.chromium.mojo.bindings.j encoder) {
            encoder.a(header);
        }
    }

    /**
     * Params for suspend (ordinal 7); like ResumeParams, it has no fields and no reply.
     */
    static final class SuspendParams extends z {

        private static final org.chromium.mojo.bindings.f[] versions = new org.chromium.mojo.bindings.f[] {
            new org.chromium.mojo.bindings.f(8, 0)
        };

        private static final org.chromium.mojo.bindings.f header = versions[0];

        private SuspendParams(int elementsOrVersion) {
            super(8, elementsOrVersion);
        }

        public SuspendParams() {
            this(0);
        }

        public static NfcBindings.SuspendParams decode(g decoder) {
            decoder.a.a();
            try {
                org.chromium.mojo.bindings.f mainDataHeader = decoder.a(versions);
                NfcBindings.SuspendParams result = new NfcBindings.SuspendParams(mainDataHeader.b);

                return result;
            }
 finally {
                decoder.a.b();
            }
        }

        @Override
        public final void a(org.chromium.mojo.bindings.j encoder) {
            encoder.a(header);
        }
    }

    /**
     * Carries the argument of setClient (ordinal 0): one NfcClient at position 8 within size 16,
     * read and written through NfcClient.MANAGER.
     */
    static final class SetClientParams extends z {

        private static final org.chromium.mojo.bindings.f[] versions = new org.chromium.mojo.bindings.f[] {
            new org.chromium.mojo.bindings.f(16, 0)
        };

        private static final org.chromium.mojo.bindings.f header = versions[0];

        public org.chromium.device.mojom.NfcClient client;

        private SetClientParams(int elementsOrVersion) {
            super(16, elementsOrVersion);
        }

        public SetClientParams() {
            this(0);
        }

        public static NfcBindings.SetClientParams decode(g decoder) {
            decoder.a.a();
            try {
                org.chromium.mojo.bindings.f mainDataHeader = decoder.a(versions);
                NfcBindings.SetClientParams result = new NfcBindings.SetClientParams(mainDataHeader.b);

                // The client is decoded with flag false and NfcClient.MANAGER, the same pair
                // encode uses; both must change together.
                result.client = decoder.a(8, false, org.chromium.device.mojom.NfcClient.MANAGER);
                return result;
            }
 finally {
                decoder.a.b();
            }
        }

        @Override
        public final void a(org.chromium.mojo.bindings.j encoder) {
            // Writes the client with the same position, flag and manager that decode reads.
            encoder.a(header).a(client, 8, false, org.chromium.device.mojom.NfcClient.MANAGER);
        }
    }

    /**
     * Serving side: turns incoming messages into calls on the Nfc implementation, which it reaches
     * through b.
     */
    static final class NfcStub extends n.d<Nfc> {

        NfcStub(org.chromium.mojo.system.a_2 core, Nfc impl) {
            super(core, impl);
        }

        /**
         * Handles messages that expect no reply: setClient, suspend, resume and the -2 case. A
         * message that fails the b(0) check, has an unknown ordinal or fails to decode returns
         * false.
         */
        @Override
        public final boolean a(q message) {
            try {
                x messageWithHeader = message.a();
                org.chromium.mojo.bindings.r header = messageWithHeader.c;
                // The header must pass b(0) before the ordinal is looked at; messages that need a
                // reply fail here and go to the two-argument a instead.
                if (!header.b(0)) {
                    return false;
                }
                // Dispatches on the ordinal in header.b; the cases here are 0, 6, 7 and -2, while
                // ordinals 1 to 5 are handled only by the two-argument a.
                switch(header.b) {
                    // Ordinal -2 is not an Nfc call; it is handed to o.a with the whole message.
                    case -2:
                        return o.a(messageWithHeader);
                    // Decodes the client and passes it to setClient; if decoding throws, setClient
                    // is not called.
                    case 0: {
                        q payload = messageWithHeader.b();
                        NfcBindings.SetClientParams data = NfcBindings.SetClientParams.decode(new g(payload));
                        b.setClient(data.client);
                        return true;
                    }
                    // Decoding runs only to validate the payload: the result is discarded and
                    // suspend is called with no arguments.
                    case 7: {
                        q payload = messageWithHeader.b();
                        NfcBindings.SuspendParams.decode(new g(payload));
                        b.suspend();
                        return true;
                    }
                    // Same pattern as suspend: the payload is checked and then resume is called
                    // with no arguments.
                    case 6: {
                        q payload = messageWithHeader.b();
                        NfcBindings.ResumeParams.decode(new g(payload));
                        b.resume();
                        return true;
                    }
                    // An unknown ordinal is reported as unhandled.
                    default:
                        return false;
                }
            }
 catch (org.chromium.mojo.bindings.i e) {
                // Decode failures are printed to standard error and the message is reported as
                // unhandled.
                System.err.println(e.toString());
                return false;
            }
        }

        /**
         * Handles messages that expect a reply (ordinals 1 to 5 and -1). Each case builds a
         * ResultSender from a, the responder and the request id from header.a(), so the
         * implementation can answer later.
         */
        @Override
        public final boolean a(q message, s responder) {
            try {
                x messageWithHeader = message.a();
                org.chromium.mojo.bindings.r header = messageWithHeader.c;
                // Requires the header to pass b(1); the proxy stamps these requests with 1 as the
                // second header argument.
                if (!header.b(1)) {
                    return false;
                }
                switch(header.b) {
                    // Ordinal -1 is handed to o.a together with a and the responder, outside the
                    // Nfc calls.
                    case -1:
                        return o.a(a, messageWithHeader, responder);
                    // observe takes only the sender; the params are decoded just to check the
                    // payload.
                    case 5: {
                        q payload = messageWithHeader.b();
                        NfcBindings.ObserveParams.decode(new g(payload));
                        // header.a() supplies the id that ObserveResultSender writes into its
                        // reply header.
                        b.observe(new NfcBindings.ObserveResultSender(a, responder, header.a()));
                        return true;
                    }
                    // connect gets the decoded handle and a ConnectResultSender keyed to this
                    // request.
                    case 4: {
                        q payload = messageWithHeader.b();
                        NfcBindings.ConnectParams data = NfcBindings.ConnectParams.decode(new g(payload));
                        b.connect(data.handle,new NfcBindings.ConnectResultSender(a, responder, header.a()));
                        return true;
                    }
                    // subscribe gets record and type in the order they were decoded, plus a
                    // SubscribeResultSender.
                    case 3: {
                        q payload = messageWithHeader.b();
                        NfcBindings.SubscribeParams data = NfcBindings.SubscribeParams.decode(new g(payload));
                        b.subscribe(data.record, data.type,new NfcBindings.SubscribeResultSender(a, responder, header.a()));
                        return true;
                    }
                    // DeviceInfoParams.decode has already validated the index before getDeviceInfo
                    // sees it.
                    case 2: {
                        q payload = messageWithHeader.b();
                        NfcBindings.DeviceInfoParams data = NfcBindings.DeviceInfoParams.decode(new g(payload));
                        b.getDeviceInfo(data.index,new NfcBindings.DeviceInfoResultSender(a, responder, header.a()));
                        return true;
                    }
                    // getPolls gets type and options, and the sender replies with ordinal 1.
                    case 1: {
                        q payload = messageWithHeader.b();
                        NfcBindings.PollParams data = NfcBindings.PollParams.decode(new g(payload));
                        b.getPolls(data.type, data.options,new NfcBindings.PollResultSender(a, responder, header.a()));
                        return true;
                    }
                    // An unknown ordinal returns false and no sender is created.
                    default:
                        return false;
                }
            }
 catch (org.chromium.mojo.bindings.i e) {
                System.err.println(e.toString());
                return false;
            }
        }

    }

    /**
     * Calling side: each Nfc method builds the matching params struct, stamps its ordinal and
     * sends it through a_.b.
     */
    static final class NfcProxy extends n.a_2 implements Nfc.Proxy {

        NfcProxy(org.chromium.mojo.system.a_2 core, org.chromium.mojo.bindings.t receiver) {
            super(core, receiver);
        }

        /**
         * setClient expects no reply: the header is built from the ordinal alone and no callback
         * stub is passed.
         */
        @Override
        public void setClient(org.chromium.device.mojom.NfcClient client) {
            NfcBindings.SetClientParams _message = new NfcBindings.SetClientParams();
            _message.client = client;
            // Encodes with a_.a and the single-argument header for ordinal 0, then sends through
            // a_.b.a with one argument.
            a_.b.a(_message.a(this.a_.a, new org.chromium.mojo.bindings.r(0)));
        }

        /**
         * Sends ordinal 1 with second argument 1 and id 0L, and registers a PollCallbackStub that
         * turns the reply into a call on callback.
         */
        @Override
        public void getPolls(org.chromium.device.mojom.PollType type, org.chromium.device.mojom.PollOptions options,
                Nfc.PollCallback callback) {
            NfcBindings.PollParams _message = new NfcBindings.PollParams();
            _message.type = type;
            _message.options = options;
            // The two-argument send pairs the request with its callback stub; the stub checks for
            // ordinal 1 when the reply arrives.
            a_.b.a(
                    _message.a(this.a_.a, new org.chromium.mojo.bindings.r(1, 1, 0L)),
                    new NfcBindings.PollCallbackStub(callback));
        }

        /**
         * Same pattern as getPolls with ordinal 2; the index is not validated on this side.
         */
        @Override
        public void getDeviceInfo(int index, Nfc.DeviceInfoCallback callback) {
            NfcBindings.DeviceInfoParams _message = new NfcBindings.DeviceInfoParams();
            _message.index = index;
            a_.b.a(
                    _message.a(this.a_.a, new org.chromium.mojo.bindings.r(2, 1, 0L)),
                    new NfcBindings.DeviceInfoCallbackStub(callback));
        }

        /**
         * Sends ordinal 3 with record and type; the reply goes through SubscribeCallbackStub.
         */
        @Override
        public void subscribe(org.chromium.device.mojom.DeviceRecord record, int type, Nfc.SubscribeCallback callback) {
            NfcBindings.SubscribeParams _message = new NfcBindings.SubscribeParams();
            _message.record = record;
            _message.type = type;
            a_.b.a(
                    _message.a(this.a_.a, new org.chromium.mojo.bindings.r(3, 1, 0L)),
                    new NfcBindings.SubscribeCallbackStub(callback));
        }

        /**
         * Sends ordinal 4 with the handle; the reply goes through ConnectCallbackStub.
         */
        @Override
        public void connect(int handle, Nfc.ConnectCallback callback) {
            NfcBindings.ConnectParams _message = new NfcBindings.ConnectParams();
            _message.handle = handle;
            a_.b.a(
                    _message.a(this.a_.a, new org.chromium.mojo.bindings.r(4, 1, 0L)),
                    new NfcBindings.ConnectCallbackStub(callback));
        }

        /**
         * Sends an empty ObserveParams under ordinal 5; only the callback stub carries state.
         */
        @Override
        public void observe(Nfc.ObserveCallback callback) {
            NfcBindings.ObserveParams _message = new NfcBindings.ObserveParams();
            this.a_.b.a(
                    _message.a(this.a_.a, new org.chromium.mojo.bindings.r(5, 1, 0L)),
                    new NfcBindings.ObserveCallbackStub(callback));
        }

        /**
         * Sends ordinal 6 with no fields and no callback; NfcStub handles it in its one-argument
         * a.
         */
        @Override
        public void resume() {
            NfcBindings.ResumeParams _message = new NfcBindings.ResumeParams();
            a_.b.a(_message.a(this.a_.a, new org.chromium.mojo.bindings.r(6)));
        }

        /**
         * Ordinal 7 mirrors resume: no fields, no reply, one-argument send.
         */
        @Override
        public void suspend() {
            NfcBindings.SuspendParams _message = new NfcBindings.SuspendParams();
            a_.b.a(_message.a(this.a_.a, new org.chromium.mojo.bindings.r(7)));
        }

    }

    /**
     * Builds both sides of the Nfc interface: a stub around an implementation, or a proxy around a
     * message receiver.
     */
    public static final n.b_2<Nfc, Nfc.Proxy> nfcManager = new n.b_2() {

        // Wraps an implementation in NfcStub; impl is cast to Nfc, so any other type throws
        // ClassCastException here.
        @Override
        public final n.d a(org.chromium.mojo.system.a_2 core, n impl) {
            return new NfcBindings.NfcStub(core, (Nfc) impl);
        }

        // Creates an NfcProxy that sends through the given messageReceiver.
        @Override
        public final n.c a(org.chromium.mojo.system.a_2 core, t messageReceiver) {
            return new NfcBindings.NfcProxy(core, messageReceiver);
        }

        // Returns a fixed name for the interface; it does not depend on core or the receiver.
        @Override
        public final String a() {
            return "device.mojom.NFC";
        }

    };

}
