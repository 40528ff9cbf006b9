/*
 * Robolectric shadow that replaces MediaStore.Images.Media.getBitmap with a real decode of the
 * stream the ContentResolver opens for the uri.
 */
package com.galdavel.dinggou;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;

/**
 * The host's MediaStore.Images.Media.getBitmap, as Android does it: decodes the picture at the uri.
 * Robolectric's own hands back a blank 100x100 bitmap under native graphics, so the ID-card photo
 * the camera stand-in writes would not show. Set for every test in robolectric.properties.
 */
@Implements(MediaStore.Images.Media.class)
public class ShadowMediaImages {

    @Implementation
    protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
        // try-with-resources closes the stream after decoding; an open failure throws IOException
        // to the caller, and data BitmapFactory cannot decode yields null.
        try (InputStream in = resolver.openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        }
    }
}
