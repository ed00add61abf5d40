package com.welnovik.asr.os.generator;

import com.welnovik.asr.os.factory.TargetFactory;
import com.welnovik.asr.outputframework.generator.GeneratorContext;

import java.io.InputStream;
import java.net.URL;
import java.util.jar.Manifest;

import org.eclipse.core.runtime.Platform;
import org.osgi.framework.Bundle;

/**
 * Target, derivative and build version of the running generator. Target and derivative come from the host's
 * os_target/os_derivat parameters of the current generator context, so one build serves every target; the version
 * numbers come from the Bundle-Version of the OS generator bundle.
 */
public final class Version {

    /**
     * The context stays null until setGeneratorContext is called, and target and derivative are
     * null until then.
     */
    private static GeneratorContext s_context = null;

    private Version() {
    }

    /**
     * Makes the given generator context the one that target and derivative are read from.
     */
    public static void setGeneratorContext(GeneratorContext context) {
        s_context = context;
    }

    /**
     * @return the target run for os_target of the current generator context (the known target name in lower case,
     *         newarch for any other), or null if none is set
     */
    public static String getTarget() {
        // For example, os_target "riscv" is not a known target and gives "newarch".
        return s_context == null ? null : TargetFactory.getTargetFor(s_context.getTarget()).name().toLowerCase();
    }

    /**
     * @return the derivative (os_derivat) of the current generator context, or null if none is set
     */
    public static String getDerivate() {
        return s_context == null ? null : s_context.getDerivative();
    }

    public static Integer getMajor() {
        // Integer.valueOf throws NumberFormatException if this part of the Bundle-Version is not
        // numeric.
        return Integer.valueOf(getVersionPart(0, "0"));
    }

    public static Integer getMinor() {
        return Integer.valueOf(getVersionPart(1, "0"));
    }

    public static Integer getPatch() {
        return Integer.valueOf(getVersionPart(2, "0"));
    }

    public static String getBuild() {
        return getVersionPart(3, "");
    }

    private static String getVersionPart(int index, String fallback) {
        // For example, "6.0.0.B12" gives 6, 0, 0 and "B12", while an unreadable manifest ("")
        // gives 0, 0, 0 and "".
        String[] parts = getBundleVersion().split("\\.");
        // An empty part, such as the middle one in "6..1", also takes the fallback.
        return index < parts.length && !parts[index].isEmpty() ? parts[index] : fallback;
    }

    /**
     * The manifest is read again on every call, so each getter opens it once more.
     */
    private static String getBundleVersion() {
        Bundle bundle = Platform.getBundle(OsActivator.getSymbolicName());
        URL manifestUrl = bundle == null ? null : bundle.getEntry("META-INF/MANIFEST.MF");
        if (manifestUrl != null) {
            try (InputStream in = manifestUrl.openStream()) {
                String version = new Manifest(in).getMainAttributes().getValue("Bundle-Version");
                if (version != null) {
                    return version.trim();
                }
            } catch (Exception e) {
                // no readable manifest: version unknown
            }
        }
        return "";
    }
}
