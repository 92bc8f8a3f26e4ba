package com.ixleto.yw.util.pkg;

/**
 * Origins understood by PkgUtil.Seek; any other value makes it throw.
 */
public class ConstSeekOrigin {
    public static int Begin = 0; //The beginning of a stream.
    public static int Current = 1; //The current position within a stream.
    public static int End = 2;//The end of a stream.
}
