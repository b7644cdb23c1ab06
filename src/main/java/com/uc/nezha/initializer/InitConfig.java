package com.uc.nezha.initializer;

import java.util.ArrayList;
import java.util.List;

public final class InitConfig {
    List<Class<? extends Initializer>> initializers= new ArrayList<>();

    /**
     * Every given argument is added; calling with no arguments adds nothing.
     */
    public final InitConfig withInitializers(Class<? extends Initializer>... initializersArray) {
        // every given class is registered
        int i =0;
        while (i < initializersArray.length) {
            Class<? extends Initializer> initializerClass = initializersArray[i];
            initializers.add(initializerClass);
            i++;
        }
        return this;
    }
}
