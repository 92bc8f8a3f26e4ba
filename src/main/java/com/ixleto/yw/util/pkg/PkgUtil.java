/*
 * Support routines for the packed-resource index. They build fixed-width search keys and define
 * the unsigned byte order that records are sorted and searched by. They also merge two sorted
 * index files and provide cache-folder, temp-name, recursive-delete and seek helpers. CombineIndex
 * writes the merged records to dst.tmp, backs dst up as dst.tmp2, swaps the files, and restores
 * the backup if the swap fails.
 */
package com.ixleto.yw.util.pkg;

import android.util.Base64;

import com.ixleto.yw.ContextData;
import com.ixleto.yw.util.ByteConvert;
import com.ixleto.yw.util.FileOperate;
import com.ixleto.yw.util.LogHelp;
import com.ixleto.yw.util.TypeParse;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;
import java.util.Date;

public class PkgUtil {
    public static String GetTempDirectory() {
        // The cache folder is created on every call before its path is returned.
        String temppath = ContextData.GetCatchFolder();
        FileOperate.createFolder(temppath);
        return temppath;
    }

    public static void DeleteDirectory(String path) {
        // Recursive delete: a file is removed directly, and a folder after all its entries. A path
        // that does not exist is left alone.
        File file = new File(path);
        if (file.isFile()) {
            file.delete();
        } else if (file.isDirectory()) {
            File[] childFiles = file.listFiles();
            if (childFiles == null || childFiles.length == 0) {
                file.delete();
                return;
            }
            for (int i = 0; i < childFiles.length; i++) {
                DeleteDirectory(childFiles[i].getPath());
            }
            file.delete();
        }
    }

    /**
     * Base64 of id + name as UTF-8 with newlines, '=' and '|' removed and '/' turned into '_', used
     * as a file name; if encoding fails the short name is returned unchanged.
     */
    public static String GetTempFileName(String strID, String strShortName) {
        String strReturn = strShortName;
        try {
            // Android's DEFAULT flag breaks lines every 76 characters and ends with a newline,
            // hence the newline removal; '/' goes because it is a path separator. The result
            // depends only on id and name, so it works as a stable cache name.
            strReturn = Base64.encodeToString(TypeParse.getBytes(strID + strShortName, "UTF-8"), Base64.DEFAULT);
            strReturn = strReturn.replace("\n", "");
            strReturn = strReturn.replace("=", "");
            strReturn = strReturn.replace("|", "");
            strReturn = strReturn.replace("/", "_");
        } catch (Exception ex) {
        }
        return strReturn;
    }

    public static String GetTempFileName() {
        // The name is the current time in milliseconds, placed in the cache folder.
        Date dt = new Date();
        long ldt = dt.getTime();
        String strPath = GetTempDirectory() + Long.toString(ldt) + ".tmp";
        return strPath;
    }

    /// <summary>
    /// 获取字符串对应的定长字符序列
    ///</summary>
    /// <param name="str">字符串</param>
    /// <param name="len">长度</param>
    static byte[] GetFixBytes(String str, int len) {
        // The result is exactly len bytes: the UTF-8 encoding cut at len or zero-padded, with no
        // lowercasing. Example: "ab" with len 30 gives 'a', 'b' and 28 zeros.
        byte[] btemp = Charset.forName("UTF-8").encode(str).array();
        byte[] idname = new byte[len];
        for (int i = 0; i < Math.min(btemp.length, len); i++) {
            idname[i] = btemp[i];
        }
        for (int i = btemp.length; i < len; i++) {
            idname[i] = 0;
        }
        return idname;
    }

