/*
 * Gives a top margin of zero, so derived heights equal their input.
 */
package com.valdedor.utils.appmargin

class AppMarginProviderStub: AppMarginProvider
{
   override fun provideMarginTop(): Double = 0.0
}
