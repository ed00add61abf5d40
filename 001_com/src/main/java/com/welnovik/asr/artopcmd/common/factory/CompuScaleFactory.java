/*
 * Builds a single compu scale from optional parts collected by fluent setters: rational numerator
 * and denominator coefficients, closed lower and upper limits, and a text constant. doCreate adds
 * each part only when its input was given, so a scale can combine a formula, limits and text, or
 * have none of them. Coefficients are stored as doubles and written as plain decimal text; limits
 * are written as the integer's decimal string.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.genericstructure.generaltemplateclasses.primitivetypes.IntervalTypeEnum;
import autosar40.genericstructure.varianthandling.attributevaluevariationpoints.LimitValueVariationPoint;
import autosar40.genericstructure.varianthandling.attributevaluevariationpoints.NumericalValueVariationPoint;
import autosar40.swcomponent.datatype.computationmethod.CompuConst;
import autosar40.swcomponent.datatype.computationmethod.CompuConstTextContent;
import autosar40.swcomponent.datatype.computationmethod.CompuNominatorDenominator;
import autosar40.swcomponent.datatype.computationmethod.CompuRationalCoeffs;
import autosar40.swcomponent.datatype.computationmethod.CompuScale;
import autosar40.swcomponent.datatype.computationmethod.CompuScaleConstantContents;
import autosar40.swcomponent.datatype.computationmethod.CompuScaleRationalFormula;
import autosar40.util.Autosar40Factory;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CompuScaleFactory extends ARObjectFactory<CompuScaleFactory, CompuScale> {

    /**
     * The coefficient lists start empty and grow with every CompuNumerator or CompuDenominator
     * call; they are only appended to, never cleared.
     */
    List<Double>   CompuNumerators   = new ArrayList<>();
    List<Double>   CompuDenominators = new ArrayList<>();
    /**
     * Limits and text stay null unless set, and a null value skips that part in doCreate.
     */
    Integer        UpperLimit;
    Integer        LowerLimit;
    String         VT;

    @Override
    protected void doCreate( CompuScale Element ) {

        // RATIONAL
        if ( ( CompuNumerators != null ) && ( CompuDenominators != null )
                && ( !CompuNumerators.isEmpty() || !CompuDenominators.isEmpty() ) ) {
            // This branch runs when either coefficient list has entries. Both lists are then
            // written even if one is empty, which gives an empty numerator or denominator element.
            // The content is linked to the scale through setCompuScale on the content.
            CompuScaleRationalFormula compCont = Autosar40Factory.eINSTANCE.createCompuScaleRationalFormula();
            compCont.setCompuScale( Element );
            CompuRationalCoeffs compCoeffs = Autosar40Factory.eINSTANCE.createCompuRationalCoeffs();
            compCont.setCompuRationalCoeffs( compCoeffs );
            compCoeffs.setCompuNumerator( createCompuNominatorDenominator( CompuNumerators ) );
            compCoeffs.setCompuDenominator( createCompuNominatorDenominator( CompuDenominators ) );
        }

        // LIMITS
        if ( UpperLimit != null ) {
            LimitValueVariationPoint upperLimitPoint = Autosar40Factory.eINSTANCE.createLimitValueVariationPoint();
            // The interval is closed, so the limit value itself is inside the scale: upper and
            // lower limits of 3 give a scale that matches exactly 3.
            upperLimitPoint.setIntervalType( IntervalTypeEnum.CLOSED );
            upperLimitPoint.setMixedText( UpperLimit.toString() );
            Element.setUpperLimit( upperLimitPoint );
        }

        if ( LowerLimit != null ) {
            LimitValueVariationPoint lowerLimitPoint = Autosar40Factory.eINSTANCE.createLimitValueVariationPoint();
            lowerLimitPoint.setIntervalType( IntervalTypeEnum.CLOSED );
            lowerLimitPoint.setMixedText( LowerLimit.toString() );
            Element.setLowerLimit( lowerLimitPoint );
        }

        // TEXT
        if ( VT != null ) {
            // The text is nested as scale constant contents, then a compu const, then a text
            // content that holds VT.
            CompuScaleConstantContents compCont = Autosar40Factory.eINSTANCE.createCompuScaleConstantContents();
            compCont.setCompuScale( Element );

            CompuConst compuConst = Autosar40Factory.eINSTANCE.createCompuConst();
            compCont.setCompuConst( compuConst );

            CompuConstTextContent constTextContent = Autosar40Factory.eINSTANCE.createCompuConstTextContent();
            compuConst.setCompuConstContentType( constTextContent );

            constTextContent.setVt( VT );
        }

    }

    public CompuScaleFactory UpperLimit( Integer UpperLimit ) {
        this.UpperLimit = UpperLimit;
        return this;
    }

    public CompuScaleFactory LowerLimit( Integer LowerLimit ) {
        this.LowerLimit = LowerLimit;
        return this;
    }

    public CompuScaleFactory VT( String VT ) {
        this.VT = VT;
        return this;
    }

    public CompuScaleFactory CompuNumerator( Integer... CompuNumerator ) {
        for ( Integer v : CompuNumerator ) {
            // Each integer is widened to double so both overloads share one list; a null element
            // fails when it is unboxed.
            this.CompuNumerators.add( (double) v );
        }
        return this;
    }

    public CompuScaleFactory CompuNumerator( Double... CompuNumerator ) {
        for ( Double v : CompuNumerator ) {
            this.CompuNumerators.add( v );
        }
        return this;
    }

    public CompuScaleFactory CompuDenominator( Integer... CompuDenominator ) {
        for ( Integer v : CompuDenominator ) {
            this.CompuDenominators.add( (double) v );
        }
        return this;
    }

    public CompuScaleFactory CompuDenominator( Double... CompuDenominator ) {
        for ( Double v : CompuDenominator ) {
            this.CompuDenominators.add( v );
        }
        return this;
    }

    /**
     * Makes one numerical value per coefficient, in list order, so numerators (0, 2) yield V
     * entries "0" then "2".
     */
    private static CompuNominatorDenominator createCompuNominatorDenominator( List< Double > values ) {

        CompuNominatorDenominator nomDenom = Autosar40Factory.eINSTANCE.createCompuNominatorDenominator();
        for ( Double value : values ) {
            nomDenom.getVs().add( createNumericalValueVariationPoint( value ) );
        }

        return nomDenom;
    }

    private static NumericalValueVariationPoint createNumericalValueVariationPoint( Double value ) {

        NumericalValueVariationPoint v = Autosar40Factory.eINSTANCE.createNumericalValueVariationPoint();
        v.setMixedText( formatFloat( value ) );

        return v;
    }

    /**
     * Eliminates the scientific notation of Double (used in XML).
     */
    private static String formatFloat( Double value ) {
        // Pattern "0" with English symbols always uses a dot and no grouping. With up to 340
        // fraction digits, enough for any double, 1.0E-5 prints as 0.00001 and 2.0 prints as 2,
        // instead of the exponent form or trailing .0 that Double.toString gives.
        DecimalFormat df = new DecimalFormat( "0", DecimalFormatSymbols.getInstance( Locale.ENGLISH ) );
        df.setMaximumFractionDigits( 340 );
        return df.format( value );
    }


}
