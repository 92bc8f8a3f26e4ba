/*
 * Pairs a page number, starting at 1, with a bitmap that stays null until assigned.
 */
package com.ixleto.yw.shelf.model;

import android.graphics.Bitmap;

import com.ixleto.yw.base.ModelBase;

public class PageBmp  extends ModelBase {
    public int PageNum;
    public Bitmap Bmp;

    public PageBmp(){
        PageNum=1;
        Bmp=null;
    }
}
