/*
 * Plain record pairing a catalog ID and a part type with a time length, starting empty and 0.
 */
package com.ixleto.yw.shelf.model;

public class LessionPartTimeModel {
    public String CataID;
    public String PartType;
    public int  Timelong;

    public LessionPartTimeModel(){
        CataID="";
        PartType="";
        Timelong=0;
    }
}
