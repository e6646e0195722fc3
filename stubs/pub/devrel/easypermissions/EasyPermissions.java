// Stand-in for the EasyPermissions library (pub.devrel.easypermissions): only the callback
// interface the app implements. No permission requests or dispatching are done here.
package pub.devrel.easypermissions;

import android.support.v4.app.ActivityCompat;

import java.util.List;

public class EasyPermissions {

    private EasyPermissions() {
    }

    public interface PermissionCallbacks extends ActivityCompat.OnRequestPermissionsResultCallback {

        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }
}
