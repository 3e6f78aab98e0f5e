/*
 * Paper news entry with a BigInteger amount; as a plain class, it compares by reference.
 */
package com.valdedor.shared.tptresponsedata.data.news

import java.math.BigInteger

class PaperNewsResponseData(
  val paperAmount: BigInteger
)
