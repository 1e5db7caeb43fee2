/*
 * Plays one audio file at a time through a single static MediaPlayer and listens to the proximity
 * sensor, all through static state shared by every caller. playSound creates the player on first
 * use and resets it on later calls. pause and resume toggle it using the isPause flag, and release
 * frees it so the next playSound builds a new one. registerSensorManager attaches the static
 * listener and unregisterSensorManager detaches it; its events read the fields those calls set.
 */
package com.example.administrator.haicangtiaojie.chat;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

public class MediaManager {

    public static android.media.AudioManager audioManager = null;
    public static MediaPlayer _mediaPlayer = null;
    public static SensorManager _sensorManager = null;
    public static Sensor mProximity = null;

    private static boolean isPause;
    /**
     * 主要的播放音频 方法
     **/

    public static void playSound(Context ctx, String filePathString, MediaPlayer.OnCompletionListener onCompletionListener) {
        if (audioManager == null) {
            audioManager = (android.media.AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
        }
        if (_mediaPlayer == null) {

            _mediaPlayer = new MediaPlayer();

        } else {

            // Resetting returns a used player to the idle state, which is the only state in which
            // MediaPlayer accepts a new data source.
            _mediaPlayer.reset();

        }
        try {
            // Plays on the ring stream, and prepare blocks until the file is ready. Any failure in
            // these steps is printed and swallowed, so the call then returns without playing.
            _mediaPlayer.setAudioStreamType(android.media.AudioManager.STREAM_RING);
            _mediaPlayer.setOnCompletionListener(onCompletionListener);
            _mediaPlayer.setDataSource(filePathString);
            _mediaPlayer.prepare();
            _mediaPlayer.start();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * 注册触发监听 的方法
     **/

    public static void registerSensorManager(Context ctx) {
        // ctx must be an Activity, or this cast throws ClassCastException.
        activity = (Activity) ctx;
        if (_sensorManager == null) {
            _sensorManager =(SensorManager) ctx.getSystemService(Context.SENSOR_SERVICE);
        }
        mProximity = _sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        _sensorManager.registerListener(listener, mProximity, SensorManager.SENSOR_DELAY_NORMAL);

    }


    public static void unregisterSensorManager() {
        if (_sensorManager != null) {
            _sensorManager.unregisterListener(listener);
        }

    }


    public static float proximityDistance;

    public static SensorEventListener listener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {

            // A reading equal to the sensor's maximum range is treated as far, and both branches
            // set the normal ringer mode. Events read mProximity and audioManager, so
            // registerSensorManager and playSound must both have run before the first event.
            proximityDistance = event.values[0];

            Log.v("tag", "-->  " + proximityDistance + "  |  " + mProximity.getMaximumRange());

            if (proximityDistance == mProximity.getMaximumRange()) {

                // 说明为远离

                audioManager.setRingerMode(android.media.AudioManager.RINGER_MODE_NORMAL);

            } else {
                // 说明为靠近

                audioManager.setRingerMode(android.media.AudioManager.RINGER_MODE_NORMAL);

            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };



    private static Activity activity;
    public static void pause() {
        // isPause is set only when something was playing, so resume restarts nothing after pause
        // is called on an idle player.
        if (_mediaPlayer != null && _mediaPlayer.isPlaying()) {
            _mediaPlayer.pause();
            isPause = true;
        }
        if (audioManager!=null) {
            audioManager.setRingerMode(android.media.AudioManager.RINGER_MODE_NORMAL);
        }
    }


    /**
     * 让暂停了的音频重新播放
     **/

    public static void resume() {

        if (_mediaPlayer != null && isPause) {
            _mediaPlayer.start();
            isPause = false;
        }

    }

    /**
     * 播放结束 一定要释放此Mediaplayer
     */
    public static void release() {
        if (_mediaPlayer != null) {
            _mediaPlayer.release();
            // Clearing the field makes the next playSound create a fresh player instead of using
            // the released one.
            _mediaPlayer = null;
        }
        if (audioManager!=null) {
            audioManager.setRingerMode(android.media.AudioManager.RINGER_MODE_NORMAL);
        }
    }

}
