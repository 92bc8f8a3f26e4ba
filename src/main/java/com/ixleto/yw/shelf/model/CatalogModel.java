/*
 * Holds one catalog node as a plain record of public fields, with strings starting empty and
 * OrderNo at 1. CatalogList nests child nodes of the same type, so catalogs form a tree.
 */
package com.ixleto.yw.shelf.model;

import java.util.ArrayList;

public class CatalogModel {
    public String ID="";
    public String RefID="";
    public String CatalogName="";
    public int OrderNo=1;
    public String IsColumn="";
    public String IsGate="";
    public String ResType="";
    public String BBSKey="";
    public String Description="";
    public String CreateTime="";
    public String UpdateTime="";
    public ArrayList<CatalogModel> CatalogList =new ArrayList<>();
    public int Status=0;
    public String Icon="";
    public String CType="";
    public int TimeLong=0;
    public int IsFree=0;
}
