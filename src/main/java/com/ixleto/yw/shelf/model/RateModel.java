/*
 * ModelBase record for one exchange-rate entry. Every field, the rate included, is a string that
 * starts empty.
 */
package com.ixleto.yw.shelf.model;

import com.ixleto.yw.base.ModelBase;

public class RateModel extends ModelBase {
    public String ExchangeRateID;
    public String Rate;
    public String Note;
    public String AddDt;
    public String StartDt;

    public RateModel(){
        ExchangeRateID="";
        Rate="";
        Note="";
        AddDt="";
        StartDt="";
    }
}
