/*
 * Converts RequestCode constants to and from integer indices for Gson-based serialization. write
 * passes each of five constants to the NameEncoder as a fixed index, and read takes an index from
 * the NameDecoder and picks the constant through a switch. A null value is written as a JSON null.
 */
package o;

import com.google.gson.Gson;

import java.io.IOException;

public final class CodeEnumAdapter extends BaseTypeAdapter implements GeneratedAdapter {
    private Gson gson;
    private NameDecoder delegate;
    private NameEncoder adapter;

    public CodeEnumAdapter(Gson gson, NameDecoder due, NameEncoder adapter) {
          this.gson = gson;
          this.delegate = due;
          this.adapter = adapter;
       }

    @Override
    public final void write(JsonOutput out, Object data) throws IOException {
        if (data == null) {
             out.nullValue();
          } else {
             // Chained identity comparisons choose the index, and any object other than the five
             // constants is written as -1.
             this.adapter.writeIndex(out, data == RequestCode.ECAN_DIAGNO_SUMRY?177:(data == RequestCode.ECAN_DIAGNO_DATA?535:(data == RequestCode.PERIPHERAL_ID_REQ?650:(data == RequestCode.ASSET_SER_NO_REQ?662:(data == RequestCode.ECAN_DATA_REQ?307:-1)))));
          }
       }

    @Override
    public final Object read(JsonInput inputStream) throws IOException {
        Object data;
        int  temp = this.delegate.readIndex(inputStream);
        switch(temp) {
            case 35:
                data = RequestCode.ASSET_SER_NO_REQ;
                break;
            case 335:
                data = RequestCode.ECAN_DIAGNO_DATA;
                break;
            case 408:
                data = RequestCode.ECAN_DIAGNO_SUMRY;
                break;
            case 615:
                data = RequestCode.ECAN_DATA_REQ;
                break;
            case 780:
                data = RequestCode.PERIPHERAL_ID_REQ;
                break;
            // Any index outside the five cases yields null rather than an exception.
            default:
                data = null;
       }
       return data;
    }
}
