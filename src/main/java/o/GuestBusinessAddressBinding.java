/*
 * Holds the business-address screen's views for a data-binding subclass. The header, address row
 * and serial-number row are small nested holders, and each row keeps its whole view next to its
 * input. The constructor only stores the parts and forwards the root and observed-field count to
 * ViewDataBinding.
 */
package o;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of the business-address screen layout (activity_guest_business_address): the header,
 * the address and serial-number rows and the submit button.
 */
public abstract class GuestBusinessAddressBinding extends ViewDataBinding {
    public final Header header;
    public final AddressRow addressRow;
    public final SerialNumbersRow serialNumbersRow;
    public final Button submitButton;

    protected GuestBusinessAddressBinding(Object bindingComponent, View root, int localFieldCount,
                                          Header header, AddressRow addressRow,
                                          SerialNumbersRow serialNumbersRow, Button submitButton) {
        super(bindingComponent, root, localFieldCount);
        this.header = header;
        this.addressRow = addressRow;
        this.serialNumbersRow = serialNumbersRow;
        this.submitButton = submitButton;
    }

    /**
     * Wraps only the title text of the header.
     */
    public static final class Header {
        public final TextView headerTitle;

        public Header(TextView headerTitle) {
            this.headerTitle = headerTitle;
        }
    }

    /**
     * getRoot gives the row's whole view, which differs from addressInput; visibility changes on
     * it affect the entire row.
     */
    public static final class AddressRow {
        private final View root;
        public final EditText addressInput;

        public AddressRow(View root, EditText addressInput) {
            this.root = root;
            this.addressInput = addressInput;
        }

        public View getRoot() {
            return root;
        }
    }

    /**
     * Built like AddressRow: the root is the whole row and serialNumbersInput is the field inside
     * it.
     */
    public static final class SerialNumbersRow {
        private final View root;
        public final EditText serialNumbersInput;

        public SerialNumbersRow(View root, EditText serialNumbersInput) {
            this.root = root;
            this.serialNumbersInput = serialNumbersInput;
        }

        public View getRoot() {
            return root;
        }
    }
}
