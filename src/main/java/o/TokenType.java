/*
 * Token kinds for reading a JSON-like stream: array and object bounds, names, scalar values, and
 * the end of the document.
 */
package o;

public enum TokenType
{
  BEGIN_ARRAY,  END_ARRAY,  BEGIN_OBJECT,  END_OBJECT,  NAME,  STRING,  NUMBER,  BOOLEAN,  NULL,  END_DOCUMENT;
}
