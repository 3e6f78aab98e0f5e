/*
 * Polls the server for reward news every three seconds while logged in and turns each reply into
 * reward screens. onTick sends the request with this system as its handler. handleSuccess then
 * moves to the render thread, syncs the emerald count, builds one reward per news item and queues
 * them all on the full-screen reward view before refreshing the profile. Failures are only printed
 * and wait for the next tick.
 */
package com.valdedor.reward.systems

import com.badlogic.gdx.Gdx
import com.valdedor.TPTModel
import com.valdedor.api.ValdeDorApi
import com.valdedor.api.connection.ResponseHandler
import com.github.quillraven.fleks.Fixed
import com.github.quillraven.fleks.IntervalSystem
import com.valdedor.global.ProfileResponseHandler
import com.valdedor.global.systems.network.LoginState
import com.valdedor.global.systems.network.NetworkSystem
import com.valdedor.reward.EmeraldReward
import com.valdedor.reward.PaperReward
import com.valdedor.reward.RewardOperation
import com.valdedor.reward.SkinReward
import com.valdedor.reward.gui.RewardFullScreenComponent
import com.valdedor.scene2d_rx.annotations.AutoLoad
import com.valdedor.shared.ErrorResponse
import com.valdedor.shared.tptresponsedata.data.news.NewsResponseData

@AutoLoad
class RewardNewsSystem : IntervalSystem(Fixed(3f)), ResponseHandler<NewsResponseData> {
  override fun handleSuccess(data: NewsResponseData) {
    // postRunnable runs this block on the render thread, which is where the model and UI updates
    // happen.
    Gdx.app.postRunnable {
      if (TPTModel.emeralds.get() != data.currentEmeraldAmount) {
        TPTModel.emeralds.set(data.currentEmeraldAmount)
      }
      // Rewards are ordered emeralds, then skins, then papers. For example, two emerald news items
      // and one paper news item give three rewards with the emeralds first.
      val rewards = mutableListOf<RewardOperation>()
      if (data.emeraldNews.isNotEmpty()) {
        rewards.addAll(data.emeraldNews.map { news -> EmeraldReward(news.amount) })
      }
      if (data.skinNews.isNotEmpty()) {
        rewards.addAll(data.skinNews.map { news -> SkinReward(news.skinID) })
      }
      if (data.paperNews.isNotEmpty()) {
        rewards.addAll(data.paperNews.map { news -> PaperReward(news.paperAmount) })
      }
      if (rewards.isNotEmpty()) {
        RewardFullScreenComponent.addRewards(rewards)
        // The profile is fetched again only when something was granted and credentials still
        // exist.
        val credentials = NetworkSystem.credentials
        if (credentials != null) {
          ValdeDorApi.getProfileRequest(credentials, ProfileResponseHandler)
        }
      }
    }
  }

  override fun handleFailure(errorResponse: ErrorResponse) {
    println(errorResponse.errors)
  }

  override fun onTick() {
    NetworkSystem.credentials?.also { credentials ->
      if (NetworkSystem.isLoggedInState.get() == LoginState.LoggedIn) {
        ValdeDorApi.getNews(credentials, this)
      }
    }
  }
}
