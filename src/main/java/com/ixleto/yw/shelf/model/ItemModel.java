/*
 * Serializable record that links a catalog name and ID to a URL and an icon ID, which starts at 0.
 */
package com.ixleto.yw.shelf.model;

import com.ixleto.yw.base.ModelBase;

import java.io.Serializable;

public class ItemModel extends ModelBase implements Serializable {
    public String CataName;
    public String CataID;
    public String Url;
    public int IconID;

    public ItemModel(){
        CataName="";
        CataID="";
        Url="";
        IconID=0;
    }

}
