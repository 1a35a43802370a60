/*
 * Opens a camera screen that scans QR codes. onCreate inflates the layout, requires three views,
 * and stores the scanner view in the binding. It also records once whether accessibility is
 * enabled. It then either asks for the CAMERA permission with request code 123 or starts scanning
 * directly. The permission result either starts scanning or shows a toast and closes.
 * startScanning builds and configures the CodeScanner and stores it last. onResume and onPause act
 * on it only once it exists, so on a first launch that waits for permission, the first onResume
 * does nothing.
 */
package seoul.museum.art.act

import seoul.museum.art.R

import services.AppServices

import com.google.zxing.BarcodeFormat
import com.google.zxing.DecodeHintType

import app.core.QrCallback

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityManager
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.d_2

import com.budiyev.android.codescanner.CodeScanner
import com.budiyev.android.codescanner.CodeScannerView

import androidx.appcompat.app.AppCompatActivity

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

class QrActivity : AppCompatActivity() {
    lateinit var binding: d_2
    /**
     * Stays null until startScanning finishes, which is why the lifecycle methods check it.
     */
    var codeScanner : CodeScanner? = null
    @JvmField
    var accessibilityEnabled = false

    companion object {
        const val DEFAULT = 0
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(2131492893, null, false)
        // looks up a view of the layout and fails when it is missing
        fun <T : View> requiredView(id: Int): T =
            AppServices.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        requiredView<AppCompatTextView>(2131296338)
        requiredView<RelativeLayout>(2131296359)
        val scannerView = requiredView<CodeScannerView>(2131296613)
        val layout = view as ConstraintLayout
        binding = d_2(layout, scannerView, 4)
        setContentView(layout)
        val st = getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        accessibilityEnabled = st.isEnabled()
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA)
            == PackageManager.PERMISSION_DENIED
        ) {
            // The code 123 must match the check in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, arrayOf(android.Manifest.permission.CAMERA),123)
        }else{
            startScanning()
        }

    }

    /**
     * Ignores the clicked view and only closes the screen.
     */
    fun exitQr(v:View) {
        finish();
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if(requestCode==123){
            // An empty grantResults array, as from an interrupted request, is treated as a denial.
            if(grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                startScanning()
            }else{
                Toast.makeText(this, R.string.permission_denied, Toast.LENGTH_LONG).show()
                finish()
            }
        }
    }

    fun startScanning(){
        val scannerView = binding.c as CodeScannerView
        val scanner = CodeScanner(this, scannerView)
        // select the camera and restart the preview if it was running
        synchronized(scanner.a) {
            // Every block below changes a field while holding scanner.a. It touches running parts
            // only when scanner.s is set, and otherwise only stores the value.
            if (scanner.w != -1) {
                scanner.w = -1
                if (scanner.s) {
                    val previewActive = scanner.y
                    scanner.b()
                    if (previewActive) {
                        scanner.a(scannerView.width, scannerView.height)
                    }
                }
            }
        }
        val formats = listOf(BarcodeFormat.QR_CODE)
        // restrict decoding to QR codes
        synchronized(scanner.a) {
            // The list is stored on the scanner and, when a decoder wrapper exists, also written
            // into that decoder's hint map under POSSIBLE_FORMATS.
            scanner.n = formats
            if (scanner.s) {
                val decoderWrapper = scanner.q
                if (decoderWrapper != null) {
                    val decoder = decoderWrapper.b
                    val hints = decoder.d
                    hints.put(DecodeHintType.POSSIBLE_FORMATS, formats)
                    decoder.a.d(hints)
                }
            }
        }
        synchronized(scanner.a) {
            scanner.G = 1
            if (scanner.s && scanner.u) {
                scanner.f(true)
            }
        }
        scanner.F = 1
        scanner.e(true)
        scanner.g(false)
        // The decode callback is stored on the scanner and, if a decoder wrapper already exists,
        // also set on it directly.
        val decodeCallback = QrCallback(this)
        synchronized(scanner.a) {
            scanner.o = decodeCallback
            if (scanner.s) {
                val decoderWrapper = scanner.q
                if (decoderWrapper != null) {
                    decoderWrapper.b.f = decodeCallback
                }
            }
        }
        // A second, separate QrCallback instance with this activity.
        scanner.p = QrCallback(this)
        // Assigned only after all settings are applied, so onResume and onPause never see a
        // half-configured scanner.
        codeScanner = scanner
    }


    override fun onResume() {
        super.onResume()
        if (codeScanner != null) codeScanner!!.i()
    }

    override fun onPause() {
        // Called on the scanner before the base onPause runs.
        if (codeScanner != null) codeScanner!!.b()
        super.onPause()
    }



}