    /// <summary>
    /// 获取id与name组合后的字节
    ///</summary>
    /// <param name="thisid">id</param>
    /// <param name="thisfilename">name</param>
    static byte[] GetBytes(String thisid, String thisfilename) throws Exception {
        // Builds the 80-byte key: the lowercased id in bytes 0 to 29 and the lowercased name in
        // bytes 30 to 79, each cut or zero-padded. Cutting counts bytes, so a multibyte character
        // can be split. Example: id "A1" with name "x.png" gives "a1", 28 zeros, "x.png" and 45
        // zeros.
        byte[] btemp;
        byte[] idname;
        int i, pos;
        btemp = TypeParse.getBytes(thisid.toLowerCase(), PkgConst.EncodingPkg);
        idname = new byte[PkgConst.IDLEN + PkgConst.FNMLEN];
        for (i = 0; i < Math.min(btemp.length, PkgConst.IDLEN); i++) {
            idname[i] = btemp[i];
        }
        for (i = btemp.length; i < PkgConst.IDLEN; i++) {
            idname[i] = (byte) 0;
        }
        // pos tracks the last name byte written, and the final loop zeroes everything after it. A
        // null or empty name leaves pos at 29 and zeroes the whole name field.
        pos = PkgConst.IDLEN - 1;
        if (thisfilename != null && !thisfilename.equals("")) {
            btemp = TypeParse.getBytes(thisfilename.toLowerCase(), PkgConst.EncodingPkg);
            for (i = 0; i < Math.min(btemp.length, PkgConst.FNMLEN); i++) {
                pos = PkgConst.IDLEN + i;
                idname[pos] = btemp[i];
            }
        }
        for (i = pos + 1; i < PkgConst.IDLEN + PkgConst.FNMLEN; i++) {
            idname[i] = 0;
        }
        return idname;
    }

    /// <summary>
    /// 比较两个id是否第一个大于第二个
    ///</summary>
    /// <param name="a">id1</param>
    /// <param name="b">id2</param>
    public static boolean BigThen(byte[] a, byte[] b) {
        return Compare(a, b) > 0;
    }

    public static boolean SmallThen(byte[] a, byte[] b) {
        return Compare(a, b) < 0;
    }

    /// <summary>
    /// 比较两个id是否完全相同
    ///</summary>
    /// <param name="a">id1</param>
    /// <param name="b">id2</param>
    public static boolean RightEquals(byte[] a, byte[] b) {
        // Equality needs equal lengths as well as equal bytes.
        return Compare(a, b) == 0;
    }

    /// <summary>
    /// 比较两个id的大小
    ///</summary>
    /// <param name="a">id1</param>
    /// <param name="b">id2</param>
    /// <returns>0表示相同，1表示前者大，-1表示前者小</returns>
    public static int Compare(byte[] a, byte[] b) {
        // Bytes are compared as unsigned values from the start, and the first difference decides.
        // With an equal prefix, the shorter array is smaller, and equal lengths give 0. Example:
        // 0x80 against 0x7F returns 1, although signed bytes would order them the other way.
        int result = 1;
        for (int k = 0; k < Math.min(a.length, b.length); k++) {
            if (ByteConvert.byteToUInt(a[k]) > ByteConvert.byteToUInt(b[k])) {
                return result;
            }
            if (ByteConvert.byteToUInt(a[k]) < ByteConvert.byteToUInt(b[k])) {
                result = -1;
                return result;
            }
        }
        if (a.length < b.length) {
            result = -1;
        } else if (a.length <= b.length) {
            result = 0;
        }
        return result;
    }

