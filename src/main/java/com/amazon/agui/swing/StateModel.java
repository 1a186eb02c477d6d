/*
 * Empty marker interface declaring no methods for implementers to provide.
 */
package com.amazon.agui.swing;

public interface StateModel
{
}
