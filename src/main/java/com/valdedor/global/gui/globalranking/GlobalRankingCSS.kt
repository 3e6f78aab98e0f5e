/*
 * Declares layout rules for the global ranking screen as a singleton Css object whose init block
 * runs once, on first access, and binds each element id to a mobile block of size, margin,
 * alignment and font values. The ids form two groups: the not-available message (wrapper, icon,
 * box, text) and the scoreboard (group, pane, scroll pane). Sizes are either fit, pixel values
 * paired via relativeTo with a 1080-pixel reference, or width-based percentages.
 */
package com.valdedor.global.gui.globalranking

import com.badlogic.gdx.utils.Align
import com.valdedor.scene2d_rx.ui.css.Css
import com.valdedor.scene2d_rx.ui.css.relativeTo
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PercentageProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PixelProperty

object GlobalRankingCSS : Css() {

    init {
        id("global_rank_not_available") { mobile {
            width = FitProperty()
            height = FitProperty()

            // Every pixel value here uses the same 1080 reference, so changing one reference alone
            // would put this element on a different basis from its siblings.
            marginTop = PixelProperty(10f) relativeTo PixelProperty(1080f)
            marginBottom = PixelProperty(10f) relativeTo PixelProperty(1080f)
            align = Align.center
        }}

        id("global_rank_not_available_icon") { mobile {
            width = PixelProperty(240f) relativeTo PixelProperty(1080f)
            height = PixelProperty(240f) relativeTo PixelProperty(1080f)
        }}

        id("global_rank_not_available_box") { mobile {
            width = PixelProperty(750f) relativeTo PixelProperty(1080f)
            height = PixelProperty(700f) relativeTo PixelProperty(1080f)
            marginTop = PixelProperty(10f) relativeTo PixelProperty(1080f)
        }}

        id("global_rank_not_available_text") { mobile {
            width = FitProperty()
            height = FitProperty()

            fontSize = PixelProperty(35f) relativeTo PixelProperty(1080f)
        }}

        id("global_ranking_scoreboard_group") { mobile {
            width = FitProperty()
            height =FitProperty()

            align = Align.center
        }}

        id("global_ranking_scoreboard_pane") { mobile {
            width = FitProperty()
            height = FitProperty()
            // All three margins measure 5 percent along the width, so the bottom margin matches
            // the side margins even though it sits on a vertical edge.
            marginLeft = PercentageProperty(5f, PercentageProperty.Direction.WIDTH).apply { direction = PercentageProperty.Direction.WIDTH }
            marginRight = PercentageProperty(5f, PercentageProperty.Direction.WIDTH).apply { direction = PercentageProperty.Direction.WIDTH }
            marginBottom = PercentageProperty(5f, PercentageProperty.Direction.WIDTH).apply { direction = PercentageProperty.Direction.WIDTH }
        }}

        id("global_rank_scoreboard_scrollPane") { mobile {
            width = FitProperty()
            height = FitProperty()

            // At 2.5 percent of the width on the same basis, this top margin is half the pane's 5
            // percent side margins.
            marginTop = PercentageProperty(2.5f, PercentageProperty.Direction.WIDTH).apply { direction = PercentageProperty.Direction.WIDTH }
        }}
    }
}
