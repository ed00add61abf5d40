/*
 * Merges a LIN ARXML input into the system model. `validate` always passes and `process` does
 * nothing, so the work happens in `processSystemModel`. That method passes `m_Path`, the model's
 * ECU mapping, the `ReceiveFullPdu` flag and this converter to `mergeLinArxml`.
 */
package com.welnovik.asr.oem.systemcreator.contributor.converter;

import com.welnovik.asr.artopcmd.common.doc.annotations.DocIsHidden;
import com.welnovik.asr.artopcmd.core.args.ConfigValueBoolean;
import com.welnovik.asr.oem.systemcreator.core.converter.Converter;

import java.io.IOException;

@Deprecated
@DocIsHidden
public class ConverterLinArxml extends Converter
{
    public ReceiveFullPdu ReceiveFullPdu;

    public class ReceiveFullPdu extends ConfigValueBoolean
    {
        @Override
        protected Boolean getDefault()
        {
            // When no value is given for this converter, the root configuration's `ReceiveFullPdu`
            // setting is used.
            return ConverterLinArxml.this.getRootConfiguration().ReceiveFullPdu.getValue();
        }
    }

    public String getFileArgument()
    {
        return "LinArxml";
    }

    public boolean validate()
    {
        boolean valid = true;
        return valid;
    }

    public void process() throws IOException
    {
    }

    public void processSystemModel()
    {
        SystemModel().mergeLinArxml(m_Path, SystemModel().getEcuMapping(), ReceiveFullPdu.getValue(), this);
    }

    public String getName()
    {
        return this.getClass().getSimpleName();
    }

    public String getVersion()
    {
        return "0.0.142 B567464";
    }
}
