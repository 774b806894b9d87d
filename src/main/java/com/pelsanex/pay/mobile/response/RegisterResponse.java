/*
 * Parsed server reply to a register request, marked by command code 32774. parseBody reads the
 * user fields from the JSON body only when the result code is 0, so absent or null keys keep their
 * defaults: null, or 0 for IfGetMsisdn. toString appends the fields to the base description.
 */
package com.pelsanex.pay.mobile.response;

import org.json.JSONException;

public final class RegisterResponse extends BaseResponse {
    public String userId;
    
    public String userDc;
    
    public int ifGetMsisdn;
    
    public String channelInfo;
    
    public String exAccountId;
    
    public RegisterResponse() {
        mCommandCode = 32774;
    }
    
    public final String getUserId() {
    	return userId;
    }
    
    @Override
    public final void parseBody(String body) throws JSONException, ResponseException {
        super.parseBody(body);
        if (resultCode == 0) {
            // A success code with no body is treated as a malformed reply and raises
            // ResponseException.
            if (this.body == null) {
                throw new ResponseException("body is null");
            }
            if (!this.body.isNull("UserID")) {
                userId = this.body.getString("UserID");
            }
            
            if (!this.body.isNull("UserDC")) {
                userDc = this.body.getString("UserDC");
            }
            
            if (!this.body.isNull("IfGetMsisdn")) {
            	ifGetMsisdn = this.body.getInt("IfGetMsisdn");
            }
            
            if (!this.body.isNull("ChannelInfo")) {
            	channelInfo = this.body.getString("ChannelInfo");
            }
            
            if (!this.body.isNull("ExAccountID")) {
            	exAccountId = this.body.getString("ExAccountID");
            }
        }
        
    }

    @Override
    public final String toString() {
        // The base call's return value is unused; the fields are appended to builder, which the
        // base class provides.
        super.toString();
        builder.append(" UserID:" + userId)
        .append(" UserDC:" + userDc)
        .append(" IfGetMsisdn:" + ifGetMsisdn)
        .append(" ChannelInfo:" + channelInfo)
        .append(" ExAccountID:" + exAccountId);
        return builder.toString();
    }
}
