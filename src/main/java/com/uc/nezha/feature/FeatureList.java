package com.uc.nezha.feature;

import java.util.ArrayList;
import java.util.List;

final public class FeatureList {
	List<Class<? extends Feature>> featureClasses;
	
	public FeatureList() {
		featureClasses = new ArrayList<>();
	}
	
    /**
     * Every class in the vararg list is registered in order; an empty array
     * adds nothing.
     */
    public final FeatureList add(Class<? extends Feature>... list) {
        // every given class is registered
        for (int i = 0; i < list.length; i++) {
            Class<? extends Feature> clazz = list[i];
            featureClasses.add(clazz);
        }
        return this;
    }
}
