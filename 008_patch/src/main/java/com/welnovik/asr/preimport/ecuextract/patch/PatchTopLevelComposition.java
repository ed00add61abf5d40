/*
 * Makes the system's root software composition match the configuration. apply needs a System. It
 * deletes each root composition prototype whose short name differs from the configured name and
 * points a matching one at the configured composition path. If no prototype is left, it creates
 * one with the configured name. getToplevelComposition resolves the composition by path and
 * creates it, with its package, when it is missing. Each deletion, repoint or creation adds to the
 * patch count; a missing System adds one error and stops.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.swcomponent.composition.CompositionSwComponentType;
import autosar40.system.RootSwCompositionPrototype;
import autosar40.util.Autosar40Factory;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.common.factory.CompositionSwComponentTypeFactory;
import com.welnovik.asr.artopcmd.core.args.ConfigValueString;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValueStringDefault;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.PatchConfigurationBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;

import java.util.ArrayList;

public class PatchTopLevelComposition extends PatchBase
{

   private class Configuration extends PatchConfigurationBase
   {
      /**
       * Absolute AUTOSAR path of the composition the root prototype must point at; its last
       * segment becomes the short name if the composition has to be created.
       */
      @ConfigValueStringDefault(defaultValue = "/ComponentTypes/ToplevelComposition")
      private class CompositionPath extends ConfigValueString
      {
      }

      private CompositionPath compositionPath;

      /**
       * The short name a root composition prototype must have in order to be kept.
       */
      @ConfigValueStringDefault(defaultValue = "RootSwCompositionPrototype")
      private class RootCompositionName extends ConfigValueString
      {
      }

      private RootCompositionName rootCompositionName;
   };

   Configuration configuration = new Configuration();

   @Override public void apply(SystemModel model) {
      autosar40.system.System oldSystem = model.getSystem();
      if (oldSystem == null) {
         Log.get().Error("No System found in input files");
         incErrorCount();
         return;
      } else {
         Log.get().Info("Using system: %s", EbUtil.getArPath(oldSystem));
      }

      // The loop runs over a copy, because EbUtil.delete may change the system's live list during
      // the loop.
      for ( RootSwCompositionPrototype rootComposition : new ArrayList<RootSwCompositionPrototype>(
              oldSystem.getRootSoftwareCompositions())) {
         // Any prototype with a different name is dropped, so only prototypes named, for example,
         // "RootSwCompositionPrototype" survive.
         if (!rootComposition.getShortName().equals(configuration.rootCompositionName.getValue())) {
            Log.get().Info("Deleting old RootComposition: " + EbUtil.getArPath(rootComposition));
            EbUtil.delete(rootComposition);
            incPatchCount();
            continue;
         }
         // Prototypes are compared by path, and one already pointing at the configured path is
         // left alone and not counted.
         if (!EbUtil.getArPath(rootComposition.getSoftwareComposition())
                 .equals(configuration.compositionPath.getValue())) {
            Log.get().Info("Updating RootComposition to: " + EbUtil.getArPath(rootComposition));
            rootComposition
                    .setSoftwareComposition(getToplevelComposition(configuration.compositionPath.getValue()));
            incPatchCount();
         }
      }

      // check if there a rootComposition
      if (oldSystem.getRootSoftwareCompositions().isEmpty()) {
         // no rootComposition in system -> create one
         RootSwCompositionPrototype rootComposition = Autosar40Factory.eINSTANCE.createRootSwCompositionPrototype();
         // A prototype is created only when the loop left none, either because the system had none
         // or because all had other names; the UUID is cleared on the new object.
         rootComposition.unsetUuid();
         rootComposition.setShortName(configuration.rootCompositionName.getValue());
         oldSystem.getRootSoftwareCompositions().add(rootComposition);
         Log.get().Info("Adding RootComposition into System: " + EbUtil.getArPath(rootComposition));
         incPatchCount();
         // The composition is set after the prototype joins the system, and creating that
         // composition adds a second count.
         rootComposition
                 .setSoftwareComposition(getToplevelComposition(configuration.compositionPath.getValue()));
      }
   }

   /**
    * Returns the composition at compositionPath and creates it when it is missing. The path is
    * split at its last slash: "/ComponentTypes/ToplevelComposition" gives package
    * "/ComponentTypes" and name "ToplevelComposition". The path must contain a slash, because
    * lastIndexOf returns -1 otherwise and the package substring throws.
    */
   private CompositionSwComponentType getToplevelComposition(String compositionPath)
   {
      CompositionSwComponentType toplevelComposition =
              m_Model.getElementByPath(compositionPath, CompositionSwComponentType.class);
      if (toplevelComposition == null) {
         // need to create the toplevel
         String compositionName = compositionPath.substring(compositionPath.lastIndexOf("/") + 1);
         String compositionPackagePath = compositionPath.substring(0, compositionPath.lastIndexOf("/"));
         toplevelComposition = new CompositionSwComponentTypeFactory().ARPackage(m_Model.getOrCreatePackage(
                 compositionPackagePath)).ShortName(compositionName).create();
         Log.get().Info("Creating Toplevel Composition: " + EbUtil.getArPath(toplevelComposition));
         incPatchCount();
      }
      return toplevelComposition;
   }
}
