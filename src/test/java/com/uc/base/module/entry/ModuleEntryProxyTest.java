package com.uc.base.module.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Context;

import com.uc.base.module.service.Services;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A module registers its API in onEarlyInit; Services then makes the named impl once, on first use. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ModuleEntryProxyTest {

    public interface Greeter { String greet(); }

    public static class GreeterEntry implements IModuleEntry, Greeter {
        /**
         * Static counter of constructions; it shows the impl is built lazily and only once.
         */
        static int made;
        Context context;
        public GreeterEntry() { made++; }
        @Override public void onCreate(Context context) { this.context = context; }
        /**
         * Returns this only for APIs the entry implements, otherwise null.
         */
        @Override public <T> T getEntry(Class<T> api) { return api.isInstance(this) ? api.cast(this) : null; }
        @Override public String greet() { return "hi " + (context != null); }
    }

    static class Module extends ModuleEntryProxy {
        Module(String impl) { super(impl); }
        @Override public void onEarlyInit(Context context) { register(Greeter.class); }
        @Override public String getModuleTag() { return "greeter"; }
    }

    @Test
    public void serviceComesFromTheNamedImplMadeOnce() {
        Context app = RuntimeEnvironment.getApplication();
        new Module(GreeterEntry.class.getName()).onCreate(app);
        // onCreate registers by class name only; nothing is built yet.
        assertEquals(0, GreeterEntry.made);
        // "true" shows the impl's onCreate got the context before first use.
        assertEquals("hi true", Services.get(Greeter.class).greet());
        assertSame(Services.get(Greeter.class), Services.get(Greeter.class));
        assertEquals(1, GreeterEntry.made);

        // Registering the same API again with a class that cannot be found makes Services.get
        // return null, even though an instance was made before.
        new Module("com.example.Missing").onCreate(app);
        assertNull(Services.get(Greeter.class));
    }
}
