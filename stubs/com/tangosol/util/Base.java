/*
 * Stand-in for the data grid library's Base: the helpers its classes extend.
 */
package com.tangosol.util;

public class Base
    {
    /**
    * Print a line to the standard output.
    */
    public static void out(String s)
        {
        System.out.println(s);
        }
    }
