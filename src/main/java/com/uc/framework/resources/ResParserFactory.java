/*
 * Builds an XmlResourceParser over raw compiled XML bytes: it loads the resource library first,
 * then wraps the bytes in an XmlBlockModify and asks it for a parser.
 */
package com.uc.framework.resources;

import android.content.res.XmlResourceParser;

import com.uc.framework.xml.XmlBlockModify;

public class ResParserFactory {

	public static XmlResourceParser newParser(byte[] data) {
	    ResLibLoader.load();
	    XmlBlockModify block = new XmlBlockModify(data);		
		return block.newParser();
	}
	
}
