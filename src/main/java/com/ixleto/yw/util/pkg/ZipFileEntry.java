/*
 * Holds one zip entry's metadata in plain public fields: method, name, sizes, offsets, time,
 * comment and CRC.
 */
package com.ixleto.yw.util.pkg;

import java.util.Date;

public class ZipFileEntry {

    public int Method;
    public String FilenameInZip;
    public int HeaderSize;
    public long FileOffset;
    public long FileSize;
    public long CompressedSize;
    public Date ModifyTime;
    public String Comment;
    public int Crc32;
    public long HeaderOffset;
}
