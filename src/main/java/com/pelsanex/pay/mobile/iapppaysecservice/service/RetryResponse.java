package com.pelsanex.pay.mobile.iapppaysecservice.service;

import com.pelsanex.pay.mobile.response.BaseResponse;

final class RetryResponse extends BaseResponse {
  final PaymentRequestManager.RequestTask task;

  RetryResponse(PaymentRequestManager.RequestTask task) {
    this.task = task;
  }
}
