/*
 * Plays bundled MP3 assets through one shared static MediaPlayer and posts an ongoing notification
 * that reopens the player screen. startPlayer builds the player on first use and otherwise resets
 * and reuses it. pausePlayer toggles between pause and resume, and stopPlayer passes the current
 * position to AppConstantClass.putIntPref before releasing the player and clearing the field.
 * Every playback method reads or writes the same static field, so after stopPlayer the next
 * startPlayer builds a fresh player. getTimeString formats positions as minutes and seconds.
 */
package com.dorlavan.diamondplatnumz;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import java.io.IOException;

public class PlayerServiceClass {

    public static MediaPlayer mplayer;

    /**
     * Pauses a playing player and resumes a paused or prepared one; with no player it does
     * nothing.
     */
    public static void pausePlayer() {

        if (mplayer != null && mplayer.isPlaying()) {
            mplayer.pause();
          } else if (mplayer != null) {
            mplayer.start();
        }


    }
    public static void stopPlayer(Context mct) {
        int playPosition=0;
        if (mplayer != null) {
            try {

                // Reading the position sits in its own try so that a failure is only logged and
                // the release below still runs.
                playPosition = mplayer.getCurrentPosition();
                AppConstantClass.putIntPref(AppConstantClass.play_url,playPosition,mct);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mplayer.reset();
            mplayer.stop();
            mplayer.release();
            // Clearing the field makes the next startPlayer take the branch that builds a new
            // MediaPlayer.
            mplayer = null;

        }


    }
    /**
     * Returns true only when the asset was opened, prepared and started; an IOException, such as
     * for a missing asset, or an IllegalStateException is logged and gives false.
     */
    public static boolean startPlayer(Context mContext, String mp3Name) {
        boolean isActive = false;
        try {
            // Names resolve under the assets' mp3 folder, so "song.mp3" opens "mp3/song.mp3".
            String path ="mp3/"+ mp3Name;
            AssetFileDescriptor descriptor=null;
            if (mplayer == null) {
                descriptor = mContext.getAssets().openFd(path);
                if (descriptor != null) {
                    mplayer = new MediaPlayer();
                    mplayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mplayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                    // The descriptor is closed once the data source is set, before prepare runs.
                    descriptor.close();

                    mplayer.prepare();
                    mplayer.start();
                    isActive = true;
                }
            } else if (mplayer != null) {
                // Reset returns the reused player to its idle state, which setDataSource requires
                // before a new source can be set.
                mplayer.reset();
                descriptor = mContext.getAssets().openFd(path);
                if (descriptor != null) {
                    mplayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                    descriptor.close();
                    mplayer.prepare();
                    mplayer.start();
                    isActive = true;
                }
            }




        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return isActive;
    }
    // Formats milliseconds as mm:ss; whole hours are dropped.
    public static String getTimeString(long millis) {
        StringBuffer buf = new StringBuffer();

        // For 3,725,000 ms: 3,725,000 % 3,600,000 = 125,000, giving 2 minutes, and 3,725,000 %
        // 60,000 = 5,000, giving 5 seconds, so "02:05".
        int minutes = (int) (millis % 3600000 / 60000);
        int seconds = (int) (millis % 60000 / 1000);

        buf
                .append(String.format("%02d", minutes))
                .append(":")
                .append(String.format("%02d", seconds));

        return buf.toString();
    }
    public static void playerNotification(Context ctx)
    {
        Intent notificationIntent = new Intent(ctx, PlayerActivityClass.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        notificationIntent.setAction(Intent.ACTION_MAIN);
        NotificationManagerCompat notificationManager =
                NotificationManagerCompat.from(ctx);
        // FLAG_UPDATE_CURRENT with request code 0 updates one shared pending intent rather than
        // creating a new one on each call.
        PendingIntent pendingIntent = PendingIntent.getActivity(ctx, 0,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(ctx.getApplicationContext(), "media_playback_channel")
                .setColor(ContextCompat.getColor(ctx.getApplicationContext(), R.color.holoDarkGreen))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setOnlyAlertOnce(true)
                .setContentIntent(pendingIntent)
                .setWhen(System.currentTimeMillis())
                .setContentTitle(AppConstantClass.play_baslik)
                .setContentText(ctx.getResources().getString(R.string.appuygulama_name))
                .setOngoing(true)
                .setAutoCancel(false);
        // Reposting under the same not_id replaces the earlier notification instead of adding
        // another, and setOnlyAlertOnce keeps the update silent.
        notificationManager.notify(AppConstantClass.not_id, mBuilder.build());
    }
}
