/*
 * Extracts single resources from packed data files through a sorted index of fixed 112-byte
 * records named by lesson id plus ".sxi". SearchPos binary-searches the index by key, and
 * GetLocate picks the highest-version record with that key, which gives a data file name, byte
 * offset and stored length. Callers read that byte range, and Decode removes the method byte, mask
 * and compression. The bytes go to a target file, a temp file or a UTF-8 string. Each search opens
 * and closes the index itself.
 */
package com.ixleto.yw.util.pkg;

import com.ixleto.yw.ContextData;
import com.ixleto.yw.base.ValueObj;
import com.ixleto.yw.util.ByteConvert;
import com.ixleto.yw.util.FileOperate;
import com.ixleto.yw.util.LogHelp;
import com.ixleto.yw.util.TypeParse;

import java.io.File;
import java.io.RandomAccessFile;

public class PkgSearch {
    /**
     * The target name depends only on id and file name, so an already-extracted file is returned
     * without reading the index. Otherwise SearchFile extracts it, and an index miss returns "".
     */
    public static String getUnPkgFile(String strLessionID, String strID, String strFileName) throws Exception {
        String strIdxPath = ContextData.getDataFolder() + strLessionID + ".sxi";
        String strDataFld = ContextData.getDataFolder();
        String strTmpShortName = PkgUtil.GetTempFileName(strID, strFileName);
        String strTargFile = ContextData.getReleaseFld() + strTmpShortName;
        if (!new File(strTargFile).exists()) {
            strTargFile = SearchFile(strIdxPath, strDataFld, strID, strFileName, strTargFile);
        }
        return strTargFile;
    }

    /**
     * As above, but the caller's target path doubles as the cache check.
     */
    public static String getUnPkgFile(String strLessionID, String strID, String strFileName, String strTargFile) throws Exception {
        String strIdxPath = ContextData.getDataFolder() + strLessionID + ".sxi";
        String strDataFld = ContextData.getDataFolder();
        if (!new File(strTargFile).exists()) {
            strTargFile = SearchFile(strIdxPath, strDataFld, strID, strFileName, strTargFile);
        }
        return strTargFile;
    }

    /**
     * The key is the id alone, cut or zero-padded to 30 UTF-8 bytes and not lowercased. It meets
     * only each record's id field, whatever the record's name.
     */
    public static String SearchContent(String idxfile, String path, String id) throws Exception {
        return SearchContent(idxfile, path, PkgUtil.GetFixBytes(id, PkgConst.IDLEN));
    }

    /**
     * The key is the 80-byte lowercased id plus name from PkgUtil.GetBytes, so both fields must
     * match.
     */
    public static String SearchContent(String idxfile, String path, String id, String name) throws Exception {
        return SearchContent(idxfile, path, PkgUtil.GetBytes(id, name));
    }

    /**
     * Returns dstfilename on a hit, "" when nothing matches. A failure to write the target is logged
     * and thrown, and a partly written target is removed.
     */
    public static String SearchFile(String idxfile, String path, String id, String resname, String dstfilename) throws Exception {
        String datafile = "";
        ValueObj<String> valobjDataFile = new ValueObj<String>(datafile);
        byte[] bs = PkgUtil.GetBytes(id, resname);
        int[] poses = SearchPos(idxfile, bs, valobjDataFile);
        datafile = valobjDataFile.getValue();
        datafile = path + (path.lastIndexOf("/") == path.length() ? "" : "/") + datafile;
        datafile = datafile.replace("//", "/");
        String strResult;
        // A miss leaves poses at {-1, -1, -1}. On a hit poses[1] is the byte offset in the data
        // file and poses[2] the stored length, method byte included.
        if (poses == null || poses[0] < 0) {
            strResult = "";
        } else {
            bs = new byte[poses[2]];
            RandomAccessFile rdmAccessFile = new RandomAccessFile(datafile, "r");
            rdmAccessFile.seek(poses[1]);
            rdmAccessFile.read(bs, 0, poses[2]);
            rdmAccessFile.close();
            bs = Decode(bs);
            strResult = dstfilename;
            // Removing a partial target matters because getUnPkgFile treats any existing target
            // file as already extracted.
            try {
                String strFld = new File(strResult).getParent();
                FileOperate.createFolder(strFld);
                RandomAccessFile rdmAccessFile2 = new RandomAccessFile(strResult, "rw");
                rdmAccessFile2.write(bs, 0, bs.length);
                rdmAccessFile2.close();
            } catch (Exception ex) {
                LogHelp.writeLog(ex);
                new File(strResult).delete();
                throw ex;
            }
        }
        return strResult;
    }

    public static String SearchTempFile(String idxfile, String path, String id) throws Exception {
        return SearchTempFile(idxfile, path, PkgUtil.GetFixBytes(id, PkgConst.IDLEN));
    }

