/*
 * Keeps one named plugin's files in its plugin directory up to date. The constructor reads the
 * local version from version.txt, then blocks on an HTTP request for the remote id, size, zip URL
 * and version. prepare decides whether an update is needed and checks free space before signalling
 * a start. prepareDownload fetches and unpacks the zip, then records the new version.
 * m_plugin_versions holds every plugin entry read from version.txt, so rewriting the file keeps
 * the other plugins' versions.
 */
package com.renledex.browser.game7724.layabox.download;

import android.content.Context;
import android.util.Log;

import com.renledex.browser.game7724.layabox.util.FileUtils;
import com.renledex.browser.game7724.layabox.util.JsConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EncodingUtils;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;
import org.json.JSONTokener;

public class DownloadProxy
{
	private Context m_context = null;
	private String latestVersion;
	private String localVersion = "";
	private String packUrl;
	private String pluginName;
	Map<String, String> m_plugin_versions = new HashMap<String, String>();
	private int pluginSize;
	private boolean m_isDebug = true;

	/**
	 * pluginSize and packUrl are set before the id is compared, so a response for another id
	 * updates them but leaves latestVersion null; a non-200 status or an exception leaves all
	 * three unset.
	 */
	private void getPluginVersion()
	{
		HttpClient httpClient = new DefaultHttpClient();
		HttpGet httpget = new HttpGet(JsConfig.getInstance().getJsInfo(pluginName).versionUrl);

		try
		{
			HttpResponse httpResponse = httpClient.execute(httpget);
			int statusCode = httpResponse.getStatusLine().getStatusCode();

			if (statusCode == HttpStatus.SC_OK)
			{
				System.out.println("get information 200");
				String response = EntityUtils.toString(httpResponse.getEntity());
				JSONTokener jsonParser = new JSONTokener(response);
				JSONObject version = (JSONObject) jsonParser.nextValue();
				String _pluginName = version.getString("id");
				pluginSize = version.getInt("size");
				packUrl = version.getString("zipurl");
				if(_pluginName.equalsIgnoreCase(this.pluginName) == false)
				{
					return;
				}
				latestVersion = version.getString("version");
			}
			else
			{
				String s = "statusNum: " + statusCode;
			}
		}
		catch (Exception e)
		{
			System.out.println(e);
			return;
		}
		finally
		{
			httpClient.getConnectionManager().shutdown();
		}
	}

	private void removeExistPlugin()
	{
		String[] fileList = JsConfig.getInstance().getJsInfo(pluginName).fileList;
		String strPluginDir = getPluginPath();
		for(int i = 0; i < fileList.length; i++)
		{
			File file = new File(strPluginDir + fileList[i]);
			if(file.exists())
			{
				file.delete();
			}
		}
	}

	private boolean alreadyPluginExist()
	{
		String[] fileList = JsConfig.getInstance().getJsInfo(pluginName).fileList;
		String strPluginDir = getPluginPath();
		for(int i = 0; i < fileList.length; i++)
		{
			File file = new File(strPluginDir + fileList[i]);
			if(file.exists() == false)
			{
				return false;
			}
		}
		return true;
	}
	private File createDir()
	{
		return FileUtils.createDir(FileUtils.getFilesDir(m_context), "plugins");
	}

	//上层调用接口获取更新
	public boolean checkUpdate()
	{
		boolean needUpdate = false;

		// No update only when a local version was read, the remote version is unknown or equal
		// ignoring case, and every listed file exists; local "1.2" and remote "1.2" with all files
		// present returns false. Otherwise the listed files are deleted first.
		if( localVersion != "" && (latestVersion == null || localVersion.equalsIgnoreCase( latestVersion.toLowerCase())) && alreadyPluginExist())
		{
			needUpdate = false;
		}
		else
		{
			removeExistPlugin();
			needUpdate = true;
		}
		return needUpdate;
	}
	//返回插件下载后存的地址
	public String getPluginPath()
	{
		return FileUtils.getPluginDir(m_context, pluginName);
	}

	public int getPluginSize()
	{
		return pluginSize;
	}

