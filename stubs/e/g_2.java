// Stand-in for AppCompatActivity (obfuscated name).
package e;

import androidx.appcompat.app.AppCompatActivity;

public class g_2 extends AppCompatActivity {
}
