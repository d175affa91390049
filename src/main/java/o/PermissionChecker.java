/*
 * Decides whether a process holds a permission by asking the Context first and then checking the
 * permission's app op, if it has one.
 */
package o;

import android.content.Context;

import androidx.core.app.AppOpsManagerCompat;
import androidx.core.util.ObjectsCompat;

public final class PermissionChecker
{
    // Returns 0 when granted, -1 when the permission is denied, -2 when the app op is denied
    public static int checkPermission(final Context context, final String permission, final int pid, final int uid, String packageName) {
        // A denial at the plain permission level ends the check before any app op is consulted.
        if (context.checkPermission(permission, pid, uid) == -1) {
            return -1;
        }
        final String permissionToOp = AppOpsManagerCompat.permissionToOp(permission);
        // A permission with no app op is granted by the first check alone.
        if (permissionToOp == null) {
            return 0;
        }
        if (packageName == null) {
            final String[] packagesForUid = context.getPackageManager().getPackagesForUid(uid);
            // A uid with no packages can't be checked for app ops, so it is treated as denied.
            if (packagesForUid == null || packagesForUid.length <= 0) {
                return -1;
            }
            packageName = packagesForUid[0];
        }
        final int myUid = android.os.Process.myUid();
        final String ownPackageName = context.getPackageName();
        // checkOrNoteProxyOp is used only when both the uid and the package are this app's own;
        // any other caller goes through noteProxyOpNoThrow.
        final boolean b = myUid == uid && ObjectsCompat.equals(ownPackageName, packageName);
        int n3;
        if (b) {
            n3 = AppOpsManagerCompat.checkOrNoteProxyOp(context, uid, permissionToOp, packageName);
        }
        else {
            n3 = AppOpsManagerCompat.noteProxyOpNoThrow(context, permissionToOp, packageName);
        }
        int n4;
        // Any app-op mode other than 0 becomes -2.
        if (n3 != 0) {
            n4 = -2;
        }
        else {
            n4 = 0;
        }
        return n4;
    }
    
    /**
     * Runs the check for this app's own process id, uid and package name.
     */
    public static int checkSelfPermission(final Context context, final String permission) {
        return checkPermission(context, permission, android.os.Process.myPid(), android.os.Process.myUid(), context.getPackageName());
    }
}
