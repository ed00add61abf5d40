// Part of the configuration studio stand-in's start: loads classes from the given folders before asking its parent.
package dreisoft.tresos.launcher2;

import java.net.URL;
import java.net.URLClassLoader;

final class FolderFirstClassLoader extends URLClassLoader {

    FolderFirstClassLoader(URL[] folders, ClassLoader parent) {
        super(folders, parent);
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        synchronized (getClassLoadingLock(name)) {
            Class<?> c = findLoadedClass(name);
            if (c == null) {
                try {
                    c = findClass(name);
                } catch (ClassNotFoundException notInFolders) {
                    c = getParent().loadClass(name);
                }
            }
            if (resolve) {
                resolveClass(c);
            }
            return c;
        }
    }
}
