/*
 * Mutable holder for one value, which starts as null when the no-argument constructor is used.
 */
package com.ixleto.yw.base;

/**
 * 参数
 * 
 * @param <T>
 */
public class ValueObj<T>
{
	private T _value;

	public T getValue()
	{
		return _value;
	}

	public void setValue(T val)
	{
		this._value = val;
	}

	public ValueObj()
	{

	}

	public ValueObj(T val)
	{
		this._value = val;
	}
}
