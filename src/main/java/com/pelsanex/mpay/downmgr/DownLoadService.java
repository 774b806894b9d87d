package com.pelsanex.mpay.downmgr;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.pelsanex.mpay.common.Placeholder;
import com.pelsanex.mpay.core.PaySdkManager;
import com.pelsanex.mpay.net.UpdateRequest;
import com.pelsanex.mpay.net.RequestClient;
import com.pelsanex.mpay.net.UpdateResponse;
import com.pelsanex.mpay.secmgr.ConfigStore;
import com.pelsanex.mpay.secmgr.DesProxy;
import com.pelsanex.mpay.secmgr.KeyIndex;
import com.pelsanex.mpay.tools.AppLogger;

public class DownLoadService extends Service
{
	private int retryCount;
	ConfigStore store = new ConfigStore();
	Placeholder api = new Placeholder();
	
	public boolean finished = false;
	
	/** platform identify*/
	public String platformId;
	/** newest version of the app*/
	public String newestVersion;
	public String md5;
	public String version;
	public String url;
	/** the size of the file needs to download */
	public int fileSize;
	public int type;
	/** the resolution of device*/
	public String resolution;
	/** wares id */
	public String waresId;
	
	public static int errorCount = 0;
	
	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}
	
	/**
	 *  check if the update exists and get result from server
	 * @param platformId, platform id of the app
	 * @param versionName, current version app
	 * @param type, app type
	 * @param resolution, resolution of device
	 * @return 0 on success, 1 without network, 4 on a failed request, 5 when there is no update
	 */
	final int checkUpdate(String platformId, String versionName, int type, String resolution)
	{
		--this.retryCount;
		
		UpdateRequest localP = new UpdateRequest();
		localP.seq = KeyIndex.randomIndex();
		localP.appVersion = versionName;
		localP.platformId = platformId;
		localP.resolution = resolution;
		localP.type = type;
		localP.appId = this.waresId;
		
		// get IMEI info
		TelephonyManager localTelephonyManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
		String str = localTelephonyManager.getDeviceId();
		if(str == null){
			str = "";
		}
		localP.imei = str;
		
		// log texts are built but the logger is called without them
		String seqKeyText = "随机生成协议请求的密钥编号: " + localP.seq;
		String seqKeyTextEn = "req key seq: " + localP.seq;
		AppLogger.log();
		String seqText = "请求 seq:" + localP.seq;
		String seqTextEn = "req seq:" + localP.seq;
		AppLogger.log();
		String versionText = "请求 version:" + localP.appVersion;
		String versionTextEn = "req version:" + localP.appVersion;
		AppLogger.log();
		String platformText = "请求 platformid:" + localP.platformId;
		String platformTextEn = "req platformid:" + localP.platformId;
		AppLogger.log();
		String typeText = "请求 type:" + localP.type;
		String typeTextEn = "req type:" + localP.type;
		AppLogger.log();
		String resolutionText = "请求 resolution:" + localP.resolution;
		AppLogger.log();
		
		// determine if the device connected network
		ConnectivityManager connectivityManager = (ConnectivityManager)PaySdkManager.getInstance().context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		boolean connected = networkInfo != null && networkInfo.isAvailable();
		
		if(!connected){
			return 1;
		}else{
			RequestClient.getInstance();

			UpdateResponse updateResponse = RequestClient.send(localP);

			if(updateResponse == null){
				return 4;
			}else if(updateResponse.retCode == 0 && TextUtils.isEmpty(updateResponse.gprsUrl) && TextUtils.isEmpty(updateResponse.wifiUrl)){
				return 5;
			}else{
				
				String fileSize = DesProxy.decryptParam(updateResponse.fileSize, updateResponse.seq + 1);
				if(TextUtils.isEmpty(fileSize)){
					return 4;  
				}
				
				int parsedSize = -1;
				try{
					parsedSize = Integer.parseInt(fileSize);
				}catch(Exception localException2){
					localException2.toString();
					localException2.toString();
					AppLogger.log();
				}
				
				if(parsedSize == -1){
					return 4; 
				}else{
					this.fileSize = parsedSize;
					String Md5 = DesProxy.decryptParam(updateResponse.md5, updateResponse.seq + 1);
					if(TextUtils.isEmpty(Md5)){
						return 4;
					}else{
						md5 = Md5;
						String version = DesProxy.decryptParam(updateResponse.latestVersion, updateResponse.seq + 1);
						if(TextUtils.isEmpty(version)){
							return 4;
						}else{
							this.version = version;
							String gprsUrl = DesProxy.decryptParam(updateResponse.gprsUrl, updateResponse.seq + 1);
							if(TextUtils.isEmpty(gprsUrl)){
								return 4;
							}else{
								String wifiUrl = DesProxy.decryptParam(updateResponse.wifiUrl, updateResponse.seq + 1);
								if(TextUtils.isEmpty(wifiUrl)){
									return 4;
								}else{
									this.url = gprsUrl + "&" + wifiUrl;
									String md5Text = "应答 Md5:" + md5;
									String md5TextEn = "rsq Md5:" + md5;
									AppLogger.log();
									String sizeText = "应答 filesize:" + this.fileSize;
									String sizeTextEn = "rsq filesize:" + this.fileSize;
									AppLogger.log();
									String urlText = "应答 url:" + url;
									String urlTextEn = "rsp url:" + url;
									AppLogger.log();
									String responseVersionText = "应答 version:" + this.version;
									String responseVersionTextEn = "rsp version:" + this.version;
									AppLogger.log();
									return 0;
								}
							}
						}
					}
				}
			}
		}
	}

	void finishService()
	{
		AppLogger.log();
		stopSelf();
	}

	@Override
	public int onStartCommand(Intent paramIntent, int paramInt1, int paramInt2)
	{
		try
		{
			if (paramIntent.getAction().equals("action_check_update"))
			{
				this.platformId = paramIntent.getStringExtra("app_platformid");
				this.newestVersion = paramIntent.getStringExtra("app_newest_ver");
				this.type = paramIntent.getIntExtra("app_type", -1);
				this.resolution = paramIntent.getStringExtra("phone_resolution");
				this.waresId = paramIntent.getStringExtra("wares_id");
				
				this.retryCount = 10;
				new UpdateThread(this).start();
			}
		}
		catch (Exception localException)
		{
		}
		return Service.START_STICKY_COMPATIBILITY;
	}
}
