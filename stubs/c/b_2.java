// Stand-in for androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions (shrunk name c.b_2): turns the grants into the result map.
package c;

import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Map;

public class b_2 {

    /** parseResult: permission -> granted. */
    public Map<String, Boolean> a(String[] permissions, int[] grantResults) {
        Map<String, Boolean> result = new HashMap<>();
        for (int n = 0; n < permissions.length; n++) {
            result.put(permissions[n], grantResults[n] == PackageManager.PERMISSION_GRANTED);
        }
        return result;
    }
}
