/*
 * Loads an XML file into a DOM Document, and writes a Document back to a file as UTF-8 after
 * creating its parent folders.
 */
package com.ixleto.yw.util;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

/**
 * XML文件读写
 */
public class XmlUtil {

	/**
	 * 读取XML文件，文件不存在或读不了时返回null
	 */
	public static Document loadXml(String strPath) {
		Document document = null;
		try {
			File file = new File(strPath);
			// A missing file gives null without logging; a read or parse failure is logged and
			// also gives null.
			if (file.exists())
				document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
		} catch (Exception e) {
			LogHelp.writeLog(e);
		}
		return document;
	}

	/**
	 * 保存XML文件(UTF-8)
	 */
	public static void saveXml(Document document, String strPath) throws Exception {
		String strFld = new File(strPath).getParent();
		if (strFld != null)
			FileOperate.createFolder(strFld);
		// An identity Transformer copies the DOM unchanged into the file, overwriting it.
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
		transformer.transform(new DOMSource(document), new StreamResult(new File(strPath)));
	}
}
