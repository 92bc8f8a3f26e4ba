/*
 * Describes one downloadable content package for a catalog, with its files listed in FileList.
 * NodeVersion files it by the SoftVersion field. The long PkgVersion field is the number
 * SoftVersion.getMaxPkgVersion compares when picking the newest package.
 */
package com.ixleto.yw.shelf.model.Version;

import com.ixleto.yw.base.ModelBase;

import java.util.ArrayList;

public class PkgVersion extends ModelBase {
    public String CatalogID;
    public String Name;
    public  int SoftVersion;
    public long PkgVersion;
    public int IsFullPkg;
    public String PkgName;
    public String Description;
    public String AddDt;
    public String EditDt;
    public String GetDt;
    public String FullUrl;
    public int Size;
    public ArrayList<PkgFile> FileList;

    public PkgVersion(){
        CatalogID="";
        Name="";
        SoftVersion=0;
        PkgVersion=0;
        IsFullPkg=0;
        PkgName="";
        Description="";
        AddDt="";
        EditDt="";
        GetDt="";
        FullUrl="";
        Size=0;
        FileList=new ArrayList<>();
    }
}
