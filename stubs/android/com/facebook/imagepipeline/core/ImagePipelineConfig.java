/*
 * Stand-in for Fresco's pipeline configuration: the app builds one with its defaults and hands
 * it to Fresco.initialize.
 */
package com.facebook.imagepipeline.core;

import android.content.Context;

public class ImagePipelineConfig {
	private final Context context;

	private ImagePipelineConfig(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	public static Builder newBuilder(Context context) {
		return new Builder(context);
	}

	public static class Builder {
		private final Context context;

		private Builder(Context context) {
			this.context = context;
		}

		public ImagePipelineConfig build() {
			return new ImagePipelineConfig(context);
		}
	}
}
