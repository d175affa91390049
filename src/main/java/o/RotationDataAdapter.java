/*
 * Adapter that writes and reads RotationData by delegating to its writeTo and readFrom, passing
 * along the Gson, selector and writer stored at construction.
 */
package o;

import com.google.gson.Gson;

import java.io.IOException;

final public class RotationDataAdapter extends getConstraints_msEJaDk implements AdapterFactory
{
	private Gson gson;

	private FieldSelector selector;

	private FieldWriter writer;

	public RotationDataAdapter(Gson gson, FieldSelector selector, FieldWriter writer)
	{
		this.gson = gson;
		this.selector = selector;
		this.writer = writer;
	}

	@Override
	final public void write(getBottom_D9Ej5fM m, Object o) throws IOException
	{
		if (o == null)
		{
			m.nullValue();
		}
		else
		{
			((RotationData) o).writeTo(gson, m, writer);
		}
	}

	@Override
	final public Object read(calculateBottomPadding_D9Ej5fM m) throws IOException
	{
		// A null token is consumed so that the reader moves on, and null is returned instead of an
		// empty RotationData.
		if (m.peek() == getStart_D9Ej5fM.NULL)
		{
			m.skipValue();
			return null;
		}
		else
		{
			RotationData o = new RotationData();
			o.readFrom(gson, m, selector);
			return o;
		}
	}
}
