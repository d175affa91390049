/*
 * Converts BrokerRequest objects to and from a token stream whose field names are numeric ids.
 * write emits an object with up to twenty-two fields: each name comes from the name writer and
 * each value from an adapter that AdapterSelector picks. read walks the object, maps each name to
 * an id with the field id selector, and assigns the matching field. Both directions check the same
 * Gson flag, setEventsFilter.getApp. When it is true, write emits an empty object and read skips
 * every value.
 */
package o;

import com.google.gson.Gson;
import com.microsoft.identity.common.internal.authscheme.AbstractAuthenticationScheme;
import com.microsoft.identity.common.internal.broker.BrokerRequest;
import com.microsoft.identity.common.internal.request.SdkType;

import java.io.IOException;

public final class BrokerRequestAdapter extends getConstraints_msEJaDk implements setSelectable {
  /**
   * Supplies the value adapters on read and is passed to AdapterSelector on write. Its
   * setEventsFilter.getApp flag gates every field in both directions.
   */
  private Gson gson;

  /**
   * Used only by read, to turn each field name into the id that the switch matches.
   */
  private FieldIdSelector fieldIdSelector;

  /**
   * Used only by write, to emit each field name from its numeric id.
   */
  private NameWriter nameWriter;

  public BrokerRequestAdapter(Gson gson, FieldIdSelector fieldIdSelector, NameWriter nameWriter) {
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
    // The cast throws ClassCastException if a value of any other type reaches this adapter.
    BrokerRequest obj = (BrokerRequest) value;
    Gson gson = this.gson;
    NameWriter nameWriter = this.nameWriter;

    // Every field goes between this beginObject and the endObject below, so with the flag set the
    // output is an empty object rather than nothing.
    out.beginObject();

    // Field names are written as numeric ids through the name writer.
    if ((Object) obj != obj.mApplicationName && !gson.setEventsFilter.getApp) {
      // The ids written here are not the case labels used in read. Application name goes out as 91
      // but is matched as 563 there, so check an id changed on one side against the other
      // collaborator's numbering.
      nameWriter.writeName(out, 91);
      // AdapterSelector picks the adapter from the Gson, the declared type and the current value,
      // and that adapter writes the value.
      AdapterSelector.adapterFor(gson, String.class, obj.mApplicationName).write(out, obj.mApplicationName);
    }

    if ((Object) obj != obj.mApplicationVersion && !gson.setEventsFilter.getApp) {
      nameWriter.writeName(out, 203);
      AdapterSelector.adapterFor(gson, String.class, obj.mApplicationVersion).write(out, obj.mApplicationVersion);
    }

    if ((Object) obj != obj.mAuthenticationScheme && !gson.setEventsFilter.getApp) {
      nameWriter.writeName(out, 204);
      // The declared type is the abstract scheme class while the value may be any subclass;
      // AdapterSelector receives both when it picks the adapter.
      AdapterSelector.adapterFor(gson, AbstractAuthenticationScheme.class, obj.mAuthenticationScheme).write(out, obj.mAuthenticationScheme);
    }

    if ((Object) obj != obj.mAuthority && !gson.setEventsFilter.getApp) {
      nameWriter.writeName(out, 653);
      AdapterSelector.adapterFor(gson, String.class, obj.mAuthority).write(out, obj.mAuthority);
    }

    if ((Object) obj != obj.mAuthorizationAgent && !gson.setEventsFilter.getApp) {
      nameWriter.writeName(out, 702);
      AdapterSelector.adapterFor(gson, String.class, obj.mAuthorizationAgent).write(out, obj.mAuthorizationAgent);
    }

    if ((Object) obj != obj.mClaims && !gson.setEventsFilter.getApp) {
      nameWriter.writeName(out, 646);
      AdapterSelector.adapterFor(gson, String.class, obj.mClaims).write(out, obj.mClaims);
    }

    if ((Object) obj != obj.mClientId && !gson.setEventsFilter.getApp) {
      nameWriter.writeName(out, 154);
      AdapterSelector.adapterFor(gson, String.class, obj.mClientId).write(out, obj.mClientId);
    }

    if ((Object) obj != obj.mCorrelationId && !gson.setEventsFilter.getApp) {
      nameWriter.writeName(out, 310);
      AdapterSelector.adapterFor(gson, String.class, obj.mCorrelationId).write(out, obj.mCorrelationId);
    }

    if ((Object) obj != obj.mEnvironment && !gson.setEventsFilter.getApp) {
      nameWriter.writeName(out, 700);
      AdapterSelector.adapterFor(gson, String.class, obj.mEnvironment).write(out, obj.mEnvironment);
    }

    if ((Object) obj != obj.mExtraOptions && !gson.setEventsFilter.getApp) {
      nameWriter.writeName(out, 95);
      AdapterSelector.adapterFor(gson, String.class, obj.mExtraOptions).write(out, obj.mExtraOptions);
    }

    if ((Object) obj != obj.mExtraQueryStringParameter && !gson.setEventsFilter.getApp) {
      nameWriter.writeName(out, 297);
      AdapterSelector.adapterFor(gson, String.class, obj.mExtraQueryStringParameter).write(out, obj.mExtraQueryStringParameter);
    }

    // The three boolean fields have no reference check, so each is written whenever the flag is
    // false, using the primitive boolean adapter.
    if (!gson.setEventsFilter.getApp) {
      nameWriter.writeName(out, 605);
      AdapterSelector.adapterFor(gson, Boolean.TYPE, obj.mForceRefresh).write(out, obj.mForceRefresh);
    }

    if ((Object) obj != obj.mHomeAccountId && !gson.setEventsFilter.getApp) {
      nameWriter.writeName(out, 117);
      AdapterSelector.adapterFor(gson, String.class, obj.mHomeAccountId).write(out, obj.mHomeAccountId);
    }

    if ((Object) obj != obj.mLocalAccountId && !gson.setEventsFilter.getApp) {
      nameWriter.writeName(out, 458);
      AdapterSelector.adapterFor(gson, String.class, obj.mLocalAccountId).write(out, obj.mLocalAccountId);
    }

    if ((Object) obj != obj.mMsalVersion && !gson.setEventsFilter.getApp) {
      nameWriter.writeName(out, 651);
      AdapterSelector.adapterFor(gson, String.class, obj.mMsalVersion).write(out, obj.mMsalVersion);
    }

    if (!gson.setEventsFilter.getApp) {
      nameWriter.writeName(out, 380);
      AdapterSelector.adapterFor(gson, Boolean.TYPE, obj.mMultipleCloudsSupported).write(out, obj.mMultipleCloudsSupported);
    }

    if (!gson.setEventsFilter.getApp) {
      nameWriter.writeName(out, 733);
      AdapterSelector.adapterFor(gson, Boolean.TYPE, obj.mPowerOptCheckEnabled).write(out, obj.mPowerOptCheckEnabled);
    }

    if ((Object) obj != obj.mPrompt && !gson.setEventsFilter.getApp) {
      nameWriter.writeName(out, 386);
      AdapterSelector.adapterFor(gson, String.class, obj.mPrompt).write(out, obj.mPrompt);
    }

    if ((Object) obj != obj.mRedirect && !gson.setEventsFilter.getApp) {
      nameWriter.writeName(out, 522);
      AdapterSelector.adapterFor(gson, String.class, obj.mRedirect).write(out, obj.mRedirect);
    }

    if ((Object) obj != obj.mScope && !gson.setEventsFilter.getApp) {
      nameWriter.writeName(out, 737);
      AdapterSelector.adapterFor(gson, String.class, obj.mScope).write(out, obj.mScope);
    }

    if ((Object) obj != obj.mSdkType && !gson.setEventsFilter.getApp) {
      nameWriter.writeName(out, 619);
      AdapterSelector.adapterFor(gson, SdkType.class, obj.mSdkType).write(out, obj.mSdkType);
    }

    if ((Object) obj != obj.mUserName && !gson.setEventsFilter.getApp) {
      nameWriter.writeName(out, 218);
      AdapterSelector.adapterFor(gson, String.class, obj.mUserName).write(out, obj.mUserName);
    }

    // Closes the object opened above on every non-null path, including when the flag suppressed
    // every field.
    out.endObject();
  }

