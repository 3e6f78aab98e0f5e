package com.valdedor.utils

import com.badlogic.gdx.pay.Information
import com.badlogic.gdx.pay.PurchaseManager
import com.badlogic.gdx.pay.PurchaseManagerConfig
import com.badlogic.gdx.pay.PurchaseObserver
import com.badlogic.gdx.pay.Transaction

class MockPurchaseManager : PurchaseManager {
	private var observer: PurchaseObserver? = null

	override fun getInformation(identifier: String?): Information {
		// The identifier fills the first two fields, and a fixed placeholder fills the third.
		return Information(identifier, identifier, "---")
	}

	override fun storeName(): String {
		return "MOCK"
	}

	override fun install(observer: PurchaseObserver?, config: PurchaseManagerConfig?, autoFetchInformation: Boolean) {
		this.observer = observer
		// Calls handleInstall at once. A purchase only works after install has stored a non-null
		// observer.
		observer!!.handleInstall()
	}

	override fun installed(): Boolean {
		return true
	}

	override fun purchase(identifier: String?) {
		// The transaction carries only the identifier and is handed straight to the observer as a
		// completed purchase.
		val purchaseEvent = Transaction()
		purchaseEvent.identifier = identifier
		observer!!.handlePurchase(purchaseEvent)
	}

	override fun purchaseRestore() {
		// unsupported
	}

	override fun dispose() {
		// Nothing to dispose
	}
}
