/*
 * Overrides the 4.2.2 converter adapter so each conversion reports through a new
 * ErrorLogReportGenerator, whatever the source URI.
 */
package com.welnovik.asr.artopcmd.common.adapters;

import org.artop.aal.autosar40.converters.adapters.Converter422Adapter;
import org.artop.aal.converters.ErrorLogReportGenerator;
import org.artop.aal.converters.IReportGenerator;
import org.eclipse.emf.common.util.URI;

public class StandaloneConverter422Adapter extends Converter422Adapter
{

    @Override
    protected IReportGenerator getReportGenerator(URI source)
    {
        return new ErrorLogReportGenerator();
    }
}
