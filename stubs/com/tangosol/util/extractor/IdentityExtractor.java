/*
 * Stand-in for the data grid library's IdentityExtractor: reads the value itself.
 */
package com.tangosol.util.extractor;

import com.tangosol.util.ValueExtractor;

public class IdentityExtractor
        implements ValueExtractor
    {
    public Object extract(Object oValue)
        {
        return oValue;
        }

    public static final IdentityExtractor INSTANCE = new IdentityExtractor();
    }
