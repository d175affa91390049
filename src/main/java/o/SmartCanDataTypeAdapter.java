/*
 * Streams SmartCanData as an object with an engine hours field and a fault count field. Both
 * directions check gson.setEventsFilter.getApp: when it is true, write emits an empty object and
 * read skips every value. Field names are written and read as numeric ids through the stored
 * writer and selector.
 */
package o;

import com.google.gson.Gson;

import java.io.IOException;

final public class SmartCanDataTypeAdapter extends getConstraints_msEJaDk implements AdapterFactory
{
	private Gson gson;

	private FieldSelector selector;

	private FieldWriter writer;

	public SmartCanDataTypeAdapter(Gson gson, FieldSelector selector, FieldWriter writer)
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
			return;
		}
		SmartCanData data = (SmartCanData) o;
		Gson gson = this.gson;
		FieldWriter writer = this.writer;
		m.beginObject();
		if (!gson.setEventsFilter.getApp)
		{
			writer.writeName(m, 450);
			Class<Double> type = double.class;
			Double engineHours = data.engineHours;
			AdapterProvider.adapterFor(gson, type, engineHours).write(m, engineHours);
		}
		if (!gson.setEventsFilter.getApp)
		{
			writer.writeName(m, 92);
			Class<Integer> type = int.class;
			Integer faultCount = data.faultCount;
			AdapterProvider.adapterFor(gson, type, faultCount).write(m, faultCount);
		}
		m.endObject();
	}

	@Override
	final public Object read(calculateBottomPadding_D9Ej5fM m) throws IOException
	{
		if (m.peek() == getStart_D9Ej5fM.NULL)
		{
			m.skipValue();
			return null;
		}
		SmartCanData data = new SmartCanData();
		Gson gson = this.gson;
		FieldSelector selector = this.selector;
		m.beginObject();
		while (m.hasNext())
		{
			// Reads this entry's name as an id; the value after it must be consumed exactly once,
			// by an adapter, by nextNull or by skipValue.
			int id = selector.readFieldId(m);
			boolean notNull = m.peek() != getStart_D9Ej5fM.NULL;
			if (!gson.setEventsFilter.getApp)
			{
				if (id == 191)
				{
					if (notNull)
					{
						data.engineHours = ((Double) gson.getAdapter(Double.class).read(m)).doubleValue();
						// Without this continue, the skipValue below would discard the next
						// entry's name after this value was already consumed.
						continue;
					}
					// A null entry is consumed and leaves engineHours at its SmartCanData default.
					m.nextNull();
					continue;
				}
				if (id == 312)
				{
					if (notNull)
					{
						data.faultCount = ((Integer) gson.getAdapter(Integer.class).read(m)).intValue();
						continue;
					}
					m.nextNull();
					continue;
				}
			}
			// Unknown ids, and every id while getApp is true, are skipped so that the reader stays
			// aligned on entries.
			m.skipValue();
		}
		m.endObject();
		return data;
	}
}