	//zip文件下载到本地后，自动解压获取Laya引擎模块
	public boolean downloadPlugin(IDownloadSessionListener iDownLoadLis)
	{
		boolean finish = false;
		HttpURLConnection conn = null;
		InputStream in = null;
		OutputStream out = null;
		ZipFile zf = null;
		try
		{
			URL url = new URL(packUrl);
			conn = (HttpURLConnection) url.openConnection();
			// The zip is written into the plugin directory under the plugin name and deleted after
			// extraction.
			String pathName = getPluginPath() + pluginName + ".zip";
			in = conn.getInputStream();
			File f = new File(pathName);
			if (f.isFile())
			{
				if (f.exists())
				{
					f.delete();
					f = new File(pathName);
				}
			}
			File d = new File(getPluginPath() + pluginName + File.separator);
			if(d.exists() == false)
			{
				d.mkdirs();
			}
			f.createNewFile();
			byte[] b = new byte[4096];
			int len;
			out = new FileOutputStream(f);
			while ((len = in.read(b)) != -1)
			{
				// Each call carries only the byte count of this chunk, at most 4096, so the
				// listener has to add them up for a total.
				iDownLoadLis.onDownloadProgress(len);
				out.write(b, 0, len);
			}
			out.flush();
			out.close();

			zf = new ZipFile(pathName);
			Enumeration<?> en = zf.entries();
			while (en.hasMoreElements())
			{
				ZipEntry zipEntry = (ZipEntry) en.nextElement();
				if (zipEntry.isDirectory())
				{
					continue;
				}
				InputStream in2 = zf.getInputStream(zipEntry);

				String strEntry = zipEntry.getName();
				// Folder parts of entry names are dropped, so all files land flat in the plugin
				// directory and same-named entries from different folders overwrite each other in
				// archive order.
				String strEntryFilename = strEntry.substring(strEntry.lastIndexOf("/") + 1);
				File desFile = new File(getPluginPath() + strEntryFilename);
				OutputStream out2 = new FileOutputStream(desFile);

				byte[] buffer = new byte[1 * 1024 * 1024];
				int realLength = in2.read(buffer);
				while(realLength != -1)
				{
					out2.write(buffer, 0, realLength);
					realLength = in2.read(buffer);
				}
				out2.close();
				in2.close();
			}
			File zipFile = new File(pathName);
			zipFile.delete();
			finish = true;
			// Success is reported only after every entry is extracted and the zip is removed; any
			// exception skips it and leaves finish false.
			iDownLoadLis.onDownloadSuccessed();
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			try { if (out != null) out.close(); } catch (Exception e) { }
			try { if (zf != null) zf.close(); } catch (Exception e) { }
			try { if (in != null) in.close(); } catch (Exception e) { }
			if (conn != null) conn.disconnect();
		}
		return finish;
	}

	public DownloadProxy( Context _context, String strName)
	{
		m_context = _context;
		pluginName = strName;
		getVersionInfo();
		getPluginVersion();
	}
	public void prepare(IDownloadSessionListener iDownLoadLis)
	{
		if(checkUpdate() == false)
		{
			iDownLoadLis.onDownloadSuccessed();
			return;
		}

		// When free space is at or below the reported size, this only logs and returns without
		// calling the listener; pluginSize is 0 if the version request failed.
		if(FileUtils.getSdcardFreeSpace(createDir().getAbsolutePath()) <= pluginSize)
		{
			Log.d("DownloadProxy", "磁盘空间不足！");
			return;
		}
		iDownLoadLis.onDownloadStart();
	}
	public void prepareDownload(IDownloadSessionListener iDownLoadLis)
	{
		if(downloadPlugin(iDownLoadLis) == false)
		{
			// A failed download or unzip reaches the listener as an error code, so loading ends.
			iDownLoadLis.onPrepareFinished(0, 1);
			return;
		}
		// The version is recorded only after a successful download, and onDownloadSuccessed has
		// already fired inside downloadPlugin.
		setPluginVersion();
		flushVersionInfo();
		// Makes a later checkUpdate on this instance compare against the installed version.
		localVersion = latestVersion;
	}
	private void getVersionInfo()
	{
		File verinfo = new File(getPluginPath() + "version.txt");
		if(verinfo.exists())
		{
			try{
				FileInputStream fis  = new FileInputStream(verinfo);
				int length = fis.available();
				byte [] buffer = new byte[length];
				fis.read(buffer);
				String plugins_verinfo = EncodingUtils.getString(buffer,"UTF-8");
				fis.close();
				// The file holds name:version pairs ending in semicolons, e.g. "core:1.0;ui:2.1;"
				// gives localVersion "1.0" when pluginName is "core"; pieces without exactly one
				// colon are skipped.
				if(plugins_verinfo != null && plugins_verinfo != "" )
				{
					String[] versions = plugins_verinfo.split(";");
					for(int i = 0; i < versions.length; i++)
					{
						String[] pair = versions[i].split(":");
						if(pair.length == 2)
						{
							m_plugin_versions.put(pair[0], pair[1]);
							if(pair[0].equalsIgnoreCase(pluginName))
							{
								localVersion = pair[1];
							}
						}
					}
				}
			}
			catch( Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	/**
	 * Rewrites the whole file from the map, in HashMap iteration order.
	 */
	private void flushVersionInfo()
	{
		File verinfo = new File(getPluginPath() + "version.txt");
		StringBuilder sb = new StringBuilder();
		for(String key :m_plugin_versions.keySet())
		{
			String version = m_plugin_versions.get(key);
			sb.append(key);
			sb.append(":");
			sb.append(version);
			sb.append(";");
		}
		try{
			FileOutputStream fos=new FileOutputStream(verinfo);
			byte[] bytes = sb.toString().getBytes();
			fos.write(bytes);
			fos.close();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	public void setPluginVersion()
	{
		m_plugin_versions.remove(pluginName);
		m_plugin_versions.put(pluginName, latestVersion);
	}
}
