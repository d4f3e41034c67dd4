/*
 * Builds one default Fresco pipeline config from the first Context passed and returns that same
 * config on every later call, whatever context those calls pass.
 */
package com.torsabex.config;

import android.content.Context;

import com.facebook.imagepipeline.core.ImagePipelineConfig;

public class FrescoConfigFactory {
	private static ImagePipelineConfig config;

	public static ImagePipelineConfig getImagePipelineConfig(Context context) {
		if (config == null) {
			config = ImagePipelineConfig.newBuilder(context).build();
		}
		return config;
	}
}
