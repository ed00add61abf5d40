/*
 * Base for reference definitions that links allowed destination container definitions to the
 * configuration containers defined by them; getCommonReferencableNodes builds on the merged set
 * from getAllDestinations.
 */
package com.welnovik.asr.modelapi.internal.ecuc.def;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.modelapi.ecuc.conf.IGConfElement;
import com.welnovik.asr.modelapi.ecuc.def.IGDefContainer;
import com.welnovik.asr.modelapi.ecuc.def.IGDefReference;
import com.welnovik.asr.modelapi.internal.generic.IInternalObject;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

public abstract class AbstractDefReference extends AbstractDefMultiplicity implements IGDefReference
{

    protected AbstractDefReference(IInternalObject< ? > internalInstance)
    {
        super(internalInstance);
    }

    @Override
    public List<IGConfElement> getAllEcuCElements()
    {
        return getModelHandler().getAllEcuCElements();
    }

    @Override
    public Boolean getRequiresIndex()
    {
        return getModelHandler().getRequiresIndex();
    }

    protected List<IGConfContainer> getCommonReferencableNodes()
    {
        Set<IGDefContainer> destinations = getAllDestinations();
        if (destinations.isEmpty())
        {
            // With no destinations nothing can match, so the scan of every container under the
            // root is skipped.
            return Collections.<IGConfContainer>emptyList();
        }

        Set<IGConfContainer> confNodes = getRoot().getAllEntitiesByType(IGConfContainer.class);
        // Keeps each container whose definition is a destination, in stream order; e.g.
        // destinations {A} keep only the containers defined by A.
        return confNodes.stream().filter(conf -> destinations.contains(conf.getDefinition())).collect(Collectors.toList());
    }

    protected Set<IGDefContainer> getAllDestinations()
    {
        // LinkedHashSet puts standard destinations before vendor ones and drops repeats: [A, B]
        // plus [B, C] gives [A, B, C].
        Set<IGDefContainer> result = new LinkedHashSet<>();

        result.addAll(getModelHandler().getDestinations());
        result.addAll(getModelHandler().getVendorSpecificDestinations());
        return result;
    }
}
