/*
 * Drives a MediaRecorder from touch events. ACTION_DOWN calls start, which opens an MPEG-4 AAC
 * file and shows a tip dialog. ACTION_MOVE flips wantCancel as the finger crosses one button
 * height above the top. ACTION_UP or ACTION_CANCEL calls finish, which stops and releases the
 * recorder and then deletes the file or passes it to the listener. A non-null recorder marks a
 * recording in progress, and the dialog with its TextView is built once and reused.
 */
package com.peltevia.student.record.manager;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.media.MediaRecorder;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.peltevia.student.record.utils.Constant;
import com.peltevia.student.utils.SizeUtils;

import java.io.File;
import java.io.IOException;

/**
 * Hold-to-talk button. Pressing records with MediaRecorder into the app's files folder
 * (Constant.FilePath.RECORD_PATH), sliding up past the button cancels, releasing finishes and
 * reports the length and file. Recordings shorter than a second are discarded.
 */
public class AudioRecordButton extends AppCompatButton {

    private static final String TEXT_NORMAL = "按住 说话";
    private static final String TEXT_RECORDING = "松开 结束";
    private static final String TIP_RECORDING = "手指上滑，取消发送";
    private static final String TIP_CANCEL = "松开手指，取消发送";
    /**
     * In milliseconds: a hold of 999 ms is discarded, while 1000 ms is kept and reported as 1.0
     * seconds.
     */
    private static final long MIN_LENGTH = 1000;

    private boolean hasRecordPromission;
    private AudioFinishRecorderListener audioFinishRecorderListener;
    private MediaRecorder recorder;
    private File file;
    private long startTime;
    /**
     * Latest slide state. It is reset to false on each start so a cancel from the previous press
     * does not carry over.
     */
    private boolean wantCancel;
    private Dialog dialog;
    private TextView tipTV;

    public AudioRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(TEXT_NORMAL);
    }

    /**
     * Without the permission, touches do not record.
     */
    public void setHasRecordPromission(boolean hasRecordPromission) {
        this.hasRecordPromission = hasRecordPromission;
    }

    public void setAudioFinishRecorderListener(AudioFinishRecorderListener audioFinishRecorderListener) {
        this.audioFinishRecorderListener = audioFinishRecorderListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Falls back to plain button behaviour and never creates a recorder.
        if (!hasRecordPromission) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                start();
                break;
            case MotionEvent.ACTION_MOVE:
                if (recorder != null) {
                    // Y is relative to the button's top, so the cancel zone begins one full height
                    // above it. On a 120 px button, y = -121 cancels and y = -100 does not.
                    boolean cancel = event.getY() < -getHeight();
                    // Only a change of zone touches the tip text, so repeated moves within one
                    // zone do no work.
                    if (cancel != wantCancel) {
                        wantCancel = cancel;
                        tipTV.setText(cancel ? TIP_CANCEL : TIP_RECORDING);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                finish(wantCancel);
                break;
            case MotionEvent.ACTION_CANCEL:
                // A gesture cancelled by the system counts as a user cancel: the file is deleted
                // and no too-short toast appears.
                finish(true);
                break;
        }
        // Consumes every event while permitted, so MOVE and UP keep arriving after the finger
        // leaves the button.
        return true;
    }

    private void start() {
        // App-specific external storage needs no storage permission. Internal files are the
        // fallback when it is unavailable.
        File dir = getContext().getExternalFilesDir(null);
        if (dir == null) {
            dir = getContext().getFilesDir();
        }
        dir = new File(dir, Constant.FilePath.RECORD_PATH);
        dir.mkdirs();
        // Named by the start time in milliseconds, so presses in different milliseconds get
        // different files.
        file = new File(dir, System.currentTimeMillis() + ".m4a");
        recorder = new MediaRecorder();
        // MediaRecorder needs this order: source, format, encoder, file, prepare, start. A wrong
        // order throws IllegalStateException, which this catch handles like an I/O failure.
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            // Leaves recorder null so later MOVE and UP events do nothing for this press.
            recorder.release();
            recorder = null;
            file.delete();
            Toast.makeText(getContext(), "录音失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // Timing starts only after recording has begun, so setup time is not counted in the
        // length.
        startTime = System.currentTimeMillis();
        wantCancel = false;
        setText(TEXT_RECORDING);
        showDialog();
    }

    private void finish(boolean cancel) {
        if (recorder == null) {
            return;
        }
        // Measured before stop(), so stop's own delay is not counted.
        long length = System.currentTimeMillis() - startTime;
        boolean stopped = true;
        try {
            // stop() throws when no valid audio was captured. Catching it lets release() still run
            // and free the microphone.
            recorder.stop();
        } catch (RuntimeException e) {
            // Thrown when nothing was recorded yet.
            stopped = false;
        }
        recorder.release();
        recorder = null;
        dialog.dismiss();
        setText(TEXT_NORMAL);
        // A cancel deletes quietly. A failed stop or a hold under a second deletes and shows the
        // too-short toast.
        if (cancel || !stopped || length < MIN_LENGTH) {
            file.delete();
            if (!cancel) {
                Toast.makeText(getContext(), "录音时间过短", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Dividing by 1000f keeps the fraction, so a 2500 ms hold is reported as 2.5 seconds.
            audioFinishRecorderListener.onFinished(length / 1000f, file.getAbsolutePath());
        }
    }

    private void showDialog() {
        // Built on the first recording only; later recordings just reset the tip text.
        if (dialog == null) {
            dialog = new Dialog(getContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            tipTV = new TextView(getContext());
            int padding = SizeUtils.dp2px(getContext(), 24);
            tipTV.setPadding(padding, padding, padding, padding);
            tipTV.setTextColor(Color.WHITE);
            // Black at alpha 0xAA, roughly two-thirds opaque, behind white text.
            tipTV.setBackgroundColor(0xAA000000);
            dialog.setContentView(tipTV);
        }
        tipTV.setText(TIP_RECORDING);
        dialog.show();
    }

    public interface AudioFinishRecorderListener {
        void onFinished(float seconds, String filePath);
    }
}
