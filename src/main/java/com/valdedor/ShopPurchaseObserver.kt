/*
 * Receives gdx-pay events and sends completed purchases to the ValdeDor API for verification.
 * Restored transactions are replayed through handlePurchase, so each is checked the same way as a
 * new purchase. Transaction fields are printed to standard output. Install, error and cancel
 * callbacks do nothing, and verification results are only printed.
 */
package com.valdedor

import com.badlogic.gdx.Application
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.pay.PurchaseObserver
import com.badlogic.gdx.pay.Transaction
import com.valdedor.api.ValdeDorApi
import com.valdedor.api.connection.EmptyBody
import com.valdedor.api.connection.ResponseHandler
import com.valdedor.global.systems.network.NetworkSystem
import com.valdedor.shared.ErrorResponse

class ShopPurchaseObserver : PurchaseObserver {
    override fun handleInstall() {

    }

    override fun handleInstallError(throwable: Throwable?) {

    }

    /**
     * A null or empty array does nothing. Each entry goes to handlePurchase, which skips any
     * transaction that is not purchased.
     */
    override fun handleRestore(transactions: Array<out Transaction>?) {
        if (transactions != null && transactions.isNotEmpty()) {
            for (transaction in transactions) {
                handlePurchase(transaction)
            }
        }
    }

    override fun handleRestoreError(throwable: Throwable?) {

    }

    override fun handlePurchase(transaction: Transaction?) {
        // The ?. gives null for a null transaction, and null fails the == true test, so null and
        // unpurchased transactions are both ignored.
        if (transaction?.isPurchased == true) {
            val data = transaction.transactionData
            println("orderID: ${transaction.orderId}")
            println("identifier: ${transaction.identifier}")
            println("requestID: ${transaction.requestId}")
            println("puchaseTime ${transaction.purchaseTime}")
            println("userID: ${transaction.userId}")
            println("data: ${transaction.transactionData}")
            println("signature: ${transaction.transactionDataSignature}")

            if (transaction.identifier == "50_emeralds") {
            }

            // Verification depends on the platform. iOS sends the data signature, and Android
            // sends identifier and requestId. Other platforms send nothing. Without credentials
            // (e.g. a purchase restored before the save is loaded) nothing is sent.
            val credentials = NetworkSystem.credentials ?: return
            if (Gdx.app.type == Application.ApplicationType.iOS) {
                //Send In-App-Purchase Info to Server
                ValdeDorApi.verifyAppleReceipt(
                    credentials,
                    transaction.transactionDataSignature,
                    object : ResponseHandler<EmptyBody> {
                        override fun handleSuccess(data: EmptyBody) {
                            println("Sent the Purchase Successfully to the TPT Server (FROM APPLE IAP)")
                        }

                        // A failed verification is only printed. Nothing here retries it or
                        // changes game state.
                        override fun handleFailure(errorResponse: ErrorResponse) {
                            println(errorResponse.errors)
                        }

                    })
            } else if (Gdx.app.type == Application.ApplicationType.Android) {
                ValdeDorApi.verifyGoogleTokenPurchase(
                    credentials,
                    transaction.identifier,
                    transaction.requestId,
                    object : ResponseHandler<EmptyBody> {
                        override fun handleSuccess(data: EmptyBody) {
                            println("Sent the Purchase Successfully to the TPT Server (From Google IAP)")
                        }

                        override fun handleFailure(errorResponse: ErrorResponse) {
                            println("Purchase Error: " + errorResponse.errors)
                        }

                    })
            }
        }
    }

    /**
     * Purchase errors and cancellations are dropped, so no message reaches the server or the
     * player.
     */
    override fun handlePurchaseError(throwable: Throwable?) {

    }

    override fun handlePurchaseCanceled() {

    }
}
