/*
 * Stand-in for Fresco's entry point (the real image pipeline needs native code). It keeps the
 * configuration it is given; SimpleDraweeView shows images through Universal Image Loader.
 */
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

import com.facebook.imagepipeline.core.ImagePipelineConfig;

public class Fresco {
	private static ImagePipelineConfig config;

	public static void initialize(Context context, ImagePipelineConfig imagePipelineConfig) {
		config = imagePipelineConfig;
	}

	public static boolean hasBeenInitialized() {
		return config != null;
	}
}
