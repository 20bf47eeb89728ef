package com.game.accballlite;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.util.adt.io.in.IInputStreamOpener;
import org.andengine.util.debug.Debug;

public class StreamOpener implements IInputStreamOpener
{
	String res;
	
	public StreamOpener(String _res)
	{
		res = _res;
	}
	
	@Override
	public InputStream open() throws IOException 
	{
		InputStream stream = null;

		// The path is relative to the app's assets folder.
		try
		{
			stream = BaseActivity.getSharedInstance().getAssets().open(res);
		} catch (final IOException e)
		{
			Debug.e(e);
			throw e;
		}

		// A failed open is logged and rethrown, so the caller's fallback runs.
		return stream;
	}
}
