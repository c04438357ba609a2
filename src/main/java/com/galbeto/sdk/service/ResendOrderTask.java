/*
 * Runnable that retries sending the service's pending purchase orders.
 */
package com.galbeto.sdk.service;

class ResendOrderTask implements Runnable {

	final ResendPaymentOrderService service;

	ResendOrderTask(ResendPaymentOrderService service) {
		this.service = service;
	}

	@Override
	public void run() {
		service.sendPendingOrders();
	}
}
