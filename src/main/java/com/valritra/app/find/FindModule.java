/*
 * Declares a Dagger module, marked incomplete, that may inject the three listed fragments.
 */
package com.valritra.app.find;

import dagger.Module;

@Module(
        complete = false,
        injects = {
                FindFragment.class,
                AdsImageFragment.class,
                OfficalSpecialFragment.class
        })
public class FindModule {
}
