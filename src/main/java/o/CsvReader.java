/*
 * Reads an input stream line by line, splits each line on commas, and collects one parser result
 * per line in order. The stream is closed when reading ends, whether it succeeds or fails, and
 * read errors are rethrown as RuntimeExceptions.
 */
package o;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.LinkedList;
import java.util.List;

public final class CsvReader
{
	InputStream input;

	public CsvReader(final InputStream input)
	{
		this.input = input;
	}

	public final List read(final CsvRowParser parser)
	{
		final List result = new LinkedList();
		final BufferedReader reader = new BufferedReader(new InputStreamReader(this.input));
		try
		{
			String line;
			while ((line = reader.readLine()) != null)
			{
				// String.split drops trailing empty fields, so "a,b,," yields two fields.
				final String[] fields = line.split(",");
				result.add(parser.parseCSVRow(fields));
			}
		}
		catch (final IOException e)
		{
			throw new RuntimeException("Error in reading CSV file: " + e);
		}
		finally
		{
			try
			{
				this.input.close();
			}
			catch (final IOException e)
			{
			}
		}
		return result;
	}
}
