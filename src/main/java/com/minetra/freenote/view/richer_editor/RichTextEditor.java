/*
 * Lays out a note as a vertical ScrollView whose one LinearLayout container holds, in reading
 * order, EditText paragraphs, image blocks (a RelativeLayout carrying an FnImageView) and
 * PlayerView audio blocks. Inserting an image or audio splits the focused paragraph at the caret
 * and puts the block between the two halves. Deleting a block, from a confirm dialog, the close
 * view or Backspace at a paragraph's start, removes it and joins the paragraphs that become
 * adjacent. Each block keeps its data on the view (the EditText tag, FnImageView.editData, the
 * PlayerView's RecordAudioBean), and collectNoteData reads them back into the NoteBean.
 * setNoteBean must come before loadNoteData and any image or audio insert, and audio players are
 * tracked until onDetachedFromWindow or release frees them.
 */
package com.minetra.freenote.view.richer_editor;

import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.IdRes;

import com.bumptech.glide.Glide;
import com.sf.jiduoduo.R;
import com.minetra.freenote.bean.EditDataBean;
import com.minetra.freenote.bean.NoteBean;
import com.minetra.freenote.model.ImageDownloader;
import com.minetra.freenote.model.ResultCallback;
import com.minetra.freenote.other.Const;
import com.minetra.freenote.support.DensityUtils;
import com.minetra.freenote.support.SoftKeyboardHelper;
import com.minetra.freenote.view.FnImageView;
import com.minetra.freenote.view.dialog.ConfirmDialog;
import com.minetra.freenote.view.player_view.PlayerController;
import com.minetra.freenote.view.player_view.PlayerView;
import com.minetra.freenote.view.record_audio_view.RecordAudioBean;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

/**
 * All blocks live in the one container, and their child order is the order the note is saved in.
 */
@SuppressLint({"NewApi", "InflateParams"})
/**
 * 富文本编辑器：
 * 1、支持文字中插入图片
 * 2、支持在图片前后插入文字，删除图片的时候做了文字段落合并的处理
 */
public class RichTextEditor extends ScrollView {
	/**
	 * RichTextEditor上下文
	 */
	private Context context;
	/**
	 * 图片的宽（单位为像素）
	 */
	private float imageWidth;
	/**
	 * 整个布局文件
	 */
	private LinearLayout container;
	
	private ArrayList<String> tempImagePaths;
	
	// Holds the bean of each image added through addImage or addCachedImage; removeImageView takes
	// the bean out again.
	private ArrayList<EditDataBean> editDataList;
	
	private ArrayList<RecordAudioBean> recordAudioList;
	
	/**
	 * 布局填充器
	 */
	private LayoutInflater inflater;

	// Supplies the token for the image and audio cache folders and receives the result of
	// collectNoteData, so it must be set before those paths run.
	private NoteBean noteBean;
		
	/**
	 * 焦点处的EditText的值
	 */
	private EditText focusedEditText;

	// When non-empty, addTextView and addEditTextFromBean show their text with each occurrence of
	// it highlighted.
	private String keywords;

	/**
	 * View的tag计数器
	 */
	private int tagCounter = 1;
	
	/**
	 * 记录被删除图片的位置
	 */
	private int removedIndex = 0;

	 /** 记录被删除音频的位置 */
	private int deletedIndex = 0;

	// createImageView gives every image this same id, and each lookup with findViewById is made
	// inside a single image layout, so it finds that layout's own image.
	@SuppressLint("ResourceType")
	/**
	 * 图片的id起始值
	 */
	@IdRes
	int imageViewId = 100001;
	
	/**
	 * 图片高度(默认为500)
	 */
	private int rtImageHeight = 500;
	
	/**
	 * 图片的底部空隙，单位为像素(默认为10)
	 */
	private int rtImageBottom = 10;
	
	/**
	 * 初始提示文字（默认为"请输入内容"）
	 */
	private String rtTextInitHint = "请输入内容";
	
	/**
	 * EditText的文字大小，单位为像素（默认为16）
	 */
	private int rtTextSize = 16;
	
	/**
	 * EditText的文字颜色
	 */
	private int rtTextColor = getResources().getColor(R.color.fn_textcolor);
	
	/**
	 * EditText的文字行距，单位为像素（默认为8）
	 */
	private int rtTextLineSpace = 8;

	// Background threads post Glide loads and the fault placeholder through this handler so that
	// view changes happen on the main thread.
	private Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * 软键盘EditText的删除事件
	 */
	private OnKeyListener onKeyListener;

	/**
	 * 各种事件处理的监听
	 */
	private OnClickListener onClickListener;

	/**
	 * 焦点改变的监听
	 */
	private OnFocusChangeListener onFocusChangeListener;

	// One watcher is shared by all paragraphs, so an edit in any of them, including setText during
	// a merge, notifies textCountListener.
	private TextWatcher textWatcher;

	private RtImageClickListener rtImageClickListener;

	// Told which choice the user made in the image delete dialog, after the dialog has closed.
	private ImageDeleteListener imageDeleteListener;

	// Told which choice the user made in the audio delete dialog.
	private AudioDeleteListener audioDeleteListener;

	private TextCountChangeListener textCountListener;

	/** 动画 */
	private LayoutTransition layoutTransition;

	// Passes null attributes, so the styled-attribute defaults in the three-argument constructor
	// apply.
	public RichTextEditor(Context context) {
		this(context, null);
	}

	// The child count is one past the last block's index, so passing it as a position to the add
	// methods appends the block at the end.
	public int getLastIndex() {
		return container.getChildCount();
	}

	// Reads the colour from the last focused paragraph, and returns -1 when there is none.
	public int getRichEditTextColor() {
		if (focusedEditText != null) {
			return focusedEditText.getCurrentTextColor();
		}
		return -1;
	}

	// Turns the pixel size back into a density-free number, rounded half up. Example: 48 px at
	// density 3.0 gives 16.0 + 0.5, which truncates to 16.
	public int getRichEditTextSize() {
		if (focusedEditText != null) {
			Context context = getContext();
			return (int) (focusedEditText.getTextSize() / context
					.getResources().getDisplayMetrics().density + 0.5f);
		}
		return -1;
	}

