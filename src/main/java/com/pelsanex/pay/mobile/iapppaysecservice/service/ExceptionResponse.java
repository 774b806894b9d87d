/*
 * Error reply holding the RequestTask whose request threw outside the inner catches; the task
 * gives it retCode -1.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.service;

import com.pelsanex.pay.mobile.response.BaseResponse;

final class ExceptionResponse extends BaseResponse {
  final PaymentRequestManager.RequestTask task;

  ExceptionResponse(PaymentRequestManager.RequestTask task) {
    this.task = task;
  }
}
