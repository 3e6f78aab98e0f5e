/*
 * News response holding the current emerald amount and separate emerald, skin and paper entry
 * lists.
 */
package com.valdedor.shared.tptresponsedata.data.news

import java.util.ArrayList

class NewsResponseData(
  val currentEmeraldAmount: Int,
) {
  /**
   * The three lists start empty, so callers add entries after construction.
   */
  val emeraldNews: ArrayList<EmeraldNewsResponseData> = arrayListOf()
  val skinNews: ArrayList<SkinNewsResponseData> = arrayListOf()
  val paperNews: ArrayList<PaperNewsResponseData> = arrayListOf()
}
