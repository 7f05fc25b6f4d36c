// Stand-in for Fresco's description of a decoded image.
package com.facebook.imagepipeline.image;

public interface ImageInfo {
}
