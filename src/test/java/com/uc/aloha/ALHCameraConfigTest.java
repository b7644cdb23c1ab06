/*
 * Checks that an ALHCameraConfig survives being put into an Intent extra, flattened to a Parcel
 * and read back, and that PasterMaterialBean.isVaild turns true only for the two paster shapes the
 * last test builds. throughIntent does the full round trip, so each test compares what comes out
 * with what went in, including values the config supplies itself, such as the minimum record
 * duration and the upload limit.
 */
package com.uc.aloha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Parcel;

import com.uc.aloha.framework.material.MaterialBean;
import com.uc.aloha.framework.material.ModuleMaterialBean;
import com.uc.aloha.framework.material.MusicMaterialBean;
import com.uc.aloha.framework.material.PasterAlohaInfo;
import com.uc.aloha.framework.material.PasterMaterialBean;
import com.uc.aloha.framework.material.PasterMaterialInfo;
import com.uc.aloha.net.loader.MaterialLoader;
import com.uc.effect.loader.model.EffectInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;

/** The camera config travels to the screens as the "config" extra, its module's music whole; paster materials tell a
 *  valid effect. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ALHCameraConfigTest {

    @Test
    public void configKeepsItsLimitsAndMaterialThroughTheIntent() {
        ALHCameraConfig config = new ALHCameraConfig();
        // 60 000 ms, compared below with the same literal.
        config.setMaxRecordDuration(60 * 1000L);
        config.setRecordInSquare(true);
        config.setModuleId("m-7");
        config.setEnterFrom(3);
        config.setPublishDirect(false);
        MaterialBean material = new MaterialBean();
        material.setId("mat-1");
        material.setTitle("Snow");
        config.setMaterialBean(material);

        ALHCameraConfig read = throughIntent(config);

        assertEquals(60 * 1000L, read.getMaxRecordDuration());
        // Never set here, so the default minimum must come through the parcel unchanged.
        assertEquals(ALHCameraConfig.MIN_RECORD_DURATION, read.getMinRecordDuration());
        assertTrue(read.isRecordInSquare());
        assertEquals("m-7", read.getModuleId());
        assertEquals(3, read.getEnterFrom());
        assertFalse(read.isPublishDirect());
        assertEquals("mat-1", read.getMaterialBean().getId());
        assertEquals("Snow", read.getMaterialBean().getTitle());
        // A config with no module material reads back null, not an empty bean.
        assertNull(read.getModuleMaterialBean());
        // Without the short upload limit the upload limit is 300 s.
        assertEquals(300 * 1000L, read.getMaxUploadDuration());
    }

    private static ALHCameraConfig throughIntent(ALHCameraConfig config) {
        // Bundle extras can hold the object itself until they are marshalled, so the Intent is
        // written to a Parcel to make the config's own Parcelable code run.
        Intent intent = new Intent().putExtra("config", config);
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // Rewinds to the start; reading from the write position would find no data.
        parcel.setDataPosition(0);
        Intent received = Intent.CREATOR.createFromParcel(parcel);
        // The extras are unparcelled lazily with this loader, which must be able to load
        // ALHCameraConfig and the beans it holds.
        received.setExtrasClassLoader(ALHCameraConfig.class.getClassLoader());
        ALHCameraConfig read = received.getParcelableExtra("config");
        // Returned to the pool only after the config has been read out of the rebuilt Intent.
        parcel.recycle();
        return read;
    }

    @Test
    public void moduleMusicKeepsItsCoverThroughTheIntent() throws Exception {
        // Built through MaterialLoader.parse and cast, so the music bean has the same fields a
        // loaded material would.
        MusicMaterialBean music = (MusicMaterialBean) MaterialLoader.parse(new JSONObject("{\"id\":\"mu-1\",\"type\":2,"
                + "\"title\":\"Rain\",\"cover\":\"http://127.0.0.1/rain.jpg\",\"top\":1,\"desc\":\"Soft rain\",\"author\":\"Li\"}"));
        ModuleMaterialBean module = new ModuleMaterialBean();
        module.setMusicMaterialBean(music);
        ALHCameraConfig config = new ALHCameraConfig();
        config.setModuleMaterialBean(module);

        // The music sits two levels down, so this checks that the module bean writes its nested
        // music bean into the parcel with all the fields below.
        MusicMaterialBean read = throughIntent(config).getModuleMaterialBean().getMusicMaterialBean();
        assertEquals("Rain", read.getTitle());
        assertEquals("http://127.0.0.1/rain.jpg", read.getCover());
        assertEquals(1, read.getTop());
        assertEquals("Soft rain", read.getDesc());
        assertEquals("Li", read.getAuthor());
    }

    @Test
    public void pasterIsValidOnlyForAPyramidRouteOrEffects() {
        // Each step adds one piece and checks the result: no info, info without aloha data, and a
        // pyramid type without a route all fail; a route makes it valid; another type fails again
        // until the info holds a one-element effects list.
        PasterMaterialBean paster = new PasterMaterialBean();
        assertFalse(paster.isVaild());

        PasterMaterialInfo info = new PasterMaterialInfo();
        paster.setPasterMaterialInfo(info);
        assertFalse(paster.isVaild());

        PasterAlohaInfo aloha = new PasterAlohaInfo();
        aloha.type = "pyramid";
        info.setPasterAlohaInfo(aloha);
        assertFalse(paster.isVaild());
        aloha.route = "route/a";
        assertTrue(paster.isVaild());

        aloha.type = "other";
        assertFalse(paster.isVaild());
        info.setEffects(new ArrayList<>(Collections.singletonList(new EffectInfo())));
        assertTrue(paster.isVaild());
    }
}
