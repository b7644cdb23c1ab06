package com.elverix.falcon2;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** A Falcon built before the SDK is initialised does nothing: it draws the input texture as it is. */
public class FalconBuilderTest {
    @Test
    public void processBeforeSdkInitGivesTheInputTexture() {
        Falcon falcon = new FalconBuilder(null).build();
        assertEquals(7, falcon.glProcess(7, 720, 1280, 0));
    }
}
