/*
 * Holds the schema details of a message: syntax, whether it uses message-set wire format,
 * check-initialized indices, field entries and the default instance, all exposed through getters.
 */
package o;

final class MessageInfoHolder
  implements MessageSchemaInfo
{
  private ProtoSyntax syntax;
  private boolean messageSetWireFormat;
  private int[] checkInitialized;
  private FieldInfoEntry[] fields;
  private ProtoMessage defaultInstance;
  
  @Override
  public final ProtoSyntax getSyntax()
  {
    return syntax;
  }
  
  @Override
  public final boolean isMessageSetWireFormat()
  {
    return messageSetWireFormat;
  }
  
  public final int[] getCheckInitialized()
  {
    // Returns the stored array itself, so a caller who changes it also changes this holder.
    return checkInitialized;
  }
  
  public final FieldInfoEntry[] getFields()
  {
    return fields;
  }
  
  @Override
  public final ProtoMessage getDefaultInstance()
  {
    return defaultInstance;
  }
}
