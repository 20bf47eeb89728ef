package com.game.accballlite;

import java.io.InputStream;
import java.util.LinkedList;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

import android.content.Context;

/**
 * Reads a level file from the assets; the LevelReaderXML handler builds the objects as it reads.
 */
public class LevelLoader {
	private final LevelReaderXML reader = new LevelReaderXML();

	public LevelLoader(Context context, String file) throws SAXException {
		try {
			InputStream stream = context.getAssets().open(file);
			try {
				SAXParserFactory.newInstance().newSAXParser().parse(stream, reader);
			} finally {
				stream.close();
			}
		} catch (SAXException e) {
			throw e;
		} catch (Exception e) {
			throw new SAXException(e);
		}
	}

	public LinkedList<Object> returnObjects() {
		return reader.returnItemList();
	}
}
