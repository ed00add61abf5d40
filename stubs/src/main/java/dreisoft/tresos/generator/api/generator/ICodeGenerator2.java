// Stand-in for the configuration studio's code generator interface, as the studio calls a registered generator.
package dreisoft.tresos.generator.api.generator;

import dreisoft.tresos.lib2.api.log.APIOperationStatus;

public interface ICodeGenerator2 {

    void generate(CodeGeneratorContext context);

    String[] getAvailableModes(ParameterSet parameters);

    String getDefaultMode();

    void verifySystemModel(CodeGeneratorContext context, APIOperationStatus status);
}
