/*
 * Inflates a guide page and puts the drawable resource named by its argument bundle into the
 * page's image view.
 */
package com.minetra.freenote.view.guideview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.sf.jiduoduo.R;

/**
 * One guide page: shows the image whose resource id is the argument "image_source".
 */
public class GuideFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_guide, container, false);
        ImageView imageView = root.findViewById(R.id.guide_image);
        Bundle args = getArguments();
        // Missing arguments and a missing key both give 0. Android never uses 0 as a resource id,
        // so the image view is then left as inflated.
        int image = args == null ? 0 : args.getInt("image_source", 0);
        if (image != 0) {
            imageView.setImageResource(image);
        }
        return root;
    }
}
