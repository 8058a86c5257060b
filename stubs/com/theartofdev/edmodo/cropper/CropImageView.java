package com.theartofdev.edmodo.cropper;

import android.net.Uri;

/**
 * Stand-in for the image cropper library (no registry serves it): holds only the crop result.
 */
public class CropImageView {

    /** The cropped image's Uri, or the error when the crop failed. */
    public static class CropResult {
        /**
         * The library's CropResult also gives the bitmap, crop points and rotation; this stub
         * keeps only these two.
         */
        private final Uri uri;
        private final Exception error;

        CropResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }
    }
}
