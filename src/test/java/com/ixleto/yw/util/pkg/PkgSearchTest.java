/*
 * Tests PkgSearch lookups and PkgUtil.CombineIndex against index and data files that the test
 * writes itself. build turns each row into a payload appended to a data file and a fixed-size
 * record pointing at it, then sorts the records and writes them as the index. The tests then read
 * entries back through getUnPkgFile, SearchContent and SearchFile, and check their misses and
 * errors. setUp runs before each test, so the data folder exists before build opens files in it.
 */
package com.ixleto.yw.util.pkg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ixleto.yw.ContextData;
import com.ixleto.yw.Host;
import com.ixleto.yw.util.FileOperate;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Builds .sxi indexes and data files as PkgConst and PkgSearch describe them: 112-byte records
 * sorted by their id+name bytes, little-endian version, offset and length, NUL-padded names, and
 * payloads led by their method byte.
 */
@RunWith(RobolectricTestRunner.class)
public class PkgSearchTest {
	String _strFld;

	@Before
	public void setUp() throws Exception {
		Host.device();
		_strFld = ContextData.getDataFolder();
		// build opens its files in this folder, so it has to exist first.
		FileOperate.createFolder(_strFld);
	}

	static class Entry {
		String id, name, dataFile;
		int version, offset, length;
	}

	static byte[] masked(byte[] bs) {
		// Passes a copy, so the caller's bytes stay as given whatever encode does to its argument.
		return PkgSearch.encode(bs.clone());
	}

