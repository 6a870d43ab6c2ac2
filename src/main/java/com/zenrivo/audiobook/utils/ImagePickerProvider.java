/*
 * Subclasses FileProvider unchanged, giving a separate provider class to register.
 */
package com.zenrivo.audiobook.utils;

import android.support.v4.content.FileProvider;

public class ImagePickerProvider extends FileProvider {
}
