/*
 * Base Handler for web payments: subclasses implement startPayment, and the shared code builds a
 * signed order query string, submits orders through OrderFlow and reacts to results posted to the
 * inner MessageHandler. Messages with what=1 carry a placed order number and status, and messages
 * with what=2 carry a notify string that is parsed and verified. Both branches may write the
 * static ChargeUi.orderId, which submitOrder later reads when a session exists. The constructor
 * keeps a TenPayConfig snapshot, but buildOrderParams reloads the config through
 * PayConfigHelper.getInstance on every read.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.payplugin.webpay;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.pelsanex.pay.mobile.protocol.request.PlaceOrderRequest;
import com.pelsanex.pay.mobile.iapppaysecservice.charge2.ChargeTask;
import com.pelsanex.pay.mobile.iapppaysecservice.charge2.ChargeUi;
import com.pelsanex.pay.mobile.iapppaysecservice.charge2.OrderFlow;
import com.pelsanex.pay.mobile.iapppaysecservice.flow.PayController;
import com.pelsanex.pay.mobile.iapppaysecservice.payplugin.PayConfigHelper;
import com.pelsanex.pay.mobile.iapppaysecservice.payplugin.alipay.AlipayOrder;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.Logger;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class PayHandler extends Handler {
	
	/**
	 * Supplies the activity used as the Context for config lookups and Toasts, and the
	 * onPaySuccess call.
	 */
	PayController controller;

    String extraData;
    /**
     * Read only in the what=2 branch; this class never assigns it.
     */
    String orderId;

    String accessToken = "";

    private ProgressDialog progressDialog = null;

    /**
     * Created while this object is being constructed, so the no-argument Handler binds to that
     * thread's Looper.
     */
    MessageHandler messageHandler = new MessageHandler();
    
    private boolean useWebPay;
    private int payMethod;
    private int totalFee;
    private String signedData;
    String sessionId;
    
    PayConfigHelper.TenPayConfig config;
    AlipayOrder product;

    /**
     * Stores the arguments and reads TenPayConfig once. controller.activity must already be set,
     * because it serves as the Context for PayConfigHelper.
     */
    public PayHandler(PayController controller, String accessToken,
			int payMethod, AlipayOrder product,
			boolean useWebPay, int totalFee, String signedData,
			String sessionId) {
    	this.controller = controller;
    	this.payMethod = payMethod;
    	this.product = product;
    	this.useWebPay = useWebPay;
    	this.sessionId = sessionId;
    	this.signedData = signedData;
    	this.totalFee = totalFee;
    	this.accessToken = accessToken;
    	config = PayConfigHelper
				.getInstance(controller.activity).getTenPayConfig();
	}

	public abstract void startPayment();

	// The signature covers the plain goods description; the returned string carries it GBK-encoded.
	final String buildOrderParams(String goodsDesc, String unitPrice,
            String unitCount, String orderNo) {
		// Multiplies the amounts as BigDecimal, so "2.50" × "3" gives a total of "7.50" with no
		// rounding. A non-numeric price or count throws NumberFormatException.
		BigDecimal totalAmount, unitCnt, unitAmt;
		unitAmt = new BigDecimal(unitPrice);
		unitCnt = new BigDecimal(unitCount);
		totalAmount = unitAmt.multiply(unitCnt);
		StringBuffer params0 = new StringBuffer();
		String orderTime = formatOrderTime();
		
		String orderNoS = String.valueOf(orderNo);
		// Maps payMethod 2 to pay_type 5 and payMethod 1 to 6; any other method keeps 2.
		int pay_type = 2;
		if (payMethod == 2) {
			pay_type = 5;
		} else if (payMethod == 1) {
			pay_type = 6;
		}
		// Fields are appended in alphabetical key order, and params1 below repeats them in the
		// same order.
		params0.append("currency=1" +
				"&extra=");
		
		try {
			params0.append("&goods_desc=").append(URLEncoder.encode(goodsDesc, "GBK")).append("&input_charset=1" + 
					"&order_create_time=" + orderTime + "&order_no=" + orderNoS + "&pay_type=" + pay_type + 
					"&return_url=" + PayConfigHelper.getInstance(controller.activity).getTenPayConfig().returnUrl)
					.append("&service_code=1&sign_method=1&sp_no=" + PayConfigHelper.getInstance(controller.activity).getTenPayConfig().partnerId + "&total_amount=" + totalAmount + "&transport_amount=0&unit_amount=" + unitAmt.toString() + "&unit_count=" + unitCnt.toString());
		} catch (UnsupportedEncodingException e) {
			// If GBK is unsupported, params0 keeps only the currency and extra prefix, and the
			// signature is still appended to it.
			e.printStackTrace();
		}
		
		// This is the text that gets signed: the same fields, but with goods_desc left unencoded.
		// Any field added to params0 must also be added here, in the same position, or sign no
		// longer covers what is sent.
		StringBuffer params1 = new StringBuffer();
		String orderNoS1 = String.valueOf(orderNo);
		int pay_type1 = 2;
		if (payMethod == 2) {
			pay_type1 = 5;
		} else if (payMethod == 1) {
			pay_type1 = 6;
		}
		params1.append("currency=1" +
				"&extra=");
		params1.append("&goods_desc=" + goodsDesc + "&input_charset=1" + 
				"&order_create_time=" + orderTime + "&order_no=" + orderNoS1 + "&pay_type=" + pay_type1 + 
				"&return_url=" + PayConfigHelper.getInstance(controller.activity).getTenPayConfig().returnUrl)
				.append("&service_code=1&sign_method=1&sp_no=" + PayConfigHelper.getInstance(controller.activity).getTenPayConfig().partnerId + "&total_amount=" + totalAmount + "&transport_amount=0&unit_amount=" + unitAmt.toString() + "&unit_count=" + unitCnt.toString());

		// The MD5 hex digest covers params1 followed by "&key=" and payKey. The key is used only
		// for hashing and never appears in the returned string.
		String sign = Md5Util.md5Hex(params1.toString()+"&key=" + PayConfigHelper.getInstance(controller.activity).getTenPayConfig().payKey);

		// goods_channel and goods_channel_sp are appended after sign, so they lie outside the
		// signed text.
		String params = params0.toString() + "&sign=" + sign + "&goods_channel=baidu&goods_channel_sp=10001";

		return params;
    }

    /**
     * Formats the current time as 14 digits in the device's default time zone, with a new
     * SimpleDateFormat on each call.
     */
    private static String formatOrderTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        Date currenttime = new Date(System.currentTimeMillis());
        String curTime = sdf.format(currenttime);
        return curTime;
    }

    /**
     * Builds a PlaceOrderRequest. When sessionId is non-null it also attaches the session and the
     * current ChargeUi.orderId, so that static must already hold the pending order. EbPayCallback
     * receives both this handler and the request.
     */
    public final void submitOrder() {
    	PlaceOrderRequest payRequest = new PlaceOrderRequest();
    	if (sessionId == null) {
	    	payRequest.signedData = signedData;
    	} else {
    		payRequest.signedData = signedData;
    		payRequest.sessionId = sessionId;
    		payRequest.orderId = ChargeUi.orderId;
    	}
	    	payRequest.payType = totalFee;
	    	// Joins subject and body with '-'.
	    	payRequest.productInfo = new StringBuilder().append(product.subject).append("-")
	    			.append(product.body).toString();
	    	payRequest.chargeType = totalFee;
	    	// the fee goes in as pay type and charge type too; the gateway books the order's amount
	    	payRequest.amount = totalFee;

	    	// requestType is set only when payMethod is 1 or 2; otherwise the request keeps its
	    	// default.
	    	if (payMethod == 1)
				payRequest.requestType = 17;
			else if (payMethod == 2)
				payRequest.requestType = 18;
	    	
	    	OrderFlow orderFlow = new OrderFlow(); 
	    	orderFlow.startHandling(controller, payRequest, new EbPayCallback(this, payRequest));
    	
    }
    
    final class MessageHandler extends Handler {
        @Override
        public final void handleMessage(Message msg) {
        	switch (msg.what) {
	        	// product.totalAmount is parsed first, outside any try block, so a non-numeric
	        	// value throws before the status is checked. When a session exists, a nonzero
	        	// status only records the order number, and status 0 starts ChargeUi with 16.
	        	// Without a session, only status 0 starts a ChargeTask query with a
	        	// PayCloseListener, and any other status does nothing.
	        	case 1:
	        		int total = Integer.parseInt(product.totalAmount);
	        		int status = msg.arg2;
	        		String orderNo = (String) msg.obj;
	        		if (!TextUtils.isEmpty(sessionId)) {
						if (status != 0) {
							ChargeUi.orderId = orderNo;
						} else {
	    					ChargeUi chargeUi = new ChargeUi(controller);
	    					chargeUi.startCharge(16, orderNo, null, total);
	    				}
	        		} else {
	        			if (status == 0) {
	        				ChargeTask chargeTask = new ChargeTask(controller);
	        				chargeTask.startQuery(16, orderNo, null, new PayCloseListener(PayHandler.this));
	        			}
	        		}
	        		break;
	        	// For example, in "statecode={0};order_no=…" the substring starts just past
	        	// "statecode={" and stops at "};order_no=", which yields "0". If the end marker is
	        	// missing, substring throws and the catch reports failure.
	        	case 2:
    				try {
	        			String msgStr = msg.obj.toString();
	        			Logger.log("msg:" + msgStr);
	        			int start = msgStr.indexOf("statecode=");
	        			int end = msgStr.indexOf("};order_no=");
	        			
	        			String statecode =  msgStr.substring(start + "statecode={".length(), end);
	        			if ("0".equals(statecode)) {
	  	        			// Only a verifyNotify result of 2 counts as success. Any other value
	  	        			// records the order id and shows a verification-failure toast without
	  	        			// calling onPaySuccess.
	  	        			if (ResultVerifier.verifyNotify(msgStr) == 2) {
	  	        				ChargeUi.orderId = orderId;
	  	        				controller.onPaySuccess();
	  	        			} else {
	  	        				ChargeUi.orderId = orderId;
	  	        				Toast.makeText(controller.activity, "返回结果验签不通过", Toast.LENGTH_SHORT)
	  	        						.show();
	  	        			}
	        			} else if ("1".equals(statecode)) {
	        				// Status "1" shows a toast and leaves ChargeUi.orderId untouched,
	        				// unlike every other branch.
	        				Toast.makeText(controller.activity, "支付处理中", Toast.LENGTH_SHORT)
	        					.show();
	        			} else {
	        				ChargeUi.orderId = orderId;
	        				Toast.makeText(controller.activity, "支付失败", Toast.LENGTH_SHORT)
							.show();
	        			}
					} catch (Exception e) {
						ChargeUi.orderId = orderId;
						e.printStackTrace();
						Logger.log("Exception" + e);
						Toast.makeText(controller.activity, "支付失败", Toast.LENGTH_SHORT)
							.show();
					}
	        		break;
	        	default:
	        		break;
        	}
        }
    }
}