  @Override
  public final Object read(calculateBottomPadding_D9Ej5fM in) throws IOException {
    // A null token is consumed and null is returned without creating a BrokerRequest, which
    // mirrors the nullValue branch of write.
    if (in.peek() == getStart_D9Ej5fM.NULL) {
      in.skipValue();
      return null;
    }

    // Fields that never appear in the input keep whatever values the BrokerRequest constructor
    // set.
    BrokerRequest obj = new BrokerRequest();
    Gson gson = this.gson;
    FieldIdSelector fieldIdSelector = this.fieldIdSelector;

    in.beginObject();
    // Each branch below consumes the value for its name, by reading it, by nextNull or by
    // skipValue, before the next pass asks for a name.
    while (in.hasNext()) {
      // Each field name is read back as a numeric id.
      int id = fieldIdSelector.selectFieldId(in);
      // Peeked before the flag check and before the value is consumed; it decides whether a case
      // reads a value or takes the null path.
      boolean notNull = in.peek() != getStart_D9Ej5fM.NULL;
      // With the flag set every value is skipped, so the result holds only constructor defaults.
      // The id was still read first, so the name is consumed.
      if (gson.setEventsFilter.getApp) {
        in.skipValue();
        continue;
      }

      // These ids follow the field id selector's numbering: for example, 22 selects the
      // application version, which write emits as 203.
      switch (id) {
        case 563: {
          if (notNull) {
            obj.mApplicationName = (String) gson.getAdapter(String.class).read(in);
            continue;
          }
          // For reference-typed fields a null token clears the field and nextNull consumes the
          // token. An input with application name null therefore sets mApplicationName to null
          // even if the constructor gave it a value.
          obj.mApplicationName = null;
          in.nextNull();
          continue;
        }
        case 22: {
          if (notNull) {
            obj.mApplicationVersion = (String) gson.getAdapter(String.class).read(in);
            continue;
          }
          obj.mApplicationVersion = null;
          in.nextNull();
          continue;
        }
        case 108: {
          if (notNull) {
            // The scheme is read through Gson's adapter for the abstract class, so which subclass
            // comes back depends on that adapter.
            obj.mAuthenticationScheme = (AbstractAuthenticationScheme) gson.getAdapter(AbstractAuthenticationScheme.class).read(in);
            continue;
          }
          obj.mAuthenticationScheme = null;
          in.nextNull();
          continue;
        }
        case 480: {
          if (notNull) {
            obj.mAuthority = (String) gson.getAdapter(String.class).read(in);
            continue;
          }
          obj.mAuthority = null;
          in.nextNull();
          continue;
        }
        case 620: {
          if (notNull) {
            obj.mAuthorizationAgent = (String) gson.getAdapter(String.class).read(in);
            continue;
          }
          obj.mAuthorizationAgent = null;
          in.nextNull();
          continue;
        }
        case 232: {
          if (notNull) {
            obj.mClaims = (String) gson.getAdapter(String.class).read(in);
            continue;
          }
          obj.mClaims = null;
          in.nextNull();
          continue;
        }
        case 783: {
          if (notNull) {
            obj.mClientId = (String) gson.getAdapter(String.class).read(in);
            continue;
          }
          obj.mClientId = null;
          in.nextNull();
          continue;
        }
        case 622: {
          if (notNull) {
            obj.mCorrelationId = (String) gson.getAdapter(String.class).read(in);
            continue;
          }
          obj.mCorrelationId = null;
          in.nextNull();
          continue;
        }
        case 305: {
          if (notNull) {
            obj.mEnvironment = (String) gson.getAdapter(String.class).read(in);
            continue;
          }
          obj.mEnvironment = null;
          in.nextNull();
          continue;
        }
        case 219: {
          if (notNull) {
            obj.mExtraOptions = (String) gson.getAdapter(String.class).read(in);
            continue;
          }
          obj.mExtraOptions = null;
          in.nextNull();
          continue;
        }
        case 316: {
          if (notNull) {
            obj.mExtraQueryStringParameter = (String) gson.getAdapter(String.class).read(in);
            continue;
          }
          obj.mExtraQueryStringParameter = null;
          in.nextNull();
          continue;
        }
        // Trace: the pairs (39: null) then (999: 5) reach this case first, where nextNull runs and
        // mForceRefresh is left unchanged. Id 999 then falls to default and skipValue consumes the
        // 5.
        case 39: {
          if (notNull) {
            obj.mForceRefresh = (Boolean) gson.getAdapter(Boolean.class).read(in);
            continue;
          }
          // For the boolean fields a null token is consumed but the field keeps its value, so null
          // in the input acts like an absent field.
          in.nextNull();
          continue;
        }
        case 785: {
          if (notNull) {
            obj.mHomeAccountId = (String) gson.getAdapter(String.class).read(in);
            continue;
          }
          obj.mHomeAccountId = null;
          in.nextNull();
          continue;
        }
        case 49: {
          if (notNull) {
            obj.mLocalAccountId = (String) gson.getAdapter(String.class).read(in);
            continue;
          }
          obj.mLocalAccountId = null;
          in.nextNull();
          continue;
        }
        case 561: {
          if (notNull) {
            obj.mMsalVersion = (String) gson.getAdapter(String.class).read(in);
            continue;
          }
          obj.mMsalVersion = null;
          in.nextNull();
          continue;
        }
        case 784: {
          if (notNull) {
            obj.mMultipleCloudsSupported = (Boolean) gson.getAdapter(Boolean.class).read(in);
            continue;
          }
          in.nextNull();
          continue;
        }
        case 160: {
          if (notNull) {
            obj.mPowerOptCheckEnabled = (Boolean) gson.getAdapter(Boolean.class).read(in);
            continue;
          }
          in.nextNull();
          continue;
        }
        case 306: {
          if (notNull) {
            obj.mPrompt = (String) gson.getAdapter(String.class).read(in);
            continue;
          }
          obj.mPrompt = null;
          in.nextNull();
          continue;
        }
        case 476: {
          if (notNull) {
            obj.mRedirect = (String) gson.getAdapter(String.class).read(in);
            continue;
          }
          obj.mRedirect = null;
          in.nextNull();
          continue;
        }
        case 409: {
          if (notNull) {
            obj.mScope = (String) gson.getAdapter(String.class).read(in);
            continue;
          }
          obj.mScope = null;
          in.nextNull();
          continue;
        }
        case 163: {
          if (notNull) {
            obj.mSdkType = (SdkType) gson.getAdapter(SdkType.class).read(in);
            continue;
          }
          obj.mSdkType = null;
          in.nextNull();
          continue;
        }
        case 764: {
          if (notNull) {
            obj.mUserName = (String) gson.getAdapter(String.class).read(in);
            continue;
          }
          obj.mUserName = null;
          in.nextNull();
          continue;
        }
        default: {
          // Unknown ids are skipped rather than rejected, so extra fields in the input are
          // ignored.
          in.skipValue();
        }
      }
    }
    // Consumes the closing token after the last pair; the request is returned only once the whole
    // object has been read.
    in.endObject();
    return obj;
  }
}
