package org.eclipse.equinox.launcher;

// Stand-in for the Equinox framework start. TEMP (H3): the API only, so that tests compile; H4 writes it.
public final class PluginHost {
    public static void start() throws Exception {
        throw new UnsupportedOperationException("TEMP placeholder");
    }

    public static void stop() throws Exception {
    }
}
