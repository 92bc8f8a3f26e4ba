/*
 * Single-method callback that receives a result of any type as an Object.
 */
package com.ixleto.yw.base;

public interface IComCallBack {
	public void CallBack(Object data);
}
