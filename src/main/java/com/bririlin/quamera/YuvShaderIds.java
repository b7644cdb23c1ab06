package com.bririlin.quamera;

/**
 * Raw resource ids of the rgba to yuv shaders.
 */
@SuppressWarnings("UnusedDeclaration")
public final class YuvShaderIds {

    public static final class Shader {
        public static final int rbga_2_yuv_frag;
        public static final int rgba_2_yuv_vertex;

        static {
            // Resource ids assigned in a static block so they are not inlined into callers as
            // constants.
            rbga_2_yuv_frag = 2131755008;
            rgba_2_yuv_vertex = 2131755009;
        }
    }
}
