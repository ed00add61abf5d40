// Stand-in for the AUTOSAR metamodel library: receives the messages of a model conversion.
package org.artop.aal.converters;

public interface IReportGenerator {
    void report(String message);
}
