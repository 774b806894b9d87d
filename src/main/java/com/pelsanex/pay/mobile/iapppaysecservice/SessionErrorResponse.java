/*
 * BaseResponse subtype that SessionExpiredHandler sends with result code -1 when the failed
 * reply's command code isn't 32768.
 */
package com.pelsanex.pay.mobile.iapppaysecservice;

import com.pelsanex.pay.mobile.response.BaseResponse;

final class SessionErrorResponse extends BaseResponse  {
    final SessionExpiredHandler parent;

    SessionErrorResponse(SessionExpiredHandler outerInstance) {
        parent = outerInstance;
    }
}
