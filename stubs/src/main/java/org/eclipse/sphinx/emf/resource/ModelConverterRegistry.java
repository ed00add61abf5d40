// Stand-in for the model-workspace framework's registry of model converters (converters between releases of a
// metamodel, e.g. adapters that save in another AUTOSAR release). It only keeps what is registered.
package org.eclipse.sphinx.emf.resource;

import java.util.Collection;
import java.util.LinkedHashSet;

public final class ModelConverterRegistry {
    public static final ModelConverterRegistry INSTANCE = new ModelConverterRegistry();

    private final Collection<Object> converters = new LinkedHashSet<>();

    private ModelConverterRegistry() {
    }

    public Collection<Object> getConverters() {
        return converters;
    }
}
