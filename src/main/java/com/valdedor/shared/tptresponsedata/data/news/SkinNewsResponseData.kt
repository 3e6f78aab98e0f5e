/*
 * Skin news entry naming one skin by SkinID, compared through that field.
 */
package com.valdedor.shared.tptresponsedata.data.news

import com.valdedor.shared.SkinID

data class SkinNewsResponseData(
  val skinID: SkinID,
)
