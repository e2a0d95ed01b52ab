/*
 * Holds the four level strings and two slicer strings of a Moat id set as a serializable bean
 * whose setters filter and trim their input.
 */
package com.tellalin.sdk.analytics.moat;

import com.tellalin.sdk.utils.TellalinUtils;

import java.io.Serializable;

/**
 * POJO object to encapsulate MOAT Id data
 */
public class MoatLevels implements Serializable{

    /**
     * Every field starts as an empty string. A setter either stores a trimmed string or leaves the
     * field as it was, so the getters never return null.
     */
    private String level1 = "",
            level2 = "",
            level3 = "",
            level4 = "",
            slicer1 = "",
            slicer2 = "";

    public String getLevel1() {
        return level1;
    }

    /**
     * Each setter keeps the current value when TellalinUtils.isValidValue rejects the argument, so
     * a rejected value cannot clear a field set earlier; the other five setters follow the same
     * rule.
     */
    public void setLevel1( String level1 ) {
        if ( TellalinUtils.isValidValue( level1 ) )
            this.level1 = level1.trim();
    }

    public String getLevel2() {
        return level2;
    }

    public void setLevel2( String level2 ) {
        if ( TellalinUtils.isValidValue( level2 ) )
            this.level2 = level2.trim();
    }

    public String getLevel3() {
        return level3;
    }

    public void setLevel3( String level3 ) {
        if ( TellalinUtils.isValidValue( level3 ) )
            this.level3 = level3.trim();
    }

    public String getLevel4() {
        return level4;
    }

    public void setLevel4( String level4 ) {
        if ( TellalinUtils.isValidValue( level4 ) )
            this.level4 = level4.trim();
    }

    public String getSlicer1() {
        return slicer1;
    }

    public void setSlicer1( String slicer1 ) {
        if ( TellalinUtils.isValidValue( slicer1 ) )
            this.slicer1 = slicer1.trim();
    }

    public String getSlicer2() {
        return slicer2;
    }

    public void setSlicer2( String slicer2 ) {
        if ( TellalinUtils.isValidValue( slicer2 ) )
            this.slicer2 = slicer2.trim();
    }
}
