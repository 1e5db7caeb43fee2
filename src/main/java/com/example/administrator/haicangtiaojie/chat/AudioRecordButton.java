/*
 * Records from the microphone for as long as the button is held. A press starts a MediaRecorder on
 * a fresh file and opens a dialog. Finger moves switch between the recording and want-to-cancel
 * states, and the release either discards the file or hands it to the listener. A non-null
 * mRecorder is the shared sign that a recording is live: the later touch branches, the detach hook
 * and the delayed dismiss all test it.
 */
package com.example.administrator.haicangtiaojie.chat;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.haicangtiaojie.R;

import java.io.File;
import java.util.UUID;

/**
 * Hold-to-talk button: records with MediaRecorder while pressed. Releasing hands the length in
 * seconds and the file to the listener; sliding the finger up off the button cancels, and a
 * recording shorter than a second is dropped.
 */
public class AudioRecordButton extends Button {

    public interface AudioFinishRecorderListener {
        /**
         * seconds is the raw elapsed time and wholeSeconds is its Math.round, so a 2.6 s take
         * reports 2.6 and 3. It is called only for takes of at least MIN_SECONDS whose stop
         * succeeded.
         */
        void onFinished(float seconds, String filePath, int wholeSeconds);
    }

    private static final int STATE_NORMAL = 1;
    private static final int STATE_RECORDING = 2;
    private static final int STATE_WANT_TO_CANCEL = 3;
    private static final float MIN_SECONDS = 1f;

    private int mState = STATE_NORMAL;
    /**
     * Extra vertical slack above and below the button, taken from DensityUtil.dip2px for 50, which
     * wantToCancel allows before a slide counts as cancelling.
     */
    private int mCancelDistance;
    private MediaRecorder mRecorder;
    private String mFilePath;
    private long mStartTime;
    private Dialog mDialog;
    private ImageView mDialogIcon;
    private TextView mDialogLabel;
    private AudioFinishRecorderListener mListener;

    public AudioRecordButton(Context context) {
        this(context, null);
    }

