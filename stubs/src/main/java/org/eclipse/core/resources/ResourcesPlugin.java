// Stand-in for the Eclipse resources plug-in: answers one workspace on the local file system. Its folder is the
// instance area given by -Dosgi.instance.area (a path or a file: URL); without it a fresh temporary folder, removed
// when the program ends.
package org.eclipse.core.resources;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;

public final class ResourcesPlugin {
    private static IWorkspace workspace;

    private ResourcesPlugin() {
    }

    public static synchronized IWorkspace getWorkspace() {
        if (workspace == null) {
            workspace = new LocalWorkspace(workspaceFolder());
        }
        return workspace;
    }

    private static File workspaceFolder() {
        String area = System.getProperty("osgi.instance.area");
        if (area != null && !area.isEmpty()) {
            File folder = area.startsWith("file:") ? Paths.get(java.net.URI.create(area)).toFile() : new File(area);
            folder.mkdirs();
            return folder;
        }
        try {
            File folder = Files.createTempDirectory("workspace").toFile();
            Runtime.getRuntime().addShutdownHook(new Thread(() -> LocalWorkspace.deleteTree(folder)));
            return folder;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
