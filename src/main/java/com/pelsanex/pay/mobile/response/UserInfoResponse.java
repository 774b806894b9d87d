/*
 * Parsed server reply to a user info request, marked by command code 32775. After the base parse,
 * and only for result code 0, each known key in the JSON body is copied into its public field.
 * Keys that are absent or JSON null keep the defaults of null for strings and 0 for numbers, so a
 * 0 can mean either a real zero or a missing value. toString lists the fields after the base text.
 */
package com.pelsanex.pay.mobile.response;

import org.json.JSONException;

public final class UserInfoResponse extends BaseResponse {

    public String channelInfo;

    public int ifActive;

    public int needUpdateDc;

    public int ifGetMsisdn;

    public String loginName;

    public int balance;

    public String userName;

    public int userType;

    public String userDc;

    public UserInfoResponse() {
        mCommandCode = 32775;
    }

    @Override
    public final void parseBody(String body) throws JSONException,
            ResponseException {
        super.parseBody(body);
        if (resultCode == 0) {
            // A success code without a body raises ResponseException rather than leaving every
            // field at its default.
            if (this.body == null) {
                throw new ResponseException("body is null");
            }
            // getInt and getString still throw JSONException when a present key holds an
            // unconvertible value, and any fields read before that point stay set.
            if (!this.body.isNull("UserType")) {
                userType = this.body.getInt("UserType");
            }

            if (!this.body.isNull("NeedUpdateDc")) {
                needUpdateDc = this.body.getInt("NeedUpdateDc");
            }

            if (!this.body.isNull("IfGetMsisdn")) {
                ifGetMsisdn = this.body.getInt("IfGetMsisdn");
            }

            if (!this.body.isNull("UserDC")) {
                userDc = this.body.getString("UserDC");
            }

            if (!this.body.isNull("ChannelInfo")) {
                channelInfo = this.body.getString("ChannelInfo");
            }
            
            if (!this.body.isNull("IfActive")) {
            	ifActive = this.body.getInt("IfActive");
            }
            
            if (!this.body.isNull("LoginName")) {
            	loginName = this.body.getString("LoginName");
            }
            
            // Balance is read with getInt, so a fractional JSON number is cut to its integer part.
            if (!this.body.isNull("Balance")) {
            	balance = this.body.getInt("Balance");
            }
            
            if (!this.body.isNull("UserName")) {
            	userName = this.body.getString("UserName");
            }
        }

    }

    @Override
    public final String toString() {
        super.toString();
        // The fields are appended to builder in a different order from parsing; as in
        // RegisterResponse, the base call's return value is unused.
        builder.append(" UserType:" + userType)
                .append(" UserDC:" + userDc)
                .append(" NeedUpdateDc:" + needUpdateDc)
                .append(" IfGetMsisdn:" + ifGetMsisdn)
                .append(" ChannelInfo:" + channelInfo)
                .append(" IfActive:" + ifActive)
                .append(" LoginName:" + loginName)
                .append(" Balance:" + balance);
        return builder.toString();
    }
}
