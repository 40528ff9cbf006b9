// Stand-in for ImageSelector 2.x (com.donkingliang.imageselector), which no registry serves: one
// picked image, its file path and MIME type.
package com.donkingliang.imageselector.entry;

public class Image {

    private final String path;
    private final String mimeType;

    public Image(String path, String mimeType) {
        this.path = path;
        this.mimeType = mimeType;
    }

    public String getPath() {
        return path;
    }

    public boolean isGif() {
        return "image/gif".equals(mimeType);
    }
}
