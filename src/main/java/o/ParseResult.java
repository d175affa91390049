/*
 * Collects parsed resource data in insertion order, along with response links and an error list;
 * valid starts as true.
 */
package o;

import java.util.ArrayList;
import java.util.List;

public class ParseResult
{
  private List<ResourceData> words;
  private ResponseLinks links;
  private List<ResponseError> errors;
  private boolean valid = true;
  
  public ParseResult()
  {
    words = new ArrayList();
  }
  
  public List<ResourceData> getData()
  {
    return words;
  }
  
  public ResourceData getData(int paramInt)
  {
    // Throws IndexOutOfBoundsException when the index is outside the data added so far.
    return words.get(paramInt);
  }
  
  public void addData(ResourceData paramResourceData)
  {
    words.add(paramResourceData);
  }
  
  public void setLinks(ResponseLinks paramResponseLinks)
  {
    links = paramResponseLinks;
  }
  
  public boolean hasErrors()
  {
    // A null error list counts as no errors, while getErrors can still return null.
    return errors != null && !errors.isEmpty();
  }
  
  public List<ResponseError> getErrors()
  {
    return errors;
  }
}
