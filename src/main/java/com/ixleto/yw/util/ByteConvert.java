/*
 * Turns little-endian bytes into Java ints: for example {0x01, 0x02, 0, 0} gives 0x0201 = 513.
 */
package com.ixleto.yw.util;

/**
 * 字节转换类
 */
public class ByteConvert {

	/**
	 * C/C#写的32位整数(小端：低位字节在前)转为Java的int
	 */
	public static int CInt32BytesToJInt(byte[] bs) {
		return byteToUInt(bs[0]) | (byteToUInt(bs[1]) << 8) | (byteToUInt(bs[2]) << 16) | (byteToUInt(bs[3]) << 24);
	}

	/**
	 * 无符号字节值(0-255)
	 */
	public static int byteToUInt(byte b) {
		return b & 0xff;
	}
}
