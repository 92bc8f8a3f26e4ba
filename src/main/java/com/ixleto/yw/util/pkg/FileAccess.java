package com.ixleto.yw.util.pkg;

/**
 * Bit flags: ReadWrite is Read | Write, that is 1 | 2 = 3.
 */
public class FileAccess {
    public static int Read = 1; //Read access to a file.
    public static int Write = 2; //Write access to a file.
    public static int ReadWrite = 3;//Read and write access to a file.
}
