// Stand-in for the ConvenientBanner library (com.bigkoo:convenientbanner): makes a new Holder for
// each banner page (the banner casts the result to Holder).
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator {
    Object createHolder();
}
