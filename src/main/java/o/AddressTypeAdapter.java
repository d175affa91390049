/*
 * Converts an Address to and from JSON for Gson, using the project's own streaming writer and
 * reader types. write emits eight fields in a fixed order. Each key comes from nameWriter given an
 * integer id, and each value goes through an adapter found by AdapterLookup. read consumes each
 * key, turns it into an integer with selector, and dispatches on that integer in a switch. Both
 * directions check gson.setEventsFilter.getApp for every field: when it is true, no field is
 * written and every incoming value is skipped.
 */
package o;

import com.cat.corelink.model.Address;
import com.google.gson.Gson;

import java.io.IOException;

public final class AddressTypeAdapter extends getConstraints_msEJaDk implements GeneratedAdapter {
    private Gson gson;
    /**
     * read uses only selector and write uses only nameWriter. The integers that selector returns
     * are the ones matched by the read switch, and the integers passed to nameWriter are the ones
     * in write.
     */
    private FieldNameReader selector;
    private FieldNameWriter nameWriter;

    public AddressTypeAdapter(Gson gson, FieldNameReader selector, FieldNameWriter nameWriter) {
        this.gson = gson;
        this.selector = selector;
        this.nameWriter = nameWriter;
    }

    @Override
    public void write(getBottom_D9Ej5fM out, Object rawObj) throws IOException {
        // A null Address becomes a JSON null rather than an empty object.
        if (rawObj == null) {
            out.nullValue();
            return;
        }

        Address o = (Address) rawObj;

        Gson gson = this.gson;
        FieldNameWriter nameWriter = this.nameWriter;

        // Keys are emitted in this fixed order. Each guarded block writes both the name and its
        // value, so a skipped field never leaves a key without a value.
        out.beginObject();
        if ((Object) o != o.city) {
            if (!gson.setEventsFilter.getApp) {
                nameWriter.writeName(out, 776);
                AdapterLookup.adapterFor(gson, String.class, o.city).write(out, o.city);
            }
        }
        if ((Object) o != o.countryCode) {
            if (!gson.setEventsFilter.getApp) {
                nameWriter.writeName(out, 109);
                AdapterLookup.adapterFor(gson, String.class, o.countryCode).write(out, o.countryCode);
            }
        }
        if ((Object) o != o.formattedAddress) {
            if (!gson.setEventsFilter.getApp) {
                nameWriter.writeName(out, 239);
                AdapterLookup.adapterFor(gson, String.class, o.formattedAddress).write(out, o.formattedAddress);
            }
        }
        // latitude and longitude are primitive doubles, so they have no reference check and are
        // written whenever the flag allows, including a value of 0.0.
        if (!gson.setEventsFilter.getApp) {
            nameWriter.writeName(out, 140);
            AdapterLookup.adapterFor(gson, double.class, o.latitude).write(out, o.latitude);
        }
        if (!gson.setEventsFilter.getApp) {
            nameWriter.writeName(out, 93);
            AdapterLookup.adapterFor(gson, double.class, o.longitude).write(out, o.longitude);
        }
        if ((Object) o != o.state) {
            if (!gson.setEventsFilter.getApp) {
                nameWriter.writeName(out, 164);
                AdapterLookup.adapterFor(gson, String.class, o.state).write(out, o.state);
            }
        }
        if ((Object) o != o.street) {
            if (!gson.setEventsFilter.getApp) {
                nameWriter.writeName(out, 426);
                AdapterLookup.adapterFor(gson, String.class, o.street).write(out, o.street);
            }
        }
        if ((Object) o != o.zipcode) {
            if (!gson.setEventsFilter.getApp) {
                nameWriter.writeName(out, 798);
                AdapterLookup.adapterFor(gson, String.class, o.zipcode).write(out, o.zipcode);
            }
        }
        out.endObject();
    }

    @Override
    public Object read(calculateBottomPadding_D9Ej5fM in) throws IOException {
        // The null token is consumed with skipValue so the reader has moved past it before null is
        // returned.
        if (in.peek() == getStart_D9Ej5fM.NULL) {
            in.skipValue();
            return null;
        }

        Address address = new Address();

        Gson gson = this.gson;
        FieldNameReader selector = this.selector;

        in.beginObject();
        while (in.hasNext()) {
            // readFieldIndex consumes the key. isNotNull is taken before any value is read, so
            // each case can choose between reading a value and consuming a null token.
            int selectedIndex = selector.readFieldIndex(in);
            boolean isNotNull = in.peek() != getStart_D9Ej5fM.NULL;
            // Labelled block: a matched case leaves the switch and reaches continue, which
            // bypasses skipValue. The default case breaks out of the whole block, so an unknown
            // key's value is skipped. When the flag is true the block is not entered and every
            // value is skipped.
            knownField:
            if (!gson.setEventsFilter.getApp) {
                switch (selectedIndex) {
                    case 271:
                        // The value is read as a boxed Double and unboxed. For a JSON null, the
                        // token is consumed but nothing is assigned, so latitude keeps whatever
                        // the new Address already holds; longitude below behaves the same way.
                        if (isNotNull) {
                            address.latitude = ((Double) (gson.getAdapter(Double.class).read(in))).doubleValue();
                            break;
                        }
                        in.nextNull();
                        break;

                    case 321:
                        if (isNotNull) {
                            address.street = (String) gson.getAdapter(String.class).read(in);
                            break;
                        }
                        // String fields are set to null explicitly for a JSON null, and nextNull
                        // then consumes the token so the next hasNext looks at the following key.
                        address.street = null;
                        in.nextNull();
                        break;

                    case 373:
                        if (isNotNull) {
                            address.zipcode = (String) gson.getAdapter(String.class).read(in);
                            break;
                        }
                        address.zipcode = null;
                        in.nextNull();
                        break;

                    case 410:
                        if (isNotNull) {
                            address.city = (String) gson.getAdapter(String.class).read(in);
                            break;
                        }
                        address.city = null;
                        in.nextNull();
                        break;

                    case 418:
                        if (isNotNull) {
                            address.formattedAddress = (String) gson.getAdapter(String.class).read(in);
                            break;
                        }
                        address.formattedAddress = null;
                        in.nextNull();
                        break;

                    case 669:
                        if (isNotNull) {
                            address.countryCode = (String) gson.getAdapter(String.class).read(in);
                            break;
                        }
                        address.countryCode = null;
                        in.nextNull();
                        break;

                    case 672:
                        if (isNotNull) {
                            address.longitude = ((Double) (gson.getAdapter(Double.class).read(in))).doubleValue();
                            break;
                        }
                        in.nextNull();
                        break;

                    case 773:
                        if (isNotNull) {
                            address.state = (String) gson.getAdapter(String.class).read(in);
                            break;
                        }
                        address.state = null;
                        in.nextNull();
                        break;

                    default:
                        break knownField;
                }
                continue;
            }
            in.skipValue();
        }
        // endObject needs every value in the object consumed. The loop guarantees this by reading,
        // consuming a null or skipping each value.
        in.endObject();

        return address;
    }
}
