// Stand-in for zxing's result class (obfuscated name Z1.l_2), text in a.
package Z1;

import com.google.zxing.Result;

public final class l_2 {
    public final String a;

    public l_2(Result result) {
        this.a = result.getText();
    }
}
