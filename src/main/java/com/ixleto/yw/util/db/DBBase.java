package com.ixleto.yw.util.db;

/**
 * 数据库操作类的基类
 */
public class DBBase {
}
