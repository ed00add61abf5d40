/*
 * Static helpers that classify configuration model objects and search containers, all keyed on
 * short names. An object counts as the OS module or as an OS container when its definition's short
 * name is either exactly "Os" or matches an OsValidationType constant. The two container lookups
 * return the container itself when nothing matches instead of null, so callers always get an
 * object back.
 */
package com.welnovik.asr.os.model;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfAbstractReferenceValue;
import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.modelapi.ecuc.conf.IGConfModule;
import com.welnovik.asr.modelapi.ecuc.conf.IGConfParameterValue;
import com.welnovik.asr.modelapi.ecuc.conf.IGConfReferenceValue;
import com.welnovik.asr.modelapi.generic.IGBaseObject;
import com.welnovik.asr.os.validator.utils.ValidationUtils;

import java.util.List;

public class ModelUtils {

  public static boolean isOsModule(IGBaseObject element) {
    if (element instanceof IGConfModule) {
      IGConfModule confModule = (IGConfModule) element;

      if (confModule.getDefinition() != null) {
        String definitionName = confModule.getDefinition().getShortName();

        if (definitionName != null) {
          // The comparison is case-sensitive, so a definition named "OS" or "os" is not accepted
          // here.
          if (definitionName.equals("Os")) {
            return true;
          }
        }
      }
    }
    return false;
  }

  public static boolean isOsContainer(IGBaseObject element) {
    boolean decision = Boolean.FALSE;
    if (element instanceof IGConfContainer && ((IGConfContainer)element).getDefinition() != null) {
      String definitionName = ((IGConfContainer) element).getDefinition().getShortName();
      try {
        // The name is upper-cased to fit the constant names, and valueOf throws
        // IllegalArgumentException when no constant matches. valueOf never returns null, so the
        // check passes only when a constant matches.
        if(ValidationUtils.OsValidationType.valueOf(definitionName.toUpperCase()) != null) {
          decision = Boolean.TRUE;
        }
      } catch (IllegalArgumentException e) {
        decision = Boolean.FALSE;
      }
    }
    return decision;
  }

  public static String getReferenceType(IGConfReferenceValue reference) {
    // This label is returned when the reference has no definition or its definition has no short
    // name.
    String referenceType = "Unknown Reference";
    if (reference.getDefinition() != null && reference.getDefinition().getShortName() != null) {
      referenceType = reference.getDefinition().getShortName();
    }
    return referenceType;
  }

  public static IGBaseObject getParameterWithName(IGConfContainer element, String parameterName) {
    List<IGConfParameterValue<?>> parameter = element.getParameter(parameterName);
    // Only the first value stored under this name is returned, even if several exist.
    if (!parameter.isEmpty()) {
      return parameter.get(0);
    }
    return element;
  }

  public static IGBaseObject getReferenceTargetNode(IGConfContainer element, String referenceType,
      String referenceTargetName) {
    // Each reference is cast to IGConfReferenceValue. Only targets that are containers or modules
    // have their short names compared, and the reference itself is returned, not its target.
    for (IGConfAbstractReferenceValue reference : element.getReference(referenceType)) {
      IGBaseObject value = ((IGConfReferenceValue) reference).getValue();
      if (value != null) {
        String shortName = null;
        if (value instanceof IGConfContainer) {
          shortName = ((IGConfContainer) value).getShortName();
        } else if (value instanceof IGConfModule) {
          shortName = ((IGConfModule) value).getShortName();
        }
        if (shortName != null && shortName.equals(referenceTargetName)) {
          return reference;
        }
      }
    }
    return element;
  }

}
