/* Stand-in for the "BASE64Decoder" jar's encoder (not served): Base64 by java.util.Base64, in lines of 76 characters
 * as that encoder writes them. */
package Decoder;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class BASE64Encoder {
    public String encode(byte[] bytes) {
        return new String(Base64.getMimeEncoder(76, "\n".getBytes(StandardCharsets.US_ASCII)).encode(bytes),
                StandardCharsets.US_ASCII);
    }
}