    public AudioRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCancelDistance = DensityUtil.dip2px(context, 50);
        // mState already starts as STATE_NORMAL, so changeState would return early; that is why
        // the normal text and background are set here directly.
        setText(R.string.recorder_normal);
        setBackgroundResource(R.drawable.recorder_btn_normal);
    }

    public void setAudioFinishRecorderListener(AudioFinishRecorderListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // showDialog runs before changeState because setDialog does nothing until the
                // dialog exists. On a failed start neither runs and mRecorder stays null, so the
                // rest of the gesture is ignored.
                if (startRecording()) {
                    showDialog();
                    changeState(STATE_RECORDING);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mRecorder != null) {
                    // changeState returns early when the state is unchanged, so the stream of move
                    // events only touches the views when the finger crosses the cancel boundary.
                    changeState(wantToCancel(event.getX(), event.getY()) ? STATE_WANT_TO_CANCEL : STATE_RECORDING);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mRecorder != null) {
                    finishRecording();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (mRecorder != null) {
                    cancelRecording();
                    dismissDialog();
                }
                break;
        }
        // Returning true keeps the rest of the gesture coming to this view. Because
        // super.onTouchEvent is never called, ordinary click listeners on the button do not fire.
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops and deletes a live take so the microphone is freed when the view leaves its
        // window, and closes the dialog with it.
        if (mRecorder != null) {
            cancelRecording();
        }
        dismissDialog();
        super.onDetachedFromWindow();
    }

    private boolean wantToCancel(float x, float y) {
        // Coordinates are relative to the button. Any horizontal exit cancels, while vertically
        // the finger may stray mCancelDistance past either edge: with height 100 and distance 150,
        // y = -120 keeps recording and y = -160 cancels.
        return x < 0 || x > getWidth() || y < -mCancelDistance || y > getHeight() + mCancelDistance;
    }

    /**
     * Starts a new recording in haicang/voice on external storage. The file name ends in ".mp3",
     * the only voice files the chat history shows.
     */
    private boolean startRecording() {
        File dir = new File(Environment.getExternalStorageDirectory().getPath() + "/haicang" + "/voice");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        mFilePath = new File(dir, UUID.randomUUID().toString() + ".mp3").getAbsolutePath();
        mRecorder = new MediaRecorder();
        try {
            // MediaRecorder needs this order: source, output format, encoder, output file, then
            // prepare and start. Setting the encoder before the format throws.
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mRecorder.setOutputFile(mFilePath);
            mRecorder.prepare();
            mRecorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the recorder is released and nulled, so touch handling treats the
            // press as idle, and the partial file is removed.
            mRecorder.release();
            mRecorder = null;
            new File(mFilePath).delete();
            BaseUtil.MyToast(getContext(), getContext().getString(R.string.recorder_failed));
            return false;
        }
        mStartTime = SystemClock.elapsedRealtime();
        return true;
    }

    /**
     * Stops the recorder; true when it wrote a usable file.
     */
    private boolean stopRecorder() {
        boolean ok = true;
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            // stop() fails when nothing was recorded.
            ok = false;
        }
        // Release runs whether or not stop threw, and nulling the field ends the recording for
        // every check that tests mRecorder.
        mRecorder.release();
        mRecorder = null;
        return ok;
    }

    private void finishRecording() {
        if (mState == STATE_WANT_TO_CANCEL) {
            cancelRecording();
            dismissDialog();
            return;
        }
        // Measured before stopRecorder, so the time spent stopping is not counted; 1500 ms gives
        // 1.5f.
        float seconds = (SystemClock.elapsedRealtime() - mStartTime) / 1000f;
        boolean ok = stopRecorder();
        changeState(STATE_NORMAL);
        // A failed stop is handled like a short take: the file is deleted and the dialog stays up
        // with the too-short message.
        if (!ok || seconds < MIN_SECONDS) {
            new File(mFilePath).delete();
            showTooShort();
            return;
        }
        dismissDialog();
        if (mListener != null) {
            mListener.onFinished(seconds, mFilePath, Math.round(seconds));
        }
    }

    private void cancelRecording() {
        // The stop result is ignored because the file is deleted either way. Callers must already
        // have checked that mRecorder is non-null, and closing the dialog is left to them.
        stopRecorder();
        new File(mFilePath).delete();
        changeState(STATE_NORMAL);
    }

    private void changeState(int state) {
        if (mState == state) {
            return;
        }
        mState = state;
        // Only the two recording states update the dialog. STATE_NORMAL leaves it alone, which
        // lets the too-short message survive the reset in finishRecording.
        switch (state) {
            case STATE_NORMAL:
                setText(R.string.recorder_normal);
                setBackgroundResource(R.drawable.recorder_btn_normal);
                break;
            case STATE_RECORDING:
                setText(R.string.recorder_recording);
                setBackgroundResource(R.drawable.recorder_btn_recording);
                setDialog(R.drawable.recorder_dialog_recording, R.string.recorder_hint_cancel);
                break;
            case STATE_WANT_TO_CANCEL:
                setText(R.string.recorder_want_cancel);
                setBackgroundResource(R.drawable.recorder_btn_recording);
                setDialog(R.drawable.recorder_dialog_cancel, R.string.recorder_want_cancel);
                break;
        }
    }

    private void showDialog() {
        if (mDialog == null) {
            mDialog = new Dialog(getContext(), R.style.RecorderDialog);
            mDialog.setContentView(R.layout.dialog_recorder);
            mDialogIcon = mDialog.findViewById(R.id.recorder_dialog_icon);
            mDialogLabel = mDialog.findViewById(R.id.recorder_dialog_label);
        }
        mDialog.show();
    }

    private void setDialog(int iconId, int textId) {
        if (mDialog != null) {
            mDialogIcon.setImageResource(iconId);
            mDialogLabel.setText(textId);
        }
    }

    /**
     * Tells that the recording was too short, for a second.
     */
    private void showTooShort() {
        setDialog(R.drawable.recorder_dialog_short, R.string.recorder_too_short);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // A new recording started meanwhile keeps the dialog.
                if (mRecorder == null) {
                    dismissDialog();
                }
            }
        }, 1000);
    }

    private void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
