// Stand-in for org.eclipse.core.runtime.FileLocator (outside OSGi): plug-in entries are already file or jar URLs.
package org.eclipse.core.runtime;

import java.io.IOException;
import java.net.URL;
import java.util.Map;

import org.osgi.framework.Bundle;

public final class FileLocator {
    private FileLocator() {
    }

    /** The entry of the bundle at this path, or null. */
    public static URL find(Bundle bundle, IPath path, Map<String, String> override) {
        // Ignores override, so $nl$, $os$ and $ws$ stay unsubstituted, unlike Eclipse.
        return bundle.getEntry(path.toString());
    }

    /** Plug-in entries are file: (plug-in folder) or jar: URLs already, so they resolve to themselves. */
    public static URL resolve(URL url) throws IOException {
        return url;
    }
}
