/*
 * Builds a J1939ClusterConditional, optionally appending it to a given cluster's variant list and
 * setting its CAN FD baud rate, which the overloads widen from Integer or Long to BigInteger.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.system.fibex.fibex4can.cantopology.J1939Cluster;
import autosar40.system.fibex.fibex4can.cantopology.J1939ClusterConditional;

import java.math.BigInteger;

public class J1939ClusterConditionalFactory
        extends CommunicationClusterContentFactory<J1939ClusterConditionalFactory, J1939ClusterConditional> {

    protected J1939Cluster J1939Cluster;
    protected BigInteger CanFdBaudrate;

    @Override
    protected void doCreate(J1939ClusterConditional Element) {
        if (this.J1939Cluster != null) {
            // Appends at creation time, so the variant joins the cluster without a separate add
            // call.
            this.J1939Cluster.getJ1939ClusterVariants().add(Element);
        }
        if (this.CanFdBaudrate != null) {
            Element.setCanFdBaudrate(this.CanFdBaudrate);
        }
    }

    public J1939ClusterConditionalFactory J1939Cluster(J1939Cluster J1939Cluster) {
        this.J1939Cluster = J1939Cluster;
        return this;
    }

    public J1939ClusterConditionalFactory CanFdBaudrate(BigInteger CanFdBaudrate) {
        this.CanFdBaudrate = CanFdBaudrate;
        return this;
    }

    public J1939ClusterConditionalFactory CanFdBaudrate(Integer CanFdBaudrate) {
        return CanFdBaudrate(intToLong(CanFdBaudrate));
    }

    public J1939ClusterConditionalFactory CanFdBaudrate(Long CanFdBaudrate) {
        // Unboxes the Long, so a null value throws NullPointerException; 500000 becomes BigInteger
        // 500000.
        return CanFdBaudrate(BigInteger.valueOf(CanFdBaudrate));
    }
}
