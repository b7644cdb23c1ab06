package com.uc.nezha.initializer;

import java.util.ArrayList;
import java.util.List;

public final class InitConfig {
    List<Class<? extends Initializer2>> initializers= new ArrayList<>();

    /**
     * Loop bound 1 means only the first argument is added; calling with no arguments throws
     * ArrayIndexOutOfBoundsException.
     */
    public final InitConfig withInitializers(Class<? extends Initializer2>... initializersArray) {
        // only the first given class is registered
        int i =0;
        while (i < 1) {
            Class<? extends Initializer2> initializerClass = initializersArray[i];
            initializers.add(initializerClass);
            i++;
        }
        return this;
    }
}
