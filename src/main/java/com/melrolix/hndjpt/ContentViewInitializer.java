/*
 * Single-method contract for types that set up their content view.
 */
package com.melrolix.hndjpt;

public interface ContentViewInitializer
{
    void initContentView();
}
