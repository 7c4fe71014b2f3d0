package com.minetra.freenote.view.richer_editor;

import com.bumptech.glide.Glide;

 /**
  * Loads cachePath into the holder's view. Any failure is only printed.
  */
 class ImageLoadTask implements Runnable {

	final RichTextEditor.ImageBinder.ImageHolder holder;

	ImageLoadTask(RichTextEditor.ImageBinder.ImageHolder holder) {
		this.holder = holder;
	}

	@Override public void run() {
		try {
			Glide.with(holder.outer.editor).load(holder.outer.bean.cachePath).into(holder.outer.view);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
