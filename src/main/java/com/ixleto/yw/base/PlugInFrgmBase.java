/*
 * Empty subclass of FragmentBase that adds no behaviour.
 */
package com.ixleto.yw.base;

public class PlugInFrgmBase extends FragmentBase
{
}
