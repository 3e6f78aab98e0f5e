/*
 * Renders a profile statistics block: a headline, then rows for account creation date, highest
 * paper amount and current paper amount. A null user is tolerated. The date row then shows an
 * empty string, and null amounts go straight to ToiletPaperAmountUtil.
 */
package com.valdedor.global.gui.profile

import com.valdedor.scene2d_rx.ui.rx.RXComponent
import com.valdedor.scene2d_rx.ui.rx.RXElementConsumer
import com.valdedor.shared.tptresponsedata.data.PublicUserResponseData
import com.valdedor.utils.ToiletPaperAmountUtil
import java.text.SimpleDateFormat

class ProfileDetails(val user: PublicUserResponseData?) : RXComponent() {

    /**
     * The pattern gives a two-digit day, a two-digit month and a four-digit year, separated by
     * dots.
     */
    val simpleDateFormat = SimpleDateFormat("dd.MM.yyyy")

    /**
     * The headline and the three sections are added in this order.
     */
    override fun RXElementConsumer.render() {

        +ProfileHeadLine("profile.statistics.headline")

        +ProfileStatisticsSection(
            "profile.statistics.account.created",
            user?.userCreated?.let { simpleDateFormat.format(it) } ?: ""
        )
        +ProfileStatisticsSection(
            "profile.statistics.highest.paper",
            ToiletPaperAmountUtil.convertToPrettyString(user?.highestPaperAmount)
        )
        +ProfileStatisticsSection(
            "profile.statistics.current.paper",
            ToiletPaperAmountUtil.convertToPrettyString(user?.currentPaperAmount)
        )
    }

}
