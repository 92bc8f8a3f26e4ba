package com.ixleto.yw.util.http;

/**
 * 网络操作类的基类
 */
public class HttpBase {
}