    public static String SearchTempFile(String idxfile, String path, String id, String name) throws Exception {
        return SearchTempFile(idxfile, path, PkgUtil.GetBytes(id, name));
    }

    /**
     * Returns the decoded resource as UTF-8 text, or "" on a miss.
     */
    private static String SearchContent(String idxfile, String path, byte[] dst) throws Exception {
        String datafile = "";
        ValueObj<String> objDataFile = new ValueObj<String>(datafile);
        int[] poses = SearchPos(idxfile, dst, objDataFile);
        datafile = objDataFile.getValue();
        datafile = path + "/" + datafile;
        datafile = datafile.replace("//", "/");
        String strResult;
        if (poses == null || poses[0] < 0) {
            strResult = "";
        } else {
            RandomAccessFile rdmAccessFile = new RandomAccessFile(datafile, "r");
            rdmAccessFile.seek(poses[1]);
            byte[] bs = new byte[poses[2]];
            rdmAccessFile.read(bs, 0, poses[2]);
            rdmAccessFile.close();
            bs = Decode(bs);
            String strTempFile = PkgUtil.GetTempFileName();
            rdmAccessFile = new RandomAccessFile(strTempFile, "rw");
            rdmAccessFile.write(bs, 0, bs.length);
            rdmAccessFile.close();
            strResult = TypeParse.getString(bs, PkgConst.EncodingPkg);
        }
        return strResult;
    }

    /**
     * Returns the path of a new timestamped temp file in the cache folder holding the decoded
     * bytes, or "" on a miss.
     */
    private static String SearchTempFile(String idxfile, String path, byte[] dst) throws Exception {
        String datafile = "";
        ValueObj<String> objDataFile = new ValueObj<String>(datafile);
        int[] poses = SearchPos(idxfile, dst, objDataFile);
        datafile = objDataFile.getValue();
        datafile = path + "/" + datafile;
        datafile = datafile.replace("//", "/");
        String strResult;
        if (poses == null || poses[0] < 0) strResult = "";
        else {
            RandomAccessFile rdmAccessFile = new RandomAccessFile(datafile, "r");
            rdmAccessFile.seek(poses[1]);
            byte[] bs = new byte[poses[2]];
            rdmAccessFile.read(bs, 0, poses[2]);
            rdmAccessFile.close();
            bs = Decode(bs);
            strResult = PkgUtil.GetTempFileName();
            rdmAccessFile = new RandomAccessFile(strResult, "rw");
            rdmAccessFile.write(bs, 0, bs.length);
            rdmAccessFile.close();
        }
        return strResult;
    }

    /**
     * Returns {record number, data offset, stored length}, each -1 on a miss, and puts the data
     * file name ("" on a miss) in the holder. A missing index file throws, while a missing key
     * does not.
     */
    private static int[] SearchPos(String idxfile, byte[] dst, ValueObj<String> valobjDataFile) throws Exception {
        String datafile = "";
        int[] poses = new int[]{-1, -1, -1};
        if (!new File(idxfile).exists()) throw new Exception("文件不存在：" + idxfile);
        RandomAccessFile randomAccessFile = new RandomAccessFile(idxfile, "r");
        try {
            int start = 0;
            // Index of the last whole record. An empty index gives -1, and reading record -1 then
            // throws because RandomAccessFile rejects a negative seek.
            int end = (int) (randomAccessFile.length() / PkgConst.REC_LEN) - 1;
            // Only the first dst.length bytes of a record are read, so a 30-byte key compares ids
            // alone and an 80-byte key compares id and name.
            byte[] startid = GetBytes(start, randomAccessFile, dst.length);
            byte[] endid = GetBytes(end, randomAccessFile, dst.length);
            int result = -1;
            // Both ends are tested first, so in the loop start and end are bounds known not to
            // match. A key outside them, or a one-record index, is a miss.
            if (PkgUtil.RightEquals(dst, startid)) result = start;
            else if (PkgUtil.RightEquals(dst, endid)) result = end;
            else if (PkgUtil.SmallThen(dst, startid)) result = -1;
            else if (PkgUtil.BigThen(dst, endid)) result = -1;
            else if (start == end) result = -1;
            else {
                // When mid lands on a bound, no untested record is left. Example: start 0, end 5
                // gives mid 2. A larger key sets start to 2, then mid 3, and so on. Once end -
                // start is 1, mid equals start and the search is a miss.
                do {
                    int mid = (end + start) / 2;
                    if (mid == end || mid == start) {
                        result = -1;
                        break;
                    }
                    byte[] midid = GetBytes(mid, randomAccessFile, dst.length);
                    int cmp = PkgUtil.Compare(dst, midid);
                    if (cmp == 0) {
                        result = mid;
                        break;
                    } else if (cmp > 0) start = mid;
                    else if (cmp < 0) end = mid;
                } while (start < end);
            }
            if (result >= 0) {
                result = GetLocate(result, randomAccessFile, dst);
                // Record layout: id 30 bytes, name 50, version 4 at byte 80, data file name 20 at
                // 84, offset 4 at 104, length 4 at 108. The reads below continue sequentially from
                // byte 84.
                randomAccessFile.seek(PkgConst.REC_LEN * result + PkgConst.ID_NAME_VER_LEN);
                byte[] fb = new byte[PkgConst.DATAFILE_LEN];
                randomAccessFile.read(fb, 0, PkgConst.DATAFILE_LEN);
                datafile = TypeParse.getString(fb, PkgConst.EncodingPkg);
                // The name field is zero-padded, so trailing NUL characters are stripped after
                // decoding.
                while (datafile.length() >= 1 && datafile.charAt(datafile.length() - 1) == (char) 0) {
                    datafile = datafile.substring(0, datafile.length() - 1);
                }//去除\0
                int iVal;
                poses[0] = result;
                byte[] bs = new byte[4];
                randomAccessFile.read(bs);
                iVal = ByteConvert.CInt32BytesToJInt(bs);
                poses[1] = iVal;
                randomAccessFile.read(bs);
                iVal = ByteConvert.CInt32BytesToJInt(bs);
                poses[2] = iVal;
            }
        } finally {
            randomAccessFile.close();
        }
        valobjDataFile.setValue(datafile);
        return poses;
    }

