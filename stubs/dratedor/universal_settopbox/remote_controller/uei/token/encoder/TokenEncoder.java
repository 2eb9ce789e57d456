/* Stand-in for the token codec of LG's QuickSet service (a device, not rebuilt): plain Base64. */
package dratedor.universal_settopbox.remote_controller.uei.token.encoder;

import android.util.Base64;

public class TokenEncoder {
    public String encode(byte[] token) {
        return Base64.encodeToString(token, Base64.NO_WRAP);
    }
}
