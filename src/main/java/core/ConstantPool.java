package core;

public final class ConstantPool implements StringPool {
  public static final byte[] bytes;
  
  public static final int KEY;
  
  private static final String[] strings;
  
  // Loads the raw byte pool and decodes the string table from it.
  static {
    try {
      byte[] bs = new byte[10790];
      System.arraycopy(""
          .getBytes("ISO-8859-1"), 0, bs, 0, 10790);
      bytes = bs;
      KEY = 231;
      strings = decodeStrings();
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    } 
  }
}
