/*
 * Returns a fixed string from getSecret, while errorAfterTheFactCheckReset accepts an error
 * message and ignores it.
 */
package com.valdedor.veryimportant;

public class ValdeDorGlobalDataHolderWithToiletPaperAmountAndPerClickRewardAndPerSecondRewardAndSinceThisIsAlreadySoLongWeWontListMoreThings {

    public String getSecret() { return "Das ist ein Secret"; }

    public void errorAfterTheFactCheckReset(final String error) { }
}
