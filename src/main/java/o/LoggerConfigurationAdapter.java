/*
 * Gson adapter that writes a LoggerConfiguration as a JSON object and reads one back. Field names
 * are not written as literal strings. On write, FieldNameWriter emits a name picked by a number,
 * and on read, FieldIndexReader turns each incoming name into a number that chooses the field.
 * Both directions check gson.setEventsFilter.getApp; when it is set, no field is written and every
 * incoming value is skipped.
 */
package o;

import com.google.gson.Gson;
import com.microsoft.identity.client.Logger;
import com.microsoft.identity.client.configuration.LoggerConfiguration;

import java.io.IOException;

public final class LoggerConfigurationAdapter
  extends ValueAdapter
  implements GeneratedAdapter
{
  private Gson gson;
  private FieldIndexReader fieldIndex;
  private FieldNameWriter fieldWriter;
  
  public LoggerConfigurationAdapter(Gson gson, FieldIndexReader fieldIndex, FieldNameWriter fieldWriter)
  {
    this.gson = gson;
    this.fieldIndex = fieldIndex;
    this.fieldWriter = fieldWriter;
  }

  @Override
  public final void write(JsonOutput writer, Object value) throws IOException {
  
    // A null configuration is written as JSON null, not as an empty object.
    if (value == null) {
      writer.nullValue();
      return;
    }
    LoggerConfiguration configuration = (LoggerConfiguration)value;
    Gson gson = this.gson;
    FieldNameWriter fieldWriter = this.fieldWriter;
    
    writer.beginObject();
    if (((Object) configuration != configuration.mLogLevel) && !gson.setEventsFilter.getApp)
    {
      fieldWriter.writeName(writer, 355);
      Class<Logger.LogLevel> levelClass = Logger.LogLevel.class;
      Logger.LogLevel logLevel = configuration.mLogLevel;
      // The value adapter is looked up from gson using the declared class and the runtime value.
      TypeAdapterLookup.adapterFor(gson, levelClass, logLevel).write(writer, logLevel);
    }
    if (gson.setEventsFilter.getApp) {}
    else
    {
      fieldWriter.writeName(writer, 213);
      // The adapter is requested for the primitive boolean class, not for the Boolean wrapper.
      Class<Boolean> booleanClass = Boolean.TYPE;
      Boolean logcatEnabled = configuration.mLogcatEnabled;
      TypeAdapterLookup.adapterFor(gson, booleanClass, logcatEnabled).write(writer, logcatEnabled);
    }
    if (gson.setEventsFilter.getApp) {}
    else
    {
      fieldWriter.writeName(writer, 527);
      Class<Boolean> booleanClass = Boolean.TYPE;
      Boolean piiEnabled = configuration.mPiiEnabled;
      TypeAdapterLookup.adapterFor(gson, booleanClass, piiEnabled).write(writer, piiEnabled);
    }
    writer.endObject();
  }
  
  @Override
  public final Object read(JsonInput reader)
    throws IOException
  {
    // JSON null gives a null configuration; the null token is consumed so the reader stays in step
    // with the stream.
    if (reader.peek() == JsonTokenType.NULL)
    {
      reader.skipValue();
      return null;
    }
    // Any field that is absent from the input keeps the default set by LoggerConfiguration's
    // constructor.
    LoggerConfiguration configuration = new LoggerConfiguration();
    Gson gson = this.gson;
    FieldIndexReader fieldIndex = this.fieldIndex;
    
    reader.beginObject();
    while (reader.hasNext())
    {
      int index = fieldIndex.readIndex(reader);
      // Null is checked before dispatch so that each branch can consume the null token with
      // nextNull.
      boolean notNull = reader.peek() != JsonTokenType.NULL;
      if (gson.setEventsFilter.getApp) {
        reader.skipValue();
      } else if (index == 514) {
        if (notNull)
        {
          configuration.mPiiEnabled = ((Boolean)gson.getAdapter(Boolean.class).read(reader));
        }
        else
        {
          reader.nextNull();
        }
      } else if (index == 643) {
        if (notNull)
        {
          configuration.mLogLevel = ((Logger.LogLevel)gson.getAdapter(Logger.LogLevel.class).read(reader));
        }
        else
        {
          // Only the log level is cleared on null; for the two booleans, a null leaves the current
          // value in place.
          configuration.mLogLevel = null;
          reader.nextNull();
        }
      } else if (index == 709) {
        if (notNull)
        {
          configuration.mLogcatEnabled = ((Boolean)gson.getAdapter(Boolean.class).read(reader));
        }
        else
        {
          reader.nextNull();
        }
      } else {
        // Unknown names are skipped, so extra fields in the input do not make the read fail.
        reader.skipValue();
      }
    }
    reader.endObject();
    return configuration;
  }
}
