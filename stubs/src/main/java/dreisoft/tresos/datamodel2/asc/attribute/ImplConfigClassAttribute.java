// Stand-in for the configuration studio's data model: the implementation configuration class attribute.
package dreisoft.tresos.datamodel2.asc.attribute;

/** Holds the configuration variants a module can be built in. */
public class ImplConfigClassAttribute {

    /** The AUTOSAR configuration variants. */
    public enum ConfigVariant {
        VariantPreCompile, VariantLinkTime, VariantPostBuild, VariantPostBuildLoadable, VariantPostBuildSelectable
    }
}
