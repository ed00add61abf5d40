// Stand-in for the configuration studio's resource handler: resource bundles registered by name for message texts.
package dreisoft.tresos.lib2.util;

import java.util.HashMap;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public final class ResourceHandler {

    private static final Map<String, ResourceBundle> BUNDLES = new HashMap<>();

    private ResourceHandler() {
    }

    /** Registers baseName (loaded through loader) under name; a missing bundle is registered as none. */
    public static synchronized void registerResourceBundle(String name, String baseName, ClassLoader loader) {
        try {
            BUNDLES.put(name, ResourceBundle.getBundle(baseName, java.util.Locale.ROOT, loader));
        } catch (MissingResourceException e) {
            BUNDLES.put(name, null);
        }
    }

    public static synchronized ResourceBundle getResourceBundle(String name) {
        return name == null ? null : BUNDLES.get(name);
    }
}
