/*
 * Prepares adaptive models in two passes. First, each required SOME/IP service instance without an
 * interface deployment takes the deployment of the methods named in its request properties. Then
 * each root prototype typed by an adaptive application type is retyped to a new composition. That
 * composition contains one prototype of the original type, and port instance references that point
 * at the root prototype gain this inner prototype as context.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.adaptiveplatform.applicationdesign.applicationstructure.AdaptiveApplicationSwComponentType;
import autosar40.adaptiveplatform.applicationdesign.applicationstructure.RootSwComponentPrototype;
import autosar40.adaptiveplatform.executionmanifest.instancerefs.PortPrototypeInExecutableInstanceRef;
import autosar40.adaptiveplatform.serviceinstancemanifest.serviceinstancedeployment.RequiredSomeipServiceInstance;
import autosar40.adaptiveplatform.serviceinstancemanifest.serviceinstancedeployment.SomeipMethodProps;
import autosar40.adaptiveplatform.serviceinstancemanifest.serviceinterfacedeployment.ServiceInterfaceDeployment;
import autosar40.swcomponent.components.SwComponentType;
import autosar40.swcomponent.composition.CompositionSwComponentType;
import autosar40.swcomponent.composition.SwComponentPrototype;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.common.factory.CompositionSwComponentTypeFactory;
import com.welnovik.asr.artopcmd.common.factory.SwComponentPrototypeFactory;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;

import org.eclipse.emf.ecore.EObject;

public class PatchCreateAdaptiveRootComposition extends PatchBase
{

   @Override
   public void apply(SystemModel model)
   {
      for (RequiredSomeipServiceInstance serviceInstance : model
         .getElementsByType(RequiredSomeipServiceInstance.class))
      {
         ServiceInterfaceDeployment depl = serviceInstance.getServiceInterfaceDeployment();

         Log.get().Debug("RequiredSomeipServiceInstance %s", serviceInstance);

         if (depl == null)
         {
            // Each property overwrites the previous value, so the last property's method decides;
            // with no properties the deployment stays null.
            for (SomeipMethodProps prop : serviceInstance.getMethodRequestProps())
            {
               serviceInstance.setServiceInterfaceDeployment(
                  prop.getMethod().getServiceInterfaceDeployment());
            }
         }
      }

      for (RootSwComponentPrototype rootSwComponentPrototype : model.getElementsByType(RootSwComponentPrototype.class))
      {
         Log.get().Debug("Checking %s", rootSwComponentPrototype);

         SwComponentType componetType = rootSwComponentPrototype.getApplicationType();
         if (componetType instanceof AdaptiveApplicationSwComponentType)
         {
            Log.get().Info("Creating Composition for %s", rootSwComponentPrototype);
            incPatchCount();

            // Example: type Sensor in package P gives composition Sensor_Composition in P, which
            // holds a prototype named Sensor typed by Sensor.
            CompositionSwComponentType composition = (CompositionSwComponentType)new CompositionSwComponentTypeFactory()
               .ShortName(componetType.getShortName() + "_Composition").ARPackage(componetType.getARPackage())
               .create();
            rootSwComponentPrototype.setApplicationType(composition);

            SwComponentPrototype componentPrototype = (SwComponentPrototype)new SwComponentPrototypeFactory()
               .ShortName(componetType.getShortName()).CompositionSwComponentType(composition).Type(componetType)
               .create();

            // The retyping keeps the root prototype itself, so references to it are still found.
            // Port instance references get the new prototype appended after any existing context
            // prototypes; any other kind of reference is only logged.
            for (EObject ref : EbUtil.findAllReferences(rootSwComponentPrototype))
            {
               if (ref instanceof PortPrototypeInExecutableInstanceRef)
               {
                  ((PortPrototypeInExecutableInstanceRef)ref).getContextComponentPrototypes().add(componentPrototype);
               }
               else
               {
                  Log.get().DebugError("Unhandled Reference %s '%s'", EbUtil.getClassType(ref), ref);
               }

            }
         }
      }

   }
}
