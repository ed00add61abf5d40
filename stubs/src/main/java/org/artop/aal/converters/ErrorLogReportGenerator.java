// Stand-in for the AUTOSAR metamodel library: writes conversion messages to the error log (standard error).
package org.artop.aal.converters;

public class ErrorLogReportGenerator implements IReportGenerator {
    @Override
    public void report(String message) {
        System.err.println(message);
    }
}
