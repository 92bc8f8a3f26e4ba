/*
 * Decompresses package bytes held in memory. The ZIP form reads only the first local file header
 * at offset 0, then either copies the stored bytes or passes the rest of the array to the same raw
 * inflater that the headerless DEFLATE form uses.
 */
package com.ixleto.yw.util.pkg;

import com.ixleto.yw.util.ByteConvert;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.Inflater;

/**
 * 资源包内容的解压(java.util.zip)：
 * DecompressBytes  -- 压缩方式1：内存中的ZIP压缩包，取第一个文件(Store或Deflate)；
 * DecompressBytes2 -- 压缩方式2：原始DEFLATE数据(无头)；
 * DecompressBytes3 -- 压缩方式3：GZIP数据。
 */
public class ZipStorer {

	public static byte[] DecompressBytes(byte[] bs) throws Exception {
		ZipFileEntry zfe = ReadFirstEntry(bs);
		// The header's uncompressed size sets how many bytes are copied; a size larger than the
		// bytes after the header makes arraycopy throw.
		if (zfe.Method == Compression.Store) {
			byte[] bsFile = new byte[(int) zfe.FileSize];
			System.arraycopy(bs, (int) zfe.FileOffset, bsFile, 0, bsFile.length);
			return bsFile;
		} else if (zfe.Method == Compression.Deflate) {
			// All bytes from the data start onward are offered; the inflater stops at the end of
			// the deflate stream, so later ZIP records are not read.
			return Inflate(bs, (int) zfe.FileOffset, bs.length - (int) zfe.FileOffset);
		}
		throw new Exception("不支持的压缩方式：" + zfe.Method);
	}

	public static byte[] DecompressBytes2(byte[] bs) throws Exception {
		return Inflate(bs, 0, bs.length);
	}

	public static byte[] DecompressBytes3(byte[] bs) throws Exception {
		GZIPInputStream gzin = new GZIPInputStream(new ByteArrayInputStream(bs));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int iRead;
		while ((iRead = gzin.read(buf)) > 0) {
			out.write(buf, 0, iRead);
		}
		gzin.close();
		return out.toByteArray();
	}

	/**
	 * 读取第一个文件的本地文件头(从0开始，小端)
	 */
	private static ZipFileEntry ReadFirstEntry(byte[] bs) throws Exception {
		// The fixed ZIP local header is 30 bytes, followed by the name and the extra field, so the
		// data starts at, for example, 30 + 8 + 0 = 38.
		if (bs.length < 30 || ReadInt(bs, 0, 4) != 0x04034b50)
			throw new Exception("不是ZIP压缩包");
		ZipFileEntry zfe = new ZipFileEntry();
		zfe.HeaderOffset = 0;
		zfe.Method = ReadInt(bs, 8, 2);
		zfe.Crc32 = ReadInt(bs, 14, 4);
		zfe.CompressedSize = ReadInt(bs, 18, 4) & 0xffffffffL;
		zfe.FileSize = ReadInt(bs, 22, 4) & 0xffffffffL;
		int iNameLen = ReadInt(bs, 26, 2);
		int iExtraLen = ReadInt(bs, 28, 2);
		zfe.FilenameInZip = new String(bs, 30, iNameLen, PkgConst.EncodingPkg);
		zfe.HeaderSize = 30 + iNameLen + iExtraLen;
		zfe.FileOffset = zfe.HeaderSize;
		return zfe;
	}

	private static int ReadInt(byte[] bs, int iPos, int iLen) {
		int iVal = 0;
		// Folds little-endian bytes from the highest one down: bytes 50 4B 03 04 give 0x04034b50.
		for (int i = iLen - 1; i >= 0; i--) {
			iVal = (iVal << 8) | ByteConvert.byteToUInt(bs[iPos + i]);
		}
		return iVal;
	}

	private static byte[] Inflate(byte[] bs, int iOffset, int iLen) throws Exception {
		// true selects raw DEFLATE, with no zlib header or checksum.
		Inflater inflater = new Inflater(true);
		inflater.setInput(bs, iOffset, iLen);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		while (!inflater.finished()) {
			int iCount = inflater.inflate(buf);
			// Without this check, truncated input would make inflate return 0 forever and the loop
			// would never end.
			if (iCount == 0 && (inflater.needsInput() || inflater.needsDictionary()))
				throw new Exception("压缩数据不完整");
			out.write(buf, 0, iCount);
		}
		inflater.end();
		return out.toByteArray();
	}
}
