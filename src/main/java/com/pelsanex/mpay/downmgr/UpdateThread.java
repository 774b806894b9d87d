/*
 * Runs the update check on its DownLoadService and then decides whether to download. It compares
 * the server version with the stored downloaded version for the app type, using "h_" keys for type
 * 0 and "v_" keys for type 1. When the server version is newer, it cleans earlier download data if
 * the temporary version differs and calls DownloadManager.startDownload with the decrypted url,
 * size and md5. It records the result in service.finished or DownLoadService.errorCount and then
 * stops the service. A failed check, an unknown type or a version that is not newer returns
 * without stopping the service.
 */
package com.pelsanex.mpay.downmgr;

import com.pelsanex.mpay.secmgr.ConfigStore;
import com.pelsanex.mpay.secmgr.PatchCleaner;
import com.pelsanex.mpay.tools.AppLogger;

final class UpdateThread extends Thread
{
	final DownLoadService service;

  UpdateThread(DownLoadService service)
  {
    this.service = service;
  }

  @Override
  public final void run()
  {
    // The arguments come from fields set in onStartCommand, and the decrypted results come back
    // through service fields rather than the return value.
    int checkResult = this.service.checkUpdate(this.service.platformId, this.service.newestVersion, this.service.type, this.service.resolution);
    /** based on check result to determine whether switch to the load stage */
    switch (checkResult)
    {
    case 5:
      // no update
      AppLogger.log();
      return;

    case 1:
      // no network
      AppLogger.log();
      return;

    case 4:
      // request error
      AppLogger.log();
      return;

    default:
      // Of the values checkUpdate returns, only 0 reaches this point.
      break;
    }

    int appType = this.service.type;
    String appVersion;
    String appMd5;
    String appZipFile;
    String appZipFileName;
    UpdateZipInfo info = new UpdateZipInfo();

    // The ConfigStore is made for this type, and the "h_"/"v_" key prefix is chosen by the same
    // type.
    ConfigStore store = new ConfigStore(appType);
    if (appType == 0)
    {
      appVersion = store.getValue("h_downloaded_version", "");
      appMd5 = store.getValue("h_downloaded_md5", "");
      appZipFile = store.getValue("h_zip_path", "");
      appZipFileName = store.getValue("h_zip_filename", "");
      info.version = appVersion;
      info.md5 = appMd5;
      info.zipPath = appZipFile;
      info.zipFileName = appZipFileName;
    }
    else if (appType == 1)
    {
      appVersion = store.getValue("v_downloaded_version", "");
      appMd5 = store.getValue("v_downloaded_md5", "");
      appZipFile = store.getValue("v_zip_path", "");
      appZipFileName = store.getValue("v_zip_filename", "");
      info.version = appVersion;
      info.md5 = appMd5;
      info.zipPath = appZipFile;
      info.zipFileName = appZipFileName;
    }else{
    	AppLogger.log();
    	// unknown type: there is no stored version to compare with
    	return;
    }
    
    // info.version falls back to an empty string when nothing has been downloaded yet for this
    // type.
    if(ConfigStore.isVersionGreater(this.service.version, info.version)){
    	AppLogger.log();
    		int downloadStatus;
    		String tmpVersion ="";
            int tmpType = this.service.type;
            store = new ConfigStore(tmpType);
            if (tmpType == 0)
            {
              tmpVersion = store.getValue("h_tmp_version", "");
            }
            else if (tmpType == 1)
            {
              tmpVersion = store.getValue("v_tmp_version", "");
            }else
            	 AppLogger.log();
    		
    		/** the temporary version differs from the server version: clean up before downloading */
    		if(!tmpVersion.equals(this.service.version)){
    			AppLogger.log();
    			// Runs before the download, so data saved for another version of this type is
    			// removed first.
    			PatchCleaner.cleanupDownload(this.service.type);
    			downloadStatus = DownloadManager.getInstance().startDownload(service, this.service.url, this.service.fileSize, this.service.md5, this.service.type);
    			// 0 marks success, and 1010, 6 and 7 each add one to errorCount; any other status
    			// changes neither.
    			if (downloadStatus == 0)
            	{
    				AppLogger.log();
            		this.service.finished = true;
            	}
            	else if (downloadStatus == 1010)
            	{
            		AppLogger.log();
            		DownLoadService.errorCount++;
            	}
            	else if (downloadStatus == 6)
            	{
            		AppLogger.log();
            		DownLoadService.errorCount++;
            	}
            	else if (downloadStatus == 7)
            	{
            		AppLogger.log();
            		DownLoadService.errorCount++;
            	}
    		}else{
    			AppLogger.log();
    			// Same version as the stored temporary one, so no cleanup runs and earlier data
    			// for this type is left in place.
    			downloadStatus = DownloadManager.getInstance().startDownload(service, this.service.url, this.service.fileSize, this.service.md5, this.service.type);
                if (downloadStatus == 0)
            	{
                	AppLogger.log();
            		this.service.finished = true;
            	}
            	else if (downloadStatus == 1010)
            	{
            		AppLogger.log();
            		DownLoadService.errorCount++;
            	}
            	else if (downloadStatus == 6)
            	{
            		AppLogger.log();
            		DownLoadService.errorCount++;
            	}	
            	else if (downloadStatus == 7)
            	{
            		AppLogger.log();
            		DownLoadService.errorCount++;
            	}
    		}    		
    		
    		// When the server version is newer than the newestVersion passed in, cached files
    		// named like "_1.2_0.zip" (for newestVersion "1.2", type 0) are deleted.
    		if(ConfigStore.isVersionGreater(this.service.version, this.service.newestVersion)){
    			AppLogger.log();
            	ConfigStore.deleteCachedFiles("_"+this.service.newestVersion+"_"+this.service.type+".zip");
    		}
    		
	      	AppLogger.log();
	        // Reached whatever downloadStatus was, so the service stops after both failed and
	        // successful downloads.
	        this.service.finishService();	
    }else{
    	// Version not newer: the service is left running.
    	AppLogger.log();
    }
 
    
  }
}
