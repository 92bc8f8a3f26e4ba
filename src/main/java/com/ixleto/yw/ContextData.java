/*
 * Builds local file paths under an app folder on external storage and service URLs from BaseUrl,
 * and keeps a few integer settings in an XML config file. Each setter loads the document through
 * GetConfigDoc, finds or creates the first element with its tag under the root, sets one attribute
 * and saves the whole document back. Each getter loads the document again and reads that
 * attribute, falling back to a fixed default when the element or attribute is missing. Nothing is
 * cached, so every get or set reads the file anew.
 */
package com.ixleto.yw;

import android.content.Context;
import android.os.Environment;

import com.ixleto.yw.util.TypeParse;
import com.ixleto.yw.util.XmlUtil;

import java.io.File;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ContextData
{
	public static String Url = "http://app.example";
	/**
	 * Worked out once when the class is initialised, so assigning Url later leaves BaseUrl
	 * unchanged.
	 */
	public static String BaseUrl = Url + "/Service";
	public static String App_ID = "YOUR_APP_ID";
	
	/**
	 * Shared static flag that starts false; its value lives only as long as the process.
	 */
	public static Boolean IsLoginSuccess = false;
	
	
	
	public static String GetCatchFolder()
	{
		// Every folder getter relies on getAppDirctory ending in a slash so names can be appended
		// directly.
		String strFld = getAppDirctory() + "cache/";
		return strFld;
	}
	
	public static String GetSysDB()
	{
		String strPath = getAppDirctory() + "db/sys.db";
		return strPath;
	}
	
	public static String GetBookDB(String strBookID)
	{
		// The book ID goes straight into the file name, e.g. "b1" gives <app dir>db/b1.db.
		String strPath = getAppDirctory() + "db/" + strBookID + ".db";
		return strPath;
	}
	
	public static String getDataFolder()
	{
		String strFolder = getAppDirctory() + "data/";
		return strFolder;
	}
	
	public static String getUpdXmlUrl()
	{
		String strUrl = BaseUrl + "/Update.xml";
		return strUrl;
	}

	public static String getErrPhotoUrl()
	{
		String strUrl = BaseUrl + "/Sys/UploadHandler.ashx";
		return strUrl;
	}

	public static String getReleaseFld()
	{
		
		// Nested under the data folder, giving <app dir>data/tmp/.
		String strPath = getDataFolder() + "tmp/";
		return strPath;
	}
	
	public static String getNoticeUrl(Context context)
	{
		 String strPath = BaseUrl + "/Notice/Index.aspx" ;
		 return strPath;
	}
	public static String getHelpUrl(Context context)
	{
		 String strPath = BaseUrl + "/help/index.aspx" ;
		 return strPath;
	}
	
	public static String GetRecordFolder()
	{
		String strPath = getAppDirctory() + "record/";
		// File.mkdir creates only the last level, so this needs the app directory to exist
		// already; an existing folder is left as is.
		File fld = new File(strPath);
		if (!fld.exists())
			fld.mkdir();
		return strPath;
	}
	
	public static String GetConfigurPath()
	{
		String strfilePath = getAppDirctory() + "config.xml";
		return strfilePath;
	}
	
	public static Document GetConfigDoc()
	{
		Document document;
		String SettingPath = GetConfigurPath();
		// When loading gives back null, an empty in-memory document with a Setting root is built
		// instead; it is written to disk only when a setter saves it.
		document = XmlUtil.loadXml(SettingPath);
		if (document == null)
		{
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			try
			{
				DocumentBuilder builder = factory.newDocumentBuilder();
				document = builder.newDocument();
				
				Element element = document.createElement("Setting");
				document.appendChild(element);
			}
			catch (ParserConfigurationException e)
			{
				// If the parser cannot be configured the trace is printed and null is returned.
				e.printStackTrace();
			}
		}
		return document;
	}
	
	public static void setRestAlertIntv(int iMinute) throws Exception
	{
		Document document;
		document = GetConfigDoc();
		Element elmRoot = document.getDocumentElement();
		// Both RestAlert setters share this element, so writing Minute keeps an earlier IsOn value
		// and the other way round.
		NodeList nodes = elmRoot.getElementsByTagName("RestAlert");
		Element element;
		if (nodes.getLength() > 0)
		{
			element = (Element) nodes.item(0);
		}
		else
		{
			element = document.createElement("RestAlert");
			elmRoot.appendChild(element);
		}

		// The element is created on first use, e.g. setRestAlertIntv(25) on an empty config gives
		// <Setting><RestAlert Minute="25"/></Setting>.
		element.setAttribute("Minute", Integer.toString(iMinute));
		XmlUtil.saveXml(document, GetConfigurPath());
	}
	
	public static void setRestAlertOn(int iIsOn) throws Exception
	{
		Document document;
		document = GetConfigDoc();
		Element elmRoot = document.getDocumentElement();
		NodeList nodes = elmRoot.getElementsByTagName("RestAlert");
		Element element;
		if (nodes.getLength() > 0)
		{
			element = (Element) nodes.item(0);
		}
		else
		{
			element = document.createElement("RestAlert");
			elmRoot.appendChild(element);
		}

		element.setAttribute("IsOn", Integer.toString(iIsOn));
		XmlUtil.saveXml(document, GetConfigurPath());
	}
	
	
	public static int getRestAlertIntv() throws Exception
	{
		Document document;
		document = ContextData.GetConfigDoc();
		// Getters search the whole document, while setters search under the root; with a single
		// Setting root both reach the same first element.
		NodeList nodes = document.getElementsByTagName("RestAlert");
		// Default of 40 is returned when there is no RestAlert element or no Minute attribute; it
		// is also passed to TypeParse.GetInt as the fallback.
		int iMinute = 40;
		if (nodes != null && nodes.getLength() > 0)
		{
			Element elm = (Element) nodes.item(0);
			if (elm.hasAttribute("Minute"))
				iMinute = TypeParse.GetInt(elm.getAttribute("Minute"), iMinute);
		}
		
		return iMinute;
	}
	
	public static int getRestAlertOn() throws Exception
	{
		Document document;
		document = ContextData.GetConfigDoc();
		NodeList nodes = document.getElementsByTagName("RestAlert");
		// Defaults to 1 when the IsOn attribute is absent.
		int iIsOn = 1;
		if (nodes != null && nodes.getLength() > 0)
		{
			Element elm = (Element) nodes.item(0);
			if (elm.hasAttribute("IsOn"))
				iIsOn = TypeParse.GetInt(elm.getAttribute("IsOn"), iIsOn);
		}
		
		return iIsOn;
	}

	
	public static void setNotifyAlert(int iValue) throws Exception
	{
		Document document;
		document = GetConfigDoc();
		Element elmRoot = document.getDocumentElement();
		NodeList nodes = elmRoot.getElementsByTagName("NotifyAlert");
		Element element;
		if (nodes.getLength() > 0)
		{
			element = (Element) nodes.item(0);
		}
		else
		{
			element = document.createElement("NotifyAlert");
			elmRoot.appendChild(element);
		}

		element.setAttribute("Value", Integer.toString(iValue));
		XmlUtil.saveXml(document, GetConfigurPath());
	}
	
	public static int getNotifyAlert() throws Exception
	{
		Document document;
		document = ContextData.GetConfigDoc();
		NodeList nodes = document.getElementsByTagName("NotifyAlert");
		// NotifyAlert, BgSound and Synchr each use their own element with a single Value
		// attribute, and each defaults to 1.
		int iValue = 1;
		if (nodes != null && nodes.getLength() > 0)
		{
			Element elm = (Element) nodes.item(0);
			if (elm.hasAttribute("Value"))
				iValue = TypeParse.GetInt(elm.getAttribute("Value"), iValue);
		}
		
		return iValue;
	}

	public static void setBgSound(int iValue) throws Exception
	{
		Document document;
		document = GetConfigDoc();
		Element elmRoot = document.getDocumentElement();
		NodeList nodes = elmRoot.getElementsByTagName("BgSound");
		Element element;
		if (nodes.getLength() > 0)
		{
			element = (Element) nodes.item(0);
		}
		else
		{
			element = document.createElement("BgSound");
			elmRoot.appendChild(element);
		}

		element.setAttribute("Value", Integer.toString(iValue));
		XmlUtil.saveXml(document, GetConfigurPath());
	}
	
	public static int getBgSound() throws Exception
	{
		Document document;
		document = ContextData.GetConfigDoc();
		NodeList nodes = document.getElementsByTagName("BgSound");
		int iValue = 1;
		if (nodes != null && nodes.getLength() > 0)
		{
			Element elm = (Element) nodes.item(0);
			if (elm.hasAttribute("Value"))
				iValue = TypeParse.GetInt(elm.getAttribute("Value"), iValue);
		}
		
		return iValue;
	}

	public static void setSynchr(int iValue) throws Exception
	{
		Document document;
		document = GetConfigDoc();
		Element elmRoot = document.getDocumentElement();
		NodeList nodes = elmRoot.getElementsByTagName("Synchr");
		Element element;
		if (nodes.getLength() > 0)
		{
			element = (Element) nodes.item(0);
		}
		else
		{
			element = document.createElement("Synchr");
			elmRoot.appendChild(element);
		}

		element.setAttribute("Value", Integer.toString(iValue));
		XmlUtil.saveXml(document, GetConfigurPath());
	}
	
	public static int getSynchr() throws Exception
	{
		Document document;
		document = ContextData.GetConfigDoc();
		NodeList nodes = document.getElementsByTagName("Synchr");
		int iValue = 1;
		if (nodes != null && nodes.getLength() > 0)
		{
			Element elm = (Element) nodes.item(0);
			if (elm.hasAttribute("Value"))
				iValue = TypeParse.GetInt(elm.getAttribute("Value"), iValue);
		}
		
		return iValue;
	}

	public static String getAppDirctory()
	{
		
		// Root of every local path, e.g. with storage at /storage/emulated/0 GetSysDB gives
		// /storage/emulated/0/ywmobile/db/sys.db.
		String strDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ywmobile/";
		return strDir;
	}
	
	public static String getAccountID(Context context)
	{
		return "abc";
	}
}
