/*
 * Describes one course as a serializable ModelBase record. The constructor gives every field a
 * starting value: empty strings, 0, false or an empty catalog list. Status starts at 1, and
 * BmpCover is the only field left null.
 */
package com.ixleto.yw.shelf.model;

import android.graphics.Bitmap;

import com.ixleto.yw.base.ModelBase;

import java.io.Serializable;
import java.util.ArrayList;

public class CourseModel extends ModelBase implements Serializable {
    public String CourseID;
    public String Name;
    public int  GetWay;
    public int TotalPay;
    public String AddDt;
    public int Price;
    public int CutPrice;
    public String Cover;
    public String DB;
    /**
     * Bitmap does not implement Serializable, so Java serialization of this object succeeds only
     * while BmpCover is null.
     */
    public Bitmap BmpCover;
    public String Description;
    public String EditDt;
    public String Author;
    public String PubName;
    public int Stars;
    public int Status;
    public int IsFree;
    public int HaveGet;
    public String MainEditor;
    public String ISBN;
    public String PubDt;
    public String TotalCount;
    public String Staravg;
    public int Grade;
    public double PaperPrice;
    public String PubID;

    public boolean IsLocal;
    public int BuyCount;
    public int CType;
    public int IsMPay;
    public int IsJoinMPay;

    public int IsVoucher;

    /**
     * CatalogModel does not implement Serializable either, so serialization also requires this
     * list to be empty.
     */
    public ArrayList<CatalogModel> CatalogList;



    public  CourseModel(){
        CourseID="";
        Name="";
        GetWay=0;
        TotalPay=0;
        AddDt="";
        Price=0;
        CutPrice=0;
        Cover="";
        DB="";
        BmpCover=null;
        Description="";
        EditDt="";
        Author="";
        PubName="";
        Stars=0;
        Status=1;
        IsFree=0;
        HaveGet=0;
        MainEditor="";
        ISBN="";
        PubDt="";
        TotalCount="";
        Staravg="";
        Grade=0;
        PaperPrice=0;
        PubID="";
        IsLocal=false;
        BuyCount=0;
        CType=0;
        IsMPay=0;
        IsJoinMPay=0;
        IsVoucher=0;
        CatalogList=new ArrayList<>();
    }
}
