package com.elverix.falcon2;

import static org.junit.Assert.assertEquals;

import com.elverix.falcon2.utils.FileUtils;

import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** A Falcon built before the SDK is initialised does nothing: it draws the input texture as it is. */
public class FalconBuilderTest {
    @Test
    public void processBeforeSdkInitGivesTheInputTexture() {
        Falcon falcon = new FalconBuilder(null).build();
        assertEquals(7, falcon.glProcess(7, 720, 1280, 0));
    }

    @Test
    public void anEffectFileNamedWithItsFilePrefixIsRead() throws Exception {
        File config = File.createTempFile("falcon", ".json");
        config.deleteOnExit();
        Files.write(config.toPath(), "{\"body\":{}}".getBytes(StandardCharsets.UTF_8));
        assertEquals("{\"body\":{}}", FileUtils.readStringFromFile("file://" + config.getPath()));
    }
}
