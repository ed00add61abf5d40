// Stand-in for Sphinx's metamodel descriptor registry: the descriptors registered at start.
package org.eclipse.sphinx.emf.metamodel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MetaModelDescriptorRegistry {
    public static final MetaModelDescriptorRegistry INSTANCE = new MetaModelDescriptorRegistry();

    private final List<IMetaModelDescriptor> descriptors = new ArrayList<>();

    public synchronized void addDescriptor(IMetaModelDescriptor descriptor) {
        if (descriptor != null && !descriptors.contains(descriptor)) {
            descriptors.add(descriptor);
        }
    }

    public synchronized List<IMetaModelDescriptor> getDescriptors() {
        return Collections.unmodifiableList(new ArrayList<>(descriptors));
    }
}