	public int getRtImageBottom() {
		return rtImageBottom;
	}

	public int getRtImageHeight() {
		return rtImageHeight;
	}

	public int getRtTextColor() {
		return rtTextColor;
	}

	public String getRtTextInitHint() {
		return rtTextInitHint;
	}

	public int getRtTextLineSpace() {
		return rtTextLineSpace;
	}

	public int getRtTextSize() {
		return rtTextSize;
	}

	// Only EditText children count, so images and audio add nothing. Example: "ab", an image and
	// "cde" give 5.
	public int getTextCount() {
		int lastIndex = container.getChildCount();
		int totalCount = 0;

		for (int index = 0; index < lastIndex; index++) {
			View view = container.getChildAt(index);
			if (view instanceof EditText) {
				EditText editText = (EditText) view;
				totalCount += editText.getText().toString().length();
			}
		}

		return totalCount;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		Log.d("ZH_FreeNote", "richEditor : onDetachedFromWindow");

		// Stops and frees every player and resets its callback, then clears the map and sets it to null.
		// After this, addAudioView and removePlayerView cannot use the map.
		if (playerViewMap != null) {
			// Every controller is paused and released here, so an audio view that is still in the
			// container has no player after the editor leaves the window.
			Iterator<PlayerView> iterator = playerViewMap.keySet().iterator();
			while (iterator.hasNext()) {
				PlayerView view = iterator.next();
				PlayerController controller = playerViewMap.get(view);
				controller.player.pause();
				if (controller.callback != null) {
					controller.callback.reset();
				}
				// The map is dropped below, so nothing can reach this player again: free it now.
				controller.player.release();
			}

			playerViewMap.clear();
			playerViewMap = null;
		}
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	// A long press opens the delete dialog with the image view itself; the dialog then removes
	// that view's parent layout.
	public void setLongPressedForImageView(FnImageView imageView) {
		imageView.setClickable(true);
		imageView.setOnLongPressListener(new FnImageView.OnLongPressListener() {
			@Override
			public void onLongPressed(View view) {
				showDeleteImageDialog(view);
			}
		});
	}

	public void setOnAudioDeleteListener(AudioDeleteListener audioDeleteListener) {
		this.audioDeleteListener = audioDeleteListener;
	}

	public void setOnImageDeleteListener (ImageDeleteListener imageDeleteListener) {
		this.imageDeleteListener = imageDeleteListener;
	}

	public void setOnTextCountChangeListener(TextCountChangeListener textListener) {
		this.textCountListener = textListener;
	}

	public void setOnImageChangeListener(ImageChangeListener imageChangeListener) {
	}

	public void setOnRecordAudioChangeListener(RecordAudioChangeListener recordAudioChangeListener) {
	}

	public void setOnRtImageClickListener(RtImageClickListener rtImageClickListener) {
	}

	public void setOnRtImageDeleteListener (RtImageDeleteListener rtImageDeleteListener) {
	}

	// Changes only the last focused paragraph; collectNoteData reads the colour back from that
	// view, so the change is saved.
	public void setRichEditTextColor(int color) {
		if (focusedEditText != null) {
			focusedEditText.setTextColor(color);
		}
	}

	// EditText.setTextSize(int) takes scaled-pixel units, while createEditText and
	// addEditTextFromBean set sizes in raw pixels.
	public void setRichEditTextSize(int size) {
		if (focusedEditText != null) {
			focusedEditText.setTextSize(size);
		}
	}

	public void setRtImageBottom(int rtImageBottom) {
		this.rtImageBottom = rtImageBottom;
	}

	public void setRtImageHeight(int rtImageHeight) {
		this.rtImageHeight = rtImageHeight;
	}

	// Only paragraphs created afterwards, and beans with a zero colour in addEditTextFromBean,
	// pick up the new value.
	public void setRtTextColor(int rtTextColor) {
		this.rtTextColor = rtTextColor;
	}

	public void setRtTextInitHint(String rtTextInitHint) {
		this.rtTextInitHint = rtTextInitHint;
	}

	public void setRtTextLineSpace(int rtTextLineSpace) {
		this.rtTextLineSpace = rtTextLineSpace;
	}

	// Read in pixels by createEditText and used by addEditTextFromBean for beans whose size is
	// zero.
	public void setRtTextSize(int rtTextSize) {
		this.rtTextSize = rtTextSize;
	}

	// Uses default style 0, so only the XML attributes and the field defaults apply.
	public RichTextEditor(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	/**
	 * 创建图片的布局
	 */
	private RelativeLayout createImageLayout() {
		// Inflated without a parent, so the layout params are built below: imageWidth pixels wide,
		// wrap_content high, with a 10 dp top margin.
		RelativeLayout layout = (RelativeLayout) inflater.inflate(
				R.layout.edit_imageview, null);
		// Image layouts draw from the same counter as paragraph tags, and the close view carries
		// its layout's tag.
		layout.setTag(tagCounter++);
		View closeView = layout.findViewById(R.id.image_close);
		closeView.setTag(layout.getTag());
		// Clicks on the close view go to onClickListener, which removes the view's parent layout.
		closeView.setOnClickListener(onClickListener);
		DataImageView imageView = (DataImageView) layout
				.findViewById(R.id.edit_imageView);
		imageView.setOnClickListener(onClickListener);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				(int) imageWidth, LayoutParams.WRAP_CONTENT);
		layoutParams.topMargin = DensityUtils.dp2px(getContext(), 10.0F);
		layout.setLayoutParams(layoutParams);
		return layout;
	}

	// removedIndex is set before the image leaves the container, so preChild is the block above
	// the gap and nextChild is the block that moved up into it. Example: removing the image from
	// [A, image, B] leaves [A, B]; the children at 0 and 1 join as "A\nB" with the caret after A.
	// An empty B adds no newline. At index 0, getChildAt(-1) returns null and nothing is joined.
	final void mergeAtRemovedIndex() {
		try {
			int count = container.getChildCount();
			View preChild = container.getChildAt(removedIndex - 1);
			View nextChild = container.getChildAt(removedIndex);

			if ((preChild instanceof EditText) && (nextChild instanceof EditText)) {
				Log.d("ZH_FreeNote", "LeiTest=====合并EditText");
				EditText preText = (EditText) preChild;
				EditText nextText = (EditText) nextChild;
				String strPre = preText.getText().toString();
				String strNext = nextText.getText().toString();
				String merged = strPre;
				if (strNext.length() > 0) {
					merged = strPre + "\n" + strNext;
				}

				// The transition is detached so the removal and text change are not animated, and
				// it is reattached for later changes.
				container.setLayoutTransition(null);
				container.removeView(nextText);
				preText.setText(merged);
				preText.requestFocus();
				// Puts the caret at the join point, which is the end of the paragraph's former
				// text.
				preText.setSelection(strPre.length(),strPre.length());
				container.setLayoutTransition(layoutTransition);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 合并删除音频后前后的两个文本段落，删除音频后将其前后2个EditText合并
	 */
	private void mergeAtDeletedIndex() {
		// Works the same way as mergeAtRemovedIndex, but uses deletedIndex, which removePlayerView
		// sets before it removes the audio view.
		try {
			int count = container.getChildCount();
			View preChild = container.getChildAt(deletedIndex - 1);
			View nextChild = container.getChildAt(deletedIndex);

			if ((preChild instanceof EditText) && (nextChild instanceof EditText)) {
				Log.d("ZH_FreeNote", "LeiTest=====合并EditText");
				EditText preText = (EditText) preChild;
				EditText nextText = (EditText) nextChild;
				String strPre = preText.getText().toString();
				String strNext = nextText.getText().toString();
				String merged = strPre;
				if (strNext.length() > 0) {
					merged = strPre + "\n" + strNext;
				}

				container.setLayoutTransition(null);
				container.removeView(nextText);
				preText.setText(merged);
				preText.requestFocus();
				preText.setSelection(strPre.length(),strPre.length());
				container.setLayoutTransition(layoutTransition);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 生命周期结束后资源释放动作
	 */
	public void release() {
		// Frees the players of audio views that were deleted.
		if ((removedPlayers != null) && (removedPlayers.size() > 0)) {
			for (PlayerController controller : removedPlayers) {
				controller.player.release();
			}
		}
		// Once this list is null, handleDeleteKey releases deleted players at once, and
		// showDeleteAudioDialog no longer queues them.
		if (removedPlayers != null) {
			removedPlayers.clear();
			removedPlayers = null;
		}
		// Views already created keep the listener objects they were given; only paragraphs created
		// after this get null listeners.
		onKeyListener = null;
		onClickListener = null;
		onFocusChangeListener = null;
		if (tempImagePaths != null) {
			tempImagePaths.clear();
			tempImagePaths = null;
		}
		if (recordAudioList != null) {
			recordAudioList.clear();
			recordAudioList = null;
		}
	}
	
	/**
	 * 初始化EditText内容
	 */
	public void loadNoteData() {
		// Walks the beans from last to first and inserts each at index 0, so they end in list
		// order ahead of the constructor's empty paragraph. Example: [text a, image, text b]
		// becomes [a, image, b, first paragraph]. Images and audio without a localPath, and text
		// beans with empty text, are skipped, and any type other than image or audio is treated as
		// text.
		if (noteBean != null) {
			List<EditDataBean> editDataBeanList = noteBean.editDataBeanList;
			if ((editDataBeanList != null) && (editDataBeanList.size() > 0)) {
				List<EditDataBean> imgbeanlists = noteBean.editDataBeanList;
				for (int index = imgbeanlists.size() - 1; index > -1; index--) {
					EditDataBean dataBean = imgbeanlists.get(index);
					if ("image".equals(dataBean.attachMentType)) {
						String localPath = dataBean.localPath;
						if (!TextUtils.isEmpty(localPath)) {
							addCachedImage(0, dataBean);
						}
					} else if ("audio".equals(dataBean.attachMentType)) {
						String audioPath = dataBean.localPath;
						if (!TextUtils.isEmpty(audioPath)) {
							// addAudioView and the player work with RecordAudioBean, so the stored
							// fields are copied across, including cachePath and netPath for the
							// download task.
							RecordAudioBean audioBean = new RecordAudioBean();
							audioBean.audioId = dataBean.attachId;
							audioBean.audioName = dataBean.attachName;
							audioBean.audioDuration = dataBean.durationTime;
							audioBean.audioPath = dataBean.localPath;
							audioBean.cachePath = dataBean.cachePath;
							audioBean.netPath = dataBean.netPath;
							audioBean.audioCreatedTime = dataBean.createDT;
							audioBean.type = dataBean.attachMentType;
							addAudioView(0, audioBean);
						}
					} else {
						String text = dataBean.editTextStr;
						if (!TextUtils.isEmpty(text)) {
							addEditTextFromBean(0, dataBean);
						}
					}
				}
			}
		}
		// Clears the hints, because there are now several blocks, and focuses the last paragraph.
		refreshEditTextHints();
	}
	
	public RichTextEditor(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// 1.初始化布局
		this.context = context;
		// Every image block is this many pixels wide.
		imageWidth = getContext().getResources().getDimension(R.dimen.d_345);
		
		//读取配置
		TypedArray ta = context.obtainStyledAttributes(attrs, com.minetra.freenote.R.styleable.RichTextEditor);
		// Attributes are read by index in the styleable's order: 1 height, 0 bottom gap, 5 text
		// size, 4 line spacing, 2 colour and 3 hint. Size and spacing are read as pixel
		// dimensions.
		rtImageHeight = ta.getInteger(1, 500);
	    rtImageBottom = ta.getInteger(0, 10);
	    rtTextSize = ta.getDimensionPixelSize(5, 16);
	    rtTextLineSpace = ta.getDimensionPixelSize(4, 8);
	    rtTextColor = ta.getColor(2, getResources().getColor(R.color.fn_textcolor));
	    rtTextInitHint = ta.getString(3);
	    ta.recycle();
		
		tempImagePaths = new ArrayList<>();
		editDataList = new ArrayList<>();
		new ArrayList<>();
		recordAudioList = new ArrayList<>();
		// These hold the audio controllers: players that are still shown, and players waiting to
		// be released.
		playerViewMap = new HashMap<PlayerView, PlayerController>();
		removedPlayers = new ArrayList<PlayerController>();

		// 2.初始化layoutTransition动画
		inflater = LayoutInflater.from(context);
		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.VERTICAL);
		// One LayoutTransition is shared by all changes; several methods detach it for a moment,
		// and the removals do nothing while it is running.
		layoutTransition = new LayoutTransition();
	    container.setLayoutTransition(layoutTransition);
	    layoutTransition.addTransitionListener(new EditorTransitionListener(this));
	    layoutTransition.setDuration(300);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// The padding is 10 dp on the sides and 15 dp at the top and bottom.
		container.setPadding(DensityUtils.dp2px(getContext(), 10.0F), DensityUtils.dp2px(getContext(), 15.0F), DensityUtils.dp2px(getContext(), 10.0F), DensityUtils.dp2px(getContext(), 15.0F));
		addView(container, layoutParams);

		// 3.初始化键盘退格键用于控制EditText的合并时的光标定位以及删除EditText时的View删除
		onKeyListener = new View.OnKeyListener() {
			@Override                     
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only DEL key-down events are handled. Returning false lets the EditText process
				// the key as well, and handleDeleteKey acts only when the caret is at 0.
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
						EditText edit = (EditText) v;
						handleDeleteKey(edit);
					}
				}   
				return false;
			}
		};

		// 4.焦点改变的监听
		onFocusChangeListener = new View.OnFocusChangeListener() {
			// Focus loss does not clear focusedEditText, so inserts still target the last focused
			// paragraph after focus has moved elsewhere.
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					focusedEditText = (EditText)v;
				}
			}
		};

		// 5.各种事件处理的监听
		onClickListener = new View.OnClickListener() {
			@Override public void onClick(View v) {
				// DataImageView is tested first, so only other ImageViews, such as the close view,
				// reach the branch that removes their parent layout.
				if (v instanceof DataImageView) { // 处理图片单击事件
					DataImageView dataImageView=(DataImageView) v;
				} else if (v instanceof ImageView) { // 处理图片叉叉的点击事件
					RelativeLayout parentView = (RelativeLayout) v.getParent();
					removeImageView(parentView);
				}
			}
		};

		// 7.EditText的文字变化监听
		textWatcher = new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {

				Log.d("ZH_FreeNote", "rich_edit : " + s);
			}

			@Override
			public void afterTextChanged(Editable s) {
				Log.d("ZH_FreeNote", "rich_edit after : " + s);

				// This also fires on programmatic setText, so merges and splits report a new count
				// too.
				if (textCountListener != null) {
					textCountListener.onTextCountChanged();
				}
			}
		};

		// 8. 初始化控件，添加第一个EditText
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		// The first paragraph gets the initial hint and a "txt" bean, which replaces the Integer
		// tag that createEditText set.
		String hint = rtTextInitHint;
		int padding = DensityUtils.dp2px(context, 10.0F);

		EditText firstEdit = createEditText(hint);
		EditDataBean dataBean = new EditDataBean();
		dataBean.attachMentType = "txt";
		dataBean.editTextStr = firstEdit.getText().toString();
		// getTextSize returns pixels, so the bean stores its size in pixels.
		dataBean.textSize = (int) firstEdit.getTextSize();
		dataBean.textColor = firstEdit.getCurrentTextColor();
		firstEdit.setTag(dataBean);
		container.addView(firstEdit, params);
		// Set here so that insertImage and insertAudio have a target before any focus event
		// happens.
		focusedEditText = firstEdit;


		setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Stops an outer scrolling parent from taking the touch stream; returning false
				// lets this ScrollView scroll as usual.
				v.getParent().requestDisallowInterceptTouchEvent(true);
				if (event.getAction() == MotionEvent.ACTION_UP) {
					Log.d("YYPT", "click the scrollView");
					// Releasing a touch focuses the last paragraph, if the last block is one, and
					// shows the keyboard.
					refreshEditTextHints();
				}
				return false;
			}
		});
	}

	public void hideKeyboard() {
		// Uses the window token of the last focused paragraph, and does nothing when there is no
		// such paragraph.
		InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (manager != null && focusedEditText != null) {
			manager.hideSoftInputFromWindow(focusedEditText.getWindowToken(), 0);
		}
	}

	// Skipped while a transition runs. deletedIndex is taken before removal so the merge can find
	// the neighbours. The player itself is not released here; the callers queue it in
	// removedPlayers or release it.
	private void removePlayerView(View view) {
		try {
			if (!layoutTransition.isRunning()) {
				deletedIndex = container.indexOfChild(view);
				if (((PlayerView) view).getmRecordAudioBean() != null) {
					playerViewMap.remove(view);
				}

				container.removeView(view);
				mergeAtDeletedIndex();
				refreshEditTextHints();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 在指定位置插入图片
	 * @param position : 插入的图片的位置
	 * @param editDataBean : 图片数据
	 */
	public void addImage(int position, EditDataBean editDataBean) {
		try {
			// The block is added at once, and the picture arrives later from loadImage's
			// background thread.
			editDataList.add(editDataBean);
			RelativeLayout imageLayout = createImageLayout();
			FnImageView imageView = createImageView();
			imageLayout.addView(imageView);
			loadImage(imageView, editDataBean);
			container.addView(imageLayout, position);
		} catch (Exception e) {			
			e.printStackTrace();
		}
	}
	
	/**
	 * 处理软键盘Backspace键
	 * 光标位于开头时，删除前面相邻的图片或音频，或与前面的EditText合并
	 * @param editTxt : 当前的EditText
	 */
	private void handleDeleteKey(EditText editTxt) {
		try {
			// Acts only when the caret is at the start. An image above is removed without a
			// dialog, and a paragraph above is joined without a newline. Example: "ab" above and
			// "cd" with the caret at 0 give "ab|cd" with the caret after "ab".
			if (editTxt.getSelectionStart() == 0) {
				int index = container.indexOfChild(editTxt);
				View preView = container.getChildAt(index - 1);
				if (preView != null) {
					if (preView instanceof RelativeLayout) {
						removeImageView(preView);
					} else if (preView instanceof EditText) {
						String str1 = editTxt.getText().toString();
						EditText preTxt = (EditText) preView;
						String str2 = preTxt.getText().toString();

						container.setLayoutTransition(null);
						container.removeView(editTxt);
						container.setLayoutTransition(layoutTransition);
						preTxt.setText(String.valueOf(str2 + str1));
						preTxt.requestFocus();
						preTxt.setSelection(str2.length(), str2.length());
						focusedEditText = preTxt;
					} else if (preView instanceof PlayerView) {
						// The controller is read before removePlayerView drops the map entry, and
						// it is paused and queued only if the view really left the container,
						// which does not happen while a transition is running.
						PlayerController controller = (playerViewMap != null) ? playerViewMap.get(preView) : null;
						removePlayerView(preView);
						if ((controller != null) && (container.indexOfChild(preView) < 0)) {
							controller.player.pause();
							if (removedPlayers != null) {
								removedPlayers.add(controller);
							} else {
								controller.player.release();
							}
						}
					}
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 根据绝对路径添加view
	 * @param imagePath
	 */
	public void insertImageFromPath(String imagePath) {
		// An empty path adds nothing.
		if (TextUtils.isEmpty(imagePath)) return;

		EditDataBean editDataBean = new EditDataBean();
		editDataBean.createDT = System.currentTimeMillis();
		editDataBean.attachId = UUID.randomUUID().toString();
		// The name is the last path segment. Example: "/sdcard/DCIM/a.jpg" gives "a.jpg".
		String[] array = imagePath.split("/");
		editDataBean.attachName = array[array.length - 1];
		editDataBean.attachMentType = "image";
		editDataBean.localPath = imagePath;

		insertImage((Bitmap)null, editDataBean);
		refreshEditTextHints();
	}

	private void showDeleteImageDialog(final View imageView) {
		// Confirming removes the image's parent layout and then notifies imageDeleteListener; both
		// choices log an analytics event.
		final ConfirmDialog dialog = new ConfirmDialog(getContext());
		dialog.setTitle("温馨提示");
		dialog.setContent("确定要删除图片?");
		dialog.setSureText("确定");
		dialog.setCancelText("取消");
		dialog.setCallback(new ConfirmDialog.ConfirmCallback() {
			@Override
			public void onCancel(View view) {
				dialog.dismiss();
				if (imageDeleteListener != null) {
					imageDeleteListener.onCancel();
				}
				MobclickAgent.onEvent(context, "freenote_img_del_cancel");
			}
			@Override
			public void onSure(View view) {
				View parentView = (View) imageView.getParent();
				removeImageView(parentView);
				dialog.dismiss();
				if (imageDeleteListener != null) {
					imageDeleteListener.onImageDeleteConfirmed();
				}
				MobclickAgent.onEvent(context, "freenote_img_del_sure");
			}
		});
		dialog.show();
	}
	
	/**
	 * 生成文本输入框
	 */
	public EditText createEditText(String hint) {
		// The tag is taken from the shared counter, and callers replace it with an EditDataBean.
		// The size is in pixels, and the key, focus and text listeners are the shared ones.
		EditText editText = (EditText) inflater.inflate(R.layout.rich_edittext, null);
		editText.setOnKeyListener(onKeyListener);
		editText.setTag(tagCounter++);
		editText.setHint(hint);
		editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, rtTextSize);
		editText.setTextColor(rtTextColor);
		editText.setLineSpacing(rtTextLineSpace, 1.0f);
		editText.setOnFocusChangeListener(onFocusChangeListener);
		editText.addTextChangedListener(textWatcher);
		return editText;
	}

	/**
	 * 生成图片View
	 */
	public FnImageView createImageView() {
		// 处理imageView
		FnImageView imageView = new FnImageView(getContext());
		// Image layouts are found again by this id when deleting and collecting.
		imageView.setId(imageViewId);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) imageWidth, LayoutParams.WRAP_CONTENT);
		imageView.setLayoutParams(layoutParams);
		// Fitted to the block's width with its own height: with CENTER, Glide fills a wrap_content
		// height up to the screen's and the picture shows as a zoomed-in crop.
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// With adjustViewBounds on, the height follows the picture's aspect ratio at the fixed
		// width.
		imageView.setAdjustViewBounds(true);
		setLongPressedForImageView(imageView);
		return imageView;
	}

	/**
	 * 删除图片
	 */
	private void removeImageView(View view) {
		try {
			// The bean comes from the FnImageView found by imageViewId, and removedIndex is
			// recorded before removal so that mergeAtRemovedIndex can join the paragraphs around
			// the gap.
			if (!layoutTransition.isRunning()) {
				RelativeLayout parentView = (RelativeLayout) view;
				FnImageView imageView = (FnImageView) parentView.findViewById(imageViewId);
				removedIndex = container.indexOfChild(view);
				EditDataBean dataBean = imageView.editData;
				if (dataBean != null) {
					editDataList.remove(dataBean);
				}
				container.removeView(view);
				//合并空的editText
				mergeAtRemovedIndex();
				//将EditText的提示讯息刷新
				refreshEditTextHints();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void addCachedImage(int position, EditDataBean editDataBean) {
		try {
			// The cache folder is IMGCACHE/<token>/image, and it is created if missing.
			String cachePath = Const.IMGCACHE + "/" + noteBean.getToken() + "/image";
			File cacheDir = new File(cachePath);
			if (!cacheDir.exists()) {
				cacheDir.mkdirs();
			}
			// A missing cachePath is filled from attachName. Example: "a.jpg" gives
			// "IMGCACHE/<token>/image/a.jpg".
			if (TextUtils.isEmpty(editDataBean.cachePath)) {
				cachePath = cachePath + "/" + editDataBean.attachName;
				editDataBean.cachePath = cachePath;
			}
			editDataList.add(editDataBean);

			RelativeLayout imageLayout = createImageLayout();
			FnImageView imageView = createImageView();
			imageLayout.addView(imageView);
			loadImage(imageView, editDataBean);
			container.addView(imageLayout, position);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void addTextView(int index, CharSequence text) {
		// Makes a paragraph with a new "txt" bean, inserts it without animation, focuses it and
		// puts the caret at the end of the given text.
		try {
			EditText textView = createEditText("");
			if (!TextUtils.isEmpty(keywords)) {
				textView.setText(highlightKeyword(text.toString(), keywords));
			} else if (!TextUtils.isEmpty(text)) {
				textView.setText(text);
			}
			textView.setOnFocusChangeListener(onFocusChangeListener);
			EditDataBean editDataBean = new EditDataBean();
			editDataBean.attachMentType = "txt";
			editDataBean.textColor = textView.getCurrentTextColor();
			editDataBean.textSize = (int) textView.getTextSize();
			editDataBean.editTextStr = textView.getText().toString();
			textView.setTag(editDataBean);

			container.setLayoutTransition(null);
			container.addView(textView, index);
			container.setLayoutTransition(layoutTransition);
			focusedEditText = textView;
			focusedEditText.requestFocus();
			focusedEditText.setSelection(text.length(), text.length());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void addEditTextFromBean(int index, EditDataBean dataBean) {
		// The bean is changed in place and becomes the tag, so collectNoteData later writes into
		// this same object.
		try {
			EditText textView = createEditText("");
			String str = dataBean.editTextStr;
			if (!TextUtils.isEmpty(keywords)) {
				textView.setText(highlightKeyword(str, keywords));
			} else if (!TextUtils.isEmpty(str)) {
				textView.setText(str);
			}
			// A zero colour or size means unset, and the editor defaults are used instead.
			if (dataBean.textColor == 0) {
				dataBean.textColor = rtTextColor;
			}
			if (dataBean.textSize == 0) {
				dataBean.textSize = rtTextSize;
			}
			// A bean whose colour equals any of these three values is shown in fn_textcolor
			// instead.
			if ((dataBean.textColor == Color.parseColor("#6C707B")) || (dataBean.textColor == Color.parseColor("#757575"))
					|| (dataBean.textColor == Color.parseColor("#FFFFFF"))) {
				dataBean.textColor = getResources().getColor(R.color.fn_textcolor);
			}
			// The stored size is applied in pixels, matching what collectNoteData saves from
			// getTextSize.
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dataBean.textSize);
			textView.setTextColor(dataBean.textColor);
			textView.setOnFocusChangeListener(onFocusChangeListener);
			textView.setTag(dataBean);

			container.setLayoutTransition(null);
			container.addView(textView, index);
			container.setLayoutTransition(layoutTransition);
			focusedEditText = textView;
			focusedEditText.requestFocus();
			focusedEditText.setSelection(str.length(), str.length());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static SpannableStringBuilder highlightKeyword(String content, String keyword) {
		SpannableStringBuilder spannable = new SpannableStringBuilder(content);
		try {
			// Quoting makes the keyword match literally and case-sensitively. Example: content
			// "cat cat" with keyword "cat" gets spans at [0,3) and [4,7).
			Pattern pattern = Pattern.compile(Pattern.quote(keyword));
			Matcher matcher = pattern.matcher(content);
			while (matcher.find()) {
				spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#EE5C42")), matcher.start(), matcher.end(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		} catch (Exception e) {
			// On an exception the builder comes back with whatever spans were already set.
			e.printStackTrace();
		}
		return spannable;
	}

	/**
	 * 图片加载
	 */
	public void loadImage(FnImageView imageView, EditDataBean dataBean) {
		// The file checks run on a new thread, and Glide is only called through mainHandler on the
		// main thread. The order tried is localPath, then cachePath, then a download from netPath.
		// If all are missing, or an exception is thrown, the fault placeholder is shown.
		// The bean is attached before the thread starts, so removeImageView and collectNoteData
		// read it from the image view.
		imageView.editData = dataBean;
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String path = dataBean.localPath;
					String cachePath = dataBean.cachePath;
					String netPath = dataBean.netPath;
					Log.d("ZH_FreeNote", "photo loadImg : " + path + "___" + cachePath);
					
					File imageFile = null;
					File cacheFile = null;
					if (!TextUtils.isEmpty(path)) {
						imageFile = new File(path);
					}
					if (!TextUtils.isEmpty(cachePath)) {
						cacheFile = new File(cachePath);
					}
					// The local file is preferred, then the cache file, then a download.
					if (imageFile.exists()) {
						mainHandler.post(new Runnable() {
							@Override
							public void run() {
								Glide.with(RichTextEditor.this).load(path).into(imageView);
							}
						});
					} else if (cacheFile.exists()) {
						mainHandler.post(new Runnable() {
							@Override
							public void run() {
								Glide.with(RichTextEditor.this).load(cachePath).into(imageView);
							}
						});
					} else if (!TextUtils.isEmpty(dataBean.netPath)) {
						//download image
						ImageDownloader downloader = new ImageDownloader();
						// Downloaded bytes are written by saveImageBytes before ImageLoadTask is
						// posted, and a failed write or download shows the placeholder.
						downloader.download(dataBean.netPath, new ResultCallback() {
							@Override
							public void onSuccess(Object obj) {
								ResponseBody response = (ResponseBody) obj;
								try {
									byte[] bytes = response.bytes();
									boolean result = saveImageBytes(dataBean, bytes);
									if (result) {
										mainHandler.post(new ImageLoadTask(RichTextEditor.this, dataBean, imageView));
									} else {
										showFaultPicture(imageView);
									}
								} catch (Exception e) {
									e.printStackTrace();
									showFaultPicture(imageView);
								}
							}

							@Override
							public void onFailure() {
								showFaultPicture(imageView);
							}
						});
					} else {
						showFaultPicture(imageView);
					}
				} catch (Exception e) {
					showFaultPicture(imageView);
				}
			}
		});
		thread.start();
	}

	// Posts to mainHandler, so it can be called from the worker thread and from the download
	// callback.
	private void showFaultPicture(final ImageView imageView) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				imageView.setImageResource(R.drawable.fault_picture_big);
			}
		});
	}

	// Null or empty bytes return false without writing anything. The file name is the last segment
	// of localPath. Example: "/x/y/p.png" is written to IMGCACHE/<token>/image/p.png.
	private boolean saveImageBytes(EditDataBean dataBean, byte[] bytes) {
		boolean result = false;
		if (bytes != null) {
			FileOutputStream fileOutputStream = null;
			try {
				if (bytes.length > 0) {
					String imgPath = Const.IMGCACHE + "/" + noteBean.getToken() + "/image";
					File file = new File(imgPath);
					if (!file.exists()) {
						file.mkdirs();
					}
					String path = dataBean.localPath;
					String[] array = path.split("/");
					String cachePath = imgPath + "/" + array[array.length - 1];
					file = new File(cachePath);
					fileOutputStream = new FileOutputStream(file);
					fileOutputStream.write(bytes);
					fileOutputStream.flush();
					result = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			} finally {
				try {
					if (fileOutputStream != null) {
						// The stream is closed whether or not the write succeeded, and a failure
						// to close does not change the result.
						fileOutputStream.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}
	
	public void setNoteBean(NoteBean noteBean) {
		// Must be called before loadNoteData, addCachedImage, addAudioView and collectNoteData,
		// which all read this bean.
		this.noteBean = noteBean;
	}
		
	// Called after every text change in any paragraph.
	public static interface TextCountChangeListener {
		void onTextCountChanged();
	}

	// Called once per image delete dialog, with the user's choice.
	public static interface ImageDeleteListener {
		void onImageDeleteConfirmed();
		void onCancel();
	}

	// Called once per audio delete dialog, with the user's choice.
	public static interface AudioDeleteListener {
		void onAudioDeleteConfirmed();
		void onCancel();
	}

	public static interface ImageChangeListener {
	}

	public static interface RecordAudioChangeListener {
	}

	public static interface RtImageDeleteListener {
	}

	public static interface RtImageClickListener {
	}
	
	// Reads the whole body into memory and writes it to the bean's cachePath, whose folder
	// addAudioView creates. It returns true only if both write and flush succeed.
	boolean writeAudioResponse(RecordAudioBean recordAudioBean, ResponseBody body) {
		boolean result = false;
		FileOutputStream fileOutputStream = null;
		try {
			byte[] bytes = body.bytes();
			File file = new File(recordAudioBean.cachePath);
			fileOutputStream = new FileOutputStream(file);
			fileOutputStream.write(bytes);
			fileOutputStream.flush();
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fileOutputStream != null) {
				try {
					fileOutputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	// Maps each audio view still shown to its controller, and is null after onDetachedFromWindow.
	private HashMap<PlayerView, PlayerController> playerViewMap;

	// Holds controllers of deleted audio views until release frees them, and is null after
	// release.
	private ArrayList<PlayerController> removedPlayers;

	public void addAudioView(int index, RecordAudioBean audioBean) {
		PlayerView playerView = new PlayerView(getContext());
		// The cache file is named after the last segment of audioPath. Example: "/r/v1.amr" gives
		// "AUDIOCACHE/<token>/audio/v1.amr" when cachePath is empty.
		String[] array = audioBean.audioPath.split("/");
		String fileName = array[array.length - 1];
		String cachePath = Const.AUDIOCACHE + "/" + noteBean.getToken() + "/audio";
		File cacheDir = new File(cachePath);
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
		if (TextUtils.isEmpty(audioBean.cachePath)) {
			audioBean.cachePath = cachePath + "/" + fileName;
		}

		playerView.setmRecordAudioBean(audioBean);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.topMargin = DensityUtils.dp2px(getContext(), 3.0F);
		params.bottomMargin = DensityUtils.dp2px(getContext(), 3.0F);
		playerView.setLayoutParams(params);
		PlayerController controller = new PlayerController(getContext(), playerView);
		// A background RecordDownloadTask is started for each audio view that has a local path.
		if (!TextUtils.isEmpty(audioBean.audioPath)) {
			Thread thread = new Thread(new RecordDownloadTask(this, audioBean, controller));
			thread.start();
		}
		long createDT = audioBean.audioCreatedTime;
		// A creation time of -1 means there is none, so no date is shown.
		if ((createDT != -1) && (createDT != -1)) {
			controller.callback.showCreateDate(createDT);
		}
		 /** 按下事件监听 */
		playerView.setOnPlayerActionListener(
				new RecordPlayerCallback(this, audioBean, controller));
		/** 长按的监听 */
		playerView.setOnLongPressListener(
				new PlayerClickHandler(this, controller));

		// The view is registered before it is shown, so handleDeleteKey and onDetachedFromWindow
		// can find its controller.
		playerViewMap.put(playerView, controller);
		container.addView(playerView, index);
	}

	void showDeleteAudioDialog(final View playerView, final PlayerController controller) {
		final ConfirmDialog dialog = new ConfirmDialog(getContext());
		dialog.setTitle("温馨提示");
		dialog.setContent("确定要删除音频？");
		dialog.setSureText("确定");
		dialog.setCancelText("取消");
		dialog.setCallback(new ConfirmDialog.ConfirmCallback() {
			@Override
			public void onCancel(View view) {
				dialog.dismiss();
				if (audioDeleteListener != null) {
					audioDeleteListener.onCancel();
				}
				MobclickAgent.onEvent(context, "freenote_player_del_cancel");
			}
			@Override
			public void onSure(View view) {
				// The controller is queued before the view is removed so that release() can free
				// its player later.
				if (removedPlayers != null) {
					removedPlayers.add(controller);
				}
				removePlayerView(playerView);
				dialog.dismiss();
				if (audioDeleteListener != null) {
					audioDeleteListener.onAudioDeleteConfirmed();
				}
				MobclickAgent.onEvent(context, "freenote_player_del_sure");
			}
		});
		dialog.show();
	}

	public void insertAudio(RecordAudioBean audioBean) {
		if (audioBean == null) {
			return;
		}
		try {
			// The text around the caret is trimmed, so whitespace at the split is dropped and a
			// caret after only spaces counts as being at the start.
			String editStr = focusedEditText.getText().toString();
			int cursorIndex = focusedEditText.getSelectionStart();
			String strPre = editStr.substring(0, cursorIndex).trim();
			String strNext = editStr.substring(cursorIndex).trim();

			int index = container.indexOfChild(focusedEditText);
			// Example with caret 5 in "hello world": the paragraph becomes "hello", then
			// addTextView gives [hello, world], addTextView "" gives [hello, "", world], and the
			// audio gives [hello, audio, "", world]. An empty paragraph gives ["", audio, ""]; a
			// caret at the start gives [audio, "", text]; a caret at the end gives [text, audio,
			// ""].
			if (editStr.length() == 0) {
				addTextView(index + 1, "");
				addAudioView(index + 1, audioBean);
			} else if (strPre.length() == 0) {
				addAudioView(index, audioBean);
				addTextView(index + 1, "");
			} else if (strNext.length() == 0) {
				addTextView(index + 1, "");
				addAudioView(index + 1, audioBean);
			} else {
				//分割
				focusedEditText.setText(strPre);
				addTextView(index + 1, strNext);
				addTextView(index + 1, "");
				addAudioView(index + 1, audioBean);
			}
			hideKeyboard();
			refreshEditTextHints();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void insertImage(Bitmap bitmap, EditDataBean editDataBean) {
		try {
			// Splits the focused paragraph exactly as insertAudio does, but does not refresh
			// hints; insertImageFromPath refreshes them after calling this.
			String editStr = focusedEditText.getText().toString();
			int cursorIndex = focusedEditText.getSelectionStart();
			String strPre = editStr.substring(0, cursorIndex).trim();
			String strNext = editStr.substring(cursorIndex).trim();

			int index = container.indexOfChild(focusedEditText);
			if (editStr.length() == 0) {   // 当前EditText为空
				addTextView(index + 1, "");
				addImage(index + 1, editDataBean);
			} else if (strPre.length() == 0) { //光标位于开头
				addImage(index, editDataBean);
				addTextView(index + 1, "");
			} else if (strNext.length() == 0) { //光标位于最后
				addTextView(index + 1, "");
				addImage(index + 1, editDataBean);
			} else {
				//分割
				focusedEditText.setText(strPre);
				addTextView(index + 1, strNext);
				addTextView(index + 1, "");
				addImage(index + 1, editDataBean);
			}
			hideKeyboard();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 刷新所有editText的hint
	 */
	private void refreshEditTextHints() {
		// With one paragraph only, its hint is shown. Otherwise all hints are cleared, and the
		// last child is focused only if it is a paragraph. Example: [text, image] changes no
		// focus. The keyboard is shown when focus is set.
		int count = container.getChildCount();
		if (count == 1) { //只有一个EditText的时候
			View view = container.getChildAt(0);
			if (view instanceof EditText) {
				EditText editText = (EditText) view;
				editText.setHint(rtTextInitHint);
				editText.requestFocus();
				editText.setSelection(editText.getText().length());
				SoftKeyboardHelper.showKeyboard(editText);
			}
		} else {
			for (int index = 0; index < count; index++) {
				View view = container.getChildAt(index);
				if (view instanceof EditText) {
					EditText editText = (EditText) view;
					editText.setHint("");
					if (index == count - 1) {
						editText.requestFocus();
						editText.setSelection(editText.getText().length());
						SoftKeyboardHelper.showKeyboard(editText);
					}
				}
			}
		}
	}

	// Walks the children in order. A paragraph reuses its tag bean and stores its text, pixel size
	// and colour; an image uses its FnImageView.editData; an audio view gets a new bean copied
	// from its RecordAudioBean. content is set to the first non-empty paragraph. A PlayerView
	// without a bean still adds an empty bean to the list.
	public NoteBean collectNoteData() {
		try {
			List<EditDataBean> dataBeanList = new ArrayList<>();
			List<EditDataBean> imageBeanList = new ArrayList<>();
			List<EditDataBean> audioBeanList = new ArrayList<>();
			boolean isFirstLine = true;
			noteBean.content = "";
			try {
				int lastIndex = container.getChildCount();
				for (int index = 0; index < lastIndex; index++) {
					View view = container.getChildAt(index);
					EditDataBean dataBean = new EditDataBean();
					if (view instanceof EditText) {
						EditText editText = (EditText) view;
						dataBean = (EditDataBean) editText.getTag();
						String editStr = editText.getText().toString();
						dataBean.editTextStr = editStr;
						dataBean.textSize = (int) editText.getTextSize();
						if (Color.parseColor("#757575") == editText.getCurrentTextColor()) {
							Log.d("ZH_FreeNote", "color : 757575");
						}
						if (Color.parseColor("#6C707B") == editText.getCurrentTextColor()) {
							Log.d("ZH_FreeNote", "color : 6C707B");
						}

						dataBean.textColor = editText.getCurrentTextColor();
						if (isFirstLine) {
							if (!TextUtils.isEmpty(editStr)) {
								noteBean.content = editStr;
								isFirstLine = false;
							}
						}
					} else if (view instanceof RelativeLayout) {
						RelativeLayout parentView = (RelativeLayout) view;
						FnImageView childView = (FnImageView) parentView.findViewById(imageViewId);
						dataBean = childView.editData;
						imageBeanList.add(dataBean);
					} else if (view instanceof PlayerView) {
						PlayerView playerView = (PlayerView) view;
						RecordAudioBean audioBean = playerView.getmRecordAudioBean();
						if (audioBean != null) {
							dataBean.attachId = audioBean.audioId;
							dataBean.attachName = audioBean.audioName;
							dataBean.attachMentType = audioBean.type;
							dataBean.localPath = audioBean.audioPath;
							dataBean.netPath = audioBean.netPath;
							dataBean.durationTime = audioBean.audioDuration;
							dataBean.createDT = audioBean.audioCreatedTime;

							audioBeanList.add(dataBean);
						}
					}
					dataBeanList.add(dataBean);
				}

				// The three lists replace the old ones only after the walk finishes; if the walk
				// throws, noteBean keeps its earlier lists and is still returned.
				noteBean.editDataBeanList = dataBeanList;
				noteBean.imgList = imageBeanList;
				noteBean.audioBeanList = audioBeanList;
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return noteBean;
	}

}
