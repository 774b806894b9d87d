/*
 * BaseResponse subtype with result code -1 that SessionExpiredHandler sends after clearing the
 * stored account.
 */
package com.pelsanex.pay.mobile.iapppaysecservice;

import com.pelsanex.pay.mobile.response.BaseResponse;

final class SessionExpiredResponse extends BaseResponse {
    final SessionExpiredHandler parent ;

    SessionExpiredResponse(SessionExpiredHandler outerInstance) {
        parent = outerInstance;
    }
}
