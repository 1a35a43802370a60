// Stand-in for the code-scanner library's CodeScanner; frames handed to onFrame take the camera's place.
package com.budiyev.android.codescanner;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.zxing.ReaderException;
import com.google.zxing.Result;

import java.util.List;

public final class CodeScanner {
    public final Object a = new Object(); // lock
    public int w = -1;       // camera id, -1 the back camera
    public boolean s;        // initialized: camera open and decoder q made
    public boolean y;        // preview active
    public boolean u;        // autofocus enabled
    public List<?> n;        // barcode formats (zxing's BarcodeFormat), null for all
    public DecodeCallback o;
    public ErrorCallback p;
    public int F;            // scan mode (every frame handed in is decoded)
    public int G;            // autofocus mode
    public DecoderWrapper q;
    private final CodeScannerView view;

    public CodeScanner(Context context, CodeScannerView view) {
        this.view = view;
    }

    // Opens the camera at the view's size and starts the preview.
    public void a(int width, int height) {
        synchronized (a) {
            q = new DecoderWrapper(new Decoder(n, o));
            s = true;
            y = true;
        }
    }

    // Stops the preview and releases the camera and decoder.
    public void b() {
        synchronized (a) {
            y = false;
            s = false;
            q = null;
        }
    }

    public void e(boolean enabled) {
        synchronized (a) {
            u = enabled;
        }
    }

    // Autofocus on the open camera, and flash: the stand-in camera has neither.
    public void f(boolean on) {
    }

    public void g(boolean on) {
    }

    // Starts the preview, opening the camera first if it is released.
    public void i() {
        synchronized (a) {
            if (!s) {
                a(view.getWidth(), view.getHeight());
            } else {
                y = true;
            }
        }
    }

    // The camera's place: decodes one frame on the calling thread. Ignored unless the preview is active.
    public void onFrame(Bitmap frame) {
        Decoder decoder;
        ErrorCallback errorCallback;
        synchronized (a) {
            if (!y || q == null) {
                return;
            }
            decoder = q.b;
            errorCallback = p;
        }
        int width = frame.getWidth();
        int height = frame.getHeight();
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        Result result;
        try {
            result = decoder.a.decode(pixels, width, height);
        } catch (ReaderException e) {
            if (errorCallback != null) {
                errorCallback.onError(e);
            }
            return;
        }
        if (decoder.f != null) {
            decoder.f.onDecoded(result);
        }
    }

    public void onCameraError(Throwable error) {
        ErrorCallback errorCallback;
        synchronized (a) {
            errorCallback = p;
        }
        if (errorCallback != null) {
            errorCallback.onError(error);
        }
    }
}
