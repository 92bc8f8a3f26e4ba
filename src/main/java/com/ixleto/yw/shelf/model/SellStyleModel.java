/*
 * ModelBase record for one sales style. Price and cut price are held as strings rather than
 * numbers, and every field starts empty.
 */
package com.ixleto.yw.shelf.model;

import com.ixleto.yw.base.ModelBase;

public class SellStyleModel extends ModelBase {
    public String StyleID;
    public String Name;
    public String Price;
    public String CutPrice;
    public String Note;

    public SellStyleModel(){
        StyleID="";
        Name="";
        Price="";
        CutPrice="";
        Note="";
    }
}
