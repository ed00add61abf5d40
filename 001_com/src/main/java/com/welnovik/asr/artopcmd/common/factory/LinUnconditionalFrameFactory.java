/*
 * Factory for LIN unconditional frames whose doCreate sets nothing and whose short-name
 * calculation returns null, so it adds no setup of its own beyond its FrameFactory base.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.system.fibex.fibex4lin.lincommunication.LinUnconditionalFrame;

public class LinUnconditionalFrameFactory extends FrameFactory<LinUnconditionalFrameFactory, LinUnconditionalFrame>
{
    protected Integer FrameLength;
    
    @Override
    protected void doCreate(LinUnconditionalFrame Element)
    {
    }

    /**
    * {@inheritDoc}
    */
    @Override
    public String autocalculateShortName()
    {
        return null;
    }
    
}
