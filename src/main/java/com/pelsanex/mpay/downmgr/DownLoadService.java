/*
 * Checks a server for a newer package and keeps the decrypted answer in public fields for a
 * background thread to use. An "action_check_update" start intent copies its extras into fields
 * and starts an UpdateThread. That thread calls checkUpdate on this same instance and then reads
 * fileSize, md5, version and url back from the fields. checkUpdate needs an active network, sends
 * one UpdateRequest, and decrypts each response field with the response seq plus one; any empty
 * decrypted value makes it return 4. The thread calls finishService when a download attempt is
 * over.
 */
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
	/**
	 * Reset to 10 on each check-update start and lowered by one on every checkUpdate call.
	 */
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
	
	/**
	 * Static, so it is shared by every service instance and keeps counting across starts;
	 * UpdateThread raises it for download statuses 1010, 6 and 7, and no shown code resets it.
	 */
	public static int errorCount = 0;
	
	@Override
	public IBinder onBind(Intent intent)
	{
		// Returning null means clients cannot bind; the service is only driven through
		// onStartCommand.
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
		// Lowered before any other step, so the count drops even when the check returns early with
		// 1 or 4.
		--this.retryCount;
		
		UpdateRequest request = new UpdateRequest();
		// The server echoes a seq in its response, and seq + 1 is the key index used below to
		// decrypt every field.
		request.seq = KeyIndex.randomIndex();
		request.appVersion = versionName;
		request.platformId = platformId;
		request.resolution = resolution;
		request.type = type;
		request.appId = this.waresId;
		
		// get IMEI info
		TelephonyManager telephonyManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
		// getDeviceId may return null, so it is replaced with an empty string and request.imei is
		// never null.
		String imei = telephonyManager.getDeviceId();
		if(imei == null){
			imei = "";
		}
		request.imei = imei;
		
		AppLogger.log();
		AppLogger.log();
		AppLogger.log();
		AppLogger.log();
		AppLogger.log();
		AppLogger.log();
		
		// determine if the device connected network
		ConnectivityManager connectivityManager = (ConnectivityManager)PaySdkManager.getInstance().context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		boolean connected = networkInfo != null && networkInfo.isAvailable();
		
		// A null NetworkInfo, or one that is not available, counts as offline.
		if(!connected){
			return 1;
		}else{

			UpdateResponse updateResponse = RequestClient.send(request);

			if(updateResponse == null){
				return 4;
			}else if(updateResponse.retCode == 0 && TextUtils.isEmpty(updateResponse.gprsUrl) && TextUtils.isEmpty(updateResponse.wifiUrl)){
				return 5;
			}else{
				
				// Every encrypted field uses the same index; for example, a response seq of 7
				// decrypts with index 8.
				String fileSize = DesProxy.decryptParam(updateResponse.fileSize, updateResponse.seq + 1);
				if(TextUtils.isEmpty(fileSize)){
					return 4;  
				}
				
				// -1 is the failure sentinel, so a parse error and a decrypted value of "-1" both
				// return 4.
				int parsedSize = -1;
				try{
					parsedSize = Integer.parseInt(fileSize);
				}catch(Exception e){
					AppLogger.log();
				}
				
				if(parsedSize == -1){
					return 4; 
				}else{
					// Each field is stored as soon as it passes, so a later failure leaves
					// fileSize, md5 or version from this response while url keeps its earlier
					// value.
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
									// Both URLs are joined into one string, for example "g&w";
									// this combined string becomes the url stored with each
									// download segment and later passed to
									// DownloadManager.selectUrl.
									this.url = gprsUrl + "&" + wifiUrl;
									AppLogger.log();
									AppLogger.log();
									AppLogger.log();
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
		// Called by UpdateThread once its download attempt ends.
		stopSelf();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		try
		{
			// On a sticky restart the intent can be null; the resulting exception is swallowed by
			// the empty catch below, so no thread is started.
			if (intent.getAction().equals("action_check_update"))
			{
				this.platformId = intent.getStringExtra("app_platformid");
				this.newestVersion = intent.getStringExtra("app_newest_ver");
				this.type = intent.getIntExtra("app_type", -1);
				this.resolution = intent.getStringExtra("phone_resolution");
				this.waresId = intent.getStringExtra("wares_id");
				
				// Reset before the thread starts, so each start command begins a fresh count.
				this.retryCount = 10;
				new UpdateThread(this).start();
			}
		}
		catch (Exception e)
		{
		}
		// START_STICKY_COMPATIBILITY asks the system to restart the service after it is killed,
		// without guaranteeing redelivery of the last intent.
		return Service.START_STICKY_COMPATIBILITY;
	}
}
