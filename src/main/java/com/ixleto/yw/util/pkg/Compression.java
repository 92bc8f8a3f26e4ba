package com.ixleto.yw.util.pkg;

public class Compression {

    /**
     * Values follow the ZIP format's method codes: 0 stored, 8 deflated.
     */
    public static final int Store = 0; //no compression at all
    public static final int Deflate = 8; //normal algorithm
}
