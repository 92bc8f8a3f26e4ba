/*
 * Plain record for one resource: its ID, catalog ID, name and type, all strings that start empty.
 */
package com.ixleto.yw.shelf.model;

public class ResModel {
    public String ResID;

    public String CataID;

    public String Name;

    public String ResType;

    public ResModel(){
        ResID="";
        CataID="";
        Name="";
        ResType="";
    }
}