	static byte[] zip(byte[] bs, boolean bStore) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ZipOutputStream zout = new ZipOutputStream(out);
		ZipEntry ze = new ZipEntry("content.bin");
		// ZipOutputStream needs size and CRC set on a STORED entry before putNextEntry, since
		// nothing is compressed to measure them.
		if (bStore) {
			CRC32 crc = new CRC32();
			crc.update(bs);
			ze.setMethod(ZipEntry.STORED);
			ze.setSize(bs.length);
			ze.setCrc(crc.getValue());
		}
		zout.putNextEntry(ze);
		zout.write(bs);
		zout.closeEntry();
		zout.close();
		return out.toByteArray();
	}

	static byte[] deflate(byte[] bs, boolean bGzip) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		java.io.OutputStream dout = bGzip ? new GZIPOutputStream(out)
				: new DeflaterOutputStream(out, new Deflater(Deflater.DEFAULT_COMPRESSION, true));
		dout.write(bs);
		dout.close();
		return out.toByteArray();
	}

	/** The stored payload: method byte, then the data as PkgSearch.Decode undoes it. */
	static byte[] payload(int iMethod, String strText) throws Exception {
		byte[] bs = strText.getBytes(StandardCharsets.UTF_8);
		// Method 4 builds a STORED zip and is then written as method 1, so the reader meets it as
		// an ordinary zip. Any other value, such as 9, leaves the text unmasked and writes that
		// value as the method byte.
		switch (iMethod) {
		case 0: bs = masked(bs); break;
		case 1: bs = zip(masked(bs), false); break;
		case 2: bs = masked(deflate(bs, false)); break;
		case 3: bs = masked(deflate(bs, true)); break;
		case 4: bs = zip(masked(bs), true); iMethod = 1; break;
		}
		// For example, method 0 with "第一版" (9 UTF-8 bytes) yields a 10-byte payload whose first
		// byte is 0.
		ByteBuffer buf = ByteBuffer.allocate(bs.length + 1).put((byte) iMethod).put(bs);
		return buf.array();
	}

	static byte[] fixed(String str, int iLen) {
		// Pads with NUL or cuts to iLen bytes, and a cut can split a multi-byte UTF-8 character.
		return Arrays.copyOf(str.getBytes(StandardCharsets.UTF_8), iLen);
	}

	/** Appends the payloads to the data file and writes the sorted index. */
	String build(String strIdx, String strData, Object[][] items) throws Exception {
		// Append mode keeps earlier payloads at their offsets when two indexes share one data
		// file, as in the merge test.
		FileOutputStream dout = new FileOutputStream(_strFld + strData, true);
		List<byte[]> lstRec = new ArrayList<byte[]>();
		for (Object[] item : items) {
			byte[] bs = payload((Integer) item[3], (String) item[4]);
			// The offset is the file's length before this write, so payloads lie end to end in the
			// order of the rows.
			int iOffset = (int) new File(_strFld + strData).length();
			dout.write(bs);
			dout.flush();
			ByteBuffer rec = ByteBuffer.allocate(PkgConst.REC_LEN).order(ByteOrder.LITTLE_ENDIAN);
			rec.put(fixed((String) item[0], PkgConst.IDLEN)).put(fixed((String) item[1], PkgConst.FNMLEN));
			rec.putInt((Integer) item[2]).put(fixed(strData, PkgConst.DATAFILE_LEN)).putInt(iOffset).putInt(bs.length);
			lstRec.add(rec.array());
		}
		dout.close();
		// The key is the record's first 80 bytes. List.sort is stable, so two records with equal
		// keys, such as both versions of b1/a.txt, keep their row order.
		lstRec.sort((a, b) -> PkgUtil.Compare(Arrays.copyOf(a, 80), Arrays.copyOf(b, 80)));
		FileOutputStream iout = new FileOutputStream(_strFld + strIdx);
		for (byte[] rec : lstRec)
			iout.write(rec);
		iout.close();
		return _strFld + strIdx;
	}

	@Test
	public void searchFindsEachMethodAndTheHighestVersion() throws Exception {
		String strIdx = build("L1.sxi", "L1.dat", new Object[][] {
				{ "b1", "a.txt", 3, 1, "第三版：压缩包" },
				{ "b1", "a.txt", 1, 0, "第一版" },
				{ "b1", "b.txt", 1, 2, "原始DEFLATE数据" },
				{ "b1", "c.txt", 1, 3, "GZIP数据" },
				{ "b1", "d.txt", 1, 4, "不压缩的ZIP" },
				{ "b2", "a.txt", 1, 0, "另一本书" },
				{ "b1", "夏秋.txt", 1, 0, "夏秋" },
				{ "b1", "e.txt", 1, 9, "未知" } });

		// The upper-case name still finds a.txt, and the content is the version-3 row, not version
		// 1.
		String strFile = PkgSearch.getUnPkgFile("L1", "b1", "A.TXT");
		assertTrue(strFile.startsWith(ContextData.getReleaseFld()));
		assertEquals("第三版：压缩包", FileOperate.getFileContent(strFile));
		// With the index renamed away, the same path still comes back.
		new File(strIdx).renameTo(new File(strIdx + ".bak"));
		assertEquals(strFile, PkgSearch.getUnPkgFile("L1", "b1", "A.TXT"));
		new File(strIdx + ".bak").renameTo(new File(strIdx));
		// a name whose Base64 holds '/' still gives a file in the release folder
		strFile = PkgSearch.getUnPkgFile("L1", "b1", "夏秋.txt");
		// The name's Base64 holds a '/', yet the parent folder is the release folder itself.
		assertEquals(new File(ContextData.getReleaseFld()), new File(strFile).getParentFile());
		assertEquals("夏秋", FileOperate.getFileContent(strFile));

		assertEquals("原始DEFLATE数据", PkgSearch.SearchContent(strIdx, _strFld, "b1", "b.txt"));
		assertEquals("GZIP数据", PkgSearch.SearchContent(strIdx, _strFld, "b1", "c.txt"));
		assertEquals("不压缩的ZIP", PkgSearch.SearchContent(strIdx, _strFld, "b1", "d.txt"));
		assertEquals("另一本书", PkgSearch.SearchContent(strIdx, _strFld, "b2", "a.txt"));
		// With only the id, the result is b1's a.txt at version 3.
		assertEquals("第三版：压缩包", PkgSearch.SearchContent(strIdx, _strFld, "b1"));
		assertEquals("", PkgSearch.SearchContent(strIdx, _strFld, "b1", "zz.txt"));
		// "a0" sorts before every record and "b3" after them all, so both ends of the search
		// return "" on a miss.
		assertEquals("", PkgSearch.SearchContent(strIdx, _strFld, "a0", "a.txt"));
		assertEquals("", PkgSearch.SearchContent(strIdx, _strFld, "b3", "a.txt"));
		String strOut = ContextData.getReleaseFld() + "x/c.txt";
		assertEquals(strOut, PkgSearch.SearchFile(strIdx, _strFld, "b1", "c.txt", strOut));
		assertEquals("GZIP数据", FileOperate.getFileContent(strOut));
		// A miss returns "" and creates no output file.
		assertEquals("", PkgSearch.SearchFile(strIdx, _strFld, "b1", "y.txt", strOut + "2"));
		assertFalse(new File(strOut + "2").exists());
	}

	// error paths
	@Test
	public void unknownMethodAndMissingIndexThrow() throws Exception {
		// Method byte 9 is unknown, so SearchContent throws with this message.
		String strIdx = build("L2.sxi", "L2.dat", new Object[][] { { "b1", "e.txt", 1, 9, "未知" } });
		try {
			PkgSearch.SearchContent(strIdx, _strFld, "b1", "e.txt");
			fail();
		} catch (Exception e) {
			assertEquals("未知的压缩方式，你可能需要更新软件。", e.getMessage());
		}
		try {
			PkgSearch.getUnPkgFile("L9", "b1", "a.txt");
			fail();
		} catch (Exception e) {
			assertTrue(e.getMessage().startsWith("文件不存在："));
		}
	}

	@Test
	public void combineIndexMergesSortedIndexes() throws Exception {
		// Both indexes share L3.dat, so the second build's offsets follow the first's. b1/a.txt v2
		// is in both, and the merged five records keep it once.
		String strSrc = build("new.sxi", "L3.dat", new Object[][] {
				{ "b1", "a.txt", 2, 0, "甲二" }, { "b1", "c.txt", 1, 0, "丙" }, { "b1", "e.txt", 1, 0, "戊" } });
		String strDst = build("L3.sxi", "L3.dat", new Object[][] {
				{ "b1", "a.txt", 2, 0, "甲二" }, { "b1", "b.txt", 1, 0, "乙" }, { "b1", "d.txt", 1, 0, "丁" } });
		assertTrue(PkgUtil.CombineIndex(strSrc, strDst));
		assertEquals(5 * PkgConst.REC_LEN, new File(strDst).length());
		for (String[] c : new String[][] { { "a.txt", "甲二" }, { "b.txt", "乙" }, { "c.txt", "丙" }, { "d.txt", "丁" }, { "e.txt", "戊" } })
			assertEquals(c[1], PkgSearch.SearchContent(strDst, _strFld, "b1", c[0]));
		assertFalse(new File(strDst + ".tmp").exists() || new File(strDst + ".tmp2").exists());
		// A missing source index makes CombineIndex return false.
		assertFalse(PkgUtil.CombineIndex(_strFld + "none.sxi", strDst));
	}
}
