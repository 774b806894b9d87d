/*
 * Holds the SDK's shared state for the whole process. PayProxy.init fills in the app id, SDK type
 * and application context. Each startpay registers its new PayController here, so other code can
 * reach it through getInstance.
 */
package com.pelsanex.plat;

import android.content.Context;

import com.pelsanex.pay.mobile.iapppaysecservice.flow.PayController;

public class MyApplication
{
	public String mAppID;	//应用的appid
	public String mAccessToken;
	public int mSdkType;	//接入类型, 1--生产模式 , 0 -- 测试模式
	public Context mAppcontext;
	public boolean mPayResult = false;
	public boolean mHasCall3rd = false;
	public static int isDownResFinished = 0;

	
	private static MyApplication instance;
	private PayController payController;
	private String channel;

	private MyApplication()
	{

	}

	public static MyApplication getInstance()
	{
		if (instance == null)
		{
			instance = new MyApplication();
		}
		return instance;
	}

	public String getChannel()
	{
		return channel;
	}

	public Context getContext()
	{
		return mAppcontext;
	}

	public PayController getPayController()
	{
		return payController;
	}

	/**
	 * Replaces any earlier controller. startpay calls this once per payment.
	 */
	public void init(PayController controller)
	{
		payController = controller;
	}

	public void setChannel(String channel)
	{
		this.channel = channel;
	}

}
