/*
 * Serialises the three Choice constants as numbers, writing one number per constant through
 * FieldNames and turning numbers read through FieldReader back into constants.
 */
package o;

import com.google.gson.Gson;

import java.io.IOException;

// Enum constants are written and read as numeric keys.
public final class ChoiceAdapter extends getConstraints_msEJaDk implements SelectableAdapter {
    private FieldReader fieldReader;
    private Gson gson;
    private FieldNames fieldNames;

    public ChoiceAdapter(Gson gson, FieldReader fieldReader, FieldNames fieldNames) {
        this.gson = gson;
        this.fieldReader = fieldReader;
        this.fieldNames = fieldNames;
    }

    @Override
    public final void write(getBottom_D9Ej5fM out, Object choice) throws IOException {
        if (choice == null) {
            out.nullValue();
        } else {
            // For example, Choice.VALUE is written as 339, and any other non-null value that
            // matches none of the three is written as -1.
            this.fieldNames.writeValue(out, (choice == Choice.SINGLE_CHOICE ? 392 : (choice == Choice.VALUE ? 339 : (choice == Choice.MULTIPLE_CHOICE ? 78 : -1))));
        }
    }

    @Override
    public final Object read(calculateBottomPadding_D9Ej5fM reader) throws IOException {
        // Read accepts 475, 406 and 72; every other number, -1 included, comes back as null.
        switch (this.fieldReader.readValue(reader)) {
            default: {
                return null;
            }
            case 475: {
                return Choice.SINGLE_CHOICE;
            }
            case 406: {
                return Choice.VALUE;
            }
            case 72: {
                return Choice.MULTIPLE_CHOICE;
            }
        }
    }
}
