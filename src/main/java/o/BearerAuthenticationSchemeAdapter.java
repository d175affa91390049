/*
 * Reads and writes BearerAuthenticationSchemeInternal values by handing the stream to methods on
 * the object itself. Writing passes the Gson and name writer to restart, and reading passes the
 * Gson and field id selector to dismissCampaign. A null value and a null token map to each other.
 */
package o;

import com.google.gson.Gson;
import com.microsoft.identity.common.internal.authscheme.BearerAuthenticationSchemeInternal;

import java.io.IOException;

public final class BearerAuthenticationSchemeAdapter extends getConstraints_msEJaDk implements setSelectable {
  private Gson gson;

  private FieldIdSelector fieldIdSelector;

  private NameWriter nameWriter;

  public BearerAuthenticationSchemeAdapter(Gson gson, FieldIdSelector fieldIdSelector, NameWriter nameWriter) {
    this.gson = gson;
    this.fieldIdSelector = fieldIdSelector;
    this.nameWriter = nameWriter;
  }

  @Override
  public final void write(getBottom_D9Ej5fM out, Object value) throws IOException {
    if (value == null) {
      out.nullValue();
      return;
    }
    ((BearerAuthenticationSchemeInternal) value).restart(gson, out, nameWriter);
  }

  @Override
  public final Object read(calculateBottomPadding_D9Ej5fM in) throws IOException {
    if (in.peek() == getStart_D9Ej5fM.NULL) {
      in.skipValue();
      return null;
    }

    // Reading always fills a new instance, so nothing carries over from an earlier read.
    BearerAuthenticationSchemeInternal obj = new BearerAuthenticationSchemeInternal();
    obj.dismissCampaign(gson, in, fieldIdSelector);
    return obj;
  }
}
