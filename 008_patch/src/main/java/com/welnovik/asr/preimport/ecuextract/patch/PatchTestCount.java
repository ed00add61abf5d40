/*
 * Logs diagnostic details about a loaded system model. apply first walks the chapter tree of each
 * Documentation element. Along the way it logs chapter paths, the class names of topic contents
 * and their direct children, and the paths of traceable texts and their traces with each trace's
 * proxy flag. It then tallies every model element by its unwrapped class name with a trailing
 * "Impl" removed. One count line is logged per type, in the order the types were first met.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.genericstructure.documentationonm1.Documentation;
import autosar40.genericstructure.generaltemplateclasses.documentation.blockelements.DocumentationBlock;
import autosar40.genericstructure.generaltemplateclasses.documentation.blockelements.requirementstracing.Traceable;
import autosar40.genericstructure.generaltemplateclasses.documentation.blockelements.requirementstracing.TraceableText;
import autosar40.genericstructure.generaltemplateclasses.documentation.chapters.Chapter;
import autosar40.genericstructure.generaltemplateclasses.documentation.chapters.ChapterModel;
import autosar40.genericstructure.generaltemplateclasses.documentation.chapters.PredefinedChapter;
import autosar40.genericstructure.generaltemplateclasses.documentation.chapters.TopicContent;
import autosar40.genericstructure.generaltemplateclasses.documentation.chapters.TopicContentOrMsrQuery;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.core.args.ConfigValueString;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.PatchConfigurationBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;
import com.welnovik.asr.preimport.ecuextract.core.annotation.PatchIsHidden;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

@PatchIsHidden
public class PatchTestCount extends PatchBase
{

   private class Configuration extends PatchConfigurationBase
   {
      private class ShortName extends ConfigValueString
      {
      }
   }

   @Override public void apply(SystemModel m)
   {
      // The full element list is fetched once, and the same list feeds both the documentation walk
      // and the type tally below.
      List<EObject> elements = m.getElementsByType(EObject.class);
      for (Documentation doc : EbUtil.filterElements(elements, Documentation.class)) {
         PredefinedChapter docCont = doc.getDocumentationContent();
         // A Documentation with no content, or content with no chapter model, is skipped rather
         // than dereferenced.
         ChapterModel cModel = docCont == null ? null : docCont.getChapterModel();
         if (cModel == null)
            continue;
         // The walk has a fixed depth: it reads each chapter's own chapter model once and does not
         // recurse into chapters nested further down.
         for (Chapter chapter : cModel.getChapter().getChapters()) {
            Log.get().Info(EbUtil.getArPath(chapter));
            ChapterModel subChapterModel = chapter.getChapterModel();
            if (subChapterModel != null) {
               for (TopicContentOrMsrQuery topic : subChapterModel.getChapterContent().getTopicContents()) {
                  EList<TopicContent> tc = topic.getTopicContents();
                  for (TopicContent o : tc) {
                     Log.get().Info(o.getClass().getSimpleName());
                     // Only direct contained children are inspected, and only those that are
                     // DocumentationBlocks have their traces logged.
                     for (EObject x : o.eContents()) {
                        Log.get().Info(x.getClass().getSimpleName());
                        if (x instanceof DocumentationBlock) {
                           for (TraceableText t : ((DocumentationBlock) x).getTraces()) {
                              Log.get().Info(EbUtil.getArPath(t));
                              for (Traceable trace : t.getTraces()) {
                                 // Each trace is logged with its path and its EMF proxy flag, e.g.
                                 // "/Pkg/Req1:true" for a target that was never resolved.
                                 Log.get().Info(EbUtil.getArPath(trace) + ":" + trace.eIsProxy());
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // LinkedHashMap keeps each type at the position where it was first met, so the log follows
      // model order rather than sorted order.
      Map<String, Integer> instanceCounts = new LinkedHashMap<String, Integer>();
      for (EObject o : elements) {
         // The unwrapped object's class is named, and the regex removes only a trailing "Impl",
         // e.g. "CanFrameImpl" becomes "CanFrame".
         String objectType = EbUtil.unwrapSplitableObject(o).getClass().getSimpleName().replaceAll("Impl$", "");
         // A type with no entry yet starts at zero, so its first occurrence stores 1.
         Integer count = instanceCounts.get(objectType);
         if (count == null)
            count = 0;
         count++;
         instanceCounts.put(objectType, count);
      }
      for (Map.Entry<String, Integer> entry : instanceCounts.entrySet()) {
         Log.get().Info("%s: %d", entry.getKey(), entry.getValue());
      }
   }

   @Override public String getName()
   {
      return getClass().getSimpleName();
   }

   @Override public String getDescription()
   {
      return "To provide the number of specified objects in the arxml file. "
            + "Syntax: PatchTestCount:_ObjectName_=_count of the object_. Example: -PatchTestCount:CanFrame=20";
   }

   private <T extends EObject> int getObjectCount(Class<T> objectType, SystemModel m)
   {
      // The count is the size of the model's lookup by type.
      return m.getElementsByType(objectType).size();
   }

   @Override public String getLongName()
   {
      return getClass().getSimpleName();
   }
}
