package com.welnovik.asr.modelapi.generic.utils;

import com.welnovik.asr.modelapi.generic.IGBaseObject;

import org.eclipse.core.resources.IProject;

public final class GModelUtil {

    private GModelUtil() {
        // private constructor
    }

    /**
     * @param obj
     *            an {@link IGBaseObject}
     *
     * @return the associated Eclipse project, or null if obj is null.
     */
    public static IProject getProject(final IGBaseObject obj) {
        // A null object gives a null project instead of throwing.
        if (obj != null) {
            return obj.getProject();
        }

        return null;
    }
}
