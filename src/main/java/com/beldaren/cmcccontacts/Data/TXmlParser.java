/*
 * Base SAX handler that parses XML from a file, an HTTP GET or a given stream, with itself as the
 * content handler. Each entry point resets success and depth and sets success only if parsing
 * finishes. Any failure is stored in exception instead of being thrown, so callers check success
 * afterwards. characters gathers element text into curString across SAX chunks for use by
 * subclasses.
 */
package com.beldaren.cmcccontacts.Data;

import android.util.Log;

import com.beldaren.cmcccontacts.Tools.NetworkUtil;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.client.methods.HttpGet;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class TXmlParser extends DefaultHandler {
	private static final String TAG="TXmlParser";

	protected String curString;
	
	protected String curAttribute;
	
	protected String canReadCurString;
	
	public  Exception exception;

	public boolean success;
	protected int depth;

	/**
	 * The file is read as UTF-8 and closed in finally. A close failure sets exception even after a
	 * successful parse, while success stays true.
	 */
	public void parseFile(String path) {
		FileInputStream inputStrem = null;
		success=false;
		depth=0;
		try {
			inputStrem = new FileInputStream(path);
			InputSource source = new InputSource(new InputStreamReader(
					inputStrem, "utf8"));
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader reader = parser.getXMLReader();
			reader.setContentHandler(this);
			reader.parse(source);
			success=true;
		} catch (Exception e) {
			exception=e;
		} finally {
			if (inputStrem != null) {
				try {
					inputStrem.close();
				} catch (IOException e) {
					exception=e;
				}
			}
		}

	}
	/**
	 * Blocks the calling thread on the HTTP request, and the response body is read in the platform
	 * default charset because no charset is given.
	 */
	public void parseURLSync(String path) {
		InputStream inputStrem = null;
		success=false;
		depth=0;
		try {
			HttpGet request=new HttpGet(path);
			inputStrem = NetworkUtil.createHttpClient().execute(request).getEntity()
					.getContent();
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader reader = parser.getXMLReader();
			reader.setContentHandler(this);
			reader.parse(new InputSource(new InputStreamReader(
					inputStrem)));
			success=true;
		} catch (Exception e) {
			exception=e;
		} finally {
			if (inputStrem != null) {
				try {
					inputStrem.close();
				} catch (IOException e) {
					exception=e;
				}
			}
		}

	}
	/**
	 * Closes the caller's stream when done, so the stream cannot be used afterwards. Failures are
	 * also logged.
	 */
	public void paserInputStream(InputStream inputStrem) {
		success=false;
		depth=0;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader reader = parser.getXMLReader();
			reader.setContentHandler(this);
			reader.parse(new InputSource(new InputStreamReader(
					inputStrem)));
			success=true;
		} catch (Exception e) {
			exception=e;
			Log.e("LTT", e.getMessage());
		} finally {
			if (inputStrem != null) {
				try {
					inputStrem.close();
				} catch (IOException e) {
					exception=e;
				}
			}
		}

	}
	/**
	 * SAX may split one text node into several chunks, so text is appended to curString. If
	 * curString is null or only whitespace, the chunk replaces it instead. For example, chunks
	 * "Zh" and "ang" give "Zhang".
	 */
	public void characters(char[] arg0, int arg1, int arg2)
			throws SAXException {

		super.characters(arg0, arg1, arg2);
		if (curString != null && curString.trim().length() != 0) {
			curString += new String(arg0, arg1, arg2);
		} else {
			curString = new String(arg0, arg1, arg2);
		}

	}

}
