/* Stand-in for the token codec of LG's QuickSet service (a device, not rebuilt): it decodes nothing hidden. */
package dratedor.universal_settopbox.remote_controller.uei.token.decoder;

public class TokenDecoder {
    public static byte[] decode(byte[] token) {
        return token;
    }
}