    /// <summary>
    /// 合并索引
    ///</summary>
    /// <param name="src">被合并索引</param>
    /// <param name="dst">目标索引，将新记录添加到此索引中</param>
    /// <returns>成功与否</returns>
    public static boolean CombineIndex(String src, String dst) {
        //新建临时文件
        int r1, r2;
        // Merges two index files, both sorted by Compare, into one sorted file. Records whose
        // first 84 bytes (id, name and version) match are written once, from src. Returns false
        // after logging if reading, writing or the swap fails; a merge failure leaves dst
        // untouched.
        boolean needread1, needread2, end1, end2;
        String tmp = dst + ".tmp";
        File file = new File(tmp);
        if (file.exists()) {
            file.delete();
        }
        try (FileInputStream fsidx1 = new FileInputStream(src);
             FileInputStream fsidx2 = new FileInputStream(dst);
             FileOutputStream fsidx3 = new FileOutputStream(tmp)) {
            byte[] buf1 = new byte[PkgConst.REC_LEN];
            byte[] buf2 = new byte[PkgConst.REC_LEN];
            byte[] idnamever1 = new byte[PkgConst.ID_NAME_VER_LEN];
            byte[] idnamever2 = new byte[PkgConst.ID_NAME_VER_LEN];
            needread1 = true;
            needread2 = true;
            end1 = false;
            end2 = false;
            while (true) {
                // A file's next record is read only after its previous one has been written, and
                // end of file sets that file's end flag for good.
                if (needread1 && !end1) {
                    r1 = fsidx1.read(buf1, 0, PkgConst.REC_LEN);
                    if (r1 > 0) {
                        for (int i = 0; i < PkgConst.ID_NAME_VER_LEN; i++) {
                            idnamever1[i] = buf1[i];
                        }
                        needread1 = false;
                    } else {
                        end1 = true;
                    }
                }
                if (needread2 && !end2) {
                    r2 = fsidx2.read(buf2, 0, PkgConst.REC_LEN);
                    if (r2 > 0) {
                        for (int i = 0; i < PkgConst.ID_NAME_VER_LEN; i++) {
                            idnamever2[i] = buf2[i];
                        }
                        needread2 = false;
                    } else {
                        end2 = true;
                    }
                }
                if (!end1 && !end2) {
                    if (Compare(idnamever1, idnamever2) == 0) {
                        //相同情况，只写1
                        fsidx3.write(buf1, 0, PkgConst.REC_LEN);
                        needread1 = true;
                        needread2 = true;
                    } else {
                        // The first 84 bytes already differ here, so comparing whole records
                        // orders them by id, name and version.
                        if (Compare(buf1, buf2) < 0) {
                            needread1 = true;
                            fsidx3.write(buf1, 0, PkgConst.REC_LEN);
                        } else {
                            needread2 = true;
                            fsidx3.write(buf2, 0, PkgConst.REC_LEN);
                        }
                    }
                    continue;
                }
                // Once one file is exhausted, the other's remaining records are copied through,
                // one per loop; both exhausted ends the merge.
                if (end1) {
                    if (end2) {
                        fsidx1.close();
                        fsidx2.close();
                        fsidx3.flush();
                        fsidx3.close();
                        break;
                    } else {
                        needread2 = true;
                        fsidx3.write(buf2, 0, PkgConst.REC_LEN);
                    }
                } else if (end2) {
                    needread1 = true;
                    fsidx3.write(buf1, 0, PkgConst.REC_LEN);
                }
            }
        } catch (Exception ex) {
            LogHelp.writeLog(ex);
            return false;
        }
        // dst is kept as dst.tmp2 until the merged file has replaced it. If a step fails and that
        // copy exists, dst is rebuilt from it and the call returns false.
        String tmp2 = dst + ".tmp2";
        try {
            FileOperate.copyFile(dst, tmp2);
            new File(dst).delete();
            if (!new File(tmp).renameTo(new File(dst)))
                throw new Exception("替换索引失败：" + dst);
        } catch (Exception ex) {
            LogHelp.writeLog(ex);
            if (new File(tmp2).exists()) {
                File file1 = new File(dst);
                if (file1.exists()) {
                    file1.delete();
                }
                try {
                    FileOperate.copyFile(tmp2, dst);
                } catch (Exception ex2) {
                    LogHelp.writeLog(ex2);
                }
            }
            return false;
        }
        File file1 = new File(tmp2);
        if (file1.exists()) {
            file1.delete();
        }
        return true;
    }

    public static void Seek(RandomAccessFile rdmAccessFile, long iPos, int iSeekOrigin) throws Exception {
        // Begin seeks to iPos as an absolute position. Current adds iPos to the file pointer, End
        // adds it to the file length, and any other origin throws.
        if (iSeekOrigin == ConstSeekOrigin.Begin) {
            rdmAccessFile.seek(iPos);
        } else {
            long iRealPos;
            if (iSeekOrigin == ConstSeekOrigin.Current) {
                iRealPos = rdmAccessFile.getFilePointer() + iPos;
                rdmAccessFile.seek(iRealPos);
            } else if (iSeekOrigin == ConstSeekOrigin.End){
                iRealPos = rdmAccessFile.length() + iPos;
                rdmAccessFile.seek(iRealPos);
            } else {
                throw new Exception("iSeekOrigin参数设置错误！");
            }
        }
    }
}
