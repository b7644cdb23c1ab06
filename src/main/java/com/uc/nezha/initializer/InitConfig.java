package com.uc.nezha.initializer;

import java.util.ArrayList;
import java.util.List;

public final class InitConfig {
    List<Class<? extends Initializer2>> initializers= new ArrayList<>();

    /**
     * Every given argument is added; calling with no arguments adds nothing.
     */
    public final InitConfig withInitializers(Class<? extends Initializer2>... initializersArray) {
        // every given class is registered
        int i =0;
        while (i < initializersArray.length) {
            Class<? extends Initializer2> initializerClass = initializersArray[i];
            initializers.add(initializerClass);
            i++;
        }
        return this;
    }
}
