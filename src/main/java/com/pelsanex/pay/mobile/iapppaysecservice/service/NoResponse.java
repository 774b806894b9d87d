/*
 * Error reply holding the RequestTask whose post produced no result; the task gives it retCode
 * -99.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.service;

import com.pelsanex.pay.mobile.response.BaseResponse;

final class NoResponse extends BaseResponse {
  final PaymentRequestManager.RequestTask task;

  NoResponse(PaymentRequestManager.RequestTask task) {
    this.task = task;
  }
}
