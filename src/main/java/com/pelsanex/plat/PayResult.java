/*
 * Result codes that PayProxy.onPayResult compares against; only PAY_SUCCESS is tested there.
 */
package com.pelsanex.plat;

public interface PayResult {

	public int PAY_SUCCESS = 1001;
	public int PAY_FAIL = 1002;
	public int PAY_CANCEL = 1003;

}
