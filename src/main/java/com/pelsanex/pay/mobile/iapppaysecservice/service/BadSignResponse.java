/*
 * A BaseResponse that holds only the PaymentRequestManager task it belongs to and adds no
 * behaviour.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.service;

import com.pelsanex.pay.mobile.response.BaseResponse;

final class BadSignResponse extends BaseResponse {
  final PaymentRequestManager.RequestTask task;

  BadSignResponse(PaymentRequestManager.RequestTask task) {
    this.task = task;
  }
}
