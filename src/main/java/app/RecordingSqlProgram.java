/*
 * Records bound arguments instead of running SQL. Each bind call stores its value in bindArgs at
 * index i - 1, and close does nothing.
 */
package app;

import java.util.ArrayList;
import java.util.List;

final class RecordingSqlProgram implements SqlProgram {
    List<Object> bindArgs = new ArrayList();

    @Override // app.SqlProgram
    public void close() {
    }

    @Override // app.SqlProgram
    public void bindNull(int i) {
        setArgument(i, null);
    }

    @Override // app.SqlProgram
    public void bindLong(int i, long j) {
        setArgument(i, Long.valueOf(j));
    }

    @Override // app.SqlProgram
    public void bindDouble(int i, double d) {
        setArgument(i, Double.valueOf(d));
    }

    @Override // app.SqlProgram
    public void bindString(int i, String str) {
        setArgument(i, str);
    }

    @Override // app.SqlProgram
    public void bindBlob(int i, byte[] bArr) {
        setArgument(i, bArr);
    }

    // Bind indices are 1-based; the list grows with nulls up to the requested slot.
    private void setArgument(int i, Object obj) {
        int i2 = i - 1;
        // Example: bindLong(3, 7) on an empty list adds three nulls, then sets index 2, giving
        // [null, null, 7]. Rebinding an index overwrites it, and i = 0 makes set fail with index
        // -1.
        if (i2 >= this.bindArgs.size()) {
            for (int size = this.bindArgs.size(); size <= i2; size++) {
                this.bindArgs.add(null);
            }
        }
        this.bindArgs.set(i2, obj);
    }
}
