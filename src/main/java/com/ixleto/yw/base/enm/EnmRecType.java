/*
 * Integer codes that tell a note record from an audio recording.
 */
package com.ixleto.yw.base.enm;

/**
 * 笔记和录音类型
 */
public class EnmRecType {

    public static final int Note = 1; // 笔记
    public static final int Audio = 2; // 录音

}
