/*
 * Empty base class with no fields or methods of its own.
 */
package com.ixleto.yw.base;

public class ModelBase
{
}
