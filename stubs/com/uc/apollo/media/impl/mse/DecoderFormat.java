// Stand-in for the Apollo SDK's com.uc.apollo.media.impl.mse.DecoderFormat (Apollo media SDK, not in the
// tree): the format a decoder job configures its codec with, held for the Apollo codec or the platform codec.
package com.uc.apollo.media.impl.mse;

public abstract class DecoderFormat {
    /** For CodecWrapper.ApolloCodecWrapper. */
    public static final class ApolloFormatHolder extends DecoderFormat {
        public com.MelvaLor.Apollo.codec.MediaFormat mediaFormat;

        @Override
        public int getInteger(String name) {
            return mediaFormat.getInteger(name);
        }

        @Override
        public void setInteger(String name, int value) {
            mediaFormat.setInteger(name, value);
        }

        @Override
        public void setByteBuffer(String name, java.nio.ByteBuffer bytes) {
            mediaFormat.setByteBuffer(name, bytes);
        }
    }

    /** For CodecWrapper.SystemCodecWrapper. */
    public static final class PlatformFormatHolder extends DecoderFormat {
        public android.media.MediaFormat mediaFormat;

        @Override
        public int getInteger(String name) {
            return mediaFormat.getInteger(name);
        }

        @Override
        public void setInteger(String name, int value) {
            mediaFormat.setInteger(name, value);
        }

        @Override
        public void setByteBuffer(String name, java.nio.ByteBuffer bytes) {
            mediaFormat.setByteBuffer(name, bytes);
        }
    }

    /** A value of the held format, such as "sample-rate" or "channel-count". */
    public abstract int getInteger(String name);

    public abstract void setInteger(String name, int value);

    /** Codec-specific data such as "csd-0". */
    public abstract void setByteBuffer(String name, java.nio.ByteBuffer bytes);
}
