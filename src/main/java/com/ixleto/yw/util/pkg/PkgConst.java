/*
 * Byte widths of one 112-byte index record: 30-byte id, 50-byte name, 4-byte version, 20-byte data
 * file name, then offset and length.
 */
package com.ixleto.yw.util.pkg;

public class PkgConst {
    public static String EncodingPkg = "UTF-8";
    public static int IDLEN = 30;
    public static int FNMLEN = 50;
    public static int DATAFILE_LEN = 20;
    public static int REC_LEN = PkgConst.IDLEN + PkgConst.FNMLEN + 12 + PkgConst.DATAFILE_LEN;
    public static int ID_NAME_VER_LEN = PkgConst.IDLEN + PkgConst.FNMLEN + 4;
}
