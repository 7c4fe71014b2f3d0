/*
 * A deferred image load for RichTextEditor: the task holds the editor, the EditDataBean and the
 * target FnImageView so the Glide request starts only when the Runnable runs.
 */
package com.minetra.freenote.view.richer_editor;

import com.bumptech.glide.Glide;
import com.minetra.freenote.bean.EditDataBean;
import com.minetra.freenote.view.FnImageView;

 /**
  * Loads the bean's cachePath into the view. Any failure is only printed.
  */
 class ImageLoadTask implements Runnable {

	final RichTextEditor editor;
	final EditDataBean bean;
	final FnImageView view;

	ImageLoadTask(RichTextEditor editor, EditDataBean bean, FnImageView view) {
		this.editor = editor;
		this.bean = bean;
		this.view = view;
	}

	@Override public void run() {
		try {
			// Glide.with(View) ties the request to the lifecycle of the editor's host activity or
			// fragment, which clears it when that host is destroyed.
			Glide.with(editor).load(bean.cachePath).into(view);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
