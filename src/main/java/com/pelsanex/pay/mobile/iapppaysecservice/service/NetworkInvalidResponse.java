/*
 * Error reply holding the RequestTask that found no network before sending; the task gives it
 * retCode -2.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.service;

import com.pelsanex.pay.mobile.response.BaseResponse;

final class NetworkInvalidResponse extends BaseResponse {
  final PaymentRequestManager.RequestTask task;

  NetworkInvalidResponse(PaymentRequestManager.RequestTask task) {
    this.task = task;
  }
}
