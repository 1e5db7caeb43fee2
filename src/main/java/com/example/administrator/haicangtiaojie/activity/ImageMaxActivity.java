/*
 * Shows one image full screen from an ImageBean passed as the "imageBean" extra, and closes when
 * the image is tapped. If the bean has a local path, the file is decoded into a reduced bitmap
 * through PictureUtil, written to a fixed file under external storage and displayed from memory.
 * Otherwise, Picasso loads the bean's content into the ImageView.
 */
package com.example.administrator.haicangtiaojie.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.model.ImageBean;
import com.example.administrator.haicangtiaojie.utils.PictureUtil;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageMaxActivity extends AppCompatActivity {

    @BindView(R.id.image)
    ImageView mImage;
    private File mCompressedFile;
    private Bitmap bmp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_max);
        ButterKnife.bind(this);
        ImageBean imageBean = getIntent().getParcelableExtra("imageBean");
        // Assumes the caller always supplies the "imageBean" extra; if it is absent,
        // getParcelableExtra returns null and this line throws.
        if (imageBean.getPath() != null) {
            File file = new File(imageBean.getPath());
            compressFormat(file);
        } else {
            Picasso.with(this)
                    .load(imageBean.getContent())
                    .into(mImage);
        }


    }

    private String compressFormat(File file) {
        mCompressedFile = null;
        String path = file.getPath();
        bmp = PictureUtil.getSmallBitmap(path);
        // The target directory is created when missing; the result of mkdirs is not checked, so a
        // failure only shows up when the stream is opened.
        File imageDir = new File(Environment.getExternalStorageDirectory().getPath() + "/haicang/image");
        if (!imageDir.exists()) {
            imageDir.mkdirs();
        }
        // Every call writes to the same file name, so each image viewed replaces the previous one
        // on disk.
        mCompressedFile = new File(imageDir.getAbsolutePath() + "/123.png");
        try {
            FileOutputStream out = new FileOutputStream(mCompressedFile);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The bitmap is displayed from memory even when writing the file failed, because the write
        // exceptions above are only logged.
        mImage.setImageBitmap(bmp);
        return mCompressedFile.getPath();
    }

    @OnClick(R.id.image)
    public void onViewClicked() {
        finish();
    }
}
