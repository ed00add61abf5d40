// TEMP (H4 owns this): stand-in for the Eclipse FileLocator over plug-in roots on the class path.
package org.eclipse.core.runtime;

import java.io.IOException;
import java.net.URL;
import java.util.Map;

import org.osgi.framework.Bundle;

public final class FileLocator {

    private FileLocator() {
    }

    public static URL find(Bundle bundle, IPath path, Map<String, String> override) {
        return bundle.getEntry(path.toString());
    }

    public static URL resolve(URL url) throws IOException {
        return url;
    }
}
