package com.welnovik.asr.modelapi.generic.utils;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.modelapi.ecuc.conf.IGConfElement;
import com.welnovik.asr.modelapi.ecuc.conf.IGConfModule;
import com.welnovik.asr.modelapi.ecuc.def.IGDefContainer;
import com.welnovik.asr.modelapi.ecuc.def.IGDefEcucElement;
import com.welnovik.asr.modelapi.ecuc.def.IGDefModule;
import com.welnovik.asr.modelapi.ecuc.def.IGDefParamEnum;
import com.welnovik.asr.modelapi.ecuc.def.IGDefParamEnumLiteral;
import com.welnovik.asr.modelapi.generic.IGBaseObject;
import com.welnovik.asr.modelapi.generic.IGPackageContainer;
import com.welnovik.asr.modelapi.generic.IGSystemObject;
import com.welnovik.asr.modelapi.generic.exceptions.NodeNotSupportedException;
import com.welnovik.asr.modelapi.internal.classic.BaseObjectFactory;
import com.welnovik.asr.modelapi.internal.classic.utils.INodeUtils;
import com.welnovik.asr.modelapi.system.autosartoplevelstructure.IAUTOSAR;
import com.welnovik.asr.modelapi.system.genericstructure.generaltemplateclasses.arpackage.IARPackage;

import dreisoft.tresos.datamodel2.data.node.INode;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Static helpers that encode which IGBaseObject types may be nested under which parents, and map
 * model nodes to their IGBaseObject wrappers.
 */
public final class GBaseObjectUtils {

    private GBaseObjectUtils() {
        // private constructor
    }

    /**
     * Retrieves all possible parents related to an IGBaseObject type.
     * 
     * @param type
     *            the concrete IGBaseObject for which allowed parents are retrieved.
     * @return all possible parents related to an IGBaseObject type.
     */
    public static List<Class<? extends IGBaseObject>> getAllParentTypes(final Class<? extends IGBaseObject> type) {
        // The checks run from most to least specific and the first match wins, so a type
        // implementing several of these interfaces gets the list of the earliest branch;
        // reordering the branches changes the result.
        if (IGConfElement.class.isAssignableFrom(type)) {
            // IGConfElement can be only child of a IARPackage or IGPackageContainer
            // IGConfElement can be child of a IGConfElement except when it's a IGConfModule
            if (IGConfModule.class.isAssignableFrom(type)) {
                // A module configuration sits only at package level, never inside another
                // configuration element.
                return Arrays.asList(IARPackage.class, IAUTOSAR.class);
            }

            return Arrays.asList(IARPackage.class, IAUTOSAR.class, IGConfModule.class, IGConfContainer.class);
        }

        if (IGDefEcucElement.class.isAssignableFrom(type)) {
            // IGDefConContainerElement can be only child of a IARPackage or IGPackageContainer
            // An IGDefConContainerElement can be child of an IGDefElement except for the IGDefModule which can be only
            // child of a IARPackage or IGPackageContainer
            if (IGDefModule.class.isAssignableFrom(type)) {
                return Arrays.asList(IARPackage.class, IAUTOSAR.class);
            }

            return Arrays.asList(IARPackage.class, IAUTOSAR.class, IGDefModule.class, IGDefContainer.class);
        }

        // Enum literals are checked after IGDefEcucElement, so this branch only applies when the
        // literal type does not also implement that interface.
        if (IGDefParamEnumLiteral.class.isAssignableFrom(type)) {
            return Arrays.asList(IARPackage.class, IAUTOSAR.class, IGDefModule.class, IGDefContainer.class,
                IGDefParamEnum.class);
        }

        // IGSystemObject is tested before IGPackageContainer, so a type implementing both gets the
        // system-object parents rather than the package ones.
        if (IGSystemObject.class.isAssignableFrom(type)) {
            // all IGSystemObject objects can be only direct children of the IAUTOSAR or other IGSystemObject types
            return Arrays.asList(IAUTOSAR.class, IGSystemObject.class);
        }

        if (IGPackageContainer.class.isAssignableFrom(type)) {
            // No IAUTOSARs can be inside other IAUTOSARs
            // Other objects can be only in IAUTOSAR or in the packages hierarchy
            if (IAUTOSAR.class.isAssignableFrom(type)) {
                // An empty list here means no parent at all, unlike the final empty list that
                // means any parent; isPossibleChild rejects IAUTOSAR before reaching this, so the
                // two meanings never collide there.
                return Collections.emptyList();
            }
            return Arrays.asList(IAUTOSAR.class, IARPackage.class);
        }

        return Collections.emptyList(); // empty list means no dependency on the parent type
    }

    /**
     * Check if the IGBaseObject of the requestedType can be an allowed child of the parent.
     * 
     * @param parent
     *            the parent {IGBaseObject} to check.
     * @param requestedType
     *            the child type we are checking.
     * @return true if the parent is supporting the requestedType, false otherwise.
     */
    public static boolean isPossibleChild(final IGBaseObject parent, final Class<? extends IGBaseObject> requestedType) {

        // Set only during autosar node creation (as first created node) and cannot be added as child anywhere
        if (IAUTOSAR.class.isAssignableFrom(requestedType)) {
            // This check must precede getAllParentTypes, because the empty list returned for
            // IAUTOSAR would otherwise be read as "allowed anywhere".
            return false;
        }

        // Retrieve the parent possible types
        List<Class<? extends IGBaseObject>> possibleParents = getAllParentTypes(requestedType);

        // If there are no possible parent types then we can assume we have no dependency and can be added anywhere
        if (possibleParents.isEmpty()) {
            return true;
        }

        // search for a supported parent compatible with the requested type
        for (Class<? extends IGBaseObject> possibleParentType : possibleParents) {
            // isInstance matches subtypes too, so a parent implementing any listed interface is
            // accepted; a null parent never matches and yields false unless the type is
            // unrestricted.
            if (possibleParentType.isInstance(parent)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Finds and returns IGBaseObject for a given node
     * 
     * @param node
     *            a non null model node that represents a model entity
     * @return IGBaseObject that represents model entity for a given model node
     * @throws NodeNotSupportedException
     *             if node type is not supported by model API
     */
    public static IGBaseObject getIGBaseObject(final INode node) throws NodeNotSupportedException {
        // List nodes are rejected up front, before the factory is consulted.
        if (INodeUtils.isList(node)) {
            throw new NodeNotSupportedException("list node is not supported to have IGBaseObject");
        }

        // May return a cached wrapper, so repeated calls for the same node can yield the same
        // object; null means the node kind has no wrapper.
        IGBaseObject baseObject = BaseObjectFactory.getOrCreateBaseObject(node);

        if (baseObject == null) {
            throw new NodeNotSupportedException("node is not supported to have IGBaseObject");
        }

        return baseObject;
    }

}
