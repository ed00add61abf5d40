package com.welnovik.asr.os.generator.elements;

import com.welnovik.asr.os.generator.base.IMkAddOn;

import java.util.ArrayList;

/**
 * This class is only a specialized list for easier use in the impl structure.
 * 
 */
public class MkAddOnList extends ArrayList<IMkAddOn> {

}
