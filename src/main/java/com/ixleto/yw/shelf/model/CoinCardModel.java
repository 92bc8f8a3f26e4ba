/*
 * Plain ModelBase record for one coin card. The constructor sets every string field to empty,
 * while Status keeps Java's default of 0.
 */
package com.ixleto.yw.shelf.model;

import com.ixleto.yw.base.ModelBase;

public class CoinCardModel extends ModelBase {
    public String CardID;
    public String Coin;
    public String Money;
    public String Code;
    public String ExpireDt;
    public String AddDt;
    public String UseDt;
    public int Status;

    public CoinCardModel(){
        CardID="";
        Coin="";
        Money="";
        Code="";
        ExpireDt="";
        AddDt="";
        UseDt="";
    }
}
