/*
 * Renames implementation data types to the symbol in their symbol properties, counting each rename
 * as a patch. With the DuplicatesOnly option, whose declared default is false, candidates are
 * first narrowed to types whose short name occurs under more than one AUTOSAR path, and each such
 * name and its paths are logged. Otherwise every type in the model is a candidate. Types in the
 * platform package are always left alone, and types without symbol properties only get a warning.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.commonstructure.implementationdatatypes.ImplementationDataType;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.core.args.ConfigValueBoolean;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValueBooleanDefault;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.PatchConfigurationBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class PatchUseImplementationDataTypeSymbol extends PatchBase
{

    private Configuration configuration = new Configuration();

    @Override
    public void apply(SystemModel sm)
    {
        List<ImplementationDataType> types = sm.getElementsByType(ImplementationDataType.class);

        if (configuration.DuplicatesOnly.getValue())
        {
            Map<String, Map<String, Set<ImplementationDataType>>> nameMap = new LinkedHashMap<>();
            for (ImplementationDataType type : types)
            {
                // Types from a file named dummy.arxml take no part in the duplicate search.
                if (EbUtil.getFile(type).equals("dummy.arxml"))
                {
                    continue;
                }

                // Groups types by short name, then by AUTOSAR path, so types sharing one path
                // collapse into one inner entry.
                Map<String, Set<ImplementationDataType>> shortNameMap = EbUtil.getLinkedHashMapFromMap(nameMap, type.getShortName());
                EbUtil.getLinkedHashSetFromMap(shortNameMap, EbUtil.getArPath(type)).add(type);
            }

            types.clear();
            for (Entry<String, Map<String, Set<ImplementationDataType>>> entry : nameMap.entrySet())
            {
                // For example, T at /A/T and at /B/T gives two inner entries, and both are
                // renamed; T found only at /A/T gives one entry and is dropped.
                if (entry.getValue().size() > 1)
                {
                    Log logTypes = Log.get().StartSection("None unique type name : %s'", entry.getKey());
                    for (Entry<String, Set<ImplementationDataType>> entryTypes : entry.getValue().entrySet())
                    {
                        Log.get().Info("'%s'", entryTypes.getKey());
                        types.addAll(entryTypes.getValue());
                    }
                    logTypes.close();
                }
            }
        }

        for (ImplementationDataType type : types)
        {
            if (EbUtil.getArPath(type.getARPackage()).equals("/AUTOSAR_Platform/ImplementationDataTypes"))
            {
                continue;
            }

            if (type.getSymbolProps() == null)
            {
                Log.get().Warning("%s does not contain symbol", type);
                continue;
            }
            // No check is made that the new name differs from the old one, so the count rises for
            // every type with symbol properties.
            type.setShortName(type.getSymbolProps().getSymbol());
            incPatchCount();
        }
    }

    private class Configuration extends PatchConfigurationBase
    {
        @ConfigValueBooleanDefault(defaultValue = false)
        private class DuplicatesOnly extends ConfigValueBoolean
        {
        }

        private DuplicatesOnly DuplicatesOnly;
    }
}
