/*
 * Creates folders, reads and writes UTF-8 text files, empties folders and copies files; the text
 * writer creates missing parent folders first, and every stream opened here is closed in a finally
 * block.
 */
package com.ixleto.yw.util;

import com.ixleto.yw.util.pkg.PkgUtil;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件、文件夹操作类
 */
public class FileOperate {

	/**
	 * 创建文件夹(含上级文件夹)
	 */
	public static void createFolder(String strPath) {
		File fld = new File(strPath);
		// exists() is also true for a plain file at that path, and then nothing is created.
		if (!fld.exists())
			fld.mkdirs();
	}

	/**
	 * 读取文本文件的内容(UTF-8)
	 */
	public static String getFileContent(String strPath) throws Exception {
		DataInputStream din = new DataInputStream(new FileInputStream(strPath));
		try {
			// The buffer is sized from the file's length at this moment, and readFully throws if
			// fewer bytes arrive.
			byte[] bs = new byte[(int) new File(strPath).length()];
			din.readFully(bs);
			return TypeParse.getString(bs, "UTF-8");
		} finally {
			din.close();
		}
	}

	/**
	 * 创建(覆盖)文本文件，写不了时抛出异常
	 */
	public static void CreateTxtFile(String strContent, String strPath) throws Exception {
		String strFld = new File(strPath).getParent();
		// getParent is null for a bare file name, which is then resolved against the working
		// directory.
		if (strFld != null)
			createFolder(strFld);
		FileOutputStream fout = new FileOutputStream(strPath);
		try {
			fout.write(TypeParse.getBytes(strContent, "UTF-8"));
		} finally {
			fout.close();
		}
	}

	/**
	 * 清空文件夹，文件夹本身保留
	 */
	public static void clearFolder(String strPath) {
		File[] files = new File(strPath).listFiles();
		// listFiles gives null when the path is missing or is not a folder, and then nothing is
		// done.
		if (files == null)
			return;
		for (int i = 0; i < files.length; i++) {
			PkgUtil.DeleteDirectory(files[i].getPath());
		}
	}

	/**
	 * 复制文件
	 */
	public static void copyFile(String strSrc, String strDst) throws Exception {
		InputStream in = new FileInputStream(strSrc);
		OutputStream out = new FileOutputStream(strDst);
		try {
			byte[] buf = new byte[8192];
			int iRead;
			// read returns -1 at end of stream; the destination's folder must already exist,
			// because it is not created here.
			while ((iRead = in.read(buf)) > 0) {
				out.write(buf, 0, iRead);
			}
		} finally {
			in.close();
			out.close();
		}
	}
}
