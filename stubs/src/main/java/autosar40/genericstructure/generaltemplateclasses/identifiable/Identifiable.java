// Stand-in for the AUTOSAR metamodel library: model type Identifiable.
package autosar40.genericstructure.generaltemplateclasses.identifiable;

import autosar40.genericstructure.generaltemplateclasses.admindata.AdminData;
import autosar40.genericstructure.generaltemplateclasses.documentation.annotation.Annotation;
import autosar40.genericstructure.generaltemplateclasses.documentation.textmodel.multilanguagedata.MultiLanguageOverviewParagraph;
import autosar40.util.Feature;
import org.eclipse.emf.common.util.EList;

public interface Identifiable extends MultilanguageReferrable {
    default AdminData getAdminData() { return Feature.get(this, "adminData"); }
    default void setAdminData(AdminData value) { Feature.set(this, "adminData", value); }
    default EList<Annotation> getAnnotations() { return Feature.get(this, "annotations"); }
    default String getCategory() { return Feature.get(this, "category"); }
    /**
     * The library's Identifiable also has an introduction feature with its getter and setter,
     * which this stub leaves out.
     */
    default void setCategory(String value) { Feature.set(this, "category", value); }
    default MultiLanguageOverviewParagraph getDesc() { return Feature.get(this, "desc"); }
    default void setDesc(MultiLanguageOverviewParagraph value) { Feature.set(this, "desc", value); }
    default String getUuid() { return Feature.get(this, "uuid"); }
    default boolean isSetUuid() { return Feature.isSet(this, "uuid"); }
    default void setUuid(String value) { Feature.set(this, "uuid", value); }
    default void unsetUuid() { Feature.unset(this, "uuid"); }
}