    /**
     * Walks back from the hit to the first record with an equal key, then forward over that run,
     * keeping the highest version; ties keep the earliest. Example: records 4 to 6 share the key
     * with versions 1, 3, 3, and the result is 5.
     */
    private static int GetLocate(int pos, RandomAccessFile rdmAccessFile, byte[] dst) throws Exception {
        int i = pos - 1;
        while (i >= 0) {
            byte[] ids = GetBytes(i, rdmAccessFile, dst.length);
            if (!PkgUtil.RightEquals(dst, ids)) break;
            i -= 1;
        }
        i += 1;
        int version = GetVersion(i, rdmAccessFile);
        int locate = i;
        while (true) {
            i += 1;
            byte[] ids = GetBytes(i, rdmAccessFile, dst.length);
            if (!PkgUtil.RightEquals(dst, ids)) break;
            int vernew = GetVersion(i, rdmAccessFile);
            if (vernew > version) {
                version = vernew;
                locate = i;
            }
        }
        return locate;
    }

    private static int GetVersion(int pos, RandomAccessFile rdmAccessFile) throws Exception {
        // The version sits right after the id and name fields, at byte 80 of the record.
        int offset = PkgConst.REC_LEN * (pos) + PkgConst.IDLEN + PkgConst.FNMLEN;
        rdmAccessFile.seek(offset);
        byte[] bs = new byte[4];
        rdmAccessFile.read(bs);
        int iVal;
        iVal = ByteConvert.CInt32BytesToJInt(bs);
        return iVal;
    }

    private static byte[] GetBytes(int pos, RandomAccessFile rdmAccessFile, int len) throws Exception {
        int offset = pos * PkgConst.REC_LEN;
        rdmAccessFile.seek(offset);
        byte[] bytAry = new byte[len];
        rdmAccessFile.read(bytAry);
        return bytAry;
    }

    /// <summary>
    /// 对文件内容解码
    /// </summary>
    private static byte[] Decode(byte[] bs) throws Exception {
        // Tag 0 is mask only. Tag 1 decompresses first and removes the mask afterwards. Tags 2 and
        // 3 remove the mask first, then decompress. Any other tag is logged and thrown, and null
        // or empty input is returned unchanged.
        return DeCompressBytes(bs);
    }

    // The first byte selects the compression method, the rest is the payload
    private static byte[] DeCompressBytes(byte[] b) throws Exception {
        if (b != null && b.length >= 1) {
            byte[] bcontent = new byte[b.length - 1];
            for (int i = 0; i < bcontent.length; i++) {
                bcontent[i] = b[i + 1];
            }
            switch (b[0]) {
                case 0:
                    return encode(bcontent);
                case 1:
                    return encode(ZipStorer.DecompressBytes(bcontent));
                case 2:
                    return ZipStorer.DecompressBytes2(encode(bcontent));
                case 3:
                    return ZipStorer.DecompressBytes3(encode(bcontent));
                default:
                    LogHelp.writeLog("未知的压缩方式" + Integer.toString(b[0]));
                    throw new Exception("未知的压缩方式，你可能需要更新软件。");
            }
        }
        return b;
    }

    /**
     * XORs each byte with the low 8 bits of its index, in place, and returns the same array.
     * Applying it twice restores the input, so it both masks and unmasks. Example: index 300 uses
     * (byte)300 = 44.
     */
    public static byte[] encode(byte[] bs) {
        for (int i = 0; i < bs.length; i++) {
            bs[i] = (byte) (bs[i] ^ (byte) i);
        }
        return bs;
    }

}
