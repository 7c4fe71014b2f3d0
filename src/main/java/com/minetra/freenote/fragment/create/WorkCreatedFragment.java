/*
 * Builds a work task from a title, body text and a list of image paths, and stores it when any
 * event is posted on the default EventBus. initViews registers on the bus, creates a TaskBean
 * typed from the "type" argument and stamped with the current time, and wires the text fields and
 * the camera and gallery buttons. Each button starts another activity, and onActivityResult turns
 * its result into a file path appended to the bean's imageList. The pending camera target is saved
 * in onSaveInstanceState and read back in onCreate. save hands the bean to the TaskManager
 * singleton, and onDestroy drops the bus registration.
 */
package com.minetra.freenote.fragment.create;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import butterknife.BindView;

import com.dallara.ad.sd.download.AdUtils;
import com.sf.jiduoduo.R;
import com.minetra.freenote.base.BaseFragment;
import com.minetra.freenote.bean.TaskBean;
import com.minetra.freenote.manager.TaskManager;
import com.minetra.freenote.model.TaskType;
import com.minetra.freenote.support.ImageFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import lib.common.text.util.ColorListUtils;

public class WorkCreatedFragment extends BaseFragment{
    @BindView(R.id.ctf_title)
    EditText ctf_title;
    @BindView(R.id.ctf_content)
    EditText ctf_content;
    @BindView(R.id.camera_btn)
    ImageView camera_btn;
    @BindView(R.id.photos_btn)
    ImageView photos_btn;
    @BindView(R.id.ctf_content_container)
    LinearLayout ctf_content_container;

    /**
     * photoUri and photoFile name the image the camera is asked to write; they are set before the
     * camera starts and read when its result comes back under request code 1.
     */
    private Uri photoUri;
    private File photoFile;
    private String photoPath;

    private TaskType taskType;
    private TaskBean task;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_create_work, container, false);
    }

    @Override
    protected void initViews() {
        EventBus.getDefault().register(this);
        // Needs an arguments bundle holding a TaskType under "type", or this line throws.
        taskType = (TaskType) getArguments().getSerializable("type");

        task = new TaskBean();
        task.taskType = taskType;
        task.makeTime = AdUtils.formatDateTime(getContext(), System.currentTimeMillis());

        ctf_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {}
            @Override
            public void onTextChanged(CharSequence charsequence, int i, int j, int k) {}
            @Override
            public void afterTextChanged(Editable editable) {
                task.title = ctf_title.getText().toString();
            }
        });

        ctf_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) { }
            @Override
            public void onTextChanged(CharSequence charsequence, int i, int j, int k) { }
            @Override
            public void afterTextChanged(Editable editable) {
                task.content = ctf_content.getText().toString();
            }
        });

        ctf_title.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                EditText title = (EditText)v;
                task.title = title.getText().toString();
            }
        });

        ctf_content.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    EditText title = (EditText)v;

                }
            }
        });

        camera_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                capturePhoto();
            }
        });

        photos_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pickPhoto();
            }
        });
    }

    @Override
    protected void loadData() {

    }

    /**
     * Asks any app that handles ACTION_PICK for an image; the chosen item's URI returns in the
     * result Intent under request code 2.
     */
    private void pickPhoto() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, 2);
    }

    private void capturePhoto() {
        // The name is the current time in milliseconds, e.g. 123456 gives 123456.jpg in the
        // external storage root, so captures in different milliseconds get distinct files.
        photoFile = new File(Environment.getExternalStorageDirectory().getPath(), System.currentTimeMillis() + ".jpg");

        Intent photoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String packageName = getContext().getApplicationInfo().packageName;
            String authority = ColorListUtils.concat(packageName, ".FreenoteProvider");
            photoUri = FileProvider.getUriForFile(getContext(), authority, photoFile);
            photoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            photoUri = Uri.fromFile(photoFile);
        }
        photoIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(photoIntent, 1);
    }

    // request code 1: camera capture, 2: gallery pick
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bundle is null on first creation, so the capture target is restored only when the
        // fragment is recreated, for example after the process ended while the camera app was in
        // front; otherwise onActivityResult would find these fields null.
        if (savedInstanceState != null) {
            photoUri = savedInstanceState.getParcelable("photo_uri");
            photoFile = (File) savedInstanceState.getSerializable("photo_file");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("photo_uri", photoUri);
        outState.putSerializable("photo_file", photoFile);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 1){
            // Any other result, such as a cancelled capture, leaves the image list unchanged.
            if(resultCode == getActivity().RESULT_OK){
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    photoPath = String.valueOf(photoFile);
                } else {
                    photoPath = photoUri.getEncodedPath();
                }
                // imageList is created on first use and appended to afterwards, so two captures
                // leave two paths in capture order.
                List<String> paths = task.imageList == null ? new ArrayList<String>() : task.imageList;
                paths.add(photoPath);
                task.imageList = paths;

                return;
            }
        }else if(requestCode == 2){
            if(resultCode == getActivity().RESULT_OK){
                // data is used without a null check, so a RESULT_OK from the picker must carry an
                // Intent with a URI.
                photoPath = ImageFileUtils.getPathFromUri(getContext(), data.getData());
                List<String> paths = task.imageList == null ? new ArrayList<String>() : task.imageList;
                paths.add(photoPath);
                task.imageList = paths;
                return;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * With an Object parameter, every event posted to the default bus triggers this save.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void save(Object obj) {
        TaskManager.getInstance().addTask(task);
    }
}
