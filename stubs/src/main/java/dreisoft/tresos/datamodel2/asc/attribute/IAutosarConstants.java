// Stand-in for the configuration studio's data model: names of the AUTOSAR node types and attributes.
package dreisoft.tresos.datamodel2.asc.attribute;

/** Node names, attribute names and node types ("type" of a node) that the model API compares against. */
public interface IAutosarConstants {

    String NAME_AUTOSAR_ROOT = "AUTOSAR";

    String ATTR_SHORTNAME = "SHORT-NAME";

    String TYPE_IDENTIFIABLE = "IDENTIFIABLE";
    String TYPE_ARELEMENT = "AR-ELEMENT";
    String TYPE_AR_PACKAGE = "AR-PACKAGE";
    String TYPE_DATA_INSTANCE_REFERENCE = "INSTANCE-REFERENCE-VALUE";

    String TYPE_BOOLEAN = "BOOLEAN";
    String TYPE_BOOLEAN_LABEL = "EcucBooleanParamDef";
    String TYPE_INTEGER = "INTEGER";
    String TYPE_INTEGER_LABEL = "EcucIntegerParamDef";
    String TYPE_FLOAT = "FLOAT";
    String TYPE_FLOAT_LABEL = "EcucFloatParamDef";
    String TYPE_STRING_PARAM_DEF = "STRING";
    String TYPE_STRING_PARAM_DEF_LABEL = "EcucStringParamDef";
    String TYPE_ENUM_PARAM_DEF = "ENUMERATION";
    String TYPE_ENUM_PARAM_DEF_LABEL = "EcucEnumerationParamDef";
    String TYPE_ENUM_LITERAL_DEF = "ENUMERATION-LITERAL";
    String TYPE_ADDINFO_DEF = "ADD-INFO";
    String TYPE_ADDINFO_DEF_LABEL = "EcucAddInfoParamDef";
    String TYPE_MULTILINE_STRING_DEF = "MULTILINE-STRING";
    String TYPE_MULTILINE_STRING_DEF_LABEL = "EcucMultilineStringParamDef";
    String TYPE_LINKER_SYMBOL_DEF = "LINKER-SYMBOL";
    String TYPE_LINKER_SYMBOL_DEF_LABEL = "EcucLinkerSymbolDef";
    String TYPE_FUNCTION_NAME_DEF = "FUNCTION-NAME";
    String TYPE_FUNCTION_NAME_DEF_LABEL = "EcucFunctionNameDef";

    String TYPE_SYMBOLIC_NAME_REFERENCE_DEF = "SYMBOLIC-NAME-REFERENCE";
    String TYPE_CHOICE_REFERENCE_DEF = "CHOICE-REFERENCE";
    String TYPE_CHOICE_REFERENCE_DEF_LABEL = "EcucChoiceReferenceDef";
    String TYPE_INSTANCE_REFERENCE_DEF = "INSTANCE-REFERENCE";
    String TYPE_INSTANCE_REFERENCE_DEF_LABEL = "EcucInstanceReferenceDef";
    String TYPE_FOREIGN_REFERENCE_DEF = "FOREIGN-REFERENCE";
    String TYPE_FOREIGN_REFERENCE_DEF_LABEL = "EcucForeignReferenceDef";
}
